/*
 * Relays billing connection events for one PurchaseManager to that manager's billingClient and
 * updater. PurchaseManager.startConnection passes a new instance of this class, so the manager's
 * client and updater already exist when any callback arrives. After setup the same object is the
 * listener for both queries, so their answers come back through the two response methods here.
 */
package callbacks;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import billing.BillingConnection;
import com.pelrarex.messageeditor.PurchaseManager;

/**
 * Billing connection listener: once connected it queries the remove-ads product and the owned
 * purchases into BillingUpdater, and it reconnects when the service disconnects.
 */
public final class ConnectionCallback implements BillingConnection.StateListener,
        BillingConnection.ProductsListener, BillingConnection.PurchasesResponseListener {
    public final PurchaseManager manager;
    public final int kind;

    public ConnectionCallback(PurchaseManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(z2.c_2 result) {
        if (result.a == 0) {
            // Product details and owned purchases are queried only when field a of the setup
            // result is 0; any other value queries nothing.
            manager.billingClient.queryProductDetails(Collections.singletonList("ads_remove_1_month"), this);
            manager.billingClient.queryPurchases(this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.updater.reconnect();
    }

    @Override
    public void onProductDetailsResponse(z2.c_2 result, u2.c_2 products) {
        manager.updater.onProductDetailsResponse(result, products);
    }

    @Override
    public void onQueryPurchasesResponse(z2.c_2 result, List<Purchase> purchases) {
        // Uses the same updater entry point as PurchaseManager.onPurchasesUpdated, so queried
        // purchases and newly made purchases are handled along one path.
        manager.updater.onPurchasesResponse(result, purchases);
    }
}
