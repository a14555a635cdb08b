// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package x5;

public class n_2 {
    public final boolean value;

    public n_2(boolean value) {
        this.value = value;
    }
}
