/*
 * Unlocks a photo album on the server and reports the outcome to PhotosActivity's handler. It
 * reads the user id from the payload, the album id from the result and the list position from the
 * extra, calls unlockPhoto, and parses errno and content from the reply. On errno 0 it also marks
 * the album in AlbumDao and in the activity's list. The handler gets 5 on success, 6 for errno 619
 * and 7 otherwise, always with the text as obj.
 */
package com.obdario.more.view;

import android.os.Message;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.util.StrUtil;
import com.obdario.db.album.AlbumDao;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.DragUserAlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

class PhotosAlbumRequestCallback implements ResultListener {
    final PhotosActivity activity;

    PhotosAlbumRequestCallback(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onResult(TaskMessage resultMessage) {
        Integer position;
        String userId = (String) resultMessage.getPayload();
        long albumId = ((Long) resultMessage.getResult()).longValue();
        position = (Integer) resultMessage.getExtra();
        // A fresh TaskMessage collects errno as its result and the text as its extra, so the
        // success and failure paths feed the same dispatch below.
        TaskMessage message = new TaskMessage(false);
        HttpHelper.HttpResult response = ServerApi.unlockPhoto(userId, albumId);
        if (response.success) {
            HttpHelper.ParseResult result = HttpHelper.ParseResult.parse(response.body, 0);
            if (!StrUtil.isBlankOrNull(result.content)) {
                try {
                    JSONObject data = new JSONObject(result.content);
                    int errno = data.getInt("errno");
                    String content = data.getString("content");
                    if (errno == 0) {
                        // Writes status "1" with an empty price to the local album store, the same
                        // status that is later set in the activity's list.
                        AlbumDao.updatePriceAndStatus(albumId, "", "1");
                    }
                    message.setResult(Integer.valueOf(errno));
                    message.setExtra(content);
                    message.setPayload(Boolean.valueOf(true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On an HTTP failure the raw body becomes the message text and no errno is set.
            message.setExtra(response.body);
        }
        String content2 = (String) message.getExtra();
        // A missing errno, from an HTTP failure, blank content or a JSON error, counts as -1 and
        // so leads to message 7.
        int errno2 = message.getResult() == null ? -1 : ((Integer) message.getResult()).intValue();
        Message handlerMessage = new Message();
        if (errno2 == 0) {
            // position must be a valid index into the album list, or get throws.
            this.activity.userPhotos.getAlbumInfos().get(position.intValue()).status = "1";
            handlerMessage.obj = content2;
            handlerMessage.what = 5;
        } else if (errno2 == 619) {
            handlerMessage.what = 6;
            handlerMessage.obj = content2;
        } else {
            handlerMessage.obj = content2;
            handlerMessage.what = 7;
        }
        this.activity.handler.sendMessage(handlerMessage);
    }
}
