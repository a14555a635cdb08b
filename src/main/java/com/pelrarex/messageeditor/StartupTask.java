/*
 * Runs one of two startup jobs, chosen by kind, on an owner that is cast to the type that job
 * needs: the application for ads initialisation, or MainActivity for the remove-ads dialog.
 * Because owner is a plain Object, pairing a kind with the wrong owner throws ClassCastException.
 */
package com.pelrarex.messageeditor;

import android.app.AlertDialog;
import android.widget.Button;

import com.google.android.gms.ads.MobileAds;

/**
 * Kind 5 initialises the ads SDK for the application (run on a background thread). Kind 6 shows
 * the daily remove-ads offer over MainActivity and stores when it was shown.
 */
public final class StartupTask implements Runnable {
    public final Object owner;
    public final int kind;

    public StartupTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 5 is matched, so every other kind, not only 6, takes the dialog branch.
        switch (kind) {
            case 5:
                MobileAds.initialize((EmojiApplication) owner, new AdsInitListener());
                break;
            default:
                MainActivity activity = (MainActivity) owner;
                // The dialog needs a live activity window, so a finishing or destroyed activity
                // ends the task here.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Button removeAds = new Button(activity);
                removeAds.setText("Remove ads");
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setView(removeAds)
                        .create();
                removeAds.setOnClickListener(new DismissThenActionListener(activity, dialog));
                dialog.setOnCancelListener(new DismissOnCancelListener(dialog, 0));
                dialog.show();
                // The time in epoch milliseconds is written only after show, so the early return
                // above leaves lastDialogShownTime unchanged.
                activity.prefs.edit().putLong("lastDialogShownTime", System.currentTimeMillis()).apply();
                break;
        }
    }
}
