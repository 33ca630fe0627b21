// Stand-in for Firebase FirebaseApp (minified as c; m() = initializeApp): keeps the application context.
package com.google.firebase;

import android.content.Context;

public class c {
    private static c instance;
    private final Context context;

    private c(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized c m(Context context) {
        if (instance == null) instance = new c(context);
        return instance;
    }

    public static synchronized c getInstance() {
        if (instance == null) throw new IllegalStateException("FirebaseApp is not initialized: call c.m(context) first");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
