/*
 * Load callback that hands a loaded app-open ad and its load time to the AppOpenAdManager it was
 * made for; a failed load stores nothing.
 */
package com.pelrarex.messageeditor;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdManager manager;

    public AppOpenAdLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = appOpenAd;
        // The timestamp is taken when the ad arrives, so the four-hour check in loadAd and
        // showAdIfAvailable counts from this moment.
        appOpenAdManager.loadTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {}
}
