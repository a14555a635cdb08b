// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the consent information; no form is required on this device.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzj implements ConsentInformation {

    private static final String CAN_REQUEST_ADS = "can_request_ads";
    private static final String FORM_PRESENTED = "form_presented";

    private final SharedPreferences preferences;

    zzj(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean canRequestAds() {
        return preferences.getBoolean(CAN_REQUEST_ADS, false);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            allowAdRequests();
            success.onConsentInfoUpdateSuccess();
        });
    }

    /** Records that a consent form is about to be presented. */
    public void c() {
        preferences.edit().putBoolean(FORM_PRESENTED, true).apply();
    }

    void allowAdRequests() {
        preferences.edit().putBoolean(CAN_REQUEST_ADS, true).apply();
    }
}
