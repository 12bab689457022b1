package com.jalreren.views.user;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.control.info.DialogsMenuItemInfo;

/**
 * 重发菜单: 选中后重新请求验证码 (第 3 阶段起用语音), 进入下一阶段并重新计时.
 */
class AttestationResendMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_Attestation view;
	final int stage;

	AttestationResendMenuListener(View_Attestation view, int stage) {
		this.view = view;
		this.stage = stage;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (!(e instanceof DialogsMenuItemInfo)) return;
		view.lastSendTime = System.currentTimeMillis();
		if (view.verifyStage < 3) view.verifyStage++;
		view.updateStepTexts();
		view.requestVerifyCode(stage >= 3);
	}
}
