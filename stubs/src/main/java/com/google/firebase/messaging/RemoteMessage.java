// Stand-in for Firebase RemoteMessage. Whoever plays the push service (a test, a start example)
// builds one from the message's data and hands it to the service's onMessageReceived.
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new LinkedHashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
