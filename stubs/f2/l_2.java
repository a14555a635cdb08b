// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package f2;

public interface l_2 {
    void b();

    void c(n_2 transition);

    void d(n_2 transition);

    void e(n_2 transition);

    void f();
}
