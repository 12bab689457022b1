/*
 * Hosts the ad wall as a WebView inside a FrameLayout. The constructor stores the ad unit id, then
 * initWebView prepares the local HTML framework in a fixed order: drop a folder flagged as
 * replaced, request a newer framework, copy the bundled zip if none is on disk, and unzip it if
 * the folder is missing. It loads index.html only if that file exists. Both JavaScript bridges and
 * the package-added receiver post to one JsMessageHandler, so page callbacks and install events
 * reach this view's handler. destroy unregisters that receiver.
 */
package com.abc.adwallsdk;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.abc.adwallsdk.manage.InitJsConnectManager;
import com.abc.adwallsdk.manage.LocationJsConnectManager;
import com.abc.adwallsdk.receiver.AppStateReceiver;
import com.abc.adwallsdk.service.AppRuntimeService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * WebView加载广告墙。通过AdListener监听广告墙的退出
 */
public class DroidView extends FrameLayout {
	
	public static final String tag = "DroidView";
	
	Context context;
	AdWebView webView;
	
	/**
	 * Static, so each new DroidView overwrites it, and the framework paths built in this class
	 * read the latest value.
	 */
	public static String adu;
	
	List tasks;

	InitJsConnectManager initJsManager;

	
	LocationJsConnectManager locationJsManager;
	
	AdDataStore appInfoStore ;
	
	AdListener adListener;
	
	AppStateReceiver appStateReceiver ;
	
	/**
	 * Created during field initialization, before the constructor body, so it is ready for the
	 * bridges and the receiver that initWebView builds.
	 */
	Handler handler = new JsMessageHandler(this);
	String extraInfo;
	
	/**
	 * Starts empty, so the first save at construction stores "" until setGameId supplies a value.
	 */
	String gameId = "";
 
	
	/**
	 * 广告墙。
	 * @param context
	 * @param adu
	 */
	public DroidView(Context context, String adu) {
		super(context);
		// With a null or empty adu the view stays empty: no web view, bridges or receiver, and
		// nothing is saved.
		if(adu==null||adu.equals("")){
			Log.e("BeeWall", "adu is empty! ");
			return;
		}
		DroidView.adu = adu;
		this.context = context;
		initWebView();
		saveAdUnitId();
	}

	/**
	 * Called from the constructor and again from setGameId, so the stored gameId is always the
	 * latest one set on this view.
	 */
	private void saveAdUnitId() {
		LogUtil2.debug(tag, "saveAdu adu:"+adu);
		SharedPreferences pref = getContext().getSharedPreferences("beewall", Context.MODE_PRIVATE);
		pref.edit().putString("adu", adu).commit();
		if(gameId==null){
			pref.edit().putString("gameId", "").commit();
		}else{
			pref.edit().putString("gameId", gameId).commit();
		}
		
	}

