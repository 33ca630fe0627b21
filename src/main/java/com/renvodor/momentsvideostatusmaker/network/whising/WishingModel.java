package com.renvodor.momentsvideostatusmaker.network.whising;

import g.f.c.v.c;

import java.util.List;

public class WishingModel {
    @c("status")
    private boolean status;
    /**
     * Totals are Strings; parse them before any comparison with the list sizes.
     */
    @c("total_wishtext_types")
    private String totalWishtextTypes;
    @c("total_wishtexts")
    private String totalWishtexts;
    /**
     * Both lists are List<Object> and may be null; callers cast the elements themselves.
     */
    @c("wishtext_type")
    private List<Object> wishtextType;
    @c("wishtexts")
    private List<Object> wishtexts;
    @c("msg")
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
