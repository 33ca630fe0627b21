/*
 * Holds a title, a thumbnail string and two JSON arrays, items and images, with no setters. Each
 * value is kept as given to the constructor, and thumb and both arrays are exposed through
 * getters.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

import org.json.JSONArray;

public class ContentItem {

    private JSONArray items;
    private JSONArray images;
    private String title;
    private String thumb;

    public ContentItem(String title, String thumb, JSONArray items, JSONArray images) {
        this.title = title;
        this.thumb = thumb;
        this.items = items;
        this.images = images;
    }

    public JSONArray getImages() {
        return images;
    }

    public JSONArray getItems() {
        return items;
    }

    public String getThumb() {
        return thumb;
    }

}
