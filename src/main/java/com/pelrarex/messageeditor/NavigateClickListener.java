package com.pelrarex.messageeditor;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Kind 1 is the "GO" action of the microphone-permission snackbar: it opens this app's details
 * page in the system settings. Any other kind is the back arrow of SettingsActivity.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public NavigateClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                MainActivity activity = ((ActionClickListener) owner).activity;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                break;
            default:
                ((SettingsActivity) owner).finish();
                break;
        }
    }
}
