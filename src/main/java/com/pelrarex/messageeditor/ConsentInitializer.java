package com.pelrarex.messageeditor;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zzj;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentInfoUpdateListener;
import errors.ConsentError;

/**
 * Consent-update callback that may start the ads SDK once the consent state allows it.
 */
public final class ConsentInitializer implements ConsentInfoUpdateListener {
    public final ConsentHolder adsHolder;
    public final zzj consentInformation;

    public ConsentInitializer(ConsentHolder adsHolder, zzj consentInformation) {
        this.adsHolder = adsHolder;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdated(ConsentError consentError) {
        // An update error is only logged and does not stop the check below.
        if (consentError != null) {
            Log.w("GDPR_DEBUG_CHECK", consentError.code + ": " + (String) consentError.message);
        }

        // While a() returns false, this call leaves the ads SDK uninitialized.
        if (consentInformation.a()) {
            // The ads SDK is initialized only once.
            if (!((AtomicBoolean) adsHolder.adsInitialized).getAndSet(true)) {
                MobileAds.initialize((MainActivity) adsHolder.activity);
            }
        }
    }
}
