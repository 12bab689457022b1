package com.jalreren.views.chat;

import android.os.Looper;
import android.telephony.SmsManager;

import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 短信消息 (参数 消息): 工作线程用系统短信发出, 结果写回消息状态 */
class MessageSendCallBackListener implements CallBackListener {
	final View_Chating view;

	MessageSendCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper() || eventParameters == null) return;
		if (!(eventParameters.getSender() instanceof MessageInfo)) return;
		MessageInfo msg = (MessageInfo) eventParameters.getSender();
		int state = 1;
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendMultipartTextMessage(msg.friendUsername, null, sms.divideMessage(msg.body), null, null);
		} catch (Exception e) {
			state = 4;
		}
		view.updateMessageState(msg, state);
		view.uiHandler.sendEmptyMessage(7);
	}
}
