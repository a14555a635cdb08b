package com.pelrarex.messageeditor;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its user does, from the launcher activity. */
final class AppDriver {
    private AppDriver() {
    }

    /** Launches Splash and follows the intent it starts to MainActivity, which is then resumed and visible. */
    static ActivityController<MainActivity> launchMain() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The text of the latest toast, after the main looper has run what was posted to it. */
    static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
