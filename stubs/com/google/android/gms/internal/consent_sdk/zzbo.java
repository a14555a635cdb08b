// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): shows a loaded consent form; a shown form counts as consent given.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public final class zzbo {

    private final Activity activity;
    private final ConsentForm.OnConsentFormDismissedListener listener;

    public zzbo(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void a() {
        zza.a(activity).b().allowAdRequests();
        listener.onConsentFormDismissed(null);
    }
}
