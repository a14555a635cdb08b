package com.pelrarex.messageeditor;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import fragments.BaseFragment;
import prefs.PreferenceClickHandler;

public final class ContactUsClickListener implements PreferenceClickHandler {
    public final SettingsActivity.SettingsFragment fragment;

    public ContactUsClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(Preference preference) {
        Intent emailIntent = new Intent("android.intent.action.VIEW");
        BaseFragment settingsFragment = this.fragment;
        String text = settingsFragment.getHostContext().getResources().getString(R.string.app_name) + " - Conatct us";
        // The mailto address part is empty, and the recipient is given through the to= parameter
        // instead.
        String uri = "mailto:?subject=" + text + "&body=If you have any query related to the app and our services, then you can ask by writing below&to=support@app-support.example";
        emailIntent.setData(Uri.parse(uri));
        // A null title uses the system's default chooser title.
        Intent chooser = Intent.createChooser(emailIntent, null);
        settingsFragment.launchIntent(chooser);
    }
}
