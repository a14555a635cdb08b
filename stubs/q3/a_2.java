// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package q3;

public class a_2 {
    public final int value;

    private a_2(int value) {
        this.value = value;
    }

    public static a_2 b(int value) {
        return new a_2(value);
    }
}
