/*
 * Reads the JSON success flag of the device reply, and a missing field leaves it false.
 */
package com.renvodor.momentsvideostatusmaker.network;

import com.google.gson.annotations.SerializedName;

public class TokenModel{

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess(){
        return success;
    }
}
