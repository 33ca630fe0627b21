package com.renvodor.momentsvideostatusmaker.network.paheli;

import g.f.c.v.c;

import java.util.List;

public class PaheliModel {
    @c("status")
    private boolean status;
    /**
     * Totals are Strings; parse them before use and allow for null.
     */
    @c("total_paheli_types")
    private String totalPaheliTypes;
    @c("total_pahelis")
    private String totalPahelis;
    /**
     * Both lists hold Object elements; each caller casts, and either list may be null.
     */
    @c("pahelis")
    private List<Object> pahelis;
    @c("msg")
    private String msg;
    @c("paheli_type")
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
