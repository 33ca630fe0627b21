// Stand-in for Google Mobile Ads initialization.InitializationStatus (minified as e.b).
package com.google.android.gms.ads.e;

public interface b {
}
