package com.obdario.view;

import com.obdario.common.ImageLoaderInitializer;
import com.obdario.control.init.ApplicationBase;

/**
 * Runs before a base activity's onCreate: the screens load images through
 * ImageLoaderInitializer.imageLoader, which is set up here on first use.
 */
class ActivityInit {

    static void prepare() {
        if (ImageLoaderInitializer.imageLoader == null) {
            ImageLoaderInitializer.initImageLoader(ApplicationBase.instance);
        }
    }
}
