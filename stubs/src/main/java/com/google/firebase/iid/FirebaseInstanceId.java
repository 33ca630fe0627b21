// Stand-in for Firebase FirebaseInstanceId. The token is made on the
// device (a random UUID) and kept in the app's SharedPreferences, so it stays the same for the install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    /**
     * Runs at once on the calling thread, with a blocking commit to disk, and returns an already
     * finished task; the library fetches the token asynchronously.
     */
    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("instance_id_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (!prefs.edit().putString("token", token).commit()) {
                return new Task<InstanceIdResult>(null, new IllegalStateException("token could not be stored"));
            }
        }
        return new Task<InstanceIdResult>(new InstanceIdResult(token), null);
    }
}
