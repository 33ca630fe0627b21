// Stand-in for Facebook Audience Network NativeBannerAd: never fills (onError), so no headline is ever known.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends StandInAd {
    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeBannerLoadAdConfig buildLoadAdConfig() {
        return new NativeBannerLoadAdConfig();
    }

    public void loadAd(NativeBannerLoadAdConfig config) {
        failLater(config.listener);
    }

    public String getAdHeadline() {
        return null;
    }

    public static class NativeBannerLoadAdConfig extends Config<AdListener, NativeBannerLoadAdConfig> {
    }
}
