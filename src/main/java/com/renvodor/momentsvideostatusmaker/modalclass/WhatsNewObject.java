/*
 * Holds one entry with a title and JSON item and image arrays. It also holds an optional id,
 * version, description and subtitle, and a seen flag that can be changed after construction.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

import org.json.JSONArray;

public class WhatsNewObject {

    private JSONArray images;
    private JSONArray items;
    private String title;
    private String description;
    private int version;
    private int id;
    /**
     * subtitle starts null and seen starts false until their setters are called.
     */
    private String subtitle = null;
    private boolean seen = false;

    public WhatsNewObject(String title, int version, int id, String description, JSONArray data, JSONArray images) {
        this.title = title;
        this.id = id;
        this.version = version;
        this.description = description;
        this.items = data;
        this.images = images;
    }

    /**
     * Short form that sets only title and items, leaving id and version at 0 and description and
     * images null.
     */
    public WhatsNewObject(String title, JSONArray data) {
        this.title = title;
        this.items = data;
    }

    public int getId() {
        return id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getVersion() {
        return version;
    }

    public JSONArray getImages() {
        return images;
    }

    public JSONArray getItems() {
        return items;
    }

    public boolean isSeen() {
        return seen;
    }

}
