/*
 * Plays call-progress sounds, vibration and the dial tone for a phone UI. startRing is the central
 * path. It stops any current ringtone and vibration, maps a numeric code to a raw resource, a loop
 * flag and a stream value, then builds a MyRingtone, sets its volume and plays it. playCallRing
 * vibrates instead of ringing when MyRingAudio reports ring model 1. stop releases both ringtone
 * and vibration. playCallEmptySound lazily builds one shared ToneGenerator and hands it to the
 * platform player.
 */
package com.milenex.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.MyRingtone;
import com.jalreren.R;

public class PhoneNofinceAudio {
	ToneGenerator toneGenerator;

	MyRingtone ringtone;
	
	private Context context;
	
	public boolean PlayStatus = false;
	
	boolean looping = false;
	
	public PhoneNofinceAudio(Context con) {
		this.context = con; 		
	}
	
	/**
	 * 播放回铃
	 */
	public void playCallBackRing() {
		startRing(1);
	}

	/**
	 * 播放呼叫铃音
	 * @param nls true 呼入 false 呼出
	 */
	public void playCallRing(boolean nls) {
		// 铃声模式1为振动
		if(MyRingAudio.instance().getRingModel()==1){
			try{
				// The pattern waits 700 ms, vibrates 1000 ms, waits 700 ms and vibrates 1000 ms.
				// Repeat index 0 loops it until stopVibrate cancels it.
				if(vibrator==null)vibrator=(Vibrator)AppSetting.ThisApplication.getSystemService(Context.VIBRATOR_SERVICE);
				if(vibrator!=null)vibrator.vibrate(new long[]{700,1000,700,1000},0);
			}catch(Exception ex){}
		}else{
			// Incoming calls use code 9, the system default ringtone; outgoing calls use code 8, a
			// looping bundled ring.
			playRing(nls?9:8);
		}
	}
	
	/**
	 * 播放指定的音频
	 * @param ringid
	 */
	public void playRing(int ringid){
		startRing(ringid);
	}

	private void startRing(int streamType) {
		// Only code 9 keeps this default, which is passed to RingtoneManager.getDefaultUri; every
		// other code replaces it with a raw resource id.
		int resId = RingtoneManager.TYPE_RINGTONE;
		PlayStatus = false; 
		looping = false;
		// The earlier sound and vibration are stopped first, so at most one ringtone held here
		// plays at a time.
		stopVibrate();
		if (this.ringtone != null) {
			try {
				this.ringtone.stop();
				this.ringtone = null;
			} catch (Exception ex) {
				AppLogs.PrintException(ex);
			}
		}
		switch (streamType) {
		case 1:
			this.looping = true;
			resId = R.raw.call_ringback_tone;
			break;
		case 2:
			resId = R.raw.call_end_tone;
			break;
		case 3:
			resId = R.raw.call_connected_tone;
			break;
		case 4:
			resId = R.raw.call_busy_tone;
			break;
		case 5:
			resId = R.raw.call_refused_tone;
			break;
		case 6:
			resId = R.raw.call_unreachable_tone;
			break;
		case 7:
			resId = R.raw.call_dial_failed_tone;
			break;
		case 8:
			this.looping = true;
			resId = R.raw.call_outgoing_ring;
			break;
		case 9:
			// 系统默认铃声
			this.looping = true;
			break;
		case 10:
			this.looping = true;
			resId = R.raw.truth_wait_music;
			break;
		case 11:
			resId = R.raw.call_connected_tone;
			break;
		case 12:
			this.looping = true;
			resId = R.raw.truth_special_wait_music;
			break;
		// Unknown codes return after the previous ringtone has already been stopped, leaving
		// silence.
		default:
			return;
		}
		// The stream value is 2 for code 8, 3 for codes 10 and 12, and 0 otherwise.
		int type = streamType == 8 ? 2 : 0;
		try {
			int audioStream = streamType != 10 && streamType != 12 ? type : 3;
			this.ringtone = MyRingtone.getRingtone(this.context,
					streamType == 9 ? RingtoneManager.getDefaultUri(resId) : MyRingAudio.getPlaySoundUri(resId),
					audioStream);
			this.ringtone.setLoop(this.looping);// 设置循环播放

			// Code 11 plays the same resource as code 3 but at zero volume, while the two
			// wait-music codes get 4.0.
			if (streamType == 11) {
				this.ringtone.setVolume(0.0f, 0.0f);
			} else if (streamType == 12 || streamType == 10) {
				this.ringtone.setVolume(4.0f, 4.0f);
			}

			this.ringtone.play();
			

		} catch (Exception ex) {
			// On any failure the partial playback and vibration are released before logging.
			this.stop();
			AppLogs.PrintException(ex);
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		PlayStatus = false;
		try{
			if (this.ringtone != null) {
				this.ringtone.stop();
			}
		}catch(Exception ex){}
		this.stopVibrate();
	}
	
	Vibrator vibrator;
	/**
	 * Clearing the field makes the next vibration fetch the service again.
	 */
	void stopVibrate(){
		try{
			if(vibrator!=null){
				try{
					vibrator.cancel();
				}catch(Exception e){}
				vibrator=null;
			}
		}catch(Exception ex){}
	}
	
	private Object syncLock=new Object();
	
	/**
	 * 播放系统拨号声
	 */
	public void playCallEmptySound(){	
		// Double-checked creation under syncLock builds the generator once. Config.g_version picks
		// the voice-call or music stream. If the constructor throws, the field stays null and no
		// tone plays.
		if (toneGenerator == null) { 
			synchronized(syncLock){
				if (toneGenerator == null) {				
					try {
						toneGenerator = new ToneGenerator(
								(Config.g_version > 4 ? AudioManager.STREAM_VOICE_CALL
										: AudioManager.STREAM_MUSIC),
								0);
					} catch (RuntimeException e) {
						toneGenerator = null;
					}
				}
			}
		}

		if (toneGenerator != null) {
			SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(toneGenerator, 0);
		}
	}

}
