// Replacement for the image picker module's LocalMedia (module com.example.flycotablayout_lib.album, not
// published anywhere): one picked file, by its path on this device.
package com.example.flycotablayout_lib.album.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * Absolute path of a readable file holding the picked image.
     */
    public String getPath() {
        return path;
    }
}
