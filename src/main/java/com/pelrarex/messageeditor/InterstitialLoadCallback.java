/*
 * Receives the outcome of InterstitialAdManager.loadAd and writes it back into the manager's
 * interstitialAd field.
 */
package com.pelrarex.messageeditor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("InterstitialAdManager", "Failed to load: " + error.getMessage());
        // Clearing the field makes the next showAd start a fresh load instead of showing an ad.
        manager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.d("InterstitialAdManager", "Interstitial Ad Loaded.");
        InterstitialAdManager manager = this.manager;
        manager.interstitialAd = ad;
        // Full-screen events of this ad go to a FullScreenCallback in mode 1 that is tied to the
        // same manager.
        ad.setFullScreenContentCallback(new FullScreenCallback(manager, 1));
    }
}
