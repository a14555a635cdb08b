package com.pelrarex.messageeditor;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

/**
 * Change listener of the dark-mode switch: stores "ON" or "OFF" under ME_DARKMODE and
 * DARKMODE_VALUE and applies the night mode at once.
 */
public final class SettingsHolder implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment settings;

    public SettingsHolder(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = Boolean.TRUE.equals(newValue) ? "ON" : "OFF";
        PreferenceManager.getDefaultSharedPreferences(settings.requireContext()).edit()
                .putString("ME_DARKMODE", value).putString("DARKMODE_VALUE", value).apply();
        AppCompatDelegate.setDefaultNightMode(value.equals("ON")
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        return true;
    }
}
