/*
 * Mutable pair of a wish card type name and its type URL with plain accessors; nothing validates
 * the values, so nulls pass through unchanged.
 */
package com.renvodor.momentsvideostatusmaker.network.card;

public class WhishingCardTypeModel {
    String wishcardType;
    String wishcardTypeURL;

    public String getWishcardType() {
        return wishcardType;
    }

    public void setWishcardType(String wishcardType) {
        this.wishcardType = wishcardType;
    }

    public String getWishcardTypeURL() {
        return wishcardTypeURL;
    }

    public void setWishcardTypeURL(String wishcardTypeURL) {
        this.wishcardTypeURL = wishcardTypeURL;
    }
}
