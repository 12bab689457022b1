package com.milenex.tcp;

/**
 * Stand-in for the device's string cipher (native in the original build): the text passes
 * unchanged, so the server stand-in reads the values as sent.
 */
public class BBXXPP {
	static BBXXPP instance = null;

	public static synchronized BBXXPP getInstance() {
		if (instance == null) instance = new BBXXPP();
		return instance;
	}

	public String CustAmuEncrypt(String text) {
		return text;
	}

	public String CustAmuIExt(String key, String text) {
		return text;
	}

	public String CustAmuOExt(String key, String cipherText) {
		return cipherText;
	}
}
