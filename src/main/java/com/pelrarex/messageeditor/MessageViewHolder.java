package com.pelrarex.messageeditor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder. The adapter's onCreateViewHolder fills messageView and timeView after construction.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView messageView;
    public TextView timeView;

    public MessageViewHolder(View view) {
        super(view);
    }
}
