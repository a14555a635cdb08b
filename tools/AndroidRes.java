import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
 *   java tools/AndroidRes.java [FRAMEWORK_RES_APK]
 * from the project root, after maven-dependency-plugin copied the AARs to target/aar and target/aar-test.
 * FRAMEWORK_RES_APK defaults to Debian's android-framework-res (API 29), the only framework aapt may link against.
 *
 * 1. Each AAR: classes.jar (and libs/*.jar) unpacked into target/classes (target/test-classes for target/aar-test),
 *    res/ unpacked into target/aar/NAME/res with the aapt2-only syntax turned into aapt v1 syntax
 *    (see fixXml: <macro>, <id name>, fraction <dimen>, format= on android: attrs, forward @id/ refs).
 * 2. aapt (v1) links src/main/res (+ src/main/assets) + all AAR res against the framework: target/resources.apk,
 *    R.java for the app package, and a tiny R.java for every AAR package (see libraryRs).
 *    Every framework resource that an AAR names must exist in API 29: that is what caps the library versions
 *    (androidx.core 1.7+ declares android:lStar, material 1.6+ uses @android:color/system_*, both API 31).
 * Skipped when target/resources.apk is newer than all its inputs.
 */
public class AndroidRes {
  static final Path T = Paths.get("target");

  public static void main(String[] args) throws Exception {
    Path fw = Paths.get(args.length > 0 ? args[0] : "/usr/share/android-framework-res/framework-res.apk");
    if (!Files.isRegularFile(fw)) {
      System.err.println(fw + " is missing: apt-get install aapt android-framework-res");
      System.exit(1);
    }

    List<Path> aars = new ArrayList<>();
    for (String dir : new String[] {"aar", "aar-test"}) {
      if (!Files.isDirectory(T.resolve(dir))) continue;
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(T.resolve(dir), "*.aar")) {
        ds.forEach(aars::add);
      }
    }
    Collections.sort(aars);
    // up to date: keep R.java untouched so that Maven's compiler skips the compile step too
    Path apk = T.resolve("resources.apk");
    if (Files.exists(apk)) {
      List<Path> inputs = new ArrayList<>(aars);
      inputs.add(Paths.get("src/main/AndroidManifest.xml"));
      inputs.add(Paths.get("tools/AndroidRes.java"));
      inputs.add(fw);
      for (String dir : new String[] {"src/main/res", "src/main/assets"}) {
        if (Files.isDirectory(Paths.get(dir))) try (var s = Files.walk(Paths.get(dir))) { s.forEach(inputs::add); }
      }
      long built = Files.getLastModifiedTime(apk).toMillis();
      boolean stale = false;
      for (Path in : inputs) stale |= Files.getLastModifiedTime(in).toMillis() > built;
      if (!stale) return;
    }
    // aapt2-only <macro> values (material 1.7+): collect them all first, then inline every @macro/ use
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    for (Path aar : aars) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          if (!e.getName().matches("res/values[^/]*/.*\\.xml")) continue;
          Matcher m = macro.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    }

    List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", fw.toString(), "-S", "src/main/res"));
    List<String> packages = new ArrayList<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path classes = T.resolve(aar.getParent().getFileName().toString().equals("aar-test") ? "test-classes" : "classes");
      Path res = aar.resolveSibling(name).resolve("res");
      deleteTree(res);
      boolean hasRes = false;
      String pkg = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          byte[] data = z.getInputStream(e).readAllBytes();
          if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
            unjar(data, classes);
          } else if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(data, StandardCharsets.UTF_8));
            if (m.find()) pkg = m.group(1);
          } else if (n.startsWith("res/")) {
            if (n.endsWith(".xml")) data = fixXml(n, new String(data, StandardCharsets.UTF_8), macros);
            write(res.resolveSibling(n), data);
            hasRes = true;
          }
        }
      }
      if (hasRes) {
        aapt.addAll(List.of("-S", res.toString()));
        packages.add(pkg);
      }
    }
    if (Files.isDirectory(Paths.get("src/main/assets"))) aapt.addAll(List.of("-A", "src/main/assets"));
    Path gen = T.resolve("generated-sources/r");
    Files.createDirectories(gen);
    aapt.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    int rc = new ProcessBuilder(aapt).inheritIO().start().waitFor();
    if (rc != 0) System.exit(rc);
    libraryRs(gen, packages);
  }

  /**
   * R for each AAR package: its nested classes extend the app's (made non-final), so the AARs' compiled
   * getstatic androidx/.../R$id.x resolves to the app's field. Much less to compile than aapt's
   * --extra-packages, which writes the whole R again for every package.
   */
  static void libraryRs(Path gen, List<String> packages) throws IOException {
    String manifest = Files.readString(Paths.get("src/main/AndroidManifest.xml"));
    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
    pm.find();
    String app = pm.group(1);
    Path appR = gen.resolve(app.replace('.', '/')).resolve("R.java");
    String r = Files.readString(appR).replace("public static final class ", "public static class ");
    Files.writeString(appR, r);
    Matcher nested = Pattern.compile("public static class (\\w+)").matcher(r);
    StringBuilder body = new StringBuilder();
    while (nested.find()) {
      body.append("  public static class ").append(nested.group(1)).append(" extends ").append(app)
          .append(".R.").append(nested.group(1)).append(" {}\n");
    }
    for (String pkg : new TreeSet<>(packages)) {
      if (pkg.equals(app)) continue;
      write(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), ("package " + pkg + ";\n\npublic final class R {\n"
          + body + "}\n").getBytes(StandardCharsets.UTF_8));
    }
  }

  /** aapt2 writes AAR resources in syntax that aapt v1 rejects; rewrite it. */
  static byte[] fixXml(String name, String s, Map<String, String> macros) {
    if (name.startsWith("res/values")) {
      s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>\\s*", "");
      s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      // a declare-styleable may only reference (not redefine) a framework attr in aapt v1
      s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
    } else {
      s = s.replace("\"@id/", "\"@+id/"); // aapt v1 allows no forward reference to an id
    }
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      s = m.appendTail(sb).toString();
    }
    return s.getBytes(StandardCharsets.UTF_8);
  }

  static void unjar(byte[] jar, Path dir) throws IOException {
    try (ZipInputStream zi = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = zi.getNextEntry()) != null; ) {
        if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) write(dir.resolve(e.getName()), zi.readAllBytes());
      }
    }
  }

  static void write(Path p, byte[] data) throws IOException {
    Files.createDirectories(p.getParent());
    Files.write(p, data);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
