package com.jalreren.views.util;

import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;

/**
 * 消息 1: 开始下载大图 (列表重画出加载状态); 2: 大图已下载, 重画并刷新当前页; 3: 赞或踩的结果,
 * 4: 设头像的结果, 5: 保存图片的结果 (obj 为 EventArges 或提示文字).
 */
class MessageHandler extends Handler {
	final View_ReadImageList view;

	MessageHandler(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (view.galleryAdapter != null) view.galleryAdapter.notifyDataSetChanged();
			break;
		case 2:
			if (view.galleryAdapter != null) {
				view.galleryAdapter.notifyDataSetChanged();
				View_ReadImageList.callShowImageAt(view, View_ReadImageList.callCurrentIndex(view));
			}
			break;
		case 3:
		case 4: {
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				if (msg.what == 3) {
					View_ReadImageList.callShowImageAt(view, View_ReadImageList.callCurrentIndex(view));
				}
			} else if (result.getEventAges() != null) {
				View_ReadImageList.callShowDialog(view, result.getEventAges().toString());
			}
			break;
		}
		case 5:
			if (msg.obj != null) View_ReadImageList.callShowDialog(view, msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
