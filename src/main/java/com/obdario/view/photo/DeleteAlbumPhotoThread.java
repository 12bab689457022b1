/*
 * Deletes one album photo on the server from a worker thread and reports back to albumManager's
 * handler. The photo id comes from the adapter list at position. When the HTTP call succeeds with
 * errno 0, the local AlbumDao row is removed and the server's "content" text becomes the message.
 * A success posts the list removal and then sends code 5; any other outcome sends code 2 with
 * whatever text was gathered.
 */
package com.obdario.view.photo;

import android.os.Message;

import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.db.album.AlbumDao;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.HttpHelper.ParseResult;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;

/**
 * 删除相册照片
 * */
class DeleteAlbumPhotoThread extends Thread
{
    final View_UserAlbumManager albumManager;
    final int position;
    final DragUserAlbumInfo albumInfo;

    DeleteAlbumPhotoThread(View_UserAlbumManager albumManager, int position, DragUserAlbumInfo albumInfo)
    {
        this.albumManager = albumManager;
        this.position = position;
        this.albumInfo = albumInfo;
    }

    public void run()
    {
        ArrayList<DragUserAlbumInfo> parser = albumManager.adapter.getAlbums();
        // The id is read from the adapter list, not from albumInfo, so position must still point
        // at the same photo when this runs.
        long photoId = parser.get(position).m_id;
        TaskMessage task = new TaskMessage(false);
        ArrayList<Long> photoIds = new ArrayList<Long>(1);
        photoIds.add(photoId);
        HttpResult result = ServerApi.deletePhotos(photoIds);

        ParseResult res;
        String content = null;
        if(result.success){
            res = ParseResult.parse(result.body, 0);
            task.setResult(res.content);
            if(res.errno == 0){
                // 删除成功 移除数据库中的相册照片数据
                AlbumDao.deleteAlbum(photoId);
                try
                {
                    JSONObject json = DensityUtil.parseJsonObject(res.content, false);
                    // 获取删除成功提示语
                    content = json.getString("content");
                    task.setPayload(true);
                    task.setExtra(content);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    AppLogs.logException(e);
                }
            }
        }else{
            task.setResult(result.body);
        }

        content = (String) task.getExtra();
        Message message = Message.obtain();
        if((Boolean) task.getPayload()){
            message.what = 5;
            // After the removal, a pending reinsert appends albumInfo at the end. The flag is then
            // cleared so the reinsert happens once. Both run on the main thread, where the grid
            // reads the list, before the handler gets what 5.
            albumManager.handler.post(new Runnable() {
                public void run() {
                    // Uses the index captured at construction; removal shifts the later items down
                    // by one, so removing index 2 of 5 leaves 4 items.
                    parser.remove(position);
                    if (albumManager.adapter.pendingReinsert && albumInfo != null) {
                        parser.add(albumInfo);
                        albumManager.adapter.pendingReinsert = false;
                    }
                }
            });
        }else{
            message.what = 2;
        }
        // obj is the extra text; for code 2, AlbumMessageHandler toasts it only if it is present.
        message.obj = content;
        albumManager.handler.sendMessage(message);
    }
}
