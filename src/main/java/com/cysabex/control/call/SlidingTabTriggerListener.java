package com.cysabex.control.call;

import android.view.View;

import com.cysabex.control.SlidingTab;

/**
 * 接听滑块触发: 接听以 11, 拒接以 12 回调 m_FastCallBack.
 */
class SlidingTabTriggerListener implements SlidingTab.OnTriggerListener {
	final CallingDownView view;

	SlidingTabTriggerListener(CallingDownView view) {
		this.view = view;
	}

	@Override
	public void onTrigger(View v, int whichHandle) {
		view.dispatchCallback(whichHandle == LEFT_HANDLE ? 11 : 12, v);
	}
}
