package com.jalreren.views.chat;

import com.milenex.manager.MessageSoundManager$MessageSoundRecord;
import com.milenex.manager.MessageSoundManager$MessageSoundTrack;
import com.milenex.manager.MessageSoundManager$iMessageSoundCallBack;

import java.io.File;

/** 语音录放: 录完发送, 播放开始 / 结束时切换动画并播下一条 */
class SeamlessMsgSoundCallBack implements MessageSoundManager$iMessageSoundCallBack {
	final View_Chating view;

	SeamlessMsgSoundCallBack(View_Chating view) {
		this.view = view;
	}

	@Override
	public void RecordTimerChange(MessageSoundManager$MessageSoundRecord record, long soundTimer) {
	}

	@Override
	public void TrackEventActivated(MessageSoundManager$MessageSoundTrack track, int status) {
		if (status == 1) {
			view.isFaceShown = true;
			view.uiHandler.post(view.postRunnable);
		} else {
			view.isFaceShown = false;
			view.uiHandler.post(view.delayRunnable);
		}
	}

	@Override
	public void RecordEventActivated(MessageSoundManager$MessageSoundRecord record, boolean OK) {
		if (!OK || record == null || record.getSoundPath() == null) return;
		File file = new File(record.getSoundPath());
		if (file.exists()) view.sendMsgSound(file.getName(), file.length(), true);
	}
}
