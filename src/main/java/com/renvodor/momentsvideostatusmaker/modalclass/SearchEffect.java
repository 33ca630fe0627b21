/*
 * Mutable record of one video effect's strings: name, category, thumbnail, video thumbnail, zip
 * file, textAlow and textPlace. DatabaseHelper writes each getter's value to the column of the
 * same name in cook_list. When reading rows back, it fills a fresh instance through the setters.
 * Renaming a field here does not change the column names, which are fixed in DatabaseHelper's SQL.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

public class SearchEffect {
    public String effectCategory;
    public String effectFileZip;
    /**
     * effectName is the value cook_list keeps unique, and the key that deleteEffect and
     * isEffectSaved match on.
     */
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

    public void setEffectCategory(String effectCategory) {
        this.effectCategory = effectCategory;
    }

    public void setEffectFileZip(String effectFileZip) {
        this.effectFileZip = effectFileZip;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public void setEffectThumb(String effectThumb) {
        this.effectThumb = effectThumb;
    }

    public void setEffectVideoThumb(String effectVideoThumb) {
        this.effectVideoThumb = effectVideoThumb;
    }

    public void setTextAlow(String textAlow) {
        this.textAlow = textAlow;
    }

    public void setTextPlace(String textPlace) {
        this.textPlace = textPlace;
    }
}
