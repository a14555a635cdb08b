/*
 * Loads and shows one interstitial ad for an activity. loadAd starts an asynchronous load whose
 * InterstitialLoadCallback later stores the ad in interstitialAd, or null on failure. showAd shows
 * the stored ad only when one is loaded, no interstitial is already showing app-wide, and the
 * activity is still alive.
 */
package com.pelrarex.messageeditor;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialAdManager {
    public InterstitialAd interstitialAd;
    public final AppCompatActivity activity;

    public InterstitialAdManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        final AdRequest request = new AdRequest.Builder().build();
        final InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
        InterstitialAd.load(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, (InterstitialAdLoadCallback)callback);
    }

    public void showAd() {
        AppCompatActivity activity = this.activity;
        EmojiApplication app = (EmojiApplication) activity.getApplicationContext();
        // With no ad loaded, this call only starts a new load, and the caller must call showAd
        // again later to display it.
        if (this.interstitialAd == null) {
            Log.d("InterstitialAdManager", "Ad not ready");
            this.loadAd();
            return;
        }
        // The application-wide interstitialShowing flag blocks a second show.
        if (app.interstitialShowing) {
            Log.d("InterstitialAdManager", "Interstitial already showing");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.d("InterstitialAdManager", "Activity not valid");
            return;
        }
        this.interstitialAd.show(activity);
    }
}
