package com.jalreren.views.updatechild;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.net.FileDownloader;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.StringUtil;

/**
 * 后台线程: 下载背景 (参数 sender 为编号) 的大图, 存为 "sys_bg_编号"; 成功为 BackGroundLocalHandler 消息 1, 否则 2.
 */
class BackGroundLocalCallBack implements CallBackListener {
    final View_Setting_BackGround_Local view;

    BackGroundLocalCallBack(View_Setting_BackGround_Local view) {
        this.view = view;
    }

    @Override
    public void EventActivated(EventArges args) {
        // The same listener is also called on the UI thread, where there is nothing to do.
        if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
        Long id = (Long) args.getSender();
        boolean saved = false;
        String url = DB_ChatBackGround.GetBackGroundUrl(id);
        if (!StringUtil.StringEmpty(url)) {
            FileDownloader downloader = new FileDownloader();
            downloader.setDownFileUrl(url);
            Bitmap bitmap = downloader.downImage_NoThread();
            if (bitmap != null) {
                saved = MediaManagerBase.SaveImage(bitmap, MediaManager.CreateImMessageMediaPath(FileType.SceneImage,
                        View_Setting_BackGround.g_systemBbFileExt + id, true));
            }
        }
        view.handler.obtainMessage(saved ? 1 : 2, id).sendToTarget();
    }
}
