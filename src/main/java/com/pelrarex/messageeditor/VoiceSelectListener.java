/*
 * Dialog choice handler that maps the chosen item index to a code in languageCodes and passes the
 * editor's text with that code to a new TranslationTask.
 */
package com.pelrarex.messageeditor;

import android.content.DialogInterface;
import android.widget.Toast;

public final class VoiceSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public VoiceSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        String lang = activity.languageCodes[which];
        String text = MainActivity.binding.msgEdit.getText().toString();

        // Text made only of whitespace counts as empty, and no task starts.
        if (text.trim().isEmpty()) {
            Toast.makeText(activity, "Enter text first!", Toast.LENGTH_SHORT).show();
            return;
        }

        new TranslationTask(activity).execute(new String[]{text, lang});
    }
}
