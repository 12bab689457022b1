package com.obdario.model.service;

/**
 * Tries the pending blog blogTaskId again (its files, then the publish).
 */
class RetryBlogRunnable implements Runnable {
    final IICallService service;
    final String blogTaskId;

    RetryBlogRunnable(IICallService service, String blogTaskId) {
        this.service = service;
        this.blogTaskId = blogTaskId;
    }

    @Override
    public void run() {
        service.loopBlogList(0, blogTaskId);
    }
}
