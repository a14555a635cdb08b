/*
 * Robolectric tests of the ad and ad-removal flow: they launch the app through AppDriver, work the
 * remove-ads button, the settings preference, the daily offer dialog and the purchase callbacks,
 * and check the outcome through the "ad_free_active" flag in the "entitlements" preferences.
 * Purchases come either from BillingConnection.grantPurchase or from Purchase objects built from
 * JSON and handed straight to the billing updater. Banner, interstitial and app-open checks read
 * the ad containers and the ad managers' fields. The main looper is idled so that posted shows,
 * dismissals and reloads run before the asserts. The tests share the application instance and the
 * static MainActivity.binding, so binding assertions refer to the most recently launched
 * MainActivity.
 */
package com.pelrarex.messageeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import billing.BillingConnection;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {
    /**
     * The application under test; its preferences and its interstitialShowing field are what the
     * assertions read.
     */
    private final EmojiApplication app = (EmojiApplication) RuntimeEnvironment.getApplication();

    /**
     * Uses commit, which writes synchronously, so the flag is stored before any later read. Both a
     * test and AdFreeApp call it.
     */
    private static void setAdFree(Context context) {
        context.getSharedPreferences("entitlements", 0).edit().putBoolean("ad_free_active", true).commit();
    }

    /**
     * False is the default, so a missing entry counts as not ad-free.
     */
    private boolean adFree() {
        return app.getSharedPreferences("entitlements", 0).getBoolean("ad_free_active", false);
    }

    @Test
    public void removeAdsButtonBuysOnlyAGrantedPurchase() {
        var main = AppDriver.launchMain().get();
        // Drops the toasts from launch, so latestToast reports the click's toast.
        ShadowToast.reset();
        MainActivity.binding.removeadsButton.performClick();
        assertEquals("No active subscription", AppDriver.latestToast());
        assertFalse(adFree());
        BillingConnection.grantPurchase(main, "ads_remove_1_month");
        MainActivity.binding.removeadsButton.performClick();
        assertEquals("Ad-free activated", AppDriver.latestToast());
        assertTrue(adFree());
        assertFalse(ads.AdUtils.shouldShowAds(main));
    }

    @Test
    public void onlyASuccessfulResultWithAPaidPurchaseGrants() throws Exception {
        // The updater's callbacks are called directly instead of waiting for billing, so each call
        // is one simulated response.
        var billing = AppDriver.launchMain().get().purchaseManager;
        var updater = billing.updater;
        // Even after the details query reports a failure, the monthly product keeps the id
        // "ads_remove_1_month".
        updater.onProductDetailsResponse(new z2.c_2(-1, "Not connected"), null);
        assertEquals("queryProductDetails failed: Not connected", AppDriver.latestToast());
        assertEquals("ads_remove_1_month", billing.monthlyProduct.productId);
        // The JSON is left open so the purchaseState value can be appended: 0 gives a purchase
        // that grants the flag, and 4 one that revokes it.
        String json = "{\"productIds\":[\"ads_remove_1_month\"],\"purchaseState\":";
        var paid = List.of(new Purchase(json + "0}"));
        updater.onPurchasesResponse(new z2.c_2(0, ""), paid);
        assertTrue(adFree());
        updater.onPurchasesResponse(new z2.c_2(0, ""), List.of(new Purchase(json + "4}")));
        assertFalse(adFree());
        updater.onPurchasesResponse(new z2.c_2(0, ""), paid);
        // The same paid list arrives with code -1 instead of 0. The flag is cleared and "No active
        // subscription" is toasted, so a paid purchase counts only with a successful result.
        updater.onPurchasesResponse(new z2.c_2(-1, "Not connected"), paid);
        assertFalse(adFree());
        assertEquals("No active subscription", AppDriver.latestToast());
    }

    @Test
    public void settingsRemoveAdsPreferenceBuysWithoutToast() {
        // The settings screen is built and made visible, so its preference rows exist as child
        // views of the list.
        var settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        var list = ((SettingsActivity.SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).getListView();
        // Remove ads is the third child of the list; the title check guards that position.
        var removeAds = list.getChildAt(2);
        assertEquals("Remove ads", ((TextView) removeAds.findViewById(android.R.id.title)).getText().toString());
        removeAds.performClick();
        assertFalse(adFree());
        BillingConnection.grantPurchase(settings, "ads_remove_1_month");
        removeAds.performClick();
        assertTrue(adFree());
        // Buying from settings shows no toast, unlike the main screen's button.
        assertNull(AppDriver.latestToast());
    }

    @Test
    public void dailyOfferComesFiveSecondsAfterALaterStartOncePerDay() {
        var prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The first launch sets isFirstRun to false, and no offer appears even after six seconds.
        AppDriver.launchMain();
        assertFalse(prefs.getBoolean("isFirstRun", true));
        ShadowLooper.idleMainLooper(6, SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On the second launch the offer is absent at four seconds and present after the fifth, so
        // it is posted with a five-second delay.
        AppDriver.launchMain();
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The stored lastDialogShownTime must fall between before and now, so it is stamped when
        // the dialog shows.
        long before = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(1, SECONDS);
        var offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        long at = prefs.getLong("lastDialogShownTime", 0);
        assertTrue(at >= before && at <= System.currentTimeMillis());
        // The dialog's custom view is the Remove ads text. Clicking it dismisses the dialog and
        // takes the purchase path, which toasts because nothing is owned.
        var buy = (TextView) shadowOf(offer).getView();
        assertEquals("Remove ads", buy.getText().toString());
        ShadowToast.reset();
        buy.performClick();
        assertFalse(offer.isShowing());
        assertEquals("No active subscription", AppDriver.latestToast());

        ShadowAlertDialog.reset();
        // A third launch on the same day shows no offer even after six seconds.
        AppDriver.launchMain();
        ShadowLooper.idleMainLooper(6, SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannersShowUnlessAPurchaseIsOwned() {
        // The start-up purchase query revokes a flag that no purchase backs.
        setAdFree(app);
        AppDriver.launchMain();
        assertBanners(true);
        assertFalse(adFree());

        BillingConnection.grantPurchase(app, "ads_remove_1_month");
        // Once a purchase is owned, the next MainActivity creates no adLoader and every banner
        // container is hidden and empty.
        assertNull(AppDriver.launchMain().get().adLoader);
        assertBanners(false);
    }

    /**
     * Checks the banner containers of MainActivity, History, SettingsActivity and the save dialog
     * in one pass, and checks that Back, copy and save complete in either mode.
     */
    private void assertBanners(boolean shown) {
        assertBanner(MainActivity.binding.topAdContainers, shown);
        assertBanner(start(History.class).findViewById(R.id.top_ad_container_history), shown);
        var settings = start(SettingsActivity.class);
        assertBanner(settings.findViewById(R.id.settings_top_ad_container), shown);
        // Without ads, Back and copy must not reach the null interstitial managers.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        MainActivity.binding.msgEdit.setText("hello");
        MainActivity.binding.copyButton.performClick();
        MainActivity.binding.saveButton.performClick();
        // The save dialog's container is judged only by its child, not by its visibility.
        FrameLayout save = ShadowDialog.getLatestDialog().findViewById(R.id.top_ad_container_for_save);
        assertEquals(shown, save.getChildCount() == 1 && save.getChildAt(0) instanceof AdView);
    }

    /**
     * A shown banner is a VISIBLE container holding exactly one AdView. A hidden one is GONE and
     * holds no AdView as its only child.
     */
    private static void assertBanner(FrameLayout container, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, container.getVisibility());
        assertEquals(shown, container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialShowsAfterCopyShareDictationAndLeavingSettings() {
        // With RECORD_AUDIO granted the mic button works. Two mic clicks are needed before the
        // interstitial shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        var ads = AppDriver.launchMain().get().adLoader;
        assertNotNull(ads.interstitialAd);
        MainActivity.binding.msgEdit.setText("hello");
        MainActivity.binding.copyButton.performClick();
        assertShownAndReloaded(ads);
        MainActivity.binding.shareButton.performClick();
        assertShownAndReloaded(ads);
        MainActivity.binding.msgMicButton.performClick();
        MainActivity.binding.msgMicButton.performClick();
        assertShownAndReloaded(ads);
        var settings = start(SettingsActivity.class);
        settings.onBackPressed();
        // Leaving settings uses the settings screen's own adController, not the main screen's
        // adLoader.
        assertShownAndReloaded(settings.adController);
    }

    /**
     * While an interstitial shows, the manager holds no ad and interstitialShowing is true. Idling
     * the looper lets the dismissal run, after which a new ad has been loaded.
     */
    private void assertShownAndReloaded(InterstitialAdManager ads) {
        assertTrue(app.interstitialShowing);
        assertNull(ads.interstitialAd);
        ShadowLooper.idleMainLooper();
        assertFalse(app.interstitialShowing);
        assertNotNull(ads.interstitialAd);
    }

    @Test
    public void appOpenAdShowsOnActivityStartOnlyWhileFresh() {
        // The AppOpenAdManager registered on the application as a lifecycle callback; idling lets
        // its first ad load.
        var manager = appOpenManagers().get(0);
        ShadowLooper.idleMainLooper();
        var fresh = manager.appOpenAd;
        // Starting an activity while the ad is fresh shows it and replaces it with a new one.
        start(History.class);
        assertTrue((Boolean) getField(fresh, "shown"));
        var stale = manager.appOpenAd;
        assertNotSame(fresh, stale);
        // Moving loadTime back by 14400000 ms ages the held ad. The next start does not show it
        // and loads a replacement instead.
        manager.loadTime -= 14400000L;
        start(History.class);
        assertFalse((Boolean) getField(stale, "shown"));
        assertNotSame(stale, manager.appOpenAd);
    }

    @Test
    @Config(application = AdFreeApp.class)
    public void adFreeAppStartCreatesNoAppOpenAd() {
        // Because AdFreeApp sets the flag in attachBaseContext, it is already present when the
        // application starts up, and no AppOpenAdManager gets registered.
        assertTrue(appOpenManagers().isEmpty());
    }

    @Test
    public void consentFlowInitialisesAdsOncePerScreen() {
        // Each MainActivity launch raises MobileAds.activityInitializations by exactly one.
        int before = MobileAds.activityInitializations;
        AppDriver.launchMain();
        assertEquals(before + 1, MobileAds.activityInitializations);
        AppDriver.launchMain();
        assertEquals(before + 2, MobileAds.activityInitializations);
    }

    private List<AppOpenAdManager> appOpenManagers() {
        // Reads Application's private list of lifecycle callbacks through reflection and keeps
        // only the AppOpenAdManager entries.
        return ((List<?>) getField(app, "mActivityLifecycleCallbacks")).stream()
                .filter(c -> c instanceof AppOpenAdManager).map(c -> (AppOpenAdManager) c).toList();
    }

    /**
     * Builds the given activity with Robolectric's setup and returns it.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static class AdFreeApp extends EmojiApplication {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            setAdFree(this);
        }
    }
}
