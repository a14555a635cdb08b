// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): the consent form's dismissed listener.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
