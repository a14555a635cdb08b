package com.pelrarex.messageeditor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Application entry point. It gives each extra process its own WebView data directory, starts ad
 * setup when the gate allows it, and builds the emoji lookup table.
 */
public class EmojiApplication extends Application {
    public static final int ZERO = 0;
    public boolean initialized = false;

    @Override
    public final void onCreate() {
        super.onCreate();

        // From API 28 a WebView data directory cannot be shared by two processes, so every process
        // except the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Falls back to the package name when the current process is not listed
            String processName = getPackageName();
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                        break;
                    }
                }
            }
            // The main process keeps the default directory, so only secondary processes get a
            // suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        if (n7.a_2.i0(this)) {
            Thread thread = new Thread(new androidx.dynamicanimation.animation.b_2(this, 5));
            thread.start();
            new AppOpenAdManager(this);
        }

        new u3.i(26);
        installEmojis();
    }

    private void installEmojis() {
        // The category array and the lookup map are rebuilt under the class lock, so both are
        // replaced in one step.
        synchronized (e6.f_2.class) {
            e6.f_2 emojiManager = e6.f_2.c;
            emojiManager.b = (f6.c_2[]) u3.i.f();
            // The map is cleared before refilling, so repeating the install leaves no stale
            // entries. For a duplicate string, the last emoji put wins.
            emojiManager.a.clear();

            // This is only an initial capacity; the list grows past 3000 if needed.
            int size = 3000;
            List<String> emojisList = new ArrayList<>(size);
            int categoryCount = emojiManager.b.length;
            for (int i = 0; i < categoryCount; i++) {
                f6.c_2 currentCategory = e6.f_2.c.b[i];
                f6.b_2[] currentEmojis = currentCategory.a();
                if (currentEmojis != null) {
                    for (final f6.b_2 emoji : currentEmojis) {
                        final String value = emoji.k;
                        ArrayList variants = new ArrayList<>(emoji.o);

                        e6.f_2.c.a.put(value, emoji);
                        emojisList.add(value);
                        for (int y = 0; y < variants.size(); y++) {
                            f6.b_2 variant = (f6.b_2) variants.get(y);
                            final String variantValue = variant.k;
                            e6.f_2.c.a.put(variantValue, variant);
                            emojisList.add(variantValue);
                        }
                    }
                } else {
                    // One category with a null emoji array aborts the whole install.
                    throw new IllegalArgumentException("emojies == null");
                }
            }

            if (emojisList.isEmpty()) {
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            } else {
                // The sorted order becomes the order of the alternation below, and a regex
                // alternation takes the first branch that matches.
                Collections.sort(emojisList, e6.f_2.d);
                StringBuilder emojiRegexBuilder = new StringBuilder(12000);
                int index = 0;

                for (int count = emojisList.size(); index < count; ++index) {
                    String emoji = emojisList.get(index);
                    emojiRegexBuilder.append(Pattern.quote(emoji));
                    emojiRegexBuilder.append('|');
                }

                // This drops the trailing '|'. The list is non-empty here, so there is always one
                // to drop.
                String quotedEmojis = emojiRegexBuilder.deleteCharAt(emojiRegexBuilder.length() - 1).toString();
                // Flag 2 is Pattern.CASE_INSENSITIVE.
                Pattern.compile(quotedEmojis, 2);
                Pattern.compile("(" + quotedEmojis + ")+", 2);
            }
        }
    }
}
