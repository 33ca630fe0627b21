/*
 * Thin static wrapper over AudienceNetworkAds.initialize. It takes any Context, needs no instance
 * and checks no ad flags.
 */
package com.renvodor.momentsvideostatusmaker.util;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK. MyHelper calls it before its preferences exist, so it reads none.
 */
public class AdNetworkInitializer {

    public static void initAudienceNetwork(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
