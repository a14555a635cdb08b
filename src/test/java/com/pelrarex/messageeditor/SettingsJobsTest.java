/*
 * Robolectric tests of the settings screen reached from MainActivity's setting button. Each test
 * starts from cleared preferences and an unspecified night mode. openSettings clicks the button,
 * checks the intent it starts and builds SettingsActivity from that intent; fragment then finds
 * the SettingsFragment by its container id. The tests check the version summary and the back
 * arrow. They also check the dark-mode switch, which is mirrored in two preference keys. Finally
 * they check the intents that the contact, share and rate entries start, and the toast shown when
 * no store app can take the rate intent.
 */
package com.pelrarex.messageeditor;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // clear() drops every key, so each test sees only what it writes.
        prefs.edit().clear().commit();
        // AppCompatDelegate keeps the default night mode in a static that outlives activities, so
        // one test's mode would otherwise carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Opens SettingsActivity as MainActivity's setting_button does. */
    private SettingsActivity openSettings() {
        MainActivity main = AppDriver.launchMain().get();
        main.findViewById(R.id.setting_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        // The cast fails if the fragment in that container is of another type.
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void settingButtonOpensSettingsWithVersionAndBackArrowFinishes() {
        SettingsActivity activity = openSettings();
        SettingsActivity.SettingsFragment fragment = fragment(activity);
        assertEquals("App Version: 1.0", fragment.findPreference("appversion").getSummary().toString());
        // With nothing stored, opening the screen writes "OFF" to both keys and applies
        // MODE_NIGHT_NO.
        assertEquals("OFF", prefs.getString("ME_DARKMODE", null));
        assertEquals("OFF", prefs.getString("DARKMODE_VALUE", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(fragment.darkModeSwitch.isChecked());
        activity.findViewById(R.id.setting_action_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkModeSwitchStoresAndAppliesTheChoiceAtOnce() {
        SettingsActivity.SettingsFragment fragment = fragment(openSettings());
        // Each toggle writes both keys and changes the night mode at once, without reopening the
        // screen.
        fragment.darkModeSwitch.performClick();
        assertTrue(fragment.darkModeSwitch.isChecked());
        assertEquals("ON", prefs.getString("ME_DARKMODE", null));
        assertEquals("ON", prefs.getString("DARKMODE_VALUE", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        fragment.darkModeSwitch.performClick();
        assertFalse(fragment.darkModeSwitch.isChecked());
        assertEquals("OFF", prefs.getString("ME_DARKMODE", null));
        assertEquals("OFF", prefs.getString("DARKMODE_VALUE", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void storedDarkModeIsAppliedAndShownWhenTheScreenOpens() {
        // Both keys are seeded as the app stores them; opening the screen must keep "ON", apply
        // night mode and show the switch on.
        prefs.edit().putString("ME_DARKMODE", "ON").putString("DARKMODE_VALUE", "ON").commit();
        SettingsActivity activity = openSettings();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("ON", prefs.getString("DARKMODE_VALUE", null));
        assertTrue(fragment(activity).darkModeSwitch.isChecked());
    }

    @Test
    public void contactShareAndRateStartTheirIntents() {
        SettingsActivity activity = openSettings();
        SettingsActivity.SettingsFragment fragment = fragment(activity);
        // Application id that both store links below end with.
        String pkg = "com.pelrarex.messageeditor";

        fragment.sendMailPreference.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // Subject, body and recipient travel in one mailto URI whose address part is empty, and
        // the string must match exactly.
        assertEquals("mailto:?subject=Message Editor - Conatct us&body=If you have any query related to the app"
                + " and our services, then you can ask by writing below&to=support@app-support.example", mail.getDataString());

        fragment.shareAppPreference.performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Message Editor", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, send.getStringExtra(Intent.EXTRA_TEXT));

        // Rating starts the store intent directly, with no chooser around it.
        fragment.rateAppPreference.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + pkg, market.getDataString());
    }

    @Test
    public void rateWithoutMarketAppShowsToast() {
        SettingsActivity activity = openSettings();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device without a store app; the screen must handle it with
        // a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment(activity).rateAppPreference.performClick();
        // The expected message begins with a space.
        assertEquals(" unable to find market app", AppDriver.latestToast());
    }
}
