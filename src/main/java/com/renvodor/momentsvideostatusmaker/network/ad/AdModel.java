/*
 * Holds the top-level ad and app-configuration response, which Gson maps from JSON through the
 * @SerializedName keys. It nests Update, CountryMarket, AdNetwork and a list of CustomAdItem.
 * Fields are filled only by reflection, and the class exposes getters with no setters.
 */
package com.renvodor.momentsvideostatusmaker.network.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdModel {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("update")
    private Update update;
    @SerializedName("country_market")
    private CountryMarket countryMarket;
    @SerializedName("ad_network")
    private AdNetwork adNetwork;
    @SerializedName("custom_ad")
    private List<CustomAdItem> customAd;
    @SerializedName("custom_ad_status")
    private boolean customAdStatus;
    @SerializedName("custom_ad_click")
    private int customAdClick;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Update getUpdate() {
        return update;
    }

    public CountryMarket getCountryMarket() {
        return countryMarket;
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }

    public List<CustomAdItem> getCustomAd() {
        return customAd;
    }

    public boolean isCustomAdStatus() {
        return customAdStatus;
    }

    public int getCustomAdClick() {
        return customAdClick;
    }
}
