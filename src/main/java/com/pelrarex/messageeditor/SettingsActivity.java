package com.pelrarex.messageeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import h.p0_2;

import n.b3_2;

import q0.z0_2;

/**
 * Settings screen. It applies the stored dark-mode choice, hosts SettingsFragment, and shows
 * banner and interstitial ads when the gate allows.
 */
public class SettingsActivity extends h.k_2 {

    /**
     * The field is static, so it holds the ad container of the most recently created instance.
     */
    public static FrameLayout topAdContainer;
    public InterstitialAdManager adController;

    @Override
    public final void onBackPressed() {
        // adController is created only when the ad gate passed in onCreate, which is why the gate
        // is checked again before showing.
        super.onBackPressed();
        if (n7.a_2.i0(this)) {
            adController.showAd();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c.r_2.a(this);

        // Missing keys are seeded with "OFF", so later reads always find a stored value.
        SharedPreferences preferences = m1.x_2.a(getApplicationContext());
        boolean mode = preferences.contains("ME_DARKMODE");
        boolean value = preferences.contains("DARKMODE_VALUE");
        if (!mode) {
            preferences.edit().putString("ME_DARKMODE", "OFF").apply();
        }

        if (!value) {
            preferences.edit().putString("DARKMODE_VALUE", "OFF").apply();
        }

        // Only the exact value "ON" selects mode 2; any other value selects mode 1.
        if (preferences.getString("ME_DARKMODE", "OFF").equals("ON")) {
            h.r_2.k(2);
        } else {
            h.r_2.k(1);
        }

        View view = getLayoutInflater().inflate(R.layout.settings_activity, null, false);
        int missingId = R.id.action_bar_appname;
        CoordinatorLayout rootLayout = null;
        boolean allViewsFound = false;
        if ((TextView) d4.e_2.k(view, R.id.action_bar_appname) != null) {
            missingId = R.id.appBar3;
            if ((MaterialToolbar) d4.e_2.k(view, R.id.appBar3) != null) {
                // rootLayout is set only after the first two checks pass. allViewsFound keeps a
                // null root from reaching setContentView.
                rootLayout = (CoordinatorLayout) view;
                missingId = R.id.setting_action_bar_back;
                if ((ImageView) d4.e_2.k(view, R.id.setting_action_bar_back) != null) {
                    missingId = R.id.setting_action_bar_root;
                    if ((ConstraintLayout) d4.e_2.k(view, R.id.setting_action_bar_root) != null) {
                        missingId = R.id.settings;
                        if ((FrameLayout) d4.e_2.k(view, R.id.settings) != null) {
                            missingId = R.id.settings_top_ad_container;
                            if ((FrameLayout) d4.e_2.k(view, R.id.settings_top_ad_container) != null) {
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

        q0.d0_2.j(appBar, new MultiDispatcher(5));
        q0.d0_2.j(rootView, new MultiDispatcher(6));

        Window window = getWindow();

        window.setStatusBarColor(getColor(R.color.primaryDarkColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = window.getInsetsController();

            if (insetsController != null) {
                z0_2.s(insetsController);
            }
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            d1.g0 fragmentManager = ((d1.t_2) D.l).p;
            d1.a_2 transaction = new d1.a_2(fragmentManager);
            transaction.e(R.id.settings, new SettingsFragment(), null, 2);
            transaction.d(false);
        }
        p0_2 actionBar = o();
        if (actionBar != null) {
            b3_2 toolbarWrapper = (b3_2) actionBar.q;
            int displayOptions = toolbarWrapper.b;
            actionBar.t = true;
            // & binds tighter than |, so this sets bit 4 and keeps the other bits. For example,
            // 0b1010 becomes 0b1110.
            toolbarWrapper.a(displayOptions & ~4 | 4);
        }

        topAdContainer = (FrameLayout) findViewById(R.id.settings_top_ad_container);
        findViewById(R.id.setting_action_bar_back)
                .setOnClickListener(new com.google.android.material.datepicker.m_2(this, 2));

        if (n7.a_2.i0(this)) {
            FrameLayout adContainerView = topAdContainer;
            String bannerId = getResources().getString(R.string.main_topBanner);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(bannerId);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // Before layout the width is 0, so the screen width is used instead. The dp conversion
            // matches the History screen.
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
            extras.putString("collapsible", "bottom");
            AdRequest mAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(mAdRequest);
            topAdContainer.setVisibility(View.VISIBLE);
            // This is created only behind the ad gate, and onBackPressed relies on that.
            adController = new InterstitialAdManager(this);
            adController.loadAd();
        } else {
            topAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Preference screen. It inflates root_preferences and wires the click handlers and the
     * dark-mode switch.
     */
    public static class SettingsFragment extends m1.s_2 {
        public Preference sendMailPreference;

        public Preference rateAppPreference;

        public Preference versionPreference;

        public Preference removeAdsPreference;

        public Preference shareAppPreference;

        public SharedPreferences prefs;

        public SwitchPreference darkModeSwitch;

        @Override
        public final void N(String s) {
            m1.x_2 preferenceManager = this.f0_3;
            if (preferenceManager == null) {
                // The manager is set in super.onCreate, so this cannot run earlier.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = G();
            // The flag is raised during inflation and binding. The editor collected meanwhile is
            // applied once before the flag is lowered.
            preferenceManager.e = true;
            m1.w_2 preferenceInflater = new m1.w_2(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(com.pelrarex.messageeditor.R.xml.root_preferences);
            PreferenceGroup group;
            try {
                group = preferenceInflater.c(xml);
            } finally {
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            preference.k(preferenceManager);
            SharedPreferences.Editor pendingEditor = preferenceManager.d;
            if (pendingEditor != null) {
                pendingEditor.apply();
            }
            preferenceManager.e = false;
            if (s != null) {
                preference = screen.y(s);
                // A key that is absent, or that names a preference which is not a
                // PreferenceScreen, throws.
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(f0.n_2.e("Preference object with key ", s,
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) preference;
            m1.x_2 currentManager = this.f0_3;
            PreferenceGroup currentScreen = currentManager.g;
            // Setting the same root again does nothing. Otherwise the old screen gets n() and a
            // bind message is queued; hasMessages keeps at most one pending.
            if (rootScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.n();
                }
                currentManager.g = rootScreen;
                h0 = true;
                if (i0) {
                    Handler bindHandler = k0;
                    if (!bindHandler.hasMessages(1)) {
                        bindHandler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            prefs = m1.x_2.a(g().getApplicationContext());

            // These keys must match root_preferences exactly, including "sahreapp".
            sendMailPreference = M("sendusemail");
            shareAppPreference = M("sahreapp");
            rateAppPreference = M("ratetheapp");
            versionPreference = M("appversion");
            removeAdsPreference = M("removeads");
            darkModeSwitch = (SwitchPreference) M("darkmode");

            SharedPreferences entitlementsPrefs = g().getSharedPreferences("entitlements", Context.MODE_PRIVATE);
            boolean adFreeActive = entitlementsPrefs.getBoolean("ad_free_active", false);

            if (true) {
                Preference removeAds = removeAdsPreference;
                // The flag changes only when it differs. Queued copies of the adapter's update
                // runnable are removed first, so only one update runs.
                if (!removeAds.G) {
                    removeAds.G = true;
                    m1.v_2 adapter = removeAds.Q;
                    if (adapter != null) {
                        Handler handler = adapter.h;
                        com.facebook.ads.d_2 updateRunnable = adapter.i;
                        handler.removeCallbacks(updateRunnable);
                        handler.post(updateRunnable);
                    }
                }
            } else {
                Preference removeAds = removeAdsPreference;
                if (removeAds.G) {
                    removeAds.G = false;
                    m1.v_2 adapter = removeAds.Q;
                    if (adapter != null) {
                        Handler handler = adapter.h;
                        com.facebook.ads.d_2 updateRunnable = adapter.i;
                        handler.removeCallbacks(updateRunnable);
                        handler.post(updateRunnable);
                    }
                }
            }

            // If the package lookup fails, the empty default stays and the summary reads "App
            // Version: ".
            String versionName = "";
            try {
                PackageInfo pInfo = i().getPackageManager().getPackageInfo(i().getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String versionSummary = androidx.work.a_2.o("App Version: ", versionName);
            // The summary is written, and h() called, only when the text actually changed.
            if (!TextUtils.equals(versionSummary, versionPreference.r)) {
                versionPreference.r = versionSummary;
                versionPreference.h();
            }

            removeAdsPreference.p = new RemoveAdsClickListener(this);

            sendMailPreference.p = new ContactUsClickListener(this);

            shareAppPreference.p = new ShareClickListener(this);

            rateAppPreference.p = new MarketClickListener(this);

            darkModeSwitch.o = new SettingsHolder(this);
            // The value and D both come from DARKMODE_VALUE, which defaults to "OFF" when absent.
            darkModeSwitch.v(prefs.getString("DARKMODE_VALUE", "OFF"));

            darkModeSwitch.D = prefs.getString("DARKMODE_VALUE", "OFF");
        }
    }
}
