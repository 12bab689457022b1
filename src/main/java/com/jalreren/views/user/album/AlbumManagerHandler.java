package com.jalreren.views.user.album;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.EventArges;

import java.util.List;

/**
 * 消息 1: 相册列表 (obj) 显示在 "添加" 项之后; 2: 上传结果 (EventArges, otherEventAges 为新照片);
 * 3: 删除结果 (EventArges, obj 之外 arg1 为位置).
 */
class AlbumManagerHandler extends Handler {
	final View_UserAlbumManager view;

	AlbumManagerHandler(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.albumList.clear();
			view.albumList.add(view.addItemInfo);
			view.albumList.addAll((List<DragUserAlbumInfo>) msg.obj);
			view.photoAdapter.ImageNotifAdapter(view.albumList);
			break;
		case 2: {
			view.isUploading = false;
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender()) && result.getOtherEventAges() instanceof DragUserAlbumInfo) {
				view.photoAdapter.NotifAdapter((DragUserAlbumInfo) result.getOtherEventAges(), view.addItemInfo);
			} else if (result.getEventAges() != null) {
				view.showToast(result.getEventAges().toString());
			}
			break;
		}
		case 3: {
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				if (msg.arg1 > 0 && msg.arg1 < view.albumList.size()) view.albumList.remove(msg.arg1);
				view.photoAdapter.ImageNotifAdapter();
			} else if (result.getEventAges() != null) {
				view.showToast(result.getEventAges().toString());
			}
			break;
		}
		default:
			break;
		}
	}
}
