/*
 * Runnable that loads and displays the saved message history in two steps picked by mode. Mode 0
 * reads the JSON under msgItems from the History preferences and decodes it with Gson into a list.
 * It then posts a new mode 1 loader carrying that list to the Handler given as payload. Mode 1
 * runs on that Handler's thread, stores the list on History, toggles the empty view and installs a
 * fresh MessageAdapter that shares the list and the preferences.
 */
package com.pelrarex.messageeditor;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public final class HistoryLoader implements Runnable {
    public final int mode;
    public final History history;
    public final Object payload;

    public HistoryLoader(History history, Object payload, int mode) {
        this.mode = mode;
        this.history = history;
        this.payload = payload;
    }

    @Override
    public void run() {
        final int mode = this.mode;
        final Object payload = this.payload;
        final History history = this.history;
        switch (mode) {
            case 0:
                // Reads the saved messages and posts them back for binding to the list.
                final Handler handler = (Handler) payload;
                final HistoryBinding binding = History.binding;
                List historyItems = new ArrayList<>();
                if (history.preferences.contains("msgItems")) {
                    // NA is the fallback when the key is missing. It is treated as no data, so the
                    // list stays empty.
                    final String json = history.preferences.getString("msgItems", "NA");
                    if (!"NA".equals(json)) {
                        historyItems = (List) new Gson().fromJson(json, new HistoryTypeToken().getType());
                    }
                }
                final HistoryLoader loader = new HistoryLoader(history, historyItems, 1);
                handler.post(loader);
                break;
            default:
                history.historyItems = (List) payload;
                // 0 is VISIBLE and 8 is GONE, so the empty view shows only when the list has no
                // items.
                if (history.historyItems.size() > 0) {
                    ((TextView)History.binding.emptyView).setVisibility(8);
                }
                else {
                    ((TextView)History.binding.emptyView).setVisibility(0);
                }
                final List historyItems2 = history.historyItems;
                final SharedPreferences preferences = history.preferences;
                final MessageAdapter adapter = new MessageAdapter();
                adapter.context = history;
                adapter.messages = historyItems2;
                adapter.prefs = preferences;
                history.historyAdapter = adapter;
                history.historyList.setAdapter(adapter);
                history.historyList.setHasFixedSize(true);
                break;
        }
    }
}
