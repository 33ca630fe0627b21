/*
 * Mutable pair of a wish card type and its URL, set and read through accessors; the fields are
 * package-private, so same-package code can bypass the accessors.
 */
package com.renvodor.momentsvideostatusmaker.network.card;

public class WhishingCardTextModel {
    String wishcardType;
    String wishcardURL;

    public String getWishcardType() {
        return wishcardType;
    }

    public void setWishcardType(String wishcardType) {
        this.wishcardType = wishcardType;
    }

    public String getWishcardURL() {
        return wishcardURL;
    }

    public void setWishcardURL(String wishcardURL) {
        this.wishcardURL = wishcardURL;
    }
}
