// Stand-in for the Google Mobile Ads SDK (not served by any registry): start-up hook that remembers the activity.
package com.google.android.gms;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class activity {

    private static WeakReference<Activity> current;

    public static void onCreate(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
