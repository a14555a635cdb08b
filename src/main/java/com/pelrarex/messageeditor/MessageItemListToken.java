/*
 * Captures the generic type ArrayList<MessageItem> as a Gson TypeToken subclass.
 */
package com.pelrarex.messageeditor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MessageItemListToken extends TypeToken<ArrayList<MessageItem>> {
    public MessageItemListToken() {}
}
