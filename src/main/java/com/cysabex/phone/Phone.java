package com.cysabex.phone;

import android.content.Context;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cysabex.init.AppSetting;

/**
 * 手机信息 (IMEI, IMSI, 本机号码) 和系统通话状态.
 */
public class Phone {
	/** 系统电话是否在通话或响铃 */
	public boolean m_iSPhoneCalling = false;

	PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			m_iSPhoneCalling = state != TelephonyManager.CALL_STATE_IDLE;
		}
	};

	static TelephonyManager getManager() {
		return (TelephonyManager) AppSetting.ThisApplication.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public void InitialItelephony() {
		getManager().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void UnInitialItelephony() {
		getManager().listen(listener, PhoneStateListener.LISTEN_NONE);
	}

	public static boolean isSimExist() {
		return getManager().getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String GetImei() {
		try {
			String imei = getManager().getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String GetImsi() {
		try {
			String imsi = getManager().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String GetPhomeNumber() {
		try {
			String number = getManager().getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** IMEI, 没有时用 ANDROID_ID */
	public static String DeviceId() {
		String id = GetImei();
		if (id.length() == 0) {
			id = Settings.Secure.getString(AppSetting.ThisApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
