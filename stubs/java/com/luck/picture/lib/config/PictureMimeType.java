// Stand-in for the PictureSelector library (com.luck.picture.lib; the published versions need AndroidX and lack RxPermissions).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
