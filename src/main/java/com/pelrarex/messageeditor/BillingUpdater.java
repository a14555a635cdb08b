/*
 * Handles the results of PurchaseManager's billing queries. Product details are scanned for two
 * offer ids, and the matching products are stored on the PurchaseManager. The purchase list
 * decides the ad-free flag, which is written to the entitlements preferences and announced with a
 * toast on the MainActivity when one is attached. reconnect just restarts the PurchaseManager
 * connection.
 */
package com.pelrarex.messageeditor;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingUpdater {

    public final PurchaseManager host;

    public BillingUpdater(PurchaseManager binding) {
        this.host = binding;
    }

    public final void reconnect() {
        host.startConnection();
    }

    public final void onProductDetailsResponse(z2.c_2 billingResult, u2.c_2 productsResult) {
        PurchaseManager binding = host;
        MainActivity activity = (MainActivity) binding.activity;
        // A nonzero billingResult.a stops here before the stored products are touched, so the
        // earlier monthlyProduct and quarterProduct stay in place. The toast uses the long
        // duration.
        if (billingResult.a != 0) {
            if (activity != null) {
                Toast.makeText(activity, "queryProductDetails failed: " + billingResult.c, 1).show();
            }
            return;
        }
        // Both products are reset first, so a product missing from this response does not stay
        // stored from an earlier query. Every offer of every product is checked, and a later match
        // overwrites an earlier one.
        binding.monthlyProduct = null;
        binding.quarterProduct = null;
        List prodList = (List) productsResult.l;
        if (prodList != null) {
            Iterator itProduct = prodList.iterator();
            while (itProduct.hasNext()) {
                z2.g_2 product = (z2.g_2) itProduct.next();
                ArrayList offers = product.h;
                if (offers != null) {
                    Iterator itOffer = offers.iterator();
                    while (itOffer.hasNext()) {
                        z2.f_2 offer = (z2.f_2) itOffer.next();
                        String offerId = offer.a;
                        if ("ads-remove-for-month".equals(offerId)) {
                            binding.monthlyProduct = product;
                        } else if ("quarter".equals(offerId)) {
                            binding.quarterProduct = product;
                        }
                    }
                }
            }
        }
        if (activity != null) {
            z2.g_2 monthlyDetails = (z2.g_2) binding.monthlyProduct;
            z2.g_2 quarterDetails = (z2.g_2) binding.quarterProduct;
            // Only requires the first pricing phase of the first offer to be present
            if (monthlyDetails != null) {
                List offersList = monthlyDetails.h;
                if (offersList != null && !offersList.isEmpty()) {
                    // get(0) throws when the offer's phase list is empty, and getClass throws on a
                    // null phase; nothing else is done with the phase.
                    z2.e_2 phase = (z2.e_2) ((ArrayList) ((z2.f_2) offersList.get(0)).c.k).get(0);
                    phase.getClass();
                }
            }
            if (quarterDetails != null) {
                List offersList2 = quarterDetails.h;
                if (offersList2 != null && !offersList2.isEmpty()) {
                    z2.e_2 phase = (z2.e_2) ((ArrayList) ((z2.f_2) offersList2.get(0)).c.k).get(0);
                    phase.getClass();
                }
            }
        }
    }

    public final void onPurchasesResponse(z2.c_2 billingResult, List purchases) {
        boolean adFreeActive = false;
        // adFreeActive becomes true when any purchase's a() list contains "ads_remove_1_month" and
        // its purchaseState differs from 4. purchaseState is read with 1 as the default.
        if (billingResult.a == 0 && purchases != null) {
            Iterator itPurchase = purchases.iterator();
            while (itPurchase.hasNext()) {
                Purchase purchase = (Purchase) itPurchase.next();
                if (purchase.a().contains("ads_remove_1_month")) {
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    if (purchaseState != 4) {
                        adFreeActive = true;
                    }
                }
            }
        }
        PurchaseManager binding = host;
        Context context = (Context) binding.context;
        // The flag is written on every call. A failed query or an empty list stores false and
        // replaces an earlier true.
        context.getSharedPreferences("entitlements", 0).edit().putBoolean("ad_free_active", adFreeActive).apply();
        MainActivity activity = (MainActivity) binding.activity;
        if (activity != null) {
            Toast.makeText(activity, adFreeActive ? "Ad-free activated" : "No active subscription", 0).show();
        }
    }
}
