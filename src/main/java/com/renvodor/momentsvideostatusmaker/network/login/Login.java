/*
 * Gson target for a login reply. Status and token are read from the same-named JSON keys and have
 * no setters.
 */
package com.renvodor.momentsvideostatusmaker.network.login;

import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("status")
    private String status;
    @SerializedName("token")
    private String token;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
