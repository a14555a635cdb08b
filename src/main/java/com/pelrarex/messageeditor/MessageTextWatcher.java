/*
 * Rewrites the character counter under the editor after every change and shows a toast whenever
 * the length is 6000 or more; the text itself is not cut here.
 */
package com.pelrarex.messageeditor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

public final class MessageTextWatcher implements TextWatcher {

    public final MainActivity activity;

    public MessageTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int textLength = MainActivity.binding.msgEdit.getText().toString().length();
        // For 120 characters the counter reads 120, then a dashed line, then 6000, on three lines.
        MainActivity.binding.msgCountTextview.setText(textLength + "\n----------\n6000");
        if (textLength >= 6000) {
            Toast.makeText(this.activity, "Sorry message length can be up to 6000 characters", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
