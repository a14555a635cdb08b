// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package g3;

public class i {
    public static f4.e_2 a() {
        return new f4.e_2();
    }
}
