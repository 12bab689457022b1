package com.obdario.model.service;

import com.obdario.common.util.AppUtils;
import com.obdario.dynamic.entity.TaskEntity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Result of one blog file upload (blognew./upload.php, reply {errno, url}): the file's net path is
 * stored, or its try count raised, and the service goes on with the blog's next file.
 */
class BlogUploadCallback implements Callback.CommonCallback<String> {
    final IICallService service;
    final TaskEntity task;

    BlogUploadCallback(IICallService service, TaskEntity task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = AppUtils.parseJsonObject(result, false);
        if (json != null && "0".equals(json.optString("errno"))) {
            String url = json.optString("url");
            task.setNetPath(url);
            task.setUpState(2);
            if (service.taskDao != null) {
                service.taskDao.updateNetPath(task.getTaskId(), url);
            }
            service.loopUpFile(task.getTaskType());
        } else {
            onError(null, false);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        task.setTaskUploadCount(task.getTaskUploadCount() + 1);
        task.setUpState(0);
        if (service.taskDao != null) {
            service.taskDao.resetUploadCount(task.getTaskId(), task.getTaskUploadCount());
        }
        service.loopUpFile(task.getTaskType());
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