	void startRuntimeService(Context context,String packageName,long persistentTime){
		Intent rIntent = new Intent(context,AppRuntimeService.class);
		rIntent.putExtra("packageName", packageName);
		rIntent.putExtra("persistentTime", persistentTime);
		context.startService(rIntent);
	}
	
	
	/**
	 * 处理网络请求的结果
	 * 网络请求结果放在一个bundle中返回，包含以下几个属性名：
	 * 1.url 请求的网络地址
	 * 2.result 网络请求的结果，string格式
	 * @param httpResult
	 */
	final void dealHttpResult2(Bundle httpResult){
		String url = httpResult.getString("url");
		String result = httpResult.getString("result");
		LogUtil2.debug(tag, "dealHttpResult() url:"+url);
		LogUtil2.debug(tag, "dealHttpResult() result:"+result);
	}
	
	
	/**
	 * 显示下载进度
	 * @param progress
	 */
	private void showDownloadNotification(String apkName,long contentLength,int progress){
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();  
		n.icon = android.R.drawable.stat_sys_download;  
		n.flags |= Notification.FLAG_NO_CLEAR;  
		n.setLatestEventInfo(context, apkName, "正在下载..."+progress+"%", null);  
		// The download size, cast to int, is the notification id, so calls for the same size
		// replace one notification's progress text; sizes above the int range wrap when cast.
		nm.notify((int)contentLength, n);  
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWebView(){
		tasks = new ArrayList();
		appInfoStore = new AdDataStore(context);
		
		LogUtil2.debug(tag, "mac:"+DeviceInfoUtil.getMac(context));
		
		webView = new AdWebView(context);
		addView(webView);

		initJsManager = new InitJsConnectManager(context, handler ,adu);
		locationJsManager = new LocationJsConnectManager(context,handler);
		
		webView.addJavascriptInterface(initJsManager, "InitJsConnectBridge");
		webView.addJavascriptInterface(locationJsManager, "LocationJsConnectBridge");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Below API 19 the web database path is set explicitly to the app's databases folder.
		if (Build.VERSION.SDK_INT < 19){
			webView.getSettings().setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
		}
		// Order matters: the copy and unzip steps act only when the zip or the folder is missing,
		// so a folder deleted here is re-extracted from the zip on disk.
		clearOldFramework();
        requestFramework(); 
        copyFrameworkFromAssets(); 
        unzipFramework();
        String fw = FileUtil.getFrameworkPath(context,adu);
        String url = "file://" + fw + "/beewall/index.html";
        LogUtil2.debug(tag, "loadResource() -- the url is:" + url);
        // If extraction failed and index.html is absent, no page is loaded and the view stays
        // blank.
        if(FileUtil.exists(fw+"/beewall/index.html")){
        	LogUtil2.debug(tag, "html exists");
        	webView.loadUrl(url);
        }
        
        webView.setOnTouchListener(new WebViewTouchListener(DroidView.this));
        registerPackageReceiver();
	}
	
	
	private void clearOldFramework(){
		SharedPreferences pref = getContext().getSharedPreferences("beewall", Context.MODE_PRIVATE);
		// When haveNewFw is true the extracted folder is deleted so the steps after it rebuild it,
		// and the flag is cleared so this happens only once.
		Boolean haveNewFw = pref.getBoolean("haveNewFw", false);
		if(haveNewFw){
			File oldFW = new File(FileUtil.getFrameworkPath(context,adu));
			if(oldFW.exists()){
				FileUtil.deleteFile(oldFW);
			}
			pref.edit().putBoolean("haveNewFw", false).commit();
		}
		// A stored newFwVersion that differs replaces SdkConfig.frameworkVersion, which changes
		// the fwv value that initJs sends to the page.
		String oldFwv = pref.getString("newFwVersion", SdkConfig.frameworkVersion);
		if(!oldFwv.equals(SdkConfig.frameworkVersion)){
			SdkConfig.frameworkVersion = pref.getString("newFwVersion", SdkConfig.frameworkVersion);
		}
	}
	
	
	private void requestFramework(){
		FrameworkDownloadCallback fwCb = new FrameworkDownloadCallback(DroidView.this);
		// This AdTaskManager reports to FrameworkDownloadCallback, not to the view's handler.
		AdTaskManager tm = new AdTaskManager(context, fwCb, adu);
		tm.requestFramework();
	}
	
	private void registerPackageReceiver() {
		appStateReceiver = new AppStateReceiver();
		appStateReceiver.setHandler(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry package: data, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        context.registerReceiver(appStateReceiver, filter);
	}

	
	/**
	 * 将zip解压到指定目录中
	 */
	private void unzipFramework(){
		String fwLocalPath = FileUtil.getFrameworkPath(getContext(),adu);
		File destDir = new File(fwLocalPath);
		// An existing folder is reused as it is; on an unzip exception the method logs and
		// returns.
		if(!destDir.exists()){
			File zipFile = new File(fwLocalPath+".zip");
			long st = System.currentTimeMillis();
			try{
				FileUtil.unzip(zipFile,fwLocalPath+"/");
				LogUtil2.debug(tag,"_unzip() -- unzip finish ,now start print files");
				LogUtil2.debug(tag,  "解压文件总共花费了:【" + (System.currentTimeMillis() - st) + "】毫秒");
			}catch(Exception e){
				LogUtil2.info(tag,"_unzip() -- unzip is error!~~");
				LogUtil2.printException(e);
				return;
			}
			LogUtil2.debug(tag, " _unzip() -- the file exist is:"+ zipFile.exists());
		}
	}
	
	
	/**
	 * 从beewall.zip中获取framework到本机
	 */
	private void copyFrameworkFromAssets(){
		String fwLocalPath = FileUtil.getFrameworkPath(getContext(),adu);
		String localFilePath = fwLocalPath+".zip";
		LogUtil2.debug(tag, "copyFWFromSrc2Local fw local path:"+localFilePath);
		File localZip = new File(localFilePath);
		// The zip is read from the classpath resource and copied only when no local zip exists, so
		// a zip already on disk is never overwritten here.
		if(!localZip.exists()){
			InputStream fis = getClass().getResourceAsStream("/com/abc/adwallsdk/beewall.zip");
			FileUtil.copyToFile(fis, localFilePath);
		}
	}

	
	public void destroy(){
		LogUtil2.debug(tag, "destroy unregisterReceiver----");
		if(appStateReceiver!=null){
			// The handler is detached before unregistering, so the receiver keeps no reference to
			// this view's handler.
			appStateReceiver.setHandler(null);
			context.unregisterReceiver(appStateReceiver);
		}
	}
	

	
	public void setAdListener(AdListener adListener){
		this.adListener = adListener;
	}
	
	public void start(){
	}
	
	
	public void setGameId(String gameId){
		this.gameId = gameId;
		saveAdUnitId() ;
	}
	

}
