/*
 * Gson-decoded video effect listing: a status flag, a message, category and effect totals kept as
 * strings, and lists of categories and effects.
 */
package com.renvodor.momentsvideostatusmaker.network.videoeffetct_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EffectModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("total_category")
    private String totalCategory;
    /**
     * Kept as text, so parse it before numeric use.
     */
    @SerializedName("total_effect")
    private String totalEffect;
    /**
     * Typed List<Object>, so each element is a generic Gson map or value, and the list is null if
     * "effect_category" is absent.
     */
    @SerializedName("effect_category")
    private List<Object> effectCategory;
    @SerializedName("effects")
    private List<Object> effects;
    @SerializedName("msg")
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getTotalCategory() {
        return totalCategory;
    }

    public String getTotalEffect() {
        return totalEffect;
    }

    public List<Object> getEffectCategory() {
        return effectCategory;
    }

    public List<Object> getEffects() {
        return effects;
    }

    public String getMsg() {
        return msg;
    }
}
