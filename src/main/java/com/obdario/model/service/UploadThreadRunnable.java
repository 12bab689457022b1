package com.obdario.model.service;

import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;

/**
 * Resumes the stored blogs that are not published yet, one after another.
 */
class UploadThreadRunnable implements Runnable {
    final IICallService service;

    UploadThreadRunnable(IICallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.initDao();
        if (service.blogDao == null) {
            return;
        }
        ArrayList<BlogEntity> blogs = service.blogDao.loadBlogs(2, 0);
        for (BlogEntity blog : blogs) {
            String blogTaskId = blog.getLocalid();
            if (blogTaskId == null || blog.getIsUploadSuccess() == 0 || Boolean.TRUE.equals(service.publishingMap.get(blogTaskId))) {
                continue;
            }
            service.publishingMap.put(blogTaskId, true);
            service.loopBlogList(0, blogTaskId);
        }
    }
}
