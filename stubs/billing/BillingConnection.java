// Stand-in for the Google Play Billing client (not served by any registry): no store and no payment.
// It answers unpaid: a purchase exists only after a test's own call to grantPurchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import z2.c_2;

public class BillingConnection {
    public interface PurchasesListener {
        void onPurchasesUpdated(c_2 result, List<Purchase> purchases);
    }

    public interface StateListener {
        void onBillingSetupFinished(c_2 result);

        void onBillingServiceDisconnected();
    }

    public interface ProductsListener {
        void onProductDetailsResponse(c_2 result, u2.c_2 products);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(c_2 result, List<Purchase> purchases);
    }

    /** The store's product: its id and its subscription offers, as the store console holds them. */
    static final String PRODUCT = "ads_remove_1_month";
    static final String[] OFFERS = {"ads-remove-for-month", "quarter"};

    private final Context context;
    private final PurchasesListener purchasesListener;
    private boolean connected;

    public BillingConnection(Context context, PurchasesListener purchasesListener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: the store records a paid purchase of the product for this device. */
    public static void grantPurchase(Context context, String productId) {
        store(context).edit().putBoolean(productId, true).apply();
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Connects at once and reports OK before returning, with no store behind it; the Play Billing
     * client binds to the Play Store service and calls onBillingSetupFinished later.
     */
    public void startConnection(StateListener listener) {
        connected = true;
        listener.onBillingSetupFinished(new c_2(c_2.OK, ""));
    }

    public void queryProductDetails(List<String> productIds, ProductsListener listener) {
        List<z2.g_2> products = new ArrayList<>();
        for (String id : productIds) {
            if (!PRODUCT.equals(id)) {
                continue;
            }
            z2.g_2 product = new z2.g_2(id);
            for (String offerId : OFFERS) {
                z2.f_2 offer = new z2.f_2(offerId);
                offer.c.k.add(new z2.e_2());
                product.h.add(offer);
            }
            products.add(product);
        }
        listener.onProductDetailsResponse(result(), new u2.c_2(products));
    }

    public void queryPurchases(PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(), connected ? owned() : null);
    }

    /** The purchase screen: the user pays only for what grantPurchase recorded; otherwise it is cancelled. */
    public c_2 launchBillingFlow(Activity activity, z2.g_2 product, String offerId) {
        c_2 result;
        if (!connected) {
            result = result();
        } else if (product == null) {
            result = new c_2(c_2.ITEM_UNAVAILABLE, "Product not found: " + offerId);
        } else if (!store(context).getBoolean(product.productId, false)) {
            result = new c_2(c_2.USER_CANCELED, "No payment made");
        } else {
            result = new c_2(c_2.OK, "");
        }
        // Purchases go to the listener before this method returns, whereas Play Billing reports
        // them after the user leaves the purchase screen.
        purchasesListener.onPurchasesUpdated(result, result.a == c_2.OK ? owned() : null);
        return result;
    }

    private c_2 result() {
        return connected ? new c_2(c_2.OK, "") : new c_2(c_2.SERVICE_DISCONNECTED, "Not connected");
    }

    private List<Purchase> owned() {
        List<Purchase> purchases = new ArrayList<>();
        if (store(context).getBoolean(PRODUCT, false)) {
            try {
                JSONObject json = new JSONObject().put("productIds", new JSONArray().put(PRODUCT)).put("purchaseState", 0);
                purchases.add(new Purchase(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return purchases;
    }
}
