/*
 * Sets up process-wide state when the app starts: on Android 9+ it gives any secondary process its
 * own WebView data directory, starts StartupTask and an AppOpenAdManager when ads are allowed, and
 * installs the Google emoji set.
 */
package com.pelrarex.messageeditor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import ads.AdUtils;

public class EmojiApplication extends Application {
    public boolean interstitialShowing = false;

    @Override
    public final void onCreate() {
        super.onCreate();

        // From Android 9, WebView cannot share one data directory between processes, so a process
        // other than the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Falls back to the package name when the current process is not listed
            String processName = getPackageName();
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                        break;
                    }
                }
            }
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        if (AdUtils.shouldShowAds(this)) {
            // StartupTask runs on its own thread so it does not hold up onCreate.
            Thread thread = new Thread(new StartupTask(this, 5));
            thread.start();
            new AppOpenAdManager(this);
        }

        // Runs whether or not ads are shown.
        installEmojis();
    }

    private void installEmojis() {
        EmojiManager.install(new GoogleEmojiProvider());
    }
}
