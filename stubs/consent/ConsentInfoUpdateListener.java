// Stand-in for the Google User Messaging Platform consent SDK (not served by any registry): consent-update listener.
package consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(errors.ConsentError consentError);
}
