package com.jalreren.views.game;

import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点游戏 (agent 为游戏): 打开游戏详情.
 */
class LookInfoCallBack implements FastCallBack {
	final View_GameSoftList view;

	LookInfoCallBack(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof Game_SoftInfo) {
			ViewInstance.StartActivity(ViewEventTag.View_Game_Software_Info, view.getBaseActivity(),
					ViewIntent.View_Game_Software_Info(((Game_SoftInfo) agent).m_id));
		}
	}
}
