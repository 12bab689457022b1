package com.dranero.escore.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 服务器回答 (UTF-8 JSON) 的解析.
 */
public class Util {
	public static JSONObject Bytes2Json(byte[] bytes) throws JSONException, UnsupportedEncodingException {
		return new JSONObject(new String(bytes, "UTF-8"));
	}
}
