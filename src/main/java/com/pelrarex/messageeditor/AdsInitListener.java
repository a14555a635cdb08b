/*
 * Receives the Mobile Ads initialization-complete callback and ignores the reported status, so
 * completion changes no state here.
 */
package com.pelrarex.messageeditor;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
