package com.pelrarex.messageeditor;

import androidx.preference.Preference;

import prefs.PreferenceClickHandler;

/**
 * The Settings "removeads" preference: connects to billing and starts the remove-ads purchase.
 */
public final class RemoveAdsClickListener implements PreferenceClickHandler {
    public final SettingsActivity.SettingsFragment settings;

    public RemoveAdsClickListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(Preference preference) {
        PurchaseManager purchaseManager = new PurchaseManager(settings.getHostContext(), null);
        purchaseManager.startConnection();
        purchaseManager.launch(settings.requireActivity());
    }
}
