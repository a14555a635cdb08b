/*
 * One saved message: its HTML text and its time string.
 */
package com.pelrarex.messageeditor;

public final class MessageItem {
    public String text;
    public String time;
}
