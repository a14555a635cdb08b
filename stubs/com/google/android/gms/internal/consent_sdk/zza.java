// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the app's consent store, kept in SharedPreferences.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class zza {

    private final zzj consentInformation;
    private final zzbq formLoader;

    private zza(SharedPreferences preferences) {
        this.consentInformation = new zzj(preferences);
        this.formLoader = new zzbq();
    }

    public static zza a(Context context) {
        Context app = context.getApplicationContext();
        return new zza((app != null ? app : context).getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE));
    }

    /** The consent information. */
    public zzj b() {
        return consentInformation;
    }

    /** The consent-form loader. */
    public zzbq c() {
        return formLoader;
    }

    /** The consent information again. */
    public zzj d() {
        return consentInformation;
    }
}
