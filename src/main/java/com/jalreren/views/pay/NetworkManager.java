package com.jalreren.views.pay;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支付插件的网络请求: 下载文件, 提交请求并读取回复.
 */
class NetworkManager {
	final Context context;

	NetworkManager(Context context) {
		this.context = context;
	}

	/** 把 url 下载到 path; 成功时为 true. */
	boolean urlDownloadToFile(Context ctx, String url, String path) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			in = conn.getInputStream();
			out = new FileOutputStream(path);
			copy(in, out);
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) conn.disconnect();
		}
	}

	/** 以 POST 提交 content (UTF-8), 返回回复正文; 失败时抛出异常. */
	String SendAndWaitResponse(String content, String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = null;
		InputStream in = null;
		try {
			out = conn.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();
			in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			copy(in, buffer);
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			conn.disconnect();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] temp = new byte[8192];
		int n;
		while ((n = in.read(temp)) > 0) out.write(temp, 0, n);
	}
}
