/*
 * Saves the IP and port typed on the IP settings screen. If either field fails
 * TextParseUtil.isNullOrLiteralNull, a long toast is shown and nothing is stored. Otherwise both
 * values are written to preferences under "setIp" and "setIpPort" and passed to saveIp. A toast
 * confirms the save and the activity finishes.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.Toast;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.calmevik.sip.SipManager;

class SetIpSaveListener implements View.OnClickListener {
	final SetIpActivity setIpActivity;

	SetIpSaveListener(SetIpActivity setIpActivity) {
		this.setIpActivity = setIpActivity;
	}

	@Override
	public void onClick(View arg0) {
		if(TextParseUtil.isNullOrLiteralNull(setIpActivity.ipEditText.getText().toString()) || TextParseUtil.isNullOrLiteralNull(setIpActivity.portEditText.getText().toString())){
			MyToast.showToast(setIpActivity, "ip端口不能为空", Toast.LENGTH_LONG);
		}else{
			String ip = setIpActivity.ipEditText.getText().toString();
			String port = setIpActivity.portEditText.getText().toString();
			setIpActivity.preferenceHelper.setStringValue("setIp", ip);
			setIpActivity.preferenceHelper.setStringValue("setIpPort", port);
			setIpActivity.saveIp(ip, port);
			MyToast.showToast(setIpActivity, "设置成功", Toast.LENGTH_LONG);
			//重新获取Sip服务器地址列表
			SipManager sipManager = SipManager.getInstance();
			sipManager.getServerIpList(1);
			// Finishing comes last, after the SIP server list request has been started.
			setIpActivity.finish();
		}
	}
}
