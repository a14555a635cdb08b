/*
 * Acts on msgView using the match state that MainActivity keeps in matchIndices, currentMatchIndex
 * and searchTerm. A find sets up that state through findAndHighlight, and a later replace reads
 * it, so a replace with no earlier matches only shows a toast. After a replacement, msgView and
 * msgEdit both get the new text and findAndHighlight runs again with the replacement.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Handles the find/replace dialog button. With isFind set, a click only searches for and
 * highlights the typed text.
 */
public final class ReplaceWordListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText input;
    public final boolean isFind;
    /**
     * When checked, every stored match is replaced; when not, only the one at currentMatchIndex.
     */
    public final CheckBox replaceAllCheck;


    /**
     * The dialog is dismissed after any non-blank entry, even one that only produced a toast,
     * while a blank entry keeps it open.
     */
    public final Dialog dialog;

    public ReplaceWordListener(MainActivity activity, EditText input, boolean isFind, CheckBox replaceAllCheck, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.isFind = isFind;
        this.replaceAllCheck = replaceAllCheck;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.input.getText().toString().trim().isEmpty()) {
            if (this.isFind) {
                this.activity.findAndHighlight(MainActivity.binding.msgView, this.input.getText().toString());
            } else {
                MainActivity acc = this.activity;
                EditText editText = this.input;
                TextView textView = MainActivity.binding.msgView;
                ArrayList<Integer> indices = acc.matchIndices;
                String str = textView.getText().toString();
                String replacement = editText.getText().toString();

                // Validate input
                if (replacement.trim().isEmpty()) {
                    Toast.makeText(acc, "Enter a word to replace with", Toast.LENGTH_SHORT).show();
                } else if (indices.isEmpty() || acc.currentMatchIndex < 0) {
                    Toast.makeText(acc, "No highlighted word found to replace", Toast.LENGTH_SHORT).show();
                } else {
                    // Prepare to replace text
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);

                    // Replace based on checkbox state
                    boolean replace = replaceAllCheck.isChecked();
                    if (replace) {
                        // Working from the last index to the first keeps the earlier indices
                        // valid. With matches at 2 and 10 for "cat" replaced by "dog!", replacing
                        // at 10 first leaves offset 2 untouched, whereas replacing at 2 first
                        // would shift the second match to 11.
                        for (int i = indices.size() - 1; i >= 0; i--) { // Replace from the last occurrence to the first
                            int idx = indices.get(i);
                            int end = idx + acc.searchTerm.length();
                            // Indices that no longer fit the current text are skipped instead of
                            // making replace throw.
                            if (idx >= 0 && end <= builder.length()) {
                                builder.replace(idx, end, replacement);
                            }
                        }
                        Toast.makeText(acc, "All occurrences replaced", Toast.LENGTH_SHORT).show();
                    } else {
                        // Single replacement
                        int idx = indices.get(acc.currentMatchIndex);
                        int end = idx + acc.searchTerm.length();
                        if (idx >= 0 && end <= builder.length()) {
                            builder.replace(idx, end, replacement);
                            Toast.makeText(acc, "Replaced current occurrence", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Update TextView with replaced text
                    textView.setText(builder);
                    MainActivity.binding.msgEdit.setText(builder);

                    // Reapply highlights after replacement
                    acc.findAndHighlight(textView, replacement);
                }
            }
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.activity, "Please write some word to find", Toast.LENGTH_LONG).show();
    }
}
