package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** HOME / 电源 / 音量键 (参数 keyCode, event): 离开前保存草稿 */
class ChatingKeyDownListener implements CallBackListener {
	final View_Chating_UI view;

	ChatingKeyDownListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (view.inputEdit != null) view.saveDraft();
	}
}
