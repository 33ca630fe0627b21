/*
 * Groups gallery pictures under a folder name that is fixed at construction.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

import java.util.ArrayList;

/**
 * One folder of the device's gallery with its pictures.
 */
public class AlbumFolder {
    private final String name;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public AlbumFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list rather than a copy, so MediaAlbumLoader appends pictures to it
     * directly.
     */
    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }
}
