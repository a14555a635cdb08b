// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad request; the stand-in serves no network, so extras are taken and not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
