// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package j5;

public interface c0_2 {
    Object b();
}
