/*
 * Click handler for the History screen. Mode 0 finishes the activity, and any other mode asks
 * before deleting all saved messages. With an empty list it only shows a toast. Otherwise it
 * builds a full-width confirmation dialog whose Yes button gets a DeleteConfirmListener2 in mode 0
 * and whose cancel button gets a DialogDismissListener in mode 0.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final History history;

    public HistoryClickListener(History history, int mode) {
        this.mode = mode;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                history.finish();
                break;
            default:
                final History history = this.history;
                if (history.historyItems.size() == 0) {
                    Toast.makeText(history.getApplicationContext(), "No message here", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog dialog = new Dialog(this.history);
                    dialog.setContentView(R.layout.dialog_save_layout);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and
                    // its height fits the content.
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.setCancelable(true);
                    final View viewById = (TextView) dialog.findViewById(R.id.dailog_cancle_button);
                    final TextView saveDescription = dialog.findViewById(R.id.save_description);
                    final TextView saveButton = dialog.findViewById(R.id.dailog_save_button);
                    saveDescription.setText("Do you want to delete all message?");
                    saveButton.setText("Yes");
                    // The dialog is passed as the extra so that the delete handler can cancel it
                    // after clearing.
                    saveButton.setOnClickListener(new DeleteConfirmListener2(0, this.history, dialog));
                    viewById.setOnClickListener(new DialogDismissListener(dialog, 0));
                    dialog.show();
                    break;
                }
                break;
        }
    }
}
