package com.cysabex.tool;

import android.content.Context;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;

import java.util.ArrayList;

/**
 * "Send the invitation SMS?": OK sends it to the numbers (as AppTool.StartSmsToInvite does without
 * asking); the callback, if any, gets (number count, the button: SystemEnum.DialogPick).
 */
public class InviteSmsListener implements CustomizeDialogs$IDialogsCallBack {
	Context context;
	FastCallBack smsSendCallback;
	ArrayList<String> phones;
	boolean isShowPrompt;

	public InviteSmsListener(Context context, FastCallBack smsSendCallback, ArrayList<String> phones, boolean isShowPrompt) {
		this.context = context;
		this.smsSendCallback = smsSendCallback;
		this.phones = phones;
		this.isShowPrompt = isShowPrompt;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			MyToast toast = new MyToast(context, false);
			toast.SetShowText(Function.GetResourcesString(R.string.common_send_sms));
			toast.Show(1);
			AppSetting.ThisApplication.smsHelper.SendInviteSms(phones, isShowPrompt, null);
		}
		if (smsSendCallback != null) smsSendCallback.callback(phones.size(), dialogCmdID);
	}
}
