package com.jalreren.views.util;

import android.app.Activity;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;

/**
 * 裁剪 (请求码 3) 完成: 在后台线程把这张图设为头像 (eventListener).
 */
class ActivityResultListener implements CallBackListener {
	final View_ReadImageList view;

	ActivityResultListener(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !Integer.valueOf(3).equals(args.getEventAges())
				|| !Integer.valueOf(Activity.RESULT_OK).equals(args.getOtherEventAges())) return;
		DelegateAgent agent = new DelegateAgent();
		agent.SetListener_Logic_Thread(view.eventListener);
		agent.SetLogic_EventArges(new EventArges(view.imagePath));
		agent.executeEvent_Logic_Thread();
	}
}
