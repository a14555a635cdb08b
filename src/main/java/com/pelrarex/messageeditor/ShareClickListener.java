/*
 * Preference click handler that shares a Play Store web link to this app as plain text through a
 * system chooser titled Message Editor. It fills in the calling package under both the androidx
 * and the support-library extra keys. When an Activity can be found behind the fragment's context,
 * it adds the calling activity under both keys as well.
 */
package com.pelrarex.messageeditor;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

public final class ShareClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment settings;

    public ShareClickListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment fragment = settings;
        Context context = fragment.requireContext();

        context.getClass();
        Intent sendIntent = new Intent().setAction("android.intent.action.SEND");
        sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());

        // Unwrap the context until the hosting activity is found.
        android.app.Activity baseActivity;
        Context temp = context;
        // Walks down the ContextWrapper chain and stops at the first Activity, or ends with null
        // once a context is not a wrapper.
        while (true) {
            if (temp instanceof android.content.ContextWrapper) {
                if (temp instanceof android.app.Activity) {
                    baseActivity = (android.app.Activity) temp;
                    break;
                }
                temp = ((android.content.ContextWrapper) temp).getBaseContext();
            } else {
                baseActivity = null;
                break;
            }
        }

        // Without an Activity, the calling-activity extras are left out.
        if (baseActivity != null) {
            android.content.ComponentName componentName = baseActivity.getComponentName();
            sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }

        sendIntent.addFlags(524288);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                (CharSequence) ("http://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName()));

        sendIntent.setAction("android.intent.action.SEND");
        // Strips any stream extra, clip data and read-URI grant, so only the text link is sent.
        sendIntent.removeExtra(Intent.EXTRA_STREAM);
        sendIntent.setClipData(null);
        sendIntent.setFlags(sendIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser lets the user pick the target app each time.
        context.startActivity(Intent.createChooser(sendIntent, "Message Editor"));
        return true;
    }
}
