package com.renvodor.momentsvideostatusmaker.network.card;

import g.f.c.v.c;

import java.util.List;

public class WhisingCardModel {
    @c("status")
    private boolean status;
    /**
     * Both totals are Strings, not numbers; parse them before comparing with list sizes.
     */
    @c("total_wishcard_types")
    private String totalWishcardTypes;
    @c("total_wishcards")
    private String totalWishcards;
    /**
     * Both lists hold untyped elements and stay null when not filled in.
     */
    @c("wishcard_type")
    private List<Object> wishcardType;
    @c("wishcards")
    private List<Object> wishcards;
    @c("msg")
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
