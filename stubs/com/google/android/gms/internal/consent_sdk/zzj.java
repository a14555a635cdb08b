// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the consent information; no form is required on this device.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentParams;

public final class zzj {

    private static final String CAN_REQUEST_ADS = "can_request_ads";
    private static final String FORM_PRESENTED = "form_presented";

    private final SharedPreferences preferences;

    zzj(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** True once consent allows ad requests. */
    public boolean a() {
        return preferences.getBoolean(CAN_REQUEST_ADS, false);
    }

    /** Requests a consent-info update; the result arrives later on the main thread. */
    public void b(Activity activity, ConsentParams params, p5.d_2 success, p5.c_2 failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            allowAdRequests();
            success.a();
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
