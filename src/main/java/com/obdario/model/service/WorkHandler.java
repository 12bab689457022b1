package com.obdario.model.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the background service.
 */
class WorkHandler extends Handler {

    WorkHandler(IICallService service) {
        super(Looper.getMainLooper());
    }
}
