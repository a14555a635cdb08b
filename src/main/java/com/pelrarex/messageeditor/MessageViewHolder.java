package com.pelrarex.messageeditor;

import android.view.View;
import android.widget.TextView;

import v1.z0_2;

/**
 * Row holder. The adapter's e() fills messageView and timeView after construction.
 */
public final class MessageViewHolder extends z0_2 {
    public TextView messageView;
    public TextView timeView;

    public MessageViewHolder(View view) {
        super(view);
    }
}
