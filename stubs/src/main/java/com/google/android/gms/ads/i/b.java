// Stand-in for Google Mobile Ads rewarded.RewardedAd (minified as i.b): a() = isLoaded, b() = loadAd, c() = show.
// Never loads: b() ends in the callback's failure method, a() is false, c() shows nothing and grants no reward.
package com.google.android.gms.ads.i;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class b {
    public b(Context context, String adUnitId) {
    }

    public boolean a() {
        return false;
    }

    public void b(AdRequest request, final d callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.b(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public void c(Activity activity, c callback) {
    }
}
