// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): reports a consent form that failed to load.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class zzbp {

    private final ConsentForm.OnConsentFormDismissedListener listener;

    public zzbp(ConsentForm.OnConsentFormDismissedListener listener) {
        this.listener = listener;
    }

    void a(int code, String message) {
        listener.onConsentFormDismissed(new FormError(code, message));
    }
}
