/*
 * Serves as the "InitJsConnectBridge" object that the ad wall page calls from JavaScript, and also
 * pushes data back into the page. Some page calls answer directly, with 1 or 0 for success or with
 * screen sizes. Others become Handler messages with a what code and a Bundle, which moves the work
 * onto the handler's thread. The reverse direction builds javascript: URLs and loads them into the
 * WebView it is given. Ad records sent by the page through getAppList are kept in AdDataStore and
 * read back by adId in isAppInstalled.
 */
package com.abc.adwallsdk.manage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.abc.adwallsdk.FileUtil;
import com.abc.adwallsdk.Base64Util;
import com.abc.adwallsdk.NetUtil;
import com.abc.adwallsdk.LogUtil2;
import com.abc.adwallsdk.SdkConfig;
import com.abc.adwallsdk.AdDataStore;
import com.abc.adwallsdk.AdInfo2;
import com.abc.adwallsdk.AdTaskManager;
import com.abc.adwallsdk.DeviceInfoUtil;
import com.abc.adwallsdk.GameInfoHolder;
import com.abc.adwallsdk.ApkInstaller;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页初始化与js回调、以及js调用
 */
public class InitJsConnectManager {
	
	private Context context;
	private Handler handler;
	public static final String tag = "InitJsConnectManager";

	AdDataStore appInfoStore;
	
	/**
	 * Shares this manager's handler and ad unit id.
	 */
	AdTaskManager downloadManager;
	
	String adUnitId;
	
	/**
	 * 管理JS回调传过来的信息，并管理JS的调用(以handler传递消息)
	 * @param context
	 * @param handler
	 * @param adUnitId
	 */
	public InitJsConnectManager(Context context,Handler handler,String adUnitId){
		this.context = context;
		this.handler = handler;
		this.adUnitId = adUnitId;
		
		downloadManager = new AdTaskManager(context, handler , adUnitId);
		appInfoStore = new AdDataStore(context);
	}

	///////////////////////////////////////////////////////////////////////////////	以下为js回调方法

