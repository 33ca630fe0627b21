package com.renvodor.momentsvideostatusmaker.network.ad;

import g.f.c.v.c;

public class Update {
    @c("status")
    private boolean status;
    /**
     * Held as a String, so parse it before comparing with an integer version number.
     */
    @c("version_code")
    private String versionCode;
    @c("whats_new")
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
