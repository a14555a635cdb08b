/*
 * Button handler that first dismisses the given dialog and then hands the activity to its
 * purchaseManager's launch method.
 */
package com.pelrarex.messageeditor;

import android.app.AlertDialog;
import android.view.View;


public final class DismissThenActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DismissThenActionListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone before launch runs.
        dialog.dismiss();
        MainActivity activity = this.activity;
        activity.purchaseManager.launch(activity);
    }
}
