package com.jalreren.views.call;

import android.view.View;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.CallAudioVolume;

/**
 * 下半部按钮 (CallingDownView): 2/7 键盘, 3/4 静音, 5 免提, 6 礼物, 8/9/12 挂断, 10 视频, 11 接听.
 */
class DownViewCallBack implements FastCallBack {
	final Calling_Activity activity;

	DownViewCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		switch (id) {
		case 2:
		case 7:
			activity.dialPanel.setVisibility(activity.dialPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case 3:
		case 4:
			CallAudioVolume.Instance().setMicroMuteAnd();
			break;
		case 5:
			CallAudioVolume.Instance().setSpeakerphoneAnd();
			break;
		case 6:
			activity.setGiftViewVisible(true);
			break;
		case 8:
		case 9:
		case 12:
			activity.hangUp();
			break;
		case 10:
			activity.requestVideoChange();
			break;
		case 11:
			activity.handleCallAccepted(false);
			break;
		default:
			break;
		}
	}
}
