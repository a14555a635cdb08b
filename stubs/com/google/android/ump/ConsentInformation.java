// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the consent information and its update listeners.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    /** True once consent allows ad requests. */
    boolean canRequestAds();

    /** Requests a consent-info update; the result arrives later on the main thread. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
