// Stand-in for the Google Mobile Ads SDK (not served by any registry): the AdMob adapter, used only as a class key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
