/*
 * Gson-decoded paheli listing: a status flag, a message, type and item counts kept as strings, and
 * lists of items and types.
 */
package com.renvodor.momentsvideostatusmaker.network.paheli;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaheliModel {
    @SerializedName("status")
    private boolean status;
    /**
     * The counts are strings, so parse them before any arithmetic.
     */
    @SerializedName("total_paheli_types")
    private String totalPaheliTypes;
    @SerializedName("total_pahelis")
    private String totalPahelis;
    /**
     * List<Object> makes Gson produce a generic map or value for each element, and a missing
     * "pahelis" key leaves the list null.
     */
    @SerializedName("pahelis")
    private List<Object> pahelis;
    @SerializedName("msg")
    private String msg;
    @SerializedName("paheli_type")
    private List<Object> paheliType;

    public boolean isStatus() {
        return status;
    }

    public String getTotalPaheliTypes() {
        return totalPaheliTypes;
    }

    public String getTotalPahelis() {
        return totalPahelis;
    }

    public List<Object> getPahelis() {
        return pahelis;
    }

    public String getMsg() {
        return msg;
    }

    public List<Object> getPaheliType() {
        return paheliType;
    }
}
