/*
 * RxJava observer for the microphone permission request. If permission is granted and the
 * microphone can record, it starts a Dorrerel call to the chat user and stores the result in
 * granted[0]. In every other case it shows the same microphone permission tips.
 */
package com.obdario.chat.activity;

import android.Manifest;

import com.obdario.common.util.MicrophoneChecker;
import com.obdario.common.util.PermissionUtil;
import com.dorrerel.interfaces.DorrerelInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver2 implements Observer<Boolean> {
	final NewChatActivity activity;
	/**
	 * A one-element array shared with the caller, so the call result written in onNext can be read
	 * by the caller after the callback runs.
	 */
	final boolean[] granted;

	RecordPermissionObserver2(NewChatActivity activity, boolean[] granted) {
		this.activity = activity;
		this.granted = granted;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(Boolean aBoolean) {
		if (aBoolean) {
			if (MicrophoneChecker.canRecord()) {
				granted[0] = DorrerelInterface.startCall(activity.chatUser.getUserid());
			} else {
				PermissionUtil.showPermissionTips(activity, 1,
						"爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
						new String[]{Manifest.permission.RECORD_AUDIO});
			}
		} else {
			PermissionUtil.showPermissionTips(activity, 1,
					"爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
					new String[]{Manifest.permission.RECORD_AUDIO});
		}
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onComplete() {

	}
}
