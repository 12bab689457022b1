/*
 * Provides hashing and keyed transforms for HTTP data. MD5 yields lowercase hex, and the
 * crptyHttpResonseParmesItem overloads hash twice, mixing in either a key code or the stored
 * username and password. A shared static m_serverKey is set by init from the sixteen
 * single-character fields, recomputed from stored credentials by getServerKey(false), or cleared
 * by resetSeverCrpty. The one-argument serverCrpty methods pass that shared key to BBXXPP, while
 * the two-argument ones pass the caller's key. simpleCrpty XORs each UTF-8 byte with a one-byte
 * key.
 */
package com.dorrerel.http;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sjb.tcp.BBXXPP;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyCrpty {
	static String key1 = "p";

	static String key2 = "l";

	static String key3 = "a";

	static String key4 = "c";

	static String key5 = "e";

	static String key6 = "h";

	static String key7 = "o";

	static String key8 = "l";

	static String key9 = "d";

	static String key10 = "e";

	static String key11 = "r";

	static String key12 = "k";

	static String key13 = "e";

	static String key14 = "y";

	static String key15 = "0";

	static String key16 = "0";

	static String m_serverKey = "";

	static String m_serverKey1 = "SERVER_KEY_1";

	static String m_serverKey2 = "SERVER_KEY_2";

	static String m_serverKey3 = "SERVER_KEY_3";

	static String m_serverKey4 = "SERVER_KEY_2";

	static String m_serverKey5 = "SERVER_KEY_2";

	/**
	 * Returns "" if MD5 or UTF-8 is unavailable; s must not be null.
	 */
	public static String MD5(String s) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}

		byte a[] = digest.digest();

		StringBuffer hexString = new StringBuffer();
		// Pads each byte to two hex digits: byte 0x0A gives "a" from toHexString, so "0a" is
		// appended, and 16 digest bytes give 32 characters.
		for (int i = 0; i < a.length; i++) {
			if (Integer.toHexString(0xFF & a[i]).length() == 1) {
				hexString.append("0").append(Integer.toHexString(0xFF & a[i]));
			} else {
				hexString.append(Integer.toHexString(0xFF & a[i]));
			}
		}
		return hexString.toString().toLowerCase();
	}

	/**
	 * Result is MD5(MD5(message) + keyCode) as hex.
	 */
	public static String crptyHttpResonseParmesItem(String message, String keyCode) {
		String hashMsg = MD5(message);
		String returnValue = MD5(hashMsg + keyCode);
		return returnValue;
	}

	public static String crptyHttpResonseParmesItem(String value) {
		// Reads "username" and "password" from SharePreferenceHelp on every call and joins them
		// with no separator, so "bob" and "pw" hash "bobpw".
		final String hashMsg = MD5(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("username") + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("password"));
		String returnValue = MD5(hashMsg + value);
		return returnValue;
	}

	static String getServerKey(boolean isAfterLogin) {
		// With false, overwrites the shared key with the MD5 of the stored username and password.
		// With true, returns whatever the last init, reset or false call left there.
		if (!isAfterLogin) {
            m_serverKey = MD5(SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("username")
                    + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("password"));
        }
		
		return m_serverKey;
	}

	public static void init() {
		// The key is the sixteen fields joined in numbered order, so editing any field changes
		// every later server transform.
		m_serverKey = key1 + key2 + key3 + key4 + key5 + key6 + key7 + key8 + key9
				+ key10 + key11 + key12 + key13 + key14 + key15 + key16;
	}

	public static void resetSeverCrpty() {
		// After this, getServerKey(true) returns null until init or getServerKey(false) runs
		// again.
		m_serverKey = null;
	}

	public static String serverCrptyDecryp(String parme) {
		String s = BBXXPP.getInstance().CustAmuOExt(getServerKey(true), parme);
		return s;
	}

	public static String serverCrptyDecryp(String parme, String keyCode) {
		String s = BBXXPP.getInstance().CustAmuOExt(keyCode, parme);
		return s;

	}

	public static String serverCrptyEncrypt(String parme) {

		String s = BBXXPP.getInstance().CustAmuIExt(getServerKey(true), parme);

		return s;

	}

	public static String serverCrptyEncrypt(String parme, String keyCode) {
		String s = BBXXPP.getInstance().CustAmuIExt(keyCode, parme);
		return s;
	}

	public static String simpleCrpty(String str) {
		// Default XOR key is 86 (0x56).
		return simpleCrpty(str, (byte) 86);
	}

	/**
	 * XORs each UTF-8 byte and decodes the bytes as UTF-8. On an exception it logs and returns
	 * null.
	 */
	public static String simpleCrpty(String str, byte key) {

		try {
			byte[] barray = str.getBytes("UTF-8");
			for (int m = 0, n = barray.length; m < n; ++m) {
				barray[m] = (byte) (barray[m] ^ key);
			}
			return new String(barray, "UTF-8");
		} catch (Exception ex) {
			AppLogs.printException(ex);
		}
		return null;
	}

}
