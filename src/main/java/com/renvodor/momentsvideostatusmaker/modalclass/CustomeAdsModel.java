/*
 * Plain data holder for one ad entry: package, company, redirect URL, type, icon, name and slogan,
 * all as strings. Every field is public and also has a matching getter and setter that read or
 * assign it directly, with no checks, so unset fields stay null.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

public class CustomeAdsModel {

    /**
     * Field names use snake_case with underscores, and the accessor names mirror them, such as
     * getAd_icon for ad_icon.
     */
    public String package_name;
    public String company_name;
    public String redirect_url;
    public String ad_type;
    public String ad_icon;
    public String ad_name;
    public String ad_slogan;

    public String getAd_icon() {
        return ad_icon;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_slogan() {
        return ad_slogan;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setAd_slogan(String ad_slogan) {
        this.ad_slogan = ad_slogan;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
