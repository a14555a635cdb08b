package com.pelrarex.messageeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;

import fragments.BaseFragment;
import prefs.PreferenceClickHandler;

public final class MarketClickListener implements PreferenceClickHandler {
    public final SettingsActivity.SettingsFragment settings;

    public MarketClickListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(Preference preference) {
        BaseFragment fragment = settings;
        Uri marketUri = Uri.parse("market://details?id=" + fragment.getHostContext().getPackageName());
        Intent globalMarketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            fragment.launchIntent(globalMarketIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.getHostContext().getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
