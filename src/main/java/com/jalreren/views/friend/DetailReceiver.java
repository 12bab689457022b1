package com.jalreren.views.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.event.DelegateAgent;

/**
 * DakaDetailNofince: 重新读取这个用户收到的礼物.
 */
class DetailReceiver extends BroadcastReceiver {
	final View_SnsScene_DakaDetail view;

	DetailReceiver(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.presentLoadListener, view.presentLoadListener);
		agent.executeEvent_Logic_Thread();
	}
}
