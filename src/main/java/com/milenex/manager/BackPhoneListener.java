package com.milenex.manager;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.milenex.manager.CallingTypeEnum.CallingHandlerType;

/**
 * 回拨电话请求 (CallAutoSwitch.updateSetToCallBackCall, 在逻辑线程中运行).
 * The callback-call server request is not part of this code (HttpInterfaceUri has no callback URL),
 * so the request is answered as failed: callBackResult 2 with a message, shown by the calling screen
 * (UPDATE_UI_MODEL_BACK_PHONE_FAIL); the user can hang up or dial again.
 */
class BackPhoneListener implements CallBackListener {
	final CallAutoSwitch owner;

	BackPhoneListener(CallAutoSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (owner.callBackUserBack) return;
		owner.callBackResult = 2;
		owner.callBackMessage = "回拨服务暂不可用";
		owner.sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_FAIL, owner.callBackMessage);
	}
}
