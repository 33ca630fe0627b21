// Stand-in for Firebase FirebaseMessagingService: a plain Service; no push service delivers to it, a message is
// handed to onMessageReceived by whoever plays that part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
