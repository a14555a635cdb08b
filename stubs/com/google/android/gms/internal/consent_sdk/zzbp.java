// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): reports a consent form that failed to load.
package com.google.android.gms.internal.consent_sdk;

import consent.ConsentInfoUpdateListener;
import errors.ConsentError;

public final class zzbp {

    private final ConsentInfoUpdateListener listener;

    public zzbp(ConsentInfoUpdateListener listener) {
        this.listener = listener;
    }

    void a(int code, String message) {
        listener.onConsentInfoUpdated(new ConsentError(code, message));
    }
}
