package com.renvodor.momentsvideostatusmaker.network.ad;

import g.f.c.v.c;

/**
 * Every field keeps its default until filled from outside: status false and the three strings
 * null.
 */
public class CountryMarket {
    @c("status")
    private boolean status;
    @c("msg")
    private String msg;
    @c("flag_icon")
    private String flagIcon;
    @c("maker_name")
    private String makerName;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getFlagIcon() {
        return flagIcon;
    }

    public String getMakerName() {
        return makerName;
    }
}
