package com.obdario.model.service;

import android.content.Intent;

/**
 * Starts uploading the blog named by the intent's "blogTaskId", unless it is already being
 * published.
 */
class UploadIntentThread extends Thread {
    final IICallService service;
    final Intent intent;

    UploadIntentThread(IICallService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        String blogTaskId = intent.getStringExtra("blogTaskId");
        if (blogTaskId == null || Boolean.TRUE.equals(service.publishingMap.get(blogTaskId))) {
            return;
        }
        service.publishingMap.put(blogTaskId, true);
        service.loopBlogList(intent.getIntExtra("index", 0), blogTaskId);
    }
}
