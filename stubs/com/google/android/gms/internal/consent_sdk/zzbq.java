// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the consent-form loader.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class zzbq {

    zzbq() {
    }

    /** Loads the form; it arrives later on the main thread. */
    public void b(zzbo onLoaded, zzbp onFailed) {
        new Handler(Looper.getMainLooper()).post(onLoaded::a);
    }
}
