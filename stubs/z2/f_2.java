// Stand-in for the Google Play Billing client (not served by any registry): no store, no payment; one subscription offer of a product.
package z2;

import java.util.ArrayList;

public class f_2 {
    /** The offer id. */
    public final String a;
    public final PricingPhases c = new PricingPhases();

    public f_2(String a) {
        this.a = a;
    }

    public static class PricingPhases {
        public final ArrayList<e_2> k = new ArrayList<>();
    }
}
