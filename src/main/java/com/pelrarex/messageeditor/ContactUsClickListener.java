/*
 * Opens an email chooser when the contact preference is tapped. The mailto link uses the app name
 * plus a fixed suffix as its subject and fixed text as its body.
 */
package com.pelrarex.messageeditor;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

public final class ContactUsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public ContactUsClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent emailIntent = new Intent("android.intent.action.VIEW");
        Fragment settingsFragment = this.fragment;
        String text = settingsFragment.requireContext().getResources().getString(R.string.app_name) + " - Conatct us";
        String uri = "mailto:?subject=" + text + "&body=If you have any query related to the app and our services, then you can ask by writing below&to=support@app-support.example";
        emailIntent.setData(Uri.parse(uri));
        Intent chooser = Intent.createChooser(emailIntent, null);
        settingsFragment.startActivity(chooser);
        // Returning true reports the click as handled, so the preference does no further
        // processing.
        return true;
    }
}
