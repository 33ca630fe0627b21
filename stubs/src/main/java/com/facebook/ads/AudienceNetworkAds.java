// Stand-in for Facebook Audience Network AudienceNetworkAds: initialisation only records that it happened.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}
