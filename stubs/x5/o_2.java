// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package x5;

public interface o_2 {
}
