/*
 * Gson-decoded wish card listing: a status flag, a message, two totals kept as strings, and lists
 * of types and cards.
 */
package com.renvodor.momentsvideostatusmaker.network.card;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhisingCardModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("total_wishcard_types")
    private String totalWishcardTypes;
    @SerializedName("total_wishcards")
    private String totalWishcards;
    /**
     * Typed as List<Object>, so elements arrive as Gson's generic maps and values and need manual
     * conversion before use.
     */
    @SerializedName("wishcard_type")
    private List<Object> wishcardType;
    /**
     * Null when "wishcards" is absent from the response.
     */
    @SerializedName("wishcards")
    private List<Object> wishcards;
    @SerializedName("msg")
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getTotalWishcardTypes() {
        return totalWishcardTypes;
    }

    public String getTotalWishcards() {
        return totalWishcards;
    }

    public List<Object> getWishcardType() {
        return wishcardType;
    }

    public List<Object> getWishcards() {
        return wishcards;
    }

    public String getMsg() {
        return msg;
    }
}
