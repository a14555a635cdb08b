package com.pelrarex.messageeditor;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.ump.ConsentInformation;

/**
 * Runs the consent flow for the MainActivity held in host.activity.
 */
public final class ConsentFlowListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInformation;
    public final ConsentHolder host;

    public ConsentFlowListener(ConsentHolder holder, ConsentInformation consentInformation) {
        this.host = holder;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentHolder holder = host;
        MainActivity mainActivity = holder.activity;
        ConsentInitializer consentInitializer = new ConsentInitializer(holder, this.consentInformation);
        zza instance = zza.a(mainActivity);
        // With consent already given, ConsentInitializer runs at once with null. Otherwise it is
        // passed to the loader as both the success and the failure callback.
        if (instance.b().canRequestAds()) {
            consentInitializer.onConsentFormDismissed(null);
        } else {
            instance.d().c();
            zzbq loader = instance.c();
            zzcz.a();
            loader.b(new zzbo(mainActivity, consentInitializer), new zzbp(consentInitializer));
        }
    }
}
