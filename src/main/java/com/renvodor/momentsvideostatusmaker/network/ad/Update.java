/*
 * Gson-mapped "update" block holding a status flag, a version code and release notes. The version
 * code is a String, so a numeric comparison needs parsing first.
 */
package com.renvodor.momentsvideostatusmaker.network.ad;

import com.google.gson.annotations.SerializedName;

public class Update {
    @SerializedName("status")
    private boolean status;
    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("whats_new")
    private String whatsNew;

    public boolean isStatus() {
        return status;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getWhatsNew() {
        return whatsNew;
    }
}
