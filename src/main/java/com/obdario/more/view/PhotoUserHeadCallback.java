/*
 * Two-pass task callback for a user's head image. On the first pass, with posted false, it loads
 * the head for the payload text, adds the returned message to the same task and posts the result.
 * On the posted pass, a payload of true builds a media file path for the result name with "b_"
 * prefixed.
 */
package com.obdario.more.view;

import app.dimen.DensityUtil;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StrUtil;

class PhotoUserHeadCallback implements ResultListener {
    PhotoUserHeadCallback(PhotosActivity photosActivity) {
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            TaskMessage loadUserHead = DensityUtil.loadUserHead(taskMessage.getPayload().toString(), true);
            taskMessage.getTask().addRecycled(loadUserHead);
            taskMessage.getTask().postResult();
        } else if (taskMessage.getPayload().equals(true)) {
            String str = (String) taskMessage.getResult();
            // A null or empty result name skips the path lookup and passes null instead.
            StrUtil.isEmpty((str == null || "".equals(str)) ? null : MediaManager.getMediaFilePath(MediaManager.MediaModel.UserHead, "b_" + str, true));
        } else {
            taskMessage.getResult();
        }
    }
}