	/**
	 * 下载应用页面加载完毕后，进行初始化工作
	 */
	@JavascriptInterface
	public void jsLoadFinished() {
		LogUtil2.debug(tag, "jsLoadFinished");
		// Message code 1 carries no data; it only signals that the page finished loading.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 下载应用
	 */
	@JavascriptInterface
	public void downloadAppEvent(String downloadUrl,String packageName,String adId,long contentLength,String apkName,int holdTime) {
		LogUtil2.debug(tag, "downloadAppEvent,adId:"+adId);
		LogUtil2.debug(tag, "downloadAppEvent,apkSize:"+contentLength);
		//储存adId对应的时间戳
		appInfoStore.saveDownloadTime(System.currentTimeMillis(), adId);
		// The timestamp is saved before the download starts; contentLength goes only to the
		// download call and the log.
		downloadManager.downloadApk(downloadUrl, contentLength, adId);
		Message msg = new Message();
		// Code 7 passes adId, apkName and holdTime to the handler.
		msg.what = 7;
		Bundle bd = new Bundle();
		bd.putString("adId", adId);
		bd.putString("apkName", apkName);
		bd.putInt("holdTime", holdTime);
		msg.setData(bd);
		handler.sendMessage(msg);
	}
	
	/**
	 * 安装应用
	 * 
	 * @param downloadUrl
	 * @return
	 */
	@JavascriptInterface
	public int installEvent(String downloadUrl) {
		LogUtil2.debug(tag, "installEvent() downloadUrl:"+downloadUrl);
		//获取apk下载位置
		String apkLocalPath = FileUtil.getApkPath(context, downloadUrl);
		Boolean result = ApkInstaller.install(context, apkLocalPath);
		if (result) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 打开应用
	 * @param packageName
	 * @return
	 */
	@JavascriptInterface
	public int openAppEvent(String packageName,String adId,int holdTime) {
		LogUtil2.debug(tag, "openAppEvent");
		String installedApps = DeviceInfoUtil.getInstalledAppList(context);

		// This is a substring test on one string of installed apps, so "com.a" matches when
		// "com.ab" is installed, and an empty packageName always matches.
		if (installedApps.contains(packageName)) {
			Message msg = new Message();
			// Code 4 passes packageName, adId and holdTime; the return value tells the page
			// whether the app was found.
			msg.what = 4;
			Bundle bd = new Bundle();
			bd.putString("packageName", packageName);
			bd.putString("adId", adId);
			bd.putInt("holdTime", holdTime);
			msg.setData(bd);
			handler.sendMessage(msg);
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 判断指定应用是否安装
	 * @param adId
	 * @return
	 */
	@JavascriptInterface
	public int isAppInstalled(String adId) {
		LogUtil2.debug(tag, "isAppInstalled aid:"+adId);
		AdInfo2 info = appInfoStore.getAdInfo(adId);
		String installedApps = DeviceInfoUtil.getInstalledAppList(context);
		if (installedApps.contains(info.getPackageName())) {
			LogUtil2.debug(tag, "return true");
			return 1;
		} else {
			LogUtil2.debug(tag, "return false");
			return 0;
		}
	}

	@JavascriptInterface
	public int getScreenWidth(){
		LogUtil2.debug(tag, "getScreenWidth");
		return DeviceInfoUtil.getScreenWidth(context);
	}
	
	
	@JavascriptInterface
	public int getScreenHeight(){
		LogUtil2.debug(tag, "getScreenHeight");
		return DeviceInfoUtil.getScreenHeight(context);
	}
	
	/**
	 * 弹出消息
	 * @param mes
	 */
	@JavascriptInterface
	public void showToast(String mes){
		Toast.makeText(context, mes, Toast.LENGTH_LONG).show();
	}
	
	//保存js传来的应用列表信息
	@JavascriptInterface
	public  void getAppList(String jsonStr){
		try{
			LogUtil2.debug(tag, "getAppList json:"+jsonStr);
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Expects {"appList":[{"id","apkName","size","dl","processName"},...]}. A missing key
			// throws a JSONException, caught below, which ends the loop: earlier items stay saved
			// and later ones are skipped.
			JSONArray appListArray = jsonObject.getJSONArray("appList");
			for(int i=0;i<appListArray.length();i++){
				JSONObject appListItem = (JSONObject) appListArray.get(i);
				String appId = appListItem.getString("id");
				
				AdInfo2 exist = appInfoStore.getAdInfo(appId);
				// New ads start with priority 10 and status 0; an existing record keeps its
				// priority and status, and only the four fields from the page are refreshed.
				if(exist==null){
					AdInfo2 appInfo = new AdInfo2();
					appInfo.setId(appId);
					appInfo.setApkName(appListItem.getString("apkName"));
					appInfo.setSize(appListItem.getInt("size"));
					appInfo.setPriority(10);
					appInfo.setStatus(0);
					appInfo.setDownloadUrl(appListItem.getString("dl"));
					appInfo.setProcessName(appListItem.getString("processName"));
					//储存appId对应的广告信息
					appInfoStore.addAdInfo(appInfo);
				}else{
					exist.setApkName(appListItem.getString("apkName"));
					exist.setSize(appListItem.getInt("size"));
					exist.setDownloadUrl(appListItem.getString("dl"));
					exist.setProcessName(appListItem.getString("processName"));
					appInfoStore.updateAdInfo(exist);
				}
				
				
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 返回广告墙
	 */
	@JavascriptInterface
	public void exit(){
		LogUtil2.debug(tag, "exit");
		Message msg = new Message();
		// Code 105 carries no data and signals the page's exit request; goBack sends code 106 the
		// same way.
		msg.what = 105;
		
		handler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void goBack(){
		LogUtil2.debug(tag, "goBack()");
		handler.sendEmptyMessage(106);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////	以下为js调用方法
	
	public void initJs(WebView wv){
		// Builds one javascript:initConf({...}) call from device, network and SDK values and loads
		// it into wv. Every value, including the numeric screen sizes, is sent as a quoted string.
		LogUtil2.debug(tag, "initJs has been called!");
		String installedAppList = DeviceInfoUtil.getInstalledAppList(context);
		
		try {
			LogUtil2.debug(tag, "installedAppList:"+installedAppList);
			// The installed app list is Base64-encoded before embedding; the IOException caught
			// below is the only checked failure in this block.
			String base64Str = Base64Util.encode(installedAppList);
			LogUtil2.debug(tag, "base64Str:"+base64Str);
			//初始化ua
			StringBuffer ua = new StringBuffer();
			// Joins four values with "|", for example "<agent>|<package>|Android|<sdk version>".
			ua.append(DeviceInfoUtil.getUserAgent(context)).append("|");
			ua.append(DeviceInfoUtil.getPackageName(context)).append("|");
			ua.append("Android|");
			ua.append(DeviceInfoUtil.getSdkVersion(context));
			StringBuffer s = new StringBuffer();
			s.append("javascript:initConf({");
			s.append("\"adu\":\""+adUnitId+"\",");
			s.append("\"seckey\":\""+SdkConfig.secretKey+"\",");
			s.append("\"ua\":\""+ua.toString()+"\",");
			s.append("\"androidid\":\""+DeviceInfoUtil.getAndroidId(context)+"\",");
			s.append("\"imei\":\""+DeviceInfoUtil.getImei(context)+"\",");
			s.append("\"mac\":\""+NetUtil.getMacAddress(context)+"\",");
			s.append("\"fwv\":\""+SdkConfig.frameworkVersion+"\",");
			// sdkv is fixed, while fwv follows SdkConfig.frameworkVersion, which DroidView may
			// already have replaced from the preferences.
			s.append("\"sdkv\":\"1.1\",");
			//ip
			s.append("\"ip\":\""+NetUtil.getIpAddress()+"\",");
			//wifimac
			s.append("\"wifimac\":\""+DeviceInfoUtil.getWifiMac(context)+"\",");
			//wifiname
			s.append("\"wifiname\":\""+DeviceInfoUtil.getWifiName(context)+"\",");
			//screenWidth
			s.append("\"screenWidth\":\""+DeviceInfoUtil.getScreenWidth(context)+"\",");
			//screenHeight
			s.append("\"screenHeight\":\""+DeviceInfoUtil.getScreenHeight(context)+"\",");
			//gameid
			s.append("\"gameid\":\""+GameInfoHolder.getGameId(context)+"\",");
			//installed app list
			s.append("\"installedAppList\":\""+base64Str+"\"");
			s.append("})");
			//配置中含有seckey，不输出到日志
			LogUtil2.debug(tag, "initConf built");
			// With a null web view the script is built but not run.
			if (wv != null) {
				wv.loadUrl(s.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 设置下载进度
	 * @param adId
	 * @param progress
	 */
	public void setDownloadProgress(WebView wv,String adId, float progress) {
		// Produces, for example, javascript:setDownloadProgress(42.5,"ad7"); progress is a float,
		// so 50f is written as 50.0.
		StringBuffer sb = new StringBuffer();
		sb.append("javascript:setDownloadProgress(");
		sb.append(progress).append(",");
		sb.append("\"").append(adId).append("\"");
		sb.append(")");
		if (wv != null) {
			wv.loadUrl(sb.toString());
		}
	}
	
	
	public void notifyAppInstalled(WebView wv, String packageName) {
		// Produces, for example, javascript:notifyAppInstalled("com.example.app"), calling the
		// page's function of that name.
		StringBuffer sb = new StringBuffer();
		sb.append("javascript:notifyAppInstalled(");
		sb.append("\"").append(packageName).append("\"");
		sb.append(")");
		LogUtil2.debug(tag, "notifyAppInstalled():" + sb.toString());
		if (wv != null) {
			wv.loadUrl(sb.toString());
		}
	}
	
}
