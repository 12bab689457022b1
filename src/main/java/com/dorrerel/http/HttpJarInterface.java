/*
 * Fetches server configuration over HTTP. Each public getter builds a new HttpJarNet and returns
 * the RequestCallBackInfo from runGetHttp, using a URL on the sys. host under
 * ServerApi.getDomainSuffix().
 */
package com.dorrerel.http;

import android.content.Context;

import com.obdario.html.ServerApi;

public class HttpJarInterface {
	public static HttpJarInterface INSTANCE;

	public static final String httpGKUrl = "http://a.voip-gateway.example/";

	/**
	 * Lazy singleton; the context argument is not used.
	 */
	public static HttpJarInterface getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new HttpJarInterface();
		}
		return INSTANCE;
	}

	public HttpJarInterface() {
	}

	public com.dorrerel.http.HttpJarNet.RequestCallBackInfo getVoiceAdapter() {
		HttpJarNet httpJar = new HttpJarNet();
		return httpJar.runGetHttp("http://sys."+ ServerApi.getDomainSuffix() +"/gkconfig.php");
	}

	public com.dorrerel.http.HttpJarNet.RequestCallBackInfo getVoipList() {
		HttpJarNet httpJar = new HttpJarNet();
		return httpJar.runGetHttp("http://sys."+ ServerApi.getDomainSuffix() +"/sipserv.php");
	}

	private static String getGkUrl() {
		return "http://a.voip-gateway.example/";
	}
}
