/*
 * Sends a photo's status to the server from a worker thread and mirrors the reply locally. On
 * errno 0 it reads status, price and content, saves price and status through AlbumDao, sets the
 * item's status and sends code 5 with the content text. Any other outcome sends code 2.
 */
package com.obdario.view.photo;

import android.os.Message;

import com.obdario.control.async.TaskMessage;
import com.obdario.db.album.AlbumDao;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.HttpHelper.ParseResult;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.DragUserAlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;

/**
 * 更新相册照片状态
 */
class UpdateAlbumStatusThread extends Thread
{
    final View_UserAlbumManager albumManager;
    final int position;

    UpdateAlbumStatusThread(View_UserAlbumManager albumManager, int position)
    {
        this.albumManager = albumManager;
        this.position = position;
    }

    @Override
    public void run()
    {
        DragUserAlbumInfo item = albumManager.adapter.getAlbums().get(position);
        // Only "1" maps to 1; "0", "2" or any other text sends 0.
        int status = item.status.equals("1") ? 1 : 0;
        long photoId = item.m_id;
        String content = null;
        TaskMessage task = new TaskMessage(false);
        HttpResult result = ServerApi.editPhoto(photoId, "", status);
        if (result.success)
        {
            ParseResult res = ParseResult.parse(result.body, 0);
            if (res.errno == 0)
            {
                JSONObject json = DensityUtil.parseJsonObject(res.content, false);
                try
                {
                    // If any of the three keys is missing, the DAO update and setPayload(true) are
                    // skipped, and code 2 is sent.
                    String statusReturn = json.getString("status");
                    String price = json.getString("price");
                    content = json.getString("content");
                    AlbumDao.updatePriceAndStatus(photoId, price, statusReturn);
                    task.setResult(statusReturn);
                    task.setExtra(content);
                    task.setPayload(true);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            task.setResult(result.body);
        }
        // On HTTP failure the result holds the body, but the value read here is used only on
        // success.
        String statusReturn = (String) task.getResult();
        content = (String) task.getExtra();
        Message message = Message.obtain();
        if ((Boolean) task.getPayload())
        {
            message.what = 5;
            // The in-memory item changes only on success, to the server's value, just before code
            // 5 redraws it.
            item.status = statusReturn;
        }
        else
        {
            message.what = 2;
        }
        message.obj = content;
        albumManager.handler.sendMessage(message);
    }
}
