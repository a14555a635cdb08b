/*
 * Binds saved messages to RecyclerView rows in the History screen. Each row shows the message
 * rendered from HTML, a read-more marker for long text and a time label. Each button also gets a
 * fresh ButtonClickListener carrying the row position and an action code. The context, prefs and
 * messages fields are public and are read by ButtonClickListener and DeleteConfirmListener, which
 * change messages and prefs directly.
 */
package com.pelrarex.messageeditor;

import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter over the saved messages: one row per message, with its time and its action buttons.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public History context;
    public SharedPreferences prefs;
    public List<MessageItem> messages;

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        TextView timeView = viewHolder.timeView;
        View itemView = viewHolder.itemView;
        // The length counts the rendered text with tags removed, so "<b>hi</b>" counts 2; 150 or
        // more characters shows the read-more view.
        if (Html.fromHtml(messages.get(position).text).length() >= 150) {
            itemView.findViewById(R.id.msg_readmore_view).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.msg_readmore_view).setVisibility(View.GONE);
        }
        String formattedTime = formatDate(messages.get(position).time, "hh:mm a");
        String dateStr = formatDate(messages.get(position).time, "dd-MM-yyyy");
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // A stored time on today's date shows as TODAY plus its hh:mm a part in upper case, and
        // other dates show the stored string in upper case. If parsing fails, formatDate returns
        // an empty string, which never equals today, so the raw time is shown.
        if (dateStr.equals(currentDate)) {
            timeView.setText("TODAY " + formattedTime.toUpperCase());
        } else {
            timeView.setText(messages.get(position).time.toUpperCase());
        }
        viewHolder.messageView.setText(Html.fromHtml(messages.get(position).text, 0));
        // The delete, edit, copy and share buttons and the text view map to actions 0 to 4, each
        // holding the position from this bind.
        itemView.findViewById(R.id.msg_item_delete_button).setOnClickListener(new ButtonClickListener(position, 0, this));
        itemView.findViewById(R.id.msg_item_edit_button).setOnClickListener(new ButtonClickListener(position, 1, this));
        itemView.findViewById(R.id.msg_item_copy_button).setOnClickListener(new ButtonClickListener(position, 2, this));
        itemView.findViewById(R.id.msg_item_share_button).setOnClickListener(new ButtonClickListener(position, 3, this));
        itemView.findViewById(R.id.msg_item_text).setOnClickListener(new ButtonClickListener(position, 4, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        MessageViewHolder viewHolder = new MessageViewHolder(parentView);
        viewHolder.messageView = (TextView) parentView.findViewById(R.id.msg_view);
        viewHolder.timeView = (TextView) parentView.findViewById(R.id.msg_time_view);
        return viewHolder;
    }

    /**
     * Parses dateTime as dd-MM-yyyy hh:mm a in the default locale and formats it again with the
     * trimmed pattern. A parse failure or null input prints the stack trace and returns an empty
     * string.
     */
    public static String formatDate(String dateTime, String pattern) {
        try {
            DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            Date date = srcDf.parse(dateTime);
            SimpleDateFormat df = new SimpleDateFormat(pattern.trim());
            return df.format(date);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
