package com.jalreren.views.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.util.CallAudioVolume;

/** 耳机插拔 (ACTION_HEADSET_PLUG): 插上时语音走耳机, 拔出时恢复免提状态 */
class View_Chating_UI$HeadsetPlugReceiver extends BroadcastReceiver {
	final View_Chating_UI view;

	View_Chating_UI$HeadsetPlugReceiver(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !intent.hasExtra("state")) return;
		boolean plugged = intent.getIntExtra("state", 0) == 1;
		CallAudioVolume.Instance().setSpeaker(!plugged && !view.voiceMode);
	}
}
