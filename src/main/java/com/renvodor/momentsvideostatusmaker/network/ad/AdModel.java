package com.renvodor.momentsvideostatusmaker.network.ad;

import g.f.c.v.c;

import java.util.List;

/**
 * Getters only, no setters; a field not filled from outside keeps its default of false, 0 or null.
 */
public class AdModel {
    @c("success")
    private boolean success;
    @c("message")
    private String message;
    @c("update")
    private Update update;
    @c("country_market")
    private CountryMarket countryMarket;
    @c("ad_network")
    private AdNetwork adNetwork;
    @c("custom_ad")
    private List<CustomAdItem> customAd;
    @c("custom_ad_status")
    private boolean customAdStatus;
    /**
     * Guard against 0 before dividing or taking a modulus by this count.
     */
    @c("custom_ad_click")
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
