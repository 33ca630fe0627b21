// Stand-in for Firebase FirebaseInstanceId (i() = getInstance, j() = getInstanceId). The token is made on the
// device (a random UUID) and kept in the app's SharedPreferences, so it stays the same for the install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.c;

import java.util.UUID;

import g.f.a.d.h.i_2;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstanceId i() {
        if (instance == null) instance = new FirebaseInstanceId(c.getInstance().getApplicationContext());
        return instance;
    }

    public i_2<p> j() {
        SharedPreferences prefs = context.getSharedPreferences("instance_id_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (!prefs.edit().putString("token", token).commit()) {
                return new i_2<p>(null, new IllegalStateException("token could not be stored"));
            }
        }
        return new i_2<p>(new p(token), null);
    }
}
