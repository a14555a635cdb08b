/*
 * Each click builds a new purchase manager, connects it and starts the remove-ads flow.
 */
package com.pelrarex.messageeditor;

import androidx.preference.Preference;

/**
 * The Settings "removeads" preference: connects to billing and starts the remove-ads purchase.
 */
public final class RemoveAdsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settings;

    public RemoveAdsClickListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The null activity means PurchaseManager shows no toast for this purchase.
        PurchaseManager purchaseManager = new PurchaseManager(settings.requireContext(), null);
        purchaseManager.startConnection();
        purchaseManager.launch(settings.requireActivity());
        // Returning true marks the click as handled.
        return true;
    }
}
