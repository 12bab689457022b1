/*
 * Plays the app's key tones, notification sounds and vibrations through one singleton that holds
 * the AudioManager, a lazily made ToneGenerator, the current MyRingtone, the Vibrator and the call
 * ring player. Each play method first reads the ringer mode and, for messages, whether a call is
 * in progress, then chooses between sound and vibration. imMessagePlay and imMessagePlayStop share
 * the ringtone and vibrator fields, so a tone still playing blocks a new one. The singleton is
 * built when the class loads, so AppSetting.ThisApplication must already be set by then.
 */
package com.cysabex.util;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.jalreren.R;
import com.milenex.manager.CallManager;
import com.milenex.util.PhoneNofinceAudio;

import java.lang.reflect.Field;

public class MyRingAudio {
	private static MyRingAudio singleton = new MyRingAudio();

	private MyRingAudio() {
		audioManager = (AudioManager) AppSetting.ThisApplication.getSystemService(Context.AUDIO_SERVICE);
	}

	ToneGenerator toneGenerator;
	private Object toneLock = new Object();
	AudioManager audioManager = null;

	/**
	   * 获取播放手机资源铃声或音频文件的Uri
	   * 
	   * @param id
	   *            资源id
	   */
	 public static Uri getPlaySoundUri(int id) {
					  return Uri.parse("android.resource://" + "com.jalreren" + "/"+ id); 
	 }
	 
	public AudioManager getAudioManager() {
		return audioManager;
	}

	public static MyRingAudio instance() {
		if (singleton == null) {
			singleton = new MyRingAudio();
		}
		return singleton;
	}

	public int getRingModel() {
		if (audioManager != null) {
			return audioManager.getRingerMode();
		} else {
			// Without an AudioManager the ringer counts as normal, so key tones still play.
			return AudioManager.RINGER_MODE_NORMAL;
		}
	}
	
	Vibrator vibrator = null;
	
	public void vibration(long[] pattern ,int repeat) {
		if (vibrator == null) {
			vibrator = (Vibrator) AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
		}
		if(vibrator != null) {
			vibrator.vibrate(pattern, repeat);
		}
	}
	
	public void startButtonRing(int index) {
		int ringModel = getRingModel();
		switch(ringModel ) {
		case AudioManager.RINGER_MODE_VIBRATE:{
			// A single 35 ms pulse: 0 ms delay, 35 ms on, and repeat -1 for no repeat.
			vibration(new long[]{0,35},-1);
			break;
		}
		case AudioManager.RINGER_MODE_NORMAL:
		default:{
			
			// Double-checked creation under toneLock yields one ToneGenerator shared by later
			// calls.
			if (toneGenerator == null) {
				synchronized (toneLock) {
					 if (toneGenerator == null) {
						try {
							// Config.g_version above 4 selects the DTMF stream at volume 50,
							// otherwise the music stream at 75; a constructor failure is logged
							// and leaves the field null, so the next call tries again.
							toneGenerator = new ToneGenerator(Config.g_version > 4 ? AudioManager.STREAM_DTMF : AudioManager.STREAM_MUSIC, Config.g_version > 4 ? 50 : 75);
						} catch (RuntimeException e) {
							AppLogs.PrintException(e);
							toneGenerator = null;
						}
					}
				}
			}
			
			if (toneGenerator != null) {
				switch (index) {
				// -1 plays the dial tone, the listed DTMF constants play themselves, and any other
				// index plays nothing.
				case -1:{
					SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(toneGenerator,ToneGenerator.TONE_SUP_DIAL);
					
					break;
				}

				case ToneGenerator.TONE_DTMF_1:
				case ToneGenerator.TONE_DTMF_2:
				case ToneGenerator.TONE_DTMF_3:
				case ToneGenerator.TONE_DTMF_4:
				case ToneGenerator.TONE_DTMF_5:
				case ToneGenerator.TONE_DTMF_6:
				case ToneGenerator.TONE_DTMF_7:
				case ToneGenerator.TONE_DTMF_8:
				case ToneGenerator.TONE_DTMF_9:
				case ToneGenerator.TONE_DTMF_0:
				case ToneGenerator.TONE_DTMF_S:
				case ToneGenerator.TONE_DTMF_P:
					SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(toneGenerator,index);

					break;
				default:
					break;
				}
			}
			break;
		}
		// Silent mode is matched by its own case even though it is written after default, so it
		// plays nothing.
		case AudioManager.RINGER_MODE_SILENT:{
			break;
		}
		}
		
	}
	


