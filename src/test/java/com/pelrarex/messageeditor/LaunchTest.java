/*
 * Robolectric tests of launch: starting Splash through AppDriver must open MainActivity and finish
 * Splash. That launch must leave a visible editor with emoji support installed. A dark-mode value
 * stored before launch must become the default night mode.
 */
package com.pelrarex.messageeditor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.vanniktech.emoji.EmojiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensMainActivityWithItsEditor() {
        Splash splash = AppDriver.startSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_edit).getVisibility());
        // A fresh editor's counter shows 0, a dashed line, then 6000.
        assertEquals("0\n----------\n6000", MainActivity.binding.msgCountTextview.getText().toString());
        // verifyInstalled throws unless an emoji provider was installed during launch.
        EmojiManager.getInstance().verifyInstalled();
    }

    @Test
    public void splashAppliesTheStoredDarkMode() {
        // apply() updates the in-memory preferences at once, so Splash already sees "ON" when
        // AppDriver starts it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ME_DARKMODE", "ON").apply();
        AppDriver.startSplash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
