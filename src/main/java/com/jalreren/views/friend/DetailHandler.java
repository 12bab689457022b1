package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.control.info.ReceivedGiftInfo;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 消息 1: 相册已读取; 2 (obj ReceivedGiftInfo): 收到的礼物; 3: 初始加载结束; 4 (obj 结果): 送礼结果,
 * 成功时重新读取收到的礼物; 5: 相册缩略图已下载.
 */
class DetailHandler extends Handler {
	final View_SnsScene_DakaDetail view;

	DetailHandler(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.galleryAdapter.setItems(view.albumImages);
			view.galleryHolder.setVisibility(View.VISIBLE);
			break;
		case 2:
			ReceivedGiftInfo info = (ReceivedGiftInfo) msg.obj;
			view.sortDone = true;
			view.giftListAdapter.SetItems(info.list);
			view.countText.setText(String.valueOf(info.giftCount));
			break;
		case 3:
			view.dakaDetailListListener.EventActivated(null);
			break;
		case 4:
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				DelegateAgent agent = new DelegateAgent();
				agent.SetThreadListener(view.presentLoadListener, view.presentLoadListener);
				agent.executeEvent_Logic_Thread();
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
			break;
		case 5:
			view.galleryAdapter.notifyDataSetChanged();
			break;
		}
	}
}
