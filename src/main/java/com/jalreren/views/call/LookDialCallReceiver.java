package com.jalreren.views.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.event.DelegateAgent;

/**
 * "com.ailiao.lookdialcall": event_tag 2 新的通话记录 (重新读取), 4 陌生人的名称 ("name",
 * "ailiaoname"); "image_large" 带来大头像地址.
 */
public class LookDialCallReceiver extends BroadcastReceiver {
	final View_LookDialCallLog view;

	public LookDialCallReceiver(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("image_large")) {
			view.m_bigUserHeaderUrl = intent.getStringExtra("image_large");
		}
		switch (intent.getIntExtra("event_tag", 0)) {
		case 2:
			DelegateAgent delegate = new DelegateAgent();
			delegate.SetThreadListener(view.loadCallLogCallBack, view.loadCallLogCallBack);
			delegate.executeEvent_Logic_Thread();
			break;
		case 4:
			String name = intent.getStringExtra("name");
			if (name != null && view.formattedPhone != null
					&& view.formattedPhone.equals(intent.getStringExtra("ailiaoname"))) {
				view.displayName = name;
				view.myHandler.sendEmptyMessage(10);
			}
			break;
		default:
			break;
		}
	}
}
