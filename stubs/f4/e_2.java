// Stand-in type for a shrinker leftover that no job reaches: it only lets MultiDispatcher compile.
package f4;

public class e_2 {
    public String name;
    public q3.a_2 n_3;
    public byte[] m;

    public void E(String name) {
        this.name = name;
    }

    public e_2 e() {
        return this;
    }
}
