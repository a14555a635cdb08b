// Stand-in for the Google Play Billing client (not served by any registry): no store, no payment; the products that a query found.
package u2;

import java.util.List;

public class c_2 {
    public final List<z2.g_2> l;

    public c_2(List<z2.g_2> l) {
        this.l = l;
    }
}
