package com.jalreren.views.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;

/**
 * 消息 1: 游戏详情 (EventArges) 显示出来, 并准备截图; 2: 截图已就绪, 显示相册.
 */
class ImageHandler extends Handler {
	final View_GameSoft_LookInfo view;

	ImageHandler(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() instanceof Game_SoftInfo) {
				view.gameInfo = (Game_SoftInfo) result.getEventAges();
				View_GameSoft_LookInfo.callShowGameInfo(view, view.gameInfo);
				view.showImages(view.gameInfo);
				view.OperaAlbumShow(view.gameInfo.m_GameInfo_ImageList);
			} else if (result.getEventAges() != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), result.getEventAges().toString());
			}
		} else if (msg.what == 2) {
			if (view.galleryAdapter != null) view.galleryAdapter.notifyDataSetChanged();
			view.gallery.setVisibility(view.imageMap.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
