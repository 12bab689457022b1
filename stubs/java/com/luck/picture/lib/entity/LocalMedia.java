// Stand-in for the PictureSelector library (com.luck.picture.lib; the published versions need AndroidX and lack RxPermissions).
// A picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
