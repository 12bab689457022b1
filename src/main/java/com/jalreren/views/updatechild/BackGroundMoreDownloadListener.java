package com.jalreren.views.updatechild;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.net.FileDownloader;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.StringUtil;

/**
 * 下载背景大图 (sender 为 BackGroundInfo): 后台线程下载并登记, 结果 (Boolean) 放入 eventAges;
 * 界面线程成功时设为当前背景, 失败时恢复为未下载.
 */
class BackGroundMoreDownloadListener implements CallBackListener {
	final View_Setting_BackGround_More view;

	BackGroundMoreDownloadListener(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		BackGroundInfo info = (BackGroundInfo) args.getSender();
		if (Looper.myLooper() != Looper.getMainLooper()) {
			view.pendingBgId = info.m_id;
			boolean saved = false;
			if (!StringUtil.StringEmpty(info.m_imageNetWorkUrl)) {
				FileDownloader downloader = new FileDownloader();
				downloader.setDownFileUrl(info.m_imageNetWorkUrl);
				Bitmap bitmap = downloader.downImage_NoThread();
				if (bitmap != null) {
					String dest = MediaManager.CreateImMessageMediaPath(FileType.SceneImage,
							View_Setting_BackGround.g_systemBbFileExt + info.m_id, true);
					saved = MediaManager.SaveImage(bitmap, dest, 8);
					if (saved) DB_ChatBackGround.SaveBackGroundList(info);
				}
			}
			args.setEventAges(saved);
			return;
		}
		view.pendingBgId = 0;
		if (Boolean.TRUE.equals(args.getEventAges())) {
			view.setSelectedBackground(info.m_id);
		} else {
			view.gridAdapter.setItemState(info.m_id, 0);
		}
		view.uiHandler.sendEmptyMessage(0);
	}
}
