/*
 * Mutable holder for a paheli type and its URL; the fields are public, so the accessors are only
 * one of two ways to read or change them.
 */
package com.renvodor.momentsvideostatusmaker.network.paheli;

public class PaheliCategoryModel {
    public String paheli_type;
    public String paheli_url;

    public String getPaheli_type() {
        return paheli_type;
    }

    public void setPaheli_type(String paheli_type) {
        this.paheli_type = paheli_type;
    }

    public String getPaheli_url() {
        return paheli_url;
    }

    public void setPaheli_url(String paheli_url) {
        this.paheli_url = paheli_url;
    }
}
