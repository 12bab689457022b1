package com.obdario.control.util;

/**
 * A width and height in pixels, the bounds a bitmap is loaded or scaled into.
 */
public class ImageSize2 {
    public int Width;
    public int Height;

    public ImageSize2(int width, int height) {
        this.Width = width;
        this.Height = height;
    }
}
