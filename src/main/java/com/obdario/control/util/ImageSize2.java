package com.obdario.control.util;

/**
 * A width and height in pixels, the bounds a bitmap is loaded or scaled into.
 */
public class ImageSize2 {
    public int width;
    public int height;

    public ImageSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
