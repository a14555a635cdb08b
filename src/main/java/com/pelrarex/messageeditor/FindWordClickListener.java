/*
 * Handles the two options on the more-options bottom sheet: actionId 0 starts a word search on the
 * editor text, and any other value opens a language list. Both paths dismiss the sheet they were
 * given.
 */
package com.pelrarex.messageeditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FindWordClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final int actionId;
    public final BottomSheetDialog dialog;

    public FindWordClickListener(MainActivity activity, BottomSheetDialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                MainActivity acc = this.activity;
                AppCompatDialog dialog =  this.dialog;
                // With blank text only a toast appears; otherwise the screen switches edit mode
                // before the find dialog opens. The sheet is closed in both cases.
                if (MainActivity.binding.msgEdit.getText().toString().trim().length() <= 0) {
                    Toast.makeText(acc, "Please write some message first to find any word", Toast.LENGTH_LONG).show();
                } else {
                    MainActivity.toggleEditMode(acc);
                    MainActivity.showReplaceDialog(acc, true);
                }
                dialog.dismiss();
                return;
            default:
                MainActivity acc2 = this.activity;
                AppCompatDialog dialog2 = this.dialog;


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(acc2);
                alertDialogBuilder.setTitle("Choose Language"); // Set the dialog title

                // Set the items to the dialog and handle item clicks
                alertDialogBuilder.setItems(acc2.languageNames, new VoiceSelectListener(acc2));
                alertDialogBuilder.show(); // Show the dialog
                dialog2.dismiss(); // Dismiss the bottom sheet
                return;
        }
    }
}
