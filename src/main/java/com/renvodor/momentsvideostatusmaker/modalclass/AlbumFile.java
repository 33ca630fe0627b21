/*
 * Holds one gallery picture's file path, fixed at construction, as MediaAlbumLoader fills it from
 * MediaStore.
 */
package com.renvodor.momentsvideostatusmaker.modalclass;

/**
 * One picture of the device's gallery.
 */
public class AlbumFile {
    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
