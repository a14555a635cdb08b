// Stand-in for the Google Mobile Ads SDK (not served by any registry): the status passed when initialisation completes.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
