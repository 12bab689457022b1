package com.obdario.model.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * What 3: a blog was published, so the service looks for the next pending one.
 */
class BlogHandler extends Handler {
    final IICallService service;

    BlogHandler(IICallService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            service.startBlogUpload();
        }
    }
}
