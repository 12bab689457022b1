/*
 * Converts a serializable object to a String and back with Java object serialization, using
 * ISO-8859-1 so each byte maps to one char. Failures are logged through AppLogs and returned as ""
 * or null, not thrown.
 */
package com.cysabex.util;

import com.cysabex.tool.AppLogs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SerializeTool {

	/**
	 * 对象序列化到String
	 * 
	 * @return
	 */
	public static String classToString(Object obj) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		String serStr = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			byte[] byType = baos.toByteArray();
			// ISO-8859-1 covers all 256 byte values one-to-one, so getClassFromString recovers the
			// exact bytes; UTF-8 would not.
			serStr = new String(byType, "ISO-8859-1");
		} catch (IOException e) {
			AppLogs.PrintException(e);
		} finally {
			try {
				if (oos != null)
					oos.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				AppLogs.PrintException(e);
			}
		}

		// An IOException leaves serStr null, so callers get "" instead.
		serStr = serStr == null ? "" : serStr;
		return serStr;
	}
	
	/**
	 * 得到string序列化的泛类型对象
	 * 
	 * @param objBase64String
	 * @return
	 */
	public static <T extends Serializable> T getClassFromString(String objBase64String, Class<T> clazz) {
		if (objBase64String != null) {
			byte[] byType;
			try {
				byType = objBase64String.getBytes("ISO-8859-1");
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(new ByteArrayInputStream(byType));
					// The cast is unchecked, so a stream holding another type only fails where the
					// caller uses the result as T.
					T lekObj = (T) ois.readObject();
					return lekObj;
				} catch (IOException e) {
					AppLogs.PrintException(e);
				} catch (ClassNotFoundException e) {
					AppLogs.PrintException(e);
				} finally {
					if (ois != null) {
						try {
							ois.close();
						} catch (IOException e) {
							AppLogs.PrintException(e);
						}
					}
				}
			} catch (UnsupportedEncodingException e1) {
				return null;
			}
		}
		return null;
	}
}
