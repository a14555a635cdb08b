/*
 * Saves the editor's message into the history list, which is stored as JSON under the "msgItems"
 * key in the activity's prefs, then opens the History screen. Each click reloads the full list,
 * appends one MessageItem holding the text and a time stamp, and writes the whole list back. When
 * saving from view mode with the editor hidden, the editor and the remove-ads row come back and
 * the view container is hidden. The dialog is dismissed whether or not anything was saved.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class SaveMessageListener implements View.OnClickListener {

    public final MainActivity activity;
    public final boolean fromViewMode;
    public final Dialog dialog;

    public SaveMessageListener(MainActivity activity, boolean fromViewMode, Dialog dialog) {
        this.activity = activity;
        this.fromViewMode = fromViewMode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The format gives day-month-year, then 12-hour time with an AM/PM marker, in the default
        // locale.
        DateFormat dateFormat =  new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        String time = dateFormat.format(instance.getTime());
        MainActivity acc = this.activity;
        if (acc.prefs.contains("msgItems")) {
            String string = acc.prefs.getString("msgItems", "[]");
            // The MessageItemListToken type lets Gson rebuild a list of MessageItem. Stored JSON
            // that parses to null is replaced by an empty list.
            acc.items = (List) new Gson().fromJson(string, new MessageItemListToken().getType());
            if (acc.items == null) {
                acc.items = new ArrayList<>();
            }
        } else {
            acc.items = new ArrayList<>();
        }
        String editorMsg = MainActivity.binding.msgEdit.getText().toString().trim(); // Trim spaces
        String messageText = editorMsg.toString();

        // Check if the message is empty
        if (messageText.isEmpty()) {
            Toast.makeText(acc, "Please write some message then save", Toast.LENGTH_LONG).show();
        } else {
            Typeface styletypeface = MainActivity.binding.msgEdit.getTypeface();
            // Apply tags based on typeface
            if (styletypeface.getStyle() == Typeface.BOLD) {
                messageText = "<b>" + messageText + "</b>";
            } else if (styletypeface.getStyle() == Typeface.ITALIC) {
                messageText = "<i>" + messageText + "</i>";
            }

            // Replace newline characters with <br>
            String modifiedMessageText = messageText.replace("\n", "<br>");

            List<MessageItem> item = acc.items;

            // Create a new MessageItem and set text and time
            MessageItem messageItem = new MessageItem();
            messageItem.text = modifiedMessageText;
            messageItem.time = time;

            item.add(messageItem);
            String json = new Gson().toJson(acc.items);
            // The whole list is serialized again and stored with apply, which writes in the
            // background.
            acc.prefs.edit().putString("msgItems", json).apply();
            Intent intent = new Intent(acc, History.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            acc.startActivity(intent);
            Log.d("ttt","2");

            // Saved from view mode: the editor and the remove-ads row come back if the editor was
            // hidden.
            if (this.fromViewMode) {
                Log.d("ttt","3");
                if (MainActivity.binding.msgEditContainer.getVisibility() == View.GONE) {

                    MainActivity.binding.msgViewContainer.setVisibility(View.GONE);

                    MainActivity.binding.msgEditContainer.setVisibility(View.VISIBLE);

                    MainActivity.binding.adremoveButtonContainer.setVisibility(View.VISIBLE);
                    Log.d("ttt","4");
                }
            }
        }

        this.dialog.dismiss();

    }
}
