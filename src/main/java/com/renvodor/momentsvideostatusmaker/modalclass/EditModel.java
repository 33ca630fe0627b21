/*
 * Plain mutable pair of a template text's label and its typed value, both null until set.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

/**
 * One editable text of a template: its label and the value typed for it.
 */
public class EditModel {
    private String lable;
    private String value;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
