/*
 * Click handler with two behaviours picked by mode. Mode 0 empties the History message list, saves
 * the empty list as JSON under msgItems, refreshes the adapter, shows the empty view and closes
 * the confirmation dialog. Any other mode forwards the click to the emoji listener of an
 * EmojiVariantHolder.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

import popup.EmojiVariantHolder;

/**
 * Mode 0 expects a History target and a Dialog extra. Other modes expect an EmojiVariantHolder and
 * an Emoji. A mismatch fails with ClassCastException.
 */
public final class DeleteConfirmListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DeleteConfirmListener2(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 0, not only 1, takes the emoji path.
        switch (mode) {
            case 0:
                {
                    History history = (History) target;
                    ((History)target).historyItems.clear();
                    // The list is serialised after the clear, so the stored value becomes the JSON
                    // of an empty list and the key is kept.
                    final String json = new Gson().toJson(history.historyItems);
                    history.preferences.edit().putString("msgItems", json).apply();
                    ((History)target).historyAdapter.notifyDataSetChanged();
                    ((TextView)History.binding.emptyView).setVisibility(0);
                    Toast.makeText(history.getApplicationContext(), "All Message Deleted", Toast.LENGTH_SHORT).show();
                    ((Dialog)extra).cancel();
                    return;
                }
            default:
                {
                    EmojiVariantHolder holder = (EmojiVariantHolder) target;
                    OnEmojiClickListener listener = holder.clickListener;
                    // Either the listener or the root image view may be null; if either is, the
                    // click is silently dropped.
                    if (listener != null) {
                        EmojiImageView emoji = holder.rootImageView;
                        if (emoji != null) {
                            Emoji item = (Emoji) extra;
                            listener.onEmojiClick(emoji, item);
                        }
                    }
                    return;
                }
        }
    }
}
