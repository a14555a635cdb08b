package com.pelrarex.messageeditor;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent-form callback that may start the ads SDK once the consent state allows it.
 */
public final class ConsentInitializer implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentHolder adsHolder;
    public final ConsentInformation consentInformation;

    public ConsentInitializer(ConsentHolder adsHolder, ConsentInformation consentInformation) {
        this.adsHolder = adsHolder;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentFormDismissed(FormError consentError) {
        // An update error is only logged and does not stop the check below.
        if (consentError != null) {
            Log.w("GDPR_DEBUG_CHECK", consentError.getErrorCode() + ": " + consentError.getMessage());
        }

        // While canRequestAds() returns false, this call leaves the ads SDK uninitialized.
        if (consentInformation.canRequestAds()) {
            // The ads SDK is initialized only once.
            if (!adsHolder.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(adsHolder.activity);
            }
        }
    }
}
