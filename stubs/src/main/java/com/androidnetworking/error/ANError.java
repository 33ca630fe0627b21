// Stand-in for Fast Android Networking's ANError, not served here: why a download failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
