package ads;

import android.content.Context;

/**
 * The ad gate. Ads show unless a remove-ads purchase has set ad_free_active in the "entitlements"
 * preferences (written by BillingUpdater).
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static boolean shouldShowAds(Context context) {
        return !context.getSharedPreferences("entitlements", Context.MODE_PRIVATE).getBoolean("ad_free_active", false);
    }
}
