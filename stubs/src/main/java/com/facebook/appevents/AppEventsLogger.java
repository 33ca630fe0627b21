// Stand-in for Facebook app events AppEventsLogger. No event leaves the device.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.d("AppEventsStandIn", "app activated: " + application.getPackageName());
    }
}
