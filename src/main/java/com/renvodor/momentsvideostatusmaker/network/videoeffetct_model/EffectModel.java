package com.renvodor.momentsvideostatusmaker.network.videoeffetct_model;

import g.f.c.v.c;

import java.util.List;

public class EffectModel {
    @c("status")
    private boolean status;
    /**
     * Counts are Strings, not ints; parse them before arithmetic.
     */
    @c("total_category")
    private String totalCategory;
    @c("total_effect")
    private String totalEffect;
    /**
     * Untyped element lists; callers cast each item, and either list may still be null.
     */
    @c("effect_category")
    private List<Object> effectCategory;
    @c("effects")
    private List<Object> effects;
    @c("msg")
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
