// Stand-in for Firebase InstanceIdResult (minified as p; a() = getToken).
package com.google.firebase.iid;

public class p {
    private final String token;

    public p(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
