/*
 * Shows an app-open ad when the app comes to the foreground or an activity starts, if
 * AdUtils.shouldShowAds allows it, and keeps at most one loaded ad in appOpenAd. The constructor
 * registers for activity callbacks and the process lifecycle, then requests the first ad. The
 * activity callbacks track currentActivity, which becomes the host for show. AppOpenAdLoadListener
 * fills appOpenAd and loadTime, and FullScreenCallback kind 0 sets isShowing and clears the ad
 * after it closes, so loadAd then fetches the next one. Showing is skipped while
 * EmojiApplication.interstitialShowing is true.
 */
package com.pelrarex.messageeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdUtils;

public final class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final EmojiApplication application;
    public Activity currentActivity;
    public boolean isShowing;
    public long loadTime;
    public AppOpenAd appOpenAd;

    public AppOpenAdManager(EmojiApplication emojiApplication) {
        this.loadTime = 0L;
        this.isShowing = false;
        this.application = emojiApplication;
        emojiApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAd();
    }

    // A loaded ad is kept for four hours before a new one is requested
    public final void loadAd() {
        // Example: an ad loaded at time t is reused until t + 14400000 ms. A call at t + 3 h
        // returns here, and a call at t + 5 h requests a replacement even though appOpenAd is
        // non-null.
        if (appOpenAd != null && System.currentTimeMillis() - loadTime < 14400000L) {
            return;
        }
        AdRequest requestGAM = new AdRequest.Builder().build();
        AppOpenAdLoadListener appOpenAdLoadListener = new AppOpenAdLoadListener(this);
        EmojiApplication emojiApplication = this.application;
        AppOpenAd.load(emojiApplication, "ca-app-pub-0000000000000000/0000000000", requestGAM, appOpenAdLoadListener);
    }

    public final void showAdIfAvailable() {
        // No app-open ad is shown while an interstitial is showing.
        if (application.interstitialShowing) {
            return;
        }
        // When the ad is already showing or is stale, control falls to loadAd. That call does
        // nothing while a fresh ad is held, so a call made during display requests nothing.
        if (!isShowing && appOpenAd != null && System.currentTimeMillis() - loadTime < 14400000L) {
            appOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
            appOpenAd.show(currentActivity);
            return;
        }
        loadAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Activity activity = this.currentActivity;
        if (activity != null && AdUtils.shouldShowAds(activity)) {
            showAdIfAvailable();
            Log.d("qwe3easdas", "onStart");
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (AdUtils.shouldShowAds(activity)) {
            showAdIfAvailable();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
