// Stand-in for the Google Mobile Ads SDK (not served by any registry): start-up hook; the stand-in has nothing to set up.
package com.google.android.gms;

import android.app.Activity;

public final class activity {

    public static void onCreate(Activity activity) {
    }
}
