package com.pelrarex.messageeditor;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its user does, from the launcher activity. */
final class AppDriver {
    private AppDriver() {
    }

    /**
     * Activities of earlier tests in this JVM stay registered in AppCompatDelegate, and a night-mode
     * change (Splash applies the stored one) would recreate them; forget them before a start.
     */
    static Splash startSplash() {
        try {
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** Launches Splash and follows the intent it starts to MainActivity, which is then resumed and visible. */
    static ActivityController<MainActivity> launchMain() {
        Splash splash = startSplash();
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
