package com.renvodor.momentsvideostatusmaker.network.ad;

import g.f.c.v.c;

/**
 * All seven fields are Strings with getters only; any may be null, so check URLs and names before
 * using them.
 */
public class CustomAdItem {
    @c("package_name")
    private String packageName;

    @c("redirect_url")
    private String redirectUrl;

    @c("ad_name")
    private String adName;

    @c("company_name")
    private String companyName;

    @c("ad_type")
    private String adType;

    @c("ad_slogan")
    private String adSlogan;

    @c("ad_icon")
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
