package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 提交注册密码. 代码中没有这个服务器接口, 所以按请求失败处理: 界面线程关闭进度框, 恢复 "下一步" 并提示.
 */
class RegPasswordCallBack implements CallBackListener {
	final UserReg reg;

	RegPasswordCallBack(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		reg.GetProgreeDialogs().cancel();
		if (reg.nextButton != null) reg.nextButton.setEnabled(true);
		UserReg.callShowMessage(reg, Function.GetResourcesString(R.string.loading_error));
	}
}
