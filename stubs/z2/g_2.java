// Stand-in for the Google Play Billing client (not served by any registry): no store, no payment; the details of one product.
package z2;

import java.util.ArrayList;

public class g_2 {
    public final String productId;
    /** The subscription offers. */
    public final ArrayList<f_2> h = new ArrayList<>();

    public g_2(String productId) {
        this.productId = productId;
    }
}
