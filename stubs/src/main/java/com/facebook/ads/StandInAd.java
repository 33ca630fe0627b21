// Stand-in for Facebook Audience Network: the shared part of its ad objects. No ad ever fills: a load ends in
// onError (posted on the main looper) and isAdLoaded() stays false.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StandInAd implements Ad {
    private boolean destroyed;

    void failLater(final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!destroyed) listener.onError(StandInAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    /** What buildLoadAdConfig() returns: withAdListener(...).build() gives the config loadAd takes. */
    static class Config<L extends AdListener, C extends Config<L, C>> {
        L listener;

        @SuppressWarnings("unchecked")
        public C withAdListener(L listener) {
            this.listener = listener;
            return (C) this;
        }

        @SuppressWarnings("unchecked")
        public C build() {
            return (C) this;
        }
    }
}
