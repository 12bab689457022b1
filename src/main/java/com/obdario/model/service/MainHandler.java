package com.obdario.model.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the background service.
 */
class MainHandler extends Handler {

    MainHandler(IICallService service) {
        super(Looper.getMainLooper());
    }
}
