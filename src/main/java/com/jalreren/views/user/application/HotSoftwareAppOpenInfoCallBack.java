package com.jalreren.views.user.application;

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点一个软件 (agent): 打开软件详情.
 */
class HotSoftwareAppOpenInfoCallBack implements FastCallBack {
	final View_Make_Hot_Software view;

	HotSoftwareAppOpenInfoCallBack(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof MakeLiaodou_SoftWareInfo) {
			ViewInstance.StartActivity(ViewEventTag.View_Make_Software_Info, view.getBaseActivity(),
					ViewIntent.View_Make_Software_Info(((MakeLiaodou_SoftWareInfo) agent).m_id));
		}
	}
}
