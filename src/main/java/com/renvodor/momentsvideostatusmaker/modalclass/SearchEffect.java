package com.renvodor.momentsvideostatusmaker.modalclass;

/**
 * Holds the cook_list columns except id and fav. DatabaseHelper writes and reads these by field
 * and column name.
 */
public class SearchEffect {
    public String effectCategory;
    public String effectFileZip;
    public String effectName;
    public String effectThumb;
    public String effectVideoThumb;
    public String textAlow;
    public String textPlace;

    public String getEffectCategory() {
        return this.effectCategory;
    }

    public String getEffectFileZip() {
        return this.effectFileZip;
    }

    public String getEffectName() {
        return this.effectName;
    }

    public String getEffectThumb() {
        return this.effectThumb;
    }

    public String getEffectVideoThumb() {
        return this.effectVideoThumb;
    }

    public String getTextAlow() {
        return this.textAlow;
    }

    public String getTextPlace() {
        return this.textPlace;
    }

    public void setEffectCategory(String str) {
        this.effectCategory = str;
    }

    public void setEffectFileZip(String str) {
        this.effectFileZip = str;
    }

    public void setEffectName(String str) {
        this.effectName = str;
    }

    public void setEffectThumb(String str) {
        this.effectThumb = str;
    }

    public void setEffectVideoThumb(String str) {
        this.effectVideoThumb = str;
    }

    public void setTextAlow(String str) {
        this.textAlow = str;
    }

    public void setTextPlace(String str) {
        this.textPlace = str;
    }
}
