/*
 * Carries out a confirmed delete from the History list. The row at position is removed from the
 * adapter's list, the remaining list is saved back to preferences as JSON, the list refreshes and
 * the empty-history view is toggled.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public DeleteConfirmListener(MessageAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MessageAdapter msgAdapter = adapter;
        History activity = msgAdapter.context;
        List<MessageItem> msgItems = msgAdapter.messages;
        SharedPreferences preferences = msgAdapter.prefs;
        // When no "msgItems" value is stored, nothing is removed, yet the dialog still closes and
        // the Delete toast still shows.
        if (preferences.contains("msgItems")) {
            MessageItem item = (MessageItem) msgItems.remove(position);
            Gson jsonHelper = new Gson();
            List<MessageItem> objects = msgItems;
            // The whole remaining list is serialized, so after the removal the stored JSON matches
            // the list held in memory.
            String itemData = jsonHelper.toJson(objects);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("msgItems", itemData);
            editor.apply();
            // Rebinding gives every row new listeners with updated positions.
            msgAdapter.notifyDataSetChanged();
            int count = objects.size();
            if (count > 0) {
                activity.findViewById(R.id.empty_history).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.empty_history).setVisibility(View.VISIBLE);
            }
        }
        Dialog saveDialog = dialog;
        saveDialog.dismiss();
        Toast.makeText(activity, "Delete", Toast.LENGTH_SHORT).show();
    }
}
