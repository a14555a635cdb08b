package com.pelrarex.messageeditor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared by the consent callbacks of one MainActivity: the activity, and the flag that lets the
 * ads SDK be initialised only once.
 */
public final class ConsentHolder {
    public final MainActivity activity;
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public ConsentHolder(MainActivity activity) {
        this.activity = activity;
    }
}
