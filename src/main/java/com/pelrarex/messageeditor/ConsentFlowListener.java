package com.pelrarex.messageeditor;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * Runs the consent flow for the MainActivity held in host.l.
 */
public final class ConsentFlowListener implements p5.d_2 {
    public final zzj callback;
    public final ConsentHolder host;

    public ConsentFlowListener(ConsentHolder activity, zzj callback) {
        this.host = activity;
        this.callback = callback;
    }

    @Override
    public final void a() {
        ConsentHolder activity = host;
        MainActivity mainActivity = activity.activity;
        ConsentInitializer consentInitializer = new ConsentInitializer(activity, this.callback);
        zza instance = zza.a(mainActivity);
        // When instance.b().a() holds, ConsentInitializer runs at once with null. Otherwise it is
        // passed to the loader as both the success and the failure callback.
        if (instance.b().a()) {
            consentInitializer.onConsentInfoUpdated(null);
        } else {
            instance.d().c();
            zzbq loader = instance.c();
            zzcz.a();
            loader.b(new zzbo(mainActivity, consentInitializer), new zzbp(consentInitializer));
        }
    }
}
