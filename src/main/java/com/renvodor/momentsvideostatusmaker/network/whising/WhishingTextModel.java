/*
 * Mutable pair of a wishing text and its type, with accessors that store and return values
 * unchanged, including null.
 */
package com.renvodor.momentsvideostatusmaker.network.whising;

public class WhishingTextModel {
    String wishingText;
    String wishtextType;

    public String getWishingText() {
        return wishingText;
    }

    public void setWishingText(String wishingText) {
        this.wishingText = wishingText;
    }

    public String getWishtextType() {
        return wishtextType;
    }

    public void setWishtextType(String wishtextType) {
        this.wishtextType = wishtextType;
    }
}
