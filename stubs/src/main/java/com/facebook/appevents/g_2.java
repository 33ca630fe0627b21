// Stand-in for Facebook app events AppEventsLogger (minified as g_2; a() = activateApp). No event leaves the device.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class g_2 {
    public static void a(Application application) {
        Log.d("AppEventsStandIn", "app activated: " + application.getPackageName());
    }
}
