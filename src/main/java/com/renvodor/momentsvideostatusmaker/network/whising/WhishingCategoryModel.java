/*
 * Mutable pair of a wish text type and its URL, read and set through plain accessors; the fields
 * are package-private and unchecked.
 */
package com.renvodor.momentsvideostatusmaker.network.whising;

public class WhishingCategoryModel {
    String wishtextType;
    String wishtextUrl;

    public String getWishtextType() {
        return wishtextType;
    }

    public void setWishtextType(String wishtextType) {
        this.wishtextType = wishtextType;
    }

    public String getWishtextUrl() {
        return wishtextUrl;
    }

    public void setWishtextUrl(String wishtextUrl) {
        this.wishtextUrl = wishtextUrl;
    }
}
