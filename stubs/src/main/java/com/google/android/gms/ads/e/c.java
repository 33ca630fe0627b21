// Stand-in for Google Mobile Ads initialization.OnInitializationCompleteListener (minified as e.c; a() = onInitializationComplete).
package com.google.android.gms.ads.e;

public interface c {
    void a(b initializationStatus);
}
