package com.pelrarex.messageeditor;

/**
 * Only holds a reference to the settings fragment.
 */
public final class SettingsHolder {
    public final SettingsActivity.SettingsFragment settings;

    public SettingsHolder(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }
}
