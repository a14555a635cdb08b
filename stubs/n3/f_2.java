// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package n3;

public interface f_2 {
    Object apply(Object obj);
}
