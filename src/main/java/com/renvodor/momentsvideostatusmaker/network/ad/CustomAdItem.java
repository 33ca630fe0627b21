/*
 * Describes one entry of the "custom_ad" array: package name, redirect URL, display name, company,
 * type, slogan and icon, all kept as raw strings. Gson fills the fields by reflection, so any
 * field whose key is missing returns null from its getter, and callers must handle that before
 * loading icons or opening links.
 */
package com.renvodor.momentsvideostatusmaker.network.ad;

import com.google.gson.annotations.SerializedName;

public class CustomAdItem {
    @SerializedName("package_name")
    private String packageName;

    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("ad_name")
    private String adName;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("ad_type")
    private String adType;

    @SerializedName("ad_slogan")
    private String adSlogan;

    @SerializedName("ad_icon")
    private String adIcon;

    public String getPackageName() {
        return packageName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getAdName() {
        return adName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdSlogan() {
        return adSlogan;
    }

    public String getAdIcon() {
        return adIcon;
    }

}
