/*
 * Runs a scripted launch as one test that prints and draws instead of asserting. It starts a
 * TranslationServer and publishes its URL in the translation.url system property before building
 * any activity. It then creates MainActivity from the intent Splash started and prints the visible
 * text of the attached window. Finally it writes a PNG of that window. The qualifiers fix the
 * screen at 411 by 891 dp, and native graphics mode gives the drawing real pixels.
 */
package com.pelrarex.messageeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import translation.TranslationServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. It launches Splash as the launcher does, follows the intent
 * that Splash starts to MainActivity, and prints what that screen shows; target/start.png is a
 * picture of it. The translation setting points at the stand-in server on 127.0.0.1.
 * Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {
    @Test
    public void start() throws Exception {
        TranslationServer server = TranslationServer.start(0);
        // Set before any activity is built, so code reading the property during launch gets this
        // server's URL.
        System.setProperty("translation.url", server.url());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, giving the decor view the size that print and the bitmap
        // rely on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Splash finished: " + splash.isFinishing() + "; now showing " + next.getComponent().getShortClassName());
        print(main.getWindow().getDecorView(), "");
        View root = main.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this needs the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so each text stays on one output line; the indent is passed
            // down unchanged, so every line gets the same prefix.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
