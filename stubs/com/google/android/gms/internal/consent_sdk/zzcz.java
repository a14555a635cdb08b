// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): main-thread check.
package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

public final class zzcz {

    public static void a() {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
