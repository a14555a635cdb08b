/*
 * Full-screen ad callback shared by the app-open and interstitial managers. Kind 0 means owner is
 * an AppOpenAdManager, and any other kind means an InterstitialAdManager. For interstitials it
 * keeps EmojiApplication.interstitialShowing true from show until dismissal or failure, and
 * AppOpenAdManager checks that flag before showing. In both cases a closed or failed ad is dropped
 * and loadAd is called, so the next ad is requested.
 */
package com.pelrarex.messageeditor;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    public final int kind;
    public final Object owner;

    public FullScreenCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) owner;
                // The ad must be cleared before loadAd, because a still-fresh ad would make loadAd
                // return without requesting.
                appOpenAdManager.appOpenAd = null;
                appOpenAdManager.isShowing = false;
                appOpenAdManager.loadAd();
                return;
            default:
                Log.d("InterstitialAdManager", "Interstitial Ad dismissed.");
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) owner;
                interstitialAdManager.loadAd();
                ((EmojiApplication) interstitialAdManager.activity.getApplicationContext()).interstitialShowing = false;
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0:
                ((AppOpenAdManager) owner).isShowing = true;
                return;
            default:
                Log.d("InterstitialAdManager", "Interstitial Ad showed fullscreen.");
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) owner;
                // The interstitial reference is dropped as soon as the ad shows, so the manager no
                // longer holds that ad.
                interstitialAdManager.interstitialAd = null;
                ((EmojiApplication) interstitialAdManager.activity.getApplicationContext()).interstitialShowing = true;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 0:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) owner;
                // A failed ad is dropped, so loadAd requests a fresh one.
                appOpenAdManager.appOpenAd = null;
                appOpenAdManager.isShowing = false;
                appOpenAdManager.loadAd();
                return;
            default:
                Log.d("InterstitialAdManager", "Interstitial Ad failed to show: " + adError.getMessage());
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) owner;
                interstitialAdManager.interstitialAd = null;
                ((EmojiApplication) interstitialAdManager.activity.getApplicationContext()).interstitialShowing = false;
                interstitialAdManager.loadAd();
                return;
        }
    }
}
