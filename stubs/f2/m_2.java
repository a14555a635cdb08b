// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package f2;

public interface m_2 {
    void c(l_2 listener, n_2 transition);
}
