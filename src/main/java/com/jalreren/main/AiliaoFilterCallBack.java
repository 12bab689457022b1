package com.jalreren.main;

import com.cysabex.control.TipView;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.TipViewSetting;

/** 顶部提示条关闭 (TipView: callback(0, tipView)): 记下不再提示 */
class AiliaoFilterCallBack implements FastCallBack {
	final ActivityContact activity;

	AiliaoFilterCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof TipView)) return;
		boolean friend = activity.m_currentShowIndex == 2;
		TipViewSetting.setState(friend ? TipViewSetting.TipType.Friend : TipViewSetting.TipType.Contact, true);
		if (friend) activity.friendTipShownCount = 2;
		else activity.contactTipShownCount = 2;
	}
}
