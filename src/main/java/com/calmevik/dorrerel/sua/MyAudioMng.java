/*
 * Holds process-wide call audio state on Android: an application Context and AudioManager set by
 * Init, plus an AudioConfig whose mode, route, stream type and sample-rate values drive each
 * switch. setAudioMode and setSpeakerOn choose between in-call, speaker and ringtone handling. The
 * in-call and speaker paths set the AudioManager mode and route output either through
 * setSpeakerphoneOn or through reflective force-use, then ask Constants.m_pjSipHelper to reapply
 * record and play parameters. resetAudioMode undoes this by returning to normal mode, dropping
 * focus and Bluetooth SCO, and unregistering any pending SCO receiver. Init must run first, since
 * several methods use m_am and m_Ctx without a null check.
 */
package com.calmevik.dorrerel.sua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.dorrerel.contants.Constants;
import com.dorrerel.entity.AudioConfig;
import com.dorrerel.tools.AppLogs;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class MyAudioMng {
	/**
	 * Set to the application context rather than the caller's, so the SCO receiver registered
	 * through it is not bound to an activity.
	 */
	public static Context m_Ctx = null;
	public static AudioManager m_am = null;

	/**
	 * Shared settings read at every mode switch, so a change to its fields takes effect at the
	 * next setAudioMode or setSpeakerOn call.
	 */
	public static AudioConfig audioConfig = new AudioConfig();

	public static boolean IsAiliaoModel = false;

	// test begin
	public static boolean test_openFec = true;
	public static int test_pkgnum = 2;
	public static int test_g729pkgnum = 2;
	// test end
	static MediaRecorder.OnErrorListener recordlister = new MediaRecorder.OnErrorListener() {
		public void onError(MediaRecorder mr, int what, int extra) {
			AppLogs.printLog(5, "VHua", "what=" + what + "extra=" + extra);
		}
	};
	static MediaRecorder.OnInfoListener infolister = new MediaRecorder.OnInfoListener() {
		public void onInfo(MediaRecorder mr, int what, int extra) {
			AppLogs.printLog(5, "VHua", "what=" + what + "extra=" + extra);
		}
	};
	/**
	 * Only logs each focus change; losing focus here neither pauses audio nor changes routing.
	 */
	private static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				Log.i("MyAudioMng", "onAudioFocusChange: AUDIOFOCUS_GAIN");
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				Log.i("MyAudioMng", "onAudioFocusChange: AUDIOFOCUS_LOSS");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				Log.i("MyAudioMng", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Log.i("MyAudioMng", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				break;
			default:
				Log.i("MyAudioMng", "onAudioFocusChange: " + focusChange);
				break;
			}
		}
	};
	protected static final String TAG = "MyAudioMng";

	public static boolean CheckCanConvertAudioStream() {
		return true;
	}

	/**
	 * Joins manufacturer, "-p:" plus product and "-m:" plus model, stripping hyphens from product
	 * and model. An empty product or model is replaced by Build.BOARD. For example, manufacturer
	 * "Acme", product "x-1" and model "M 2" give "Acme-p:x1-m:M 2".
	 */
	public static StringBuilder GetSystemInfo() {
		StringBuilder Res = new StringBuilder();
		Res.append(Build.MANUFACTURER);
		String Bport = "";
		String tmp = Build.PRODUCT;
		if (tmp == null || "".equals(tmp)) {
			tmp = Build.BOARD;
		}
		tmp = tmp.replace("-", "");
		Bport = "-p:" + tmp;
		tmp = Build.MODEL;
		if (tmp == null || "".equals(tmp)) {
			tmp = Build.BOARD;
		}
		tmp = tmp.replace("-", "");
		Bport += "-m:" + tmp;
		tmp = Build.DISPLAY;
		if (tmp == null || "".equals(tmp)) {
			tmp = Build.ID;
		}

		Res.append(Bport);
		return Res;
	}

	public static void Init(Context ctx) {
		long st = System.currentTimeMillis();
		InitAudioModes(ctx);
		long end = System.currentTimeMillis();
		AppLogs.printLog(5, "VHua", "==<<TIME COST REPORT>>== InitAudioModes cost " + (end - st) + " ms");
	}

	/**
	 * The context is replaced on every call, but the AudioManager is fetched only once, so later
	 * calls keep the first instance.
	 */
	public static void InitAudioModes(Context ctx) {
		m_Ctx = ctx.getApplicationContext();
		if (m_am == null) {
			m_am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	/**
	 * Runs cat on cpu0's cpuinfo_max_freq, appends each 24-byte read to a string, and parses the
	 * trimmed text. It returns 0 when nothing was read or when starting or reading the process
	 * fails, since that path stores "N/A".
	 */
	private static int getMaxCpuFreq() throws IOException {
		int maxFrequency = 0;
	    String result = "";
	    try {
	        ProcessBuilder cmd;
	        String[] args = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
	        cmd = new ProcessBuilder(args);
	        Process process = cmd.start();
	        InputStream in = process.getInputStream();
	        byte[] re = new byte[24];
	        while (in.read(re) != -1) {
	        	result = result + new String(re);
	        }
	        in.close();
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        result = "N/A";
	    }
	    if (!result.equals("") && !result.equals("N/A")) {
	    	maxFrequency = Integer.parseInt(result.trim());
	    }
	    AppLogs.printLog(5, "VHua",
	            "max cpu freq: " + maxFrequency);
	    return maxFrequency;
	}
	
	/**
	 * Counts entries named "cpu" plus exactly one digit, so the result is at most ten. Any
	 * exception, including a null listing, falls back to the runtime's processor count.
	 */
	public static final int getNumCores() {
	    try {
	        //Get directory containing CPU info
	        File dir = new File("/sys/devices/system/cpu/");
	        //Filter to only list the devices we care about
	        File[] files = dir.listFiles(new FileFilter() {
	            public boolean accept(File pathname) {
	                //Check if filename is "cpu", followed by a single digit number
	                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
	                    return true;
	                }
	                return false;
	            }

	        });
	         
	        //Return the number of cores (virtual CPU devices)
			return files.length;
	    } catch (Exception e) {
	        return Runtime.getRuntime().availableProcessors();
	    }
	}

	public static int getPlaySample() {
		return audioConfig.audioPlaySampleRate;
	}

	public static int getRecordSample() {
		return audioConfig.audioRecordSampleRate;
	}

	public static int getRecordSource() {
		// 7 and 0 are MediaRecorder.AudioSource VOICE_COMMUNICATION and DEFAULT. Voice
		// communication is chosen only when the inside mode type is 3.
		return audioConfig.getInsideAudioModeConfType() == 3 ? 7 : 0;
	}

	public static void resetAudioMode() {
		Pjsua.speakerOnFlag = false;
		// Route 1 means output was steered by force-use, so only then is it cleared with config 0.
		if (audioConfig.getInsideAudioRoute() == 1) {
			setForceUseWrapper(0, 0);
		}
		if (m_am != null) {
			AppLogs.printLog(5, "VHua", "Reset audio mode to normal!");
			setMode(AudioManager.MODE_NORMAL);
		}
		// This step and the two Bluetooth calls below run even when no SCO session was started.
		m_am.abandonAudioFocus(audioFocusChangeListener);
		m_am.setBluetoothScoOn(false);
		m_am.stopBluetoothSco();
		// A receiver that is still set means SCO never reported connected; unregistering it here
		// stops a late connect from forcing Bluetooth routing after the call.
		if (m_BroadcastReceiver != null) {
			m_Ctx.unregisterReceiver(m_BroadcastReceiver);
			m_BroadcastReceiver = null;
		}
	}

	public static void setAudioMode(int mode) {
		AppLogs.printLog(5, "VHua", "setAudioMode: " + mode);
		// For an in-call request, focus is asked for each configured stream type (speaker and
		// inside), then the mode and route are applied. Both streams are then set to their maximum
		// volume with flags 0, so no volume UI appears. A refused focus request is only logged and
		// does not stop the switch.
		if (mode == AudioManager.MODE_IN_CALL) {
			int audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener,
					audioConfig.getSpeakAudioPlayStreamType(), AudioManager.AUDIOFOCUS_GAIN);
			if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
			}
			else {
				Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
			}

			audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener,
					audioConfig.getInsideAudioPlayStreamType(), AudioManager.AUDIOFOCUS_GAIN);
			if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
			}
			else {
				Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
			}
			setIntoInCallMode();
			m_am.setStreamVolume(audioConfig.getSpeakAudioPlayStreamType(),
				m_am.getStreamMaxVolume(audioConfig.getSpeakAudioPlayStreamType()), 0);
			m_am.setStreamVolume(audioConfig.getInsideAudioPlayStreamType(),
				m_am.getStreamMaxVolume(audioConfig.getInsideAudioPlayStreamType()), 0);
		} else if (mode == AudioManager.MODE_RINGTONE) {
			setIntoRingtoneMode();
		} else {
			// Any mode other than in-call or ringtone is passed straight to setMode.
			setMode(mode);
		}
	}

	public static void setSoundParam() {
	}

	/**
	 * Calls the hidden android.media.AudioSystem.setForceUse through reflection. Returns false if
	 * the class or method is missing or the call throws, and true otherwise. Config 1 is used for
	 * speaker, 3 for Bluetooth SCO and 0 to clear.
	 */
	public static boolean setForceUseWrapper(int usage, int config) {
		Class audioSystemClass = null;
		try {
			audioSystemClass = Class.forName("android.media.AudioSystem");
		} catch (ClassNotFoundException e) {
			return false;
		}
		Method setForceUseMethod = null;
		if (audioSystemClass != null) {
			try {
				setForceUseMethod = audioSystemClass.getMethod("setForceUse", int.class, int.class);
			} catch (SecurityException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			}
			try {
				setForceUseMethod.invoke(null, usage, config);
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
		} else {
			return false;
		}
	}

	/**
	 * Route 0 turns the speakerphone off; any other route clears forced use. SCO support is then
	 * started, which only acts below API 21. Record and play parameters are reapplied last, after
	 * the mode change.
	 */
	public static boolean setIntoInCallMode() {
		setMode(audioConfig.getInsideAudioModeConfType());
		if (audioConfig.getInsideAudioRoute() == 0) {
			if (m_am != null)
				m_am.setSpeakerphoneOn(false);
		} else {
			setForceUseWrapper(0, 0);
		}
		startBlueToothScoSurpport();
		Constants.m_pjSipHelper.setRecordParam();
		Constants.m_pjSipHelper.setPlayParam();
		AppLogs.printLog(5, "VHua", "setIntoInCallMode mode="+audioConfig.getInsideAudioModeConfType()+", route="+audioConfig.getInsideAudioRoute());
		return true;
	}
	
	public static void setIntoRingtoneMode(){
		// Ringtone mode is left unset on one device model matched by Build.MODEL.
		if(!Build.MODEL.equalsIgnoreCase("MI 2"))
			setMode(AudioManager.MODE_RINGTONE);
	}

	/**
	 * Mirrors setIntoInCallMode: route 0 turns the speakerphone on, and any other route forces
	 * config 1. No Bluetooth SCO is started on this path.
	 */
	public static boolean setIntoSpeakMode() {
		setMode(audioConfig.getSpeakAudioModeConfType());
		if (audioConfig.getSpeakAudioRoute() == 0) {
			if (m_am != null)
				m_am.setSpeakerphoneOn(true);
		} else {
			setForceUseWrapper(0, 1);
		}
		Constants.m_pjSipHelper.setRecordParam();
		Constants.m_pjSipHelper.setPlayParam();
		return true;
	}

	public static void setMode(int mode) {
		// Skips the system call when the mode is already current, and does nothing at all before
		// Init.
		if (m_am != null && m_am.getMode() != mode) {
			m_am.setMode(mode);
		}
	}

	public static void setMusicSoundValueDown() {
		if (m_am != null) {
			try {
				// The voice-call stream is tried first; the music stream is adjusted only if that
				// call throws. FLAG_SHOW_UI shows the system volume slider.
				m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
				try {
					m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public static void setMusicSoundValueUp() {
		if (m_am != null) {
			try {
				m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
				try {
					m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public static boolean setSpeakerOn(boolean SpeakOn) {
		// The flag is stored before switching, so other readers see the requested state even while
		// the switch is in progress.
		Pjsua.speakerOnFlag = SpeakOn;
		AppLogs.printLog(5, "VHua", "setSpeakerOn called with SpeakOn = " + (SpeakOn ? "ON" : "OFF"));
		if (SpeakOn) {
			setIntoSpeakMode();
		} else {
			setIntoInCallMode();
		}
		return true;
	}

	/**
	 * Non-null only while waiting for an SCO connection; it is cleared on connect or by
	 * resetAudioMode.
	 */
	public static BroadcastReceiver m_BroadcastReceiver = null;

	/**
	 * Below API 21 only: replaces any earlier receiver, listens for SCO state changes, then starts
	 * SCO. On CONNECTED the receiver unregisters itself, turns SCO on and forces config 3. Other
	 * states are only logged, so the receiver stays registered until connection or reset.
	 */
	public static void startBlueToothScoSurpport() {
		// Build.VERSION.SDK is the API level as a string, so it is parsed to compare with 21.
		int sdk = Integer.parseInt(Build.VERSION.SDK);
		if (sdk < 21) {
			if (m_BroadcastReceiver != null) {
				m_Ctx.unregisterReceiver(m_BroadcastReceiver);
			}
			m_BroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
					AppLogs.printLog(5, "VHua", "Audio SCO state: " + state);
					if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
						m_Ctx.unregisterReceiver(this);
						m_BroadcastReceiver = null;
						m_am.setBluetoothScoOn(true);
						setForceUseWrapper(0, 3);
						AppLogs.printLog(5, "VHua", "setForceUseWrapper for bluetooth");
					}
				}
			};
			m_Ctx.registerReceiver(m_BroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
			m_am.startBluetoothSco();
		}
	}

	public static final boolean use8kinnerSampleRate = true;
}
