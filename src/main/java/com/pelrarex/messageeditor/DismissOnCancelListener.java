package com.pelrarex.messageeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The object passed in must match type: an AlertDialog for 0 and a DialogFragment otherwise, or
 * the cast fails.
 */
public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public DismissOnCancelListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ((AlertDialog) this.listener).dismiss();
                return;
            default:

                DialogFragment
                        listener = (

                        DialogFragment

                ) this.listener;
                Dialog dialog = listener.getDialog();
                // The cancel is forwarded only when the fragment has a dialog.
                if (dialog != null) {
                    listener. onCancel(dialog);
                    return;
                }
                return;
        }
    }
}
