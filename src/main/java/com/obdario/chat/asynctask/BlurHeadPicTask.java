/*
 * Blurs a head picture bitmap off the main thread, saves the blurred image to the images directory
 * when external storage is mounted, and records that file's path in a string preference keyed by
 * both user ids. The static pendingKey marks the user pair being processed, from the start of the
 * background work until onPostExecute resets it. The blurred bitmap, null or not, goes back
 * through a weakly held callback, but only when that callback is a NewChatActivity.
 */
package com.obdario.chat.asynctask;

import android.graphics.Bitmap;
import android.os.Environment;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.tools.AppLogs;
import com.obdario.net.callback.ResultCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BlurHeadPicTask extends AsyncTask<Bitmap, Integer, Bitmap> {
    /**
     * Weak, so a pending task does not keep the callback alive; a collected callback simply gets
     * no result.
     */
    private WeakReference<ResultCallback> listenerRef;
    private String userId = "";
    private String targetId = "";
    // 正在处理的模糊头像标识，处理结束后清空
    public static String pendingKey = "";
    public BlurHeadPicTask(ResultCallback listener, String userId, String targetId) {
        listenerRef = new WeakReference<>(listener);
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        // Static and shared by every instance, so it holds the key of the most recently started
        // task until an onPostExecute resets it.
        pendingKey = userId + targetId;
        Bitmap result = AppUtils.blurBitmap(params[0], 6);
        //将模糊后的文件保存至磁盘
        String fileName = "fastbluedHeadpic" + System.currentTimeMillis();
        String fileDir = StoragePaths.imagesDir;
        boolean saved = false;
        // Unless external storage is mounted, nothing is written and no preference is stored,
        // though the blurred bitmap is still returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(fileDir, fileName + ".jpg"));
                // A null blur result skips compression, so saved stays false.
                if (result != null) {
                    if (result.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        fos.flush();
                        saved = true;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //将文件路径记录到本地
        AppLogs.printLog(5, "xiaoming", new StringBuilder("写入缓存模糊头像 key:bluedUserHead_").append(userId).append("_").append(targetId).append(" value:").append(fileDir).append("/").append(fileName).append(".jpg").toString());
        // The log line above runs in every case, but the path is stored only after compress
        // returned true and the stream was flushed.
        if (saved) {
            AppUtils.saveStringPreference("bluedUserHead_" + userId + "_" + targetId, new StringBuilder().append(fileDir).append("/").append(fileName).append(".jpg").toString());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Map<String, Object> res = new HashMap<>();
        ResultCallback listener = listenerRef != null ? listenerRef.get() : null;
        // Only a NewChatActivity listener receives the bitmap, under key "bitmap" with result type
        // 1888; any other listener gets nothing.
        if (listener != null && listener instanceof NewChatActivity) {
            res.put("bitmap", bitmap);
            listener.onResult(1888, res);
        }
        // Reset even when no listener was notified.
        pendingKey = "";
    }
}
