package com.pelrarex.messageeditor;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingConnection;
import callbacks.ConnectionCallback;

/**
 * The remove-ads purchase: holds the billing client and the queried products, and hands every
 * result to BillingUpdater. activity is null outside MainActivity, and then no toast is shown.
 */
public final class PurchaseManager implements BillingConnection.PurchasesListener {
    public final Context context;
    public final MainActivity activity;
    public final BillingConnection billingClient;
    public final BillingUpdater updater;
    public z2.g_2 monthlyProduct;
    public z2.g_2 quarterProduct;

    public PurchaseManager(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
        this.billingClient = new BillingConnection(context, this);
        this.updater = new BillingUpdater(this);
    }

    public void startConnection() {
        billingClient.startConnection(new ConnectionCallback(this, 4));
    }

    /** Starts the billing flow for the monthly remove-ads offer. */
    public void launch(Activity activity) {
        billingClient.launchBillingFlow(activity, monthlyProduct, "ads-remove-for-month");
    }

    @Override
    public void onPurchasesUpdated(z2.c_2 result, List<Purchase> purchases) {
        updater.onPurchasesResponse(result, purchases);
    }
}
