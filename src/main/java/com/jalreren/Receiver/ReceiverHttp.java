package com.jalreren.Receiver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Small GET helper for AppReceiver's background threads (reply body, or null on failure). */
final class ReceiverHttp {
	private ReceiverHttp() {
	}

	static String get(String url) {
		if (url == null || url.length() == 0) return null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	static String withParam(String url, String key, String value) {
		if (url == null) return null;
		try {
			return url + (url.indexOf('?') >= 0 ? "&" : "?") + key + "=" + java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return url;
		}
	}
}
