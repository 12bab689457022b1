package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;

/** 大冒险控件 (callback(1, 0) 开始): 请求大冒险 */
class AdventureShowCallBack implements FastCallBack {
	final Calling_Activity activity;

	AdventureShowCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 1) activity.ShowAndventureProgree(1);
	}
}
