/*
 * Gives Gson the full generic type ArrayList<MessageItem> through a TypeToken subclass.
 */
package com.pelrarex.messageeditor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HistoryTypeToken extends TypeToken<ArrayList<MessageItem>> {
    public HistoryTypeToken() {
    }
}
