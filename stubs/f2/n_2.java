// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package f2;

public class n_2 {
}