	MyRingtone ringtone = null;
	public void  downFileSuccessStartRing(){
		// Also stores the mode in the ringerMode field shared with imMessagePlay.
		ringerMode =audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			try {
				if (vibrator == null) {
					vibrator = (Vibrator) AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
				}

				if (vibrator != null) {
			    	long[] pattern = {700,1000,700,1000};   // 停止 开启 停止 开启
					vibrator.vibrate(pattern,-1);
				}
			} catch (Exception e) {
			}

		} else  {
			try {
				// This local ringtone hides the field, so imMessagePlayStop does not stop this
				// sound.
				MyRingtone ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.message_tone));
				ringtone.setStreamType(AudioManager.STREAM_RING);
				ringtone.play();
				
			} catch (Exception e) {
			}
		}
		
		
	}
	
	 
	    /**
	     * 用android编程设置铃声重复播放
	     */
	    public static void setRingtoneRepeat(Ringtone ringtone, boolean isLoop) {
	        try {
	            // Reaches Ringtone's private mAudio field by reflection; only the three listed
	            // exceptions are caught, so a null or non-MediaPlayer value still throws.
	            Field mAudioField = Ringtone.class.getDeclaredField("mAudio");
	            mAudioField.setAccessible(true);
	            MediaPlayer mp = (MediaPlayer) mAudioField.get(ringtone);
	            mp.setLooping(isLoop);
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        }
	    }
	public void imMessagePlay(int iTone) {
		imMessagePlay(iTone,1);
	}
	

	/**
	 * -1 until a play method first reads the ringer mode.
	 */
	int ringerMode = -1;
	/** model：1=声音，2=震动，3=声音和震动，4=不管震动模式和通话只播放声音，5=不管震动模式和通话，声音和震动 */
	public void imMessagePlay(int iTone, int model) {
		boolean checkCallIsPlay = false;
		if(AppSetting.ThisApplication.PhoneManagerHeler!=null){
			checkCallIsPlay = AppSetting.ThisApplication.PhoneManagerHeler.m_iSPhoneCalling;
		}
		// Model 5 ignores the CallManager state; other models also treat states 4 and 2 as a call
		// in progress.
		if(model!=5&&checkCallIsPlay==false) {
			if(CallManager.g_CallState == 4||CallManager.g_CallState == 2){ 
				checkCallIsPlay = true ;
			}
		}
		
		ringerMode = audioManager.getRingerMode();
		// Models 4 and 5 always take the sound path; models 1 to 3 take it unless the ringer is in
		// vibrate mode or a call is in progress, so silent mode lands here too.
		if (model== 5||model==4||(ringerMode != AudioManager.RINGER_MODE_VIBRATE && checkCallIsPlay==false)) {
			try {
				if (ringtone != null) {
					try {
						// A tone still playing is left alone and the new request dropped; a
						// finished one is stopped and released before the next is loaded.
						if (ringtone.isPlaying() == true) {
							return;
						} else {
							ringtone.stop();
							ringtone = null;
						}
					} catch (Exception e) {
					}
				}
				// iTone 0 to 5 pick app raw sounds, 6 the system default notification, 7 and 8 raw
				// rings on the music stream; any other value leaves ringtone null and nothing
				// plays.
				switch (iTone) {
				case 0:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_message_tone));
					break;
				case 1:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_message_tone_screen_off));
					break;
				case 2:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_chat_tone));
					break;
				case 3:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_tone_3));
					break;
				case 4:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_tone_4));
					break;
				case 5:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication,getPlaySoundUri(R.raw.im_tone_5));
					break;
				case 6:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					break;
				case 7:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.call_ring),AudioManager.STREAM_MUSIC );
					break;
				case 8:
					ringtone = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.call_in_ring),AudioManager.STREAM_MUSIC );
					break;
				default:
					break;
				}
				if(ringtone != null && ringtone.isPlaying() == false) {
					
					// Example: model 2 with a normal ringer and no call loads the tone but only
					// vibrates, 700 ms off then 100 ms on.
					if(model== 5 ||  model == 1 || model== 3 || model==4) {  
						ringtone.play();
					} 
					
					if(model== 5 || model== 2 || model== 3) {  
						if (vibrator == null) {
							vibrator = (Vibrator) AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
						}
				
						if (vibrator != null) {
					    	long[] pattern = {700,100};   // 停止 开启
							vibrator.vibrate(pattern,-1);
						}
					} 
				}
 
				
			 } catch (Exception e) {
				 AppLogs.PrintException(e);
			}
		} else {
			// During a call iTone becomes 2, so in vibrate mode the next check returns with no
			// feedback; model is not consulted here. Example: vibrate mode, no call, iTone 0 gives
			// 700 ms off then 1000 ms on.
			if(checkCallIsPlay == true) {
				iTone = 2;
			}
			try {
				
				if(ringerMode== AudioManager.RINGER_MODE_VIBRATE&&iTone ==2){
					return ;
				}
				
				if (vibrator == null) {
					vibrator = (Vibrator) AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
				}
				
				if (vibrator != null) {
					if(iTone == 0 || iTone == 1) {
				    	long[] pattern = {700,1000};   // 停止 开启
						vibrator.vibrate(pattern,-1);
					} else {
						long[] pattern = {700,1000};   // 停止 开启
						vibrator.vibrate(pattern,-1);
					}
				}
				
			} catch (Exception e) {
			}
		}
	}

	public void imMessagePlayStop() {
		try {
			// The ringtone field is stopped but kept; the vibrator is cancelled and dropped, so
			// the next use fetches it again.
			if (ringtone != null && ringtone.isPlaying() == true) {
				ringtone.stop();
			}
			if (vibrator != null) {
				try {
					vibrator.cancel();
				} catch (Exception e) {
				}
				vibrator = null;
			}
		} catch (Exception e) {
		}
	}
	
    PhoneNofinceAudio callMusicPlayer = null;
 
    public static PhoneNofinceAudio getCallMusicPlayer() {
		// Created on first request on the singleton and reused until p2PStopRing clears it.
		if(instance().callMusicPlayer == null) {
			instance().callMusicPlayer = new PhoneNofinceAudio(AppSetting.ThisApplication);
		}
		return instance().callMusicPlayer;
	}
 

	/** 停止播放P2P语音、视频电话铃声 */
	public void p2PStopRing(boolean iClear) {
		if (callMusicPlayer != null) {
			callMusicPlayer.playRing(2);
			// With iClear the reference is dropped, so the next getCallMusicPlayer builds a new
			// player.
			if (iClear) {
				 
				callMusicPlayer = null;
			}
		}

	}
}
