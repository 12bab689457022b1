/*
 * Small text helpers: a number check, reading a whole InputStream into a String in the network
 * charset, and formatting a count as two colon-separated fields.
 */
package com.obdario.control.util;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.obdario.control.init.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TextUtil {

	/**
	 * 判断是否是数字
	 */
	public static Boolean isNumber(Object obj)
	{
		// Returns a boxed Boolean; null and values whose toString is "" are false before
		// DensityUtil.isNumeric is consulted.
		if(obj == null || obj.toString().equals("") )
			return false;
		else {
			return DensityUtil.isNumeric(obj.toString());
		}
	}

	/**
	 * 输入流转换为String
	 *
	 * @param is
	 * @return String
	 */
	public static String readStream(InputStream is) {
		ByteArrayOutputStream baos = null;
		String result = null;
		String charset = NetworkConfig.charset;
		// A null stream returns null.
		if (is != null) {
			if (charset == null || charset.equals("")) {
				charset = NetworkConfig.charset;
			}
			try {
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				// Reads in 1 KB chunks until end of stream, so the whole content is held in memory
				// before decoding.
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				// Any read or decoding exception is swallowed, leaving result null.
				result = new String(baos.toByteArray(), charset);
			} catch (Exception e) {

			} finally {
				try {
					// Only the byte buffer is closed here; the caller still owns the input stream
					// and must close it.
					if (baos != null) {
						baos.close();
					}
				} catch (Exception e) {

				}
			}
		}
		return result;
	}

	public static String formatDuration(long millisecond){

		// The value is split by 60 into two fields, each zero-padded to two digits; e.g. 125 gives
		// 2 and 5, so "02:05", and 6000 gives "100:00" since the first field is not capped.
		long minute = millisecond / 60;
		long second = millisecond % 60;
		return (minute >= 0 && minute < 10 ? "0" + minute : minute + "") +
				":" +
				(second >= 0 && second < 10 ? AppHelper.concat("0", second) : "" + second);
	}

}
