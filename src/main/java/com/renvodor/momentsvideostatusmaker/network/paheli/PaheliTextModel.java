/*
 * Mutable record of one paheli: its text, the paheli_anser value and its type. The fields are
 * public, and the getter and setter pairs read and write them without checks.
 */
package com.renvodor.momentsvideostatusmaker.network.paheli;

public class PaheliTextModel {
    public String paheli_text;
    public String paheli_anser;
    public String paheli_type;

    public String getPaheli_text() {
        return paheli_text;
    }

    public void setPaheli_text(String paheli_text) {
        this.paheli_text = paheli_text;
    }

    public String getPaheli_anser() {
        return paheli_anser;
    }

    public void setPaheli_anser(String paheli_anser) {
        this.paheli_anser = paheli_anser;
    }

    public String getPaheli_type() {
        return paheli_type;
    }

    public void setPaheli_type(String paheli_type) {
        this.paheli_type = paheli_type;
    }
}
