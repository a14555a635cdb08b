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
    public final View.OnCreateContextMenuListener target;

    public DismissOnCancelListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            default:

                DialogFragment
                        fragment = (

                        DialogFragment

                ) this.target;
                Dialog dialog = fragment.getDialog();
                // The cancel is forwarded only when the fragment has a dialog.
                if (dialog != null) {
                    fragment.onCancel(dialog);
                    return;
                }
                return;
        }
    }
}
