/*
 * Runs the recording and playback steps of Dynamic_PublicActivity on the handler's thread.
 * msg.what selects the action, and msg.obj carries a payload whose type depends on the code. The
 * handler reads and writes the activity's fields directly, including voicePath, audioDuration,
 * isRecording, paused and audioRecorder.
 */
package com.obdario.dynamic.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class PublicActivityHandler extends Handler{
	final Dynamic_PublicActivity activity;
	PublicActivityHandler(Dynamic_PublicActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		int code=msg.what;
		Object v = null;
		// Expected payloads: codes 0, 6 and 10 take a String; code 1 takes Object[]{path, Long
		// milliseconds}; codes 2, 3, 7 and 8 take a Boolean; code 9 takes a Long. Codes 11 to 14
		// ignore obj. A payload of the wrong type throws ClassCastException.
		switch(code){
			case 0:
				if(msg.obj!=null){
					String content=(String)msg.obj;
					if(activity.timeText!=null){
						activity.timeText.setText(content);
					}
				}
				break;
			case 1://录音完成
				v = msg.obj;
				if(v!=null){
					Object[] object = (Object[])v;
					activity.voicePath = object[0].toString();
					Long ll = (Long)object[1];
					// Integer division truncates, so 5999 ms becomes 5 seconds.
					activity.audioDuration = (int) (ll/1000);
					activity.updateAudioUi(1, true);
					// A publish that was waiting on the recording goes ahead once a usable path
					// arrives.
					if(activity.waitingSave && TextParseUtil.isNotNullOrLiteralNull(activity.voicePath)){
						activity.publishToServer();
					}
				}
				break;
			case 2:
				v = msg.obj;
				if(v != null){
					boolean b = (Boolean) v;
					// The Boolean is inverted before it reaches updateAudioUi.
					activity.updateAudioUi(1, !b);
				}
				break;
			case 3:
				v = msg.obj;
				if(v != null){
					boolean b = (Boolean) v;
					activity.updateAudioUi(2, !b);
				}
				break;
			case 6:
				v = msg.obj;
				if(v!=null){
					String content=(String)v;
					if(content!=null){
						activity.obtainDialog(true).setCustomGravity(true);
						activity.obtainDialog(true).setText2(content).showFor(3);
					}
				}
				// The UI is reset to state 0 even when no message text came with the code.
				activity.updateAudioUi(0, false);
				break;
			case 7:
				v = msg.obj;
				if(v != null){
					boolean b = (Boolean)v;
					if(b){
						// paused becomes true when playback starts in code 13. Here it marks
						// playback in progress, which is stopped before recording starts.
						if(activity.paused){
							activity.stopAudio();
						}
						if(activity.audioRecorder!=null){
							activity.audioRecorder.start();
						}
					}else{
						if(activity.audioRecorder!=null){
							activity.audioRecorder.stop();
						}
					}
				}
				break;
			case 8:
				v = msg.obj;
				if(v != null){
					boolean b = (Boolean) v;
					if(b){//开始播放录音文件
						if(!TextParseUtil.isNullOrLiteralNull(activity.voicePath)){
							activity.setAudioPath(activity.voicePath);
						}else{
							activity.paused = false;
							activity.obtainDialog(true).setCustomGravity(true);
							activity.obtainDialog(true).setText2("录音播放失败").showFor(3);
						}
					}else{
						activity.stopAudio();
					}
				}
				break;
			case 9:
				v = msg.obj;
				if(v!=null){
					Long l = (Long) v;
					activity.updatePlayProgress(l);
				}
				break;
			case 10: //录音发生错误
				activity.isRecording=false;
				activity.updateAudioUi(0, false);
				if(activity.audioRecorder!=null){
					activity.audioRecorder.stop();
				}
				v = msg.obj;
				if(v!=null){
					String content=(String)v;
					if(content!=null){
						activity.obtainDialog(true).setCustomGravity(true);
						activity.obtainDialog(true).setText2(content).showFor(3);
					}
				}
				break;
			case 11: //停止播放
				activity.stopAudio();
				break;
			case 12: //切换录音状态
				// This toggles the recording, keeping isRecording, the recorder and the UI in
				// step.
				if(activity.isRecording){
					activity.isRecording=false;
					if(activity.audioRecorder!=null){
						activity.audioRecorder.stop();
					}
					activity.updateAudioUi(1, true);
				}else{
					activity.isRecording=true;
					if(activity.audioRecorder!=null){
						activity.audioRecorder.start();
					}
					activity.updateAudioUi(1, false);
				}
				break;
			case 13: //切换播放状态
				if(activity.paused){
					activity.paused = false;
					if(activity.audioRecorder!=null){
						activity.audioRecorder.stop();
					}
					activity.stopAudio();
					activity.updateAudioUi(2, true);
				}else{
					activity.paused = true;
					// Without a usable voicePath, paused is reverted and an error toast is shown
					// instead of playback.
					if(!TextParseUtil.isNullOrLiteralNull(activity.voicePath)){
						activity.setAudioPath(activity.voicePath);
						activity.updateAudioUi(2, false);
					}else{
						activity.paused = false;
						activity.updateAudioUi(2, false);
						activity.obtainDialog(true).setCustomGravity(true);
						activity.obtainDialog(true).setText2("录音播放失败").showFor(3);
					}
				}
				break;
			case 14:
				// Code 14 stops both recording and playback and sets UI state 4.
				if(activity.audioRecorder!=null){
					activity.audioRecorder.stop();
				}
				activity.stopAudio();
				activity.updateAudioUi(4, false);
				break;
			default:
				break;
		}
	}
}
