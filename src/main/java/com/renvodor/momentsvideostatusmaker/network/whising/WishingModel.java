/*
 * Gson-decoded wish text listing: a status flag, a message, type and text totals kept as strings,
 * and lists of types and texts.
 */
package com.renvodor.momentsvideostatusmaker.network.whising;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WishingModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("total_wishtext_types")
    private String totalWishtextTypes;
    @SerializedName("total_wishtexts")
    private String totalWishtexts;
    /**
     * Declared List<Object>, so Gson yields a generic map or value for each element rather than a
     * typed object, and the list is null when the key is absent.
     */
    @SerializedName("wishtext_type")
    private List<Object> wishtextType;
    @SerializedName("wishtexts")
    private List<Object> wishtexts;
    @SerializedName("msg")
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getTotalWishtextTypes() {
        return totalWishtextTypes;
    }

    public String getTotalWishtexts() {
        return totalWishtexts;
    }

    public List<Object> getWishtextType() {
        return wishtextType;
    }

    public List<Object> getWishtexts() {
        return wishtexts;
    }

    public String getMsg() {
        return msg;
    }

}
