/*
 * Gson-mapped "country_market" block holding a status flag, a message, and strings for a flag icon
 * and a maker name, read through plain getters; each string is null when its key is absent.
 */
package com.renvodor.momentsvideostatusmaker.network.ad;

import com.google.gson.annotations.SerializedName;

public class CountryMarket {
    @SerializedName("status")
    private boolean status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("flag_icon")
    private String flagIcon;
    @SerializedName("maker_name")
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
