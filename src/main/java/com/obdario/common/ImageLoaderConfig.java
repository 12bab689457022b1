package com.obdario.common;

/**
 * ImageLoaderInitializer (the shared imageLoader) under the name the live user list uses.
 */
public class ImageLoaderConfig extends ImageLoaderInitializer {
}
