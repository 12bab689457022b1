/*
 * Keeps one lazily built controller for call audio. From the device's model, build ID, host and
 * system-info strings it chooses between two paths: the platform AudioManager path, or a path that
 * calls AudioSystem.setForceUse through reflection. It then drives audio mode, speakerphone
 * routing and stream volumes for a call. VolumeInit starts a session by caching maximum and
 * current volumes and entering in-call or ringtone handling, the key handlers step the cached
 * volumes, setSpeakerPhone reapplies a cached volume when routing changes, and VolumeUnInit resets
 * flags and mode. The static flags set by AppAudioInit are shared process-wide and are read again
 * by CheckCanConvertAudioStream on every routing call.
 */
package com.cysabex.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.milenex.manager.CallManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CallAudioVolume {

	/**
	 * Set by the first Instance() call and returned by every later one.
	 */
	private static CallAudioVolume sInstance = null;
	/**
	 * VolumeUnInit may set this to null on some devices, so each method that uses it either calls
	 * getAudioManager() first, fetches the service itself or checks for null.
	 */
	public AudioManager m_audioManager = null;
	/**
	 * True from VolumeInit until VolumeUnInit; CheckKeyVolumeByMessage runs VolumeInit(true) when
	 * it is false.
	 */
	boolean volumeInitialized = false;
	/**
	 * Toggled by setMicroMuteAnd and cleared by VolumeInit and VolumeUnInit.
	 */
	public boolean microphoneMute = false;
	/**
	 * Speakerphone state as last requested by this class, not read back from AudioManager;
	 * setSpeaker compares against it to skip repeated routing.
	 */
	public boolean boolIsOpenVolume = false;
	/**
	 * Range and current level of the ring stream, filled by VolumeInit or setCallMaxVolume;
	 * maxVoiceVolume is also what setSpeakerPhone applies to the voice-call stream when forced or
	 * when the call state is 4.
	 */
	int maxVoiceVolume = 0;
	int voiceVolume = 0;
	/**
	 * Range and current level of the in-call playback stream; VolumeInit starts callVolume at the
	 * maximum and the key handlers move it by one within 0..maxCallVolume.
	 */
	int maxCallVolume = 0;
	int callVolume = 0;
	/**
	 * Set by AppAudioInit for the listed model prefixes on builds not excluded by ID or host;
	 * together with AutoStreamHaveConvert it selects the direct AudioManager path.
	 */
	static boolean galaxyDevice = false;
	boolean inCallMode = false;
	public static boolean AutoStreamHaveConvert = false;

	/**
	 * Private, so Instance() is the only way in; device detection runs here before any routing
	 * call can read the static flags.
	 */
	private CallAudioVolume() {
		m_audioManager = (AudioManager) AppSetting.ThisApplication
				.getSystemService(Context.AUDIO_SERVICE);
		AppAudioInit();

	}

	/**
	 * Fetches the system service again after VolumeUnInit has dropped it; most callers invoke this
	 * only for that side effect and then use the field directly.
	 */
	public AudioManager getAudioManager() {
		if (null == m_audioManager)
			m_audioManager = (AudioManager) AppSetting.ThisApplication
					.getSystemService(Context.AUDIO_SERVICE);
		return m_audioManager;
	}

	/**
	 * The checks run in order and each match returns at once, so one call sets at most one flag; a
	 * device matching none leaves both flags as they were (false at start), which sends routing
	 * through reflection. Example: a model starting with "GT-I930" on a build whose ID and host
	 * are not excluded sets galaxyDevice and returns before any later test.
	 */
	public static void AppAudioInit() {
		// Matching the model list is not enough: a build whose ID equals one of the listed values,
		// or whose HOST starts with "cm-build", fails this test and falls through to the later
		// checks.
		if ((Build.MODEL.startsWith("GT-I930")
				|| Build.MODEL.equalsIgnoreCase("SCH-I939")
				|| Build.MODEL.startsWith("GT-I950")
				|| Build.MODEL.equalsIgnoreCase("SCH-I959")
				|| Build.MODEL.startsWith("GT-N71")
				|| Build.MODEL.startsWith("GT-N70")
				|| Build.MODEL.startsWith("GT-I92")
				|| Build.MODEL.startsWith("GT-I889")
				|| Build.MODEL.startsWith("GT-I900")
				|| Build.MODEL.contains("GT-S5660")
				|| Build.MODEL.equalsIgnoreCase("GT-I9008")
				|| Build.MODEL.equalsIgnoreCase("GT-I9000")
				|| Build.MODEL.equalsIgnoreCase("GT-I9003")
				|| Build.MODEL.equalsIgnoreCase("SPH-D700")
				|| Build.MODEL.equalsIgnoreCase("SGH-I897")
				|| Build.MODEL.equalsIgnoreCase("SGH-T959")
				|| Build.MODEL.equalsIgnoreCase("SCH-I500")
				|| Build.MODEL.equalsIgnoreCase("SCH-I400"))
				&& Build.ID.equalsIgnoreCase("MIUI") == false
				&& Build.ID.equalsIgnoreCase("Cyanogen") == false
				&& Build.ID.equalsIgnoreCase("CyanogenMod") == false
				&& Build.ID.equalsIgnoreCase("GRJ22") == false
				&& (!Build.HOST.startsWith("cm-build"))) {
			galaxyDevice = true;
			AppLogs.PrintLog(3, "AL Debug",
					"galaxy device recognized!");
			return;
		}

		if (Build.MODEL.equalsIgnoreCase("MI 2S")
				|| Build.MODEL.startsWith("MI 3")) {
			AutoStreamHaveConvert = true;
			return;
		}

		if (Build.MODEL.equalsIgnoreCase("NX403A")) {
			AutoStreamHaveConvert = true;
			return;
		}
		if (Build.MODEL.equalsIgnoreCase("5860S")) {
			AutoStreamHaveConvert = true;
			return;
		}
		if (Build.MODEL.contains("R811")) {
			AutoStreamHaveConvert = true;
			return;
		}
		if (Build.MODEL.equals("K-Touch U86")) {
			AutoStreamHaveConvert = true;
			return;
		}

		if (Build.MODEL.contains("HTC Desire")
				|| Build.MODEL.contains("HTC Wildfire")
				|| Build.MODEL.contains("HTC X920e")) {
			AutoStreamHaveConvert = true;
			return;
		}

		if (Build.MODEL.equals("vivo Y1")) {
			AutoStreamHaveConvert = true;
			return;
		}

		if (Build.MODEL.equals("HUAWEI G510-0010")) {
			AutoStreamHaveConvert = true;
			return;
		} 
		if (Build.MODEL.contains("Y320T00")) {
			AutoStreamHaveConvert = true;
			return;
		} 
		if (Build.MODEL.equals("HUAWEI P6T00")) {
			AutoStreamHaveConvert = true;
			return;
		} 
		if (Build.MODEL.contains("G620L75")) {
			AutoStreamHaveConvert = true;
			return;
		} 
		if (Build.MANUFACTURER.equalsIgnoreCase("MAC")
				&& Build.MODEL.contains("A961")) { 
			AutoStreamHaveConvert = true;
			return;
		} 
		
		
		// The remaining checks search one lower-cased system-info text for substrings, so a match
		// anywhere in it counts; when StringUtil.StringEmpty reports it empty, all of them are
		// skipped.
		String szSystemInfo = AppTool.GetSystemInfo().toString();
		if (!StringUtil.StringEmpty(szSystemInfo)) {
			szSystemInfo = szSystemInfo.toLowerCase();
			if (szSystemInfo != null
					&& ((szSystemInfo.indexOf("bird") > -1)
							|| szSystemInfo.indexOf("gionee") > -1
							|| (szSystemInfo.indexOf("dell") > -1) || (szSystemInfo
								.indexOf("x2011") > -1)))
			{
				AutoStreamHaveConvert = true;
				return;
			}
			if (szSystemInfo != null) {
				if ((szSystemInfo.indexOf("motoroal") > -1 || (szSystemInfo
						.indexOf("moto") > -1))
						&& ((szSystemInfo.indexOf("xt536") > -1)
								|| (szSystemInfo.indexOf("xt615") > -1)
								|| (szSystemInfo.indexOf("xt531") > -1) || (szSystemInfo
									.indexOf("xt502") > -1))) {
					AutoStreamHaveConvert = true;
					return;
				}
				if (szSystemInfo != null
						&& (szSystemInfo.indexOf("shma") > 1 && szSystemInfo
								.indexOf("g2") > -1)) {
					AutoStreamHaveConvert = true;
					return;
				}
				if (szSystemInfo != null
						&& (szSystemInfo.indexOf("hisense") > 1 && szSystemInfo
								.indexOf("t92") == -1)) {
					AutoStreamHaveConvert = true;
					return;
				}
			}
			if (szSystemInfo != null) {

				// Any text containing "zte" sets the flag unless it also contains one of the five
				// listed model substrings.
				if (szSystemInfo != null
						&& (szSystemInfo.indexOf("zte") > -1 && (szSystemInfo
								.indexOf("u880") == -1
								&& szSystemInfo.indexOf("n909") == -1
								&& szSystemInfo.indexOf("n818") == -1
								&& szSystemInfo.indexOf("p729cu") == -1 && szSystemInfo
									.indexOf("n760") == -1))) {
					AutoStreamHaveConvert = true;
					return;
				}
				if (szSystemInfo != null
						&& (szSystemInfo.indexOf("lenovo") > 1 && szSystemInfo
								.indexOf("a668t") == -1)) {
					AutoStreamHaveConvert = true;
					return;
				}
			}
			// A null manufacturer becomes the empty string, so the equals tests below cannot
			// throw.
			String manufactuer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER
					.toLowerCase();
			if (szSystemInfo != null) {

				// Matches the listed manufacturer only when the system-info text does not contain
				// "v880".
				if ("sony".equals(manufactuer)
						&& (szSystemInfo.indexOf("v880") == -1)) {
					AutoStreamHaveConvert = true;
					return;
				} else if ("unknown".equals(manufactuer)) {

				}
			}
		}

	}

	/**
	 * True selects the direct AudioManager path in setSpeakerPhone, setIntoInCallMode and
	 * VolumeUnInit, and false the reflective AudioSystem path; an SDK level below 5 always gives
	 * true. Build.VERSION.SDK is parsed again on each call.
	 */
	static public boolean CheckCanConvertAudioStream() {
		return (Integer.parseInt(Build.VERSION.SDK) < 5) || galaxyDevice
				|| AutoStreamHaveConvert;
	}

	static public CallAudioVolume Instance() {
		if (null == sInstance) {
			sInstance = new CallAudioVolume();
		}
		return sInstance;
	}

	/**
	 * Only flips the flag; the microphone itself is not changed here.
	 */
	public void setMicroMuteAnd() {
		microphoneMute = !microphoneMute;
	}

	public boolean getSpeakerphone() {
		return this.boolIsOpenVolume;
	}

	/**
	 * The boolean from setSpeakerPhone is not checked, so the cached flag flips even when routing
	 * returns false.
	 */
	public void setSpeakerphoneAnd() {
		boolIsOpenVolume = !boolIsOpenVolume;
		setSpeakerPhone(boolIsOpenVolume);
	}

	/**
	 * Routes only when the request differs from the cached state, so repeating the same value
	 * makes no audio call.
	 */
	public void setSpeaker(boolean isOpen) {
		if (isOpen != boolIsOpenVolume) {
			boolIsOpenVolume = isOpen;
			setSpeakerPhone(boolIsOpenVolume);
		}
	}

	/**
	 * Ends a call session: clears the three flags so the next key press reinitialises, calls
	 * AudioSystem.setForceUse(0, 0) on the reflective path, returns the mode to normal, and on the
	 * devices picked by shouldReleaseAudioManager drops the manager so the next use fetches a new
	 * one.
	 */
	public void VolumeUnInit() {
		AppLogs.PrintLog(3, "AL Debug",
				"Reset audio mode after call!");
		boolIsOpenVolume = false;
		microphoneMute = false;
		volumeInitialized = false;
		if (CheckCanConvertAudioStream() == false) {
			
			// Each reflective step is guarded on its own; a missing class or method only prints a
			// stack trace and skips the invoke, so the mode reset below still runs.
			Class<?> IntClassName = null;
			try {
				IntClassName = Class
						.forName("android.media.AudioSystem");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			Method methodForceForComm = null;
			try {
				if (IntClassName != null)
					methodForceForComm = IntClassName.getMethod("setForceUse",
							int.class, int.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}

			try {
				if (methodForceForComm != null)
					methodForceForComm.invoke(null, 0,
							0);
			} catch (IllegalArgumentException e) {
				
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				
				e.printStackTrace();
			}
		}
		// Skipped when the manager was already dropped, so a second call does not fetch it again.
		if (null != m_audioManager) {
			AppLogs.PrintLog(3, "AL Debug",
					"Reset audio mode to normal!");
			m_audioManager.setMode(AudioManager.MODE_NORMAL);
			if(shouldReleaseAudioManager()) {
				m_audioManager= null;
			}
		}
	}

	/**
	 * An empty manufacturer or model gives false; the manufacturer is compared lower-cased and the
	 * model substrings upper-cased, so case does not matter.
	 */
	private boolean shouldReleaseAudioManager() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (StringUtil.StringEmpty(manufacturer) || StringUtil.StringEmpty(model)) {
			return false;
		}
		manufacturer = manufacturer.toLowerCase();
		return (manufacturer.equals("xiaomi")
				|| (manufacturer.equals("samsung") && model.toUpperCase().contains("I9508")) 
				|| (manufacturer.equals("samsung") && model.toUpperCase().contains("N710"))
				);
	}

	/**
	 * Starts a session. The in-call stream is raised to its maximum and both volume caches are
	 * filled before the mode switch, so the key handlers later step down from the maximum.
	 * SetAudioMode then picks in-call or ringtone handling from isInCall.
	 */
	public void VolumeInit(boolean isInCall) {
		inCallMode = isInCall;
		if (null == m_audioManager) {
			m_audioManager = (AudioManager) AppSetting.ThisApplication
					.getSystemService(Context.AUDIO_SERVICE);
		}

		// getInCallPlayStreamType() returns the music stream on three listed models, so there the
		// cached maximum belongs to that stream.
		maxCallVolume = m_audioManager
				.getStreamMaxVolume(getInCallPlayStreamType());
		callVolume = maxCallVolume;
		m_audioManager.setStreamVolume(getInCallPlayStreamType(), callVolume,
				0);

		// Ring values are read but not changed, so the key handlers start from the ringer level
		// already set.
		maxVoiceVolume = m_audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);
		voiceVolume = m_audioManager
				.getStreamVolume(AudioManager.STREAM_RING);

		boolIsOpenVolume = false;
		microphoneMute = false;

		m_audioManager.setMode(AudioManager.MODE_NORMAL);
		if (inCallMode)
			SetAudioMode(AudioManager.MODE_IN_CALL);
		else
			SetAudioMode(AudioManager.MODE_RINGTONE);
		volumeInitialized = true;
	}

	/**
	 * Refills the same caches as VolumeInit but always uses STREAM_VOICE_CALL, even where
	 * getInCallPlayStreamType() picks the music stream, and leaves mode and flags alone.
	 */
	public void setCallMaxVolume() {
		getAudioManager();

		maxCallVolume = m_audioManager
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		callVolume = maxCallVolume;
		m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
				callVolume, 0);

		maxVoiceVolume = m_audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);
		voiceVolume = m_audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
	}

	public boolean setSpeakerPhone(boolean enable) {
		return setSpeakerPhone(enable, false);
	}

	/**
	 * Returns false when a reflective step or an AudioManager call throws, and true otherwise. The
	 * voice-call volume is written only when the speaker is about to change state: maxVoiceVolume
	 * if forceUseMaxVolume is set or the call state is 4, else callVolume. Example: callVolume 3,
	 * maxVoiceVolume 7, speaker off, enable true and state 2 sets the voice-call stream to 3 and
	 * then routes.
	 */
	public boolean setSpeakerPhone(boolean enable, boolean forceUseMaxVolume) {
		getAudioManager();

		Method methodForce = null;
		// Reflective path: the mode is reset to normal and routing goes through setForceUse with a
		// second argument of 1 to enable and 0 to disable, rather than through setSpeakerphoneOn.
		if (CheckCanConvertAudioStream() == false) {
			m_audioManager.setMode(AudioManager.MODE_NORMAL);
			Class<?> IntClassName = null;
			try {
				IntClassName = Class
						.forName("android.media.AudioSystem");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return false;
			}

			try {
				methodForce = IntClassName.getMethod("setForceUse",
						int.class, int.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
				return false;
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
				return false;
			}

			try {

				if (enable == true) {
					if(m_audioManager.isSpeakerphoneOn() == false) m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,(forceUseMaxVolume || CallManager.g_CallState == 4) ? maxVoiceVolume:callVolume , 0);
				} else {
					if(m_audioManager.isSpeakerphoneOn()) m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (forceUseMaxVolume || CallManager.g_CallState == 4) ? maxVoiceVolume:callVolume , 0);
				}

				methodForce.invoke(null, 0,
						enable ? 1 : 0);
			} catch (IllegalArgumentException e) {
				
				e.printStackTrace();
				return false;
			} catch (IllegalAccessException e) {
				
				e.printStackTrace();
				return false;
			} catch (InvocationTargetException e) {
				
				e.printStackTrace();
				return false;
			}
			return true;
		}
		// Direct path: any exception, including one from the volume call, is caught and reported
		// as false.
		try {


			if (enable) {
				if (m_audioManager.isSpeakerphoneOn() == false)
				{
					m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							(forceUseMaxVolume || CallManager.g_CallState == 4) ? maxVoiceVolume : callVolume,
									0);
				}
			}
			else
			{
				if (m_audioManager.isSpeakerphoneOn())
				{
					m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							(forceUseMaxVolume || CallManager.g_CallState == 4) ? maxVoiceVolume : callVolume,
									0);
				}
			
			}
			m_audioManager.setSpeakerphoneOn(enable);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Always passes through MODE_NORMAL first; in-call and ringtone requests get the
	 * device-specific handling below, and any other mode is set as given.
	 */
	public void SetAudioMode(int mode) {
		getAudioManager();
		m_audioManager.setMode(AudioManager.MODE_NORMAL);
		if (mode == AudioManager.MODE_IN_CALL) {
			setIntoInCallMode();
		} else if (mode == AudioManager.MODE_RINGTONE) {
			setIntoRingtoneMode();
		} else {
			m_audioManager.setMode(mode);
		}
	}

	/**
	 * Steps the in-call playback stream whatever the call state; if no session is active it first
	 * runs VolumeInit(true), which enters in-call mode and raises the volume to maximum. Returns
	 * true only for the two volume keys. Example: with maxCallVolume 5, volume up at 5 stays 5 and
	 * volume down at 0 stays 0.
	 */
	public Boolean CheckKeyVolumeByMessage(int nKeyCode) {
		getAudioManager();
		if (volumeInitialized == false)
			VolumeInit(true);
		if (nKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (callVolume - 1 < 0) {
				callVolume = 0;
			} else {
				callVolume--;
			}
			m_audioManager.setStreamVolume(getInCallPlayStreamType(),
					callVolume, AudioManager.FLAG_SHOW_UI);

			return true;
		} else if (nKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (callVolume + 1 >= maxCallVolume) {
				callVolume = maxCallVolume;
			} else {
				callVolume++;
			}
			m_audioManager.setStreamVolume(getInCallPlayStreamType(),
					callVolume, AudioManager.FLAG_SHOW_UI);

			return true;
		}
		return false;
	}

	/**
	 * Acts only in call states 3 and 4 and returns false otherwise: state 4 steps the voice-call
	 * stream through callVolume, state 3 steps the ring stream through voiceVolume. The caches are
	 * not read back, so they need VolumeInit or setCallMaxVolume first; with the starting zeros,
	 * volume up writes 0.
	 */
	public Boolean CheckKeyVolume(int nKeyCode) {
		getAudioManager();
		if (CallManager.g_CallState == 3
				|| CallManager.g_CallState == 4) {
			if (nKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (CallManager.g_CallState != 4) {
					if (voiceVolume - 1 < 0) {
						voiceVolume = 0;
					} else {
						voiceVolume--;
					}
					m_audioManager.setStreamVolume(
							AudioManager.STREAM_RING, voiceVolume, AudioManager.FLAG_SHOW_UI);
				} else {
					if (callVolume - 1 < 0) {
						callVolume = 0;
					} else {
						callVolume--;
					}
					m_audioManager.setStreamVolume(
							AudioManager.STREAM_VOICE_CALL, callVolume, AudioManager.FLAG_SHOW_UI);
				}

				return true;
			} else if (nKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (CallManager.g_CallState != 4) {
					if (voiceVolume + 1 >= maxVoiceVolume) {
						voiceVolume = maxVoiceVolume;
					} else {
						voiceVolume++;
					}
					m_audioManager.setStreamVolume(
							AudioManager.STREAM_RING, voiceVolume, AudioManager.FLAG_SHOW_UI);
				} else {
					if (callVolume + 1 >= maxCallVolume) {
						callVolume = maxCallVolume;
					} else {
						callVolume++;
					}
					m_audioManager.setStreamVolume(
							AudioManager.STREAM_VOICE_CALL, callVolume, AudioManager.FLAG_SHOW_UI);
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Always returns true. On the direct path one listed model gets MODE_IN_COMMUNICATION and the
	 * others MODE_IN_CALL, then the voice-call volume goes to maximum and the speaker is turned
	 * off. On the reflective path the mode stays normal and setForceUse(0, 0) is tried, with
	 * failures only logged, before the same volume raise.
	 */
	public boolean setIntoInCallMode() {
		
		Method methodForce = null;
		getAudioManager();
		if (CheckCanConvertAudioStream()) {
			if(Build.MODEL.startsWith("MI 3"))
				m_audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			else
				m_audioManager.setMode(AudioManager.MODE_IN_CALL);
			m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					m_audioManager
							.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
					0);
			m_audioManager.setSpeakerphoneOn(false);
		} else {
			
			
			m_audioManager.setMode(AudioManager.MODE_NORMAL);

			Class<?> IntClassName = null;
			try {
				IntClassName = Class
						.forName("android.media.AudioSystem");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
				if (IntClassName != null)
					methodForce = IntClassName.getMethod("setForceUse",
							int.class, int.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}

			try {
				if (methodForce != null)
					methodForce.invoke(null, 0,
							0);
			} catch (IllegalArgumentException e) {
				
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				
				e.printStackTrace();
			}

			m_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					m_audioManager
							.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
					0);

		}
		return true;
	}

	/**
	 * The one listed model keeps its current mode, which is normal when reached through
	 * SetAudioMode.
	 */
	public void setIntoRingtoneMode() {
		getAudioManager();
		if (!(Build.MODEL.equalsIgnoreCase("MI 2"))) {
			m_audioManager.setMode(AudioManager.MODE_RINGTONE);
		}
	}

	/**
	 * Three listed models play call audio on the music stream. Only VolumeInit and
	 * CheckKeyVolumeByMessage use this; CheckKeyVolume, setCallMaxVolume and setSpeakerPhone
	 * always use the voice-call stream.
	 */
	public int getInCallPlayStreamType() {
		if (Build.MODEL.equalsIgnoreCase("MB860")
				|| Build.MODEL.equalsIgnoreCase("ZTE N909")
				|| Build.MODEL.equalsIgnoreCase("ZTE N818"))
			return AudioManager.STREAM_MUSIC;
		else
			return AudioManager.STREAM_VOICE_CALL;
	}
	

}
