/*
 * Settings screen. onCreate seeds and applies the stored dark mode before inflating, checks the
 * layout's required views, sets insets and light status-bar icons, and adds SettingsFragment when
 * there is no saved state. When AdUtils allows ads, it shows an adaptive top banner and preloads
 * an interstitial that onBackPressed shows before leaving; otherwise the ad container is hidden.
 * The static topAdContainer is set in onCreate and cleared in onDestroy. SettingsFragment inflates
 * root_preferences, looks up its entries by key, fills in the version summary, and passes clicks
 * and dark-mode changes to listener classes that receive the fragment.
 */
package com.pelrarex.messageeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.viewbinding.ViewBindings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import ads.AdUtils;
import display.EdgeToEdgeHelper;

public class SettingsActivity extends AppCompatActivity {

    /**
     * The field is static, so it holds the ad container of the most recently created instance
     * until that instance is destroyed.
     */
    public static FrameLayout topAdContainer;
    /**
     * Set only when onCreate finds ads allowed; otherwise it stays null.
     */
    public InterstitialAdManager adController;

    @Override
    public final void onBackPressed() {
        // The interstitial is shown before super.onBackPressed finishes the activity.
        if (AdUtils.shouldShowAds(this)) {
            adController.showAd();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        topAdContainer = null;
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.enable(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both keys are written as "OFF" on first run: ME_DARKMODE picks the night mode applied
        // here, and DARKMODE_VALUE is what the fragment's switch shows.
        boolean mode = preferences.contains("ME_DARKMODE");
        boolean value = preferences.contains("DARKMODE_VALUE");
        if (!mode) {
            preferences.edit().putString("ME_DARKMODE", "OFF").apply();
        }

        if (!value) {
            preferences.edit().putString("DARKMODE_VALUE", "OFF").apply();
        }

        // Night mode is set before inflation so the layout uses the chosen theme; 2 is
        // MODE_NIGHT_YES and 1 is MODE_NIGHT_NO, and any stored value other than "ON" gives light
        // mode.
        if (preferences.getString("ME_DARKMODE", "OFF").equals("ON")) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }

        View view = getLayoutInflater().inflate(R.layout.settings_activity, null, false);
        // missingId moves to each view just before its lookup, so the exception names the first
        // view that was not found.
        int missingId = R.id.action_bar_appname;
        CoordinatorLayout rootLayout = null;
        boolean allViewsFound = false;
        if ((TextView) ViewBindings.findChildViewById(view, R.id.action_bar_appname) != null) {
            missingId = R.id.appBar3;
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.appBar3) != null) {
                // rootLayout is assigned only once the first two views are found; any later
                // failure throws before rootLayout is used.
                rootLayout = (CoordinatorLayout) view;
                missingId = R.id.setting_action_bar_back;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.setting_action_bar_back) != null) {
                    missingId = R.id.setting_action_bar_root;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.setting_action_bar_root) != null) {
                        missingId = R.id.settings;
                        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.settings) != null) {
                            missingId = R.id.settings_top_ad_container;
                            if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.settings_top_ad_container) != null) {
                                allViewsFound = true;
                            }
                        }
                    }
                }
            }
        }
        if (!allViewsFound) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(rootLayout);

        View rootView = findViewById(R.id.root_setting);
        View appBar = findViewById(R.id.appBar3);

        // The app bar and the root each get their own MultiDispatcher instance for window insets.
        ViewCompat.setOnApplyWindowInsetsListener(appBar, new MultiDispatcher(5));
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiDispatcher(6));

        Window window = getWindow();

        window.setStatusBarColor(getColor(R.color.primaryDarkColor));

        // Both branches clear the light status-bar appearance, so icons stay light on the dark
        // primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = window.getInsetsController();

            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // After recreation the FragmentManager restores the fragment itself, so a new one is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in R.id.settings before adding this one.
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int displayOptions = actionBar.getDisplayOptions();
            // Clears and then sets bit 4, ActionBar.DISPLAY_HOME_AS_UP, keeping the other bits;
            // e.g. options 8 (0b1000) become 12 (0b1100).
            actionBar.setDisplayOptions(displayOptions & ~4 | 4);
        }

        // Assigned before the ads check, which then either fills the container or hides it.
        topAdContainer = (FrameLayout) findViewById(R.id.settings_top_ad_container);
        findViewById(R.id.setting_action_bar_back)
                .setOnClickListener(new NavigateClickListener(this, 2));

        if (AdUtils.shouldShowAds(this)) {
            FrameLayout adContainerView = topAdContainer;
            String bannerId = getResources().getString(R.string.main_topBanner);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(bannerId);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // An unmeasured container reports 0, so the screen width is used instead; e.g. 720 px
            // at density 2.0 gives an ad width of 360 dp.
            int adWidthPixel = adContainerView.getWidth();
            if (adWidthPixel == 0) {
                adWidthPixel = displayMetrics.widthPixels;
            }
            int adWidth = (int) (adWidthPixel / density);
            com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            mAdView.setAdSize(adSize);
            adContainerView.removeAllViews();
            adContainerView.addView(mAdView);
            Bundle extras = new Bundle();
            // Requests AdMob's collapsible banner format with the "bottom" placement.
            extras.putString("collapsible", "bottom");
            AdRequest mAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(mAdRequest);
            topAdContainer.setVisibility(View.VISIBLE);
            // Loaded here so the interstitial can be ready by the time the user presses back.
            adController = new InterstitialAdManager(this);
            adController.loadAd();
        } else {
            topAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Static nested class, so it holds no hidden reference to the activity, and the
     * FragmentManager can recreate it through its no-argument constructor.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public Preference sendMailPreference;

        public Preference rateAppPreference;

        public Preference versionPreference;

        public Preference removeAdsPreference;

        public Preference shareAppPreference;

        public SharedPreferences prefs;

        public SwitchPreference darkModeSwitch;

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String s) {
            PreferenceManager preferenceManager = getPreferenceManager();
            // getPreferenceManager returns null before the fragment's own onCreate has run.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            PreferenceScreen screen = preferenceManager.inflateFromResource(context, com.pelrarex.messageeditor.R.xml.root_preferences, null);
            Preference preference = screen;
            // s is the key of a nested screen to use as root, or null for the whole file; e.g. a
            // key naming a plain Preference fails the instanceof check and throws
            // IllegalArgumentException.
            if (s != null) {
                preference = screen.findPreference(s);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key ".concat(s).concat(
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) preference;
            setPreferenceScreen(rootScreen);

            prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());

            // Each key must exist in root_preferences; findPreference returns null for an unknown
            // key, and the listener setup below would then throw NullPointerException.
            sendMailPreference = findPreference("sendusemail");
            shareAppPreference = findPreference("sahreapp");
            rateAppPreference = findPreference("ratetheapp");
            versionPreference = findPreference("appversion");
            removeAdsPreference = findPreference("removeads");
            // The darkmode entry must be declared as a SwitchPreference, or this cast throws
            // ClassCastException.
            darkModeSwitch = (SwitchPreference) findPreference("darkmode");

            SharedPreferences entitlementsPrefs = requireActivity().getSharedPreferences("entitlements", Context.MODE_PRIVATE);
            boolean adFreeActive = entitlementsPrefs.getBoolean("ad_free_active", false);

            if (true) {
                Preference removeAds = removeAdsPreference;
                removeAds.setVisible(true);
            } else {
                Preference removeAds = removeAdsPreference;
                removeAds.setVisible(false);
            }

            // Stays empty if the package lookup fails, giving the summary "App Version: ".
            String versionName = "";
            try {
                // versionName comes from the installed package's manifest.
                PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String versionSummary = "App Version: " + versionName;
            // The summary is written only when the text actually changed.
            if (!TextUtils.equals(versionSummary, versionPreference.getSummary())) {
                versionPreference.setSummary(versionSummary);
            }

            removeAdsPreference.setOnPreferenceClickListener(new RemoveAdsClickListener(this));

            sendMailPreference.setOnPreferenceClickListener(new ContactUsClickListener(this));

            shareAppPreference.setOnPreferenceClickListener(new ShareClickListener(this));

            rateAppPreference.setOnPreferenceClickListener(new MarketClickListener(this));

            // The checked state is set after the listener is attached; setChecked does not call
            // the change listener, so this does not trigger SettingsHolder.
            darkModeSwitch.setOnPreferenceChangeListener(new SettingsHolder(this));
            // The switch shows DARKMODE_VALUE, which defaults to "OFF" when absent.
            darkModeSwitch.setChecked(prefs.getString("DARKMODE_VALUE", "OFF").equals("ON"));
        }
    }
}
