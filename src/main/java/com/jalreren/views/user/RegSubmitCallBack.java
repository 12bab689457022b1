package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 提交验证码 (event ages): 后台线程请服务器核对; 界面线程关闭进度框, 恢复 "下一步", 成功时进入第 3 步 (设密码),
 * 失败时提示服务器的回答.
 */
class RegSubmitCallBack implements CallBackListener {
	final UserReg reg;
	/** 服务器的回答 (后台线程填写, 界面线程读取; 请求失败为 null) */
	ExplainRequestInfo result;

	RegSubmitCallBack(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			RequestCallBackInfo info = HttpInterfaceUri.RegCheckCode(reg.phoneNumber, args.getEventAges());
			result = info != null && info.RequestStatus ? ExplainRequestInfo.Explain(info.ServerCallBackInfo, 0) : null;
			return;
		}
		reg.GetProgreeDialogs().cancel();
		if (reg.nextButton != null) reg.nextButton.setEnabled(true);
		if (result != null && "0".equals(result.m_resultValue)) {
			UserReg.callToggleSmsObserver(reg, 1);
			reg.startCountdown(1);
			reg.switchStep(3);
		} else {
			UserReg.callShowMessage(reg, result == null ? Function.GetResourcesString(R.string.loading_error) : result.m_msg);
		}
	}
}
