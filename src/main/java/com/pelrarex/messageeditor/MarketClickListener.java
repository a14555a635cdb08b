package com.pelrarex.messageeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

public final class MarketClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settings;

    public MarketClickListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment fragment = settings;
        Uri marketUri = Uri.parse("market://details?id=" + fragment.requireContext().getPackageName());
        Intent globalMarketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            fragment.startActivity(globalMarketIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.requireContext().getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
