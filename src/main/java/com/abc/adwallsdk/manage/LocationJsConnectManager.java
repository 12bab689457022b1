/*
 * Serves as the "LocationJsConnectBridge" object that the page calls to get the device location as
 * a JSON string. getLocation tries the network provider's last fix first. Next it tries the GPS
 * last fix, but only with fine-location permission and a stored choice other than 2. When GPS has
 * no fix it binds GetLocationService, and later fixes can reach the page through
 * updateLocationToJs, which posts a javascript:uploadLocation(...) script as message code 2.
 * Failed lookups return the static failLocation, which stays null unless it is assigned.
 */
package com.abc.adwallsdk.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.abc.adwallsdk.LogUtil2;
import com.abc.adwallsdk.GpsLocationCallback;
import com.abc.adwallsdk.GpsServiceConnection;
import com.abc.adwallsdk.GpsEnableConfirmListener;
import com.abc.adwallsdk.GpsEnableCancelListener;
import com.abc.adwallsdk.service.GetLocationService;

/**
 * 与位置相关的js回调
 */
public class LocationJsConnectManager extends BaseJsConnectManager {
	/**
	 * Read once at construction, so a permission granted later is not seen by this instance.
	 */
	private boolean permissionGranted = false;
	private String logTag = this.getClass().getSimpleName();
	/**
	 * Static, so all instances share it; this class only reads it before binding and unbinding.
	 */
	public static Boolean isServiceStart = false;
	
	SharedPreferences prefs = null;
	String permissionKey = "userPermission";
	//更新间隔1秒钟(gps)
	final int updateIntervalMs = 1000;
	//是否授权使用位置服务
	private boolean locationAllowed = false;
	public static String failLocation = null;
	private LocationManager locationManager;
	private LocationListener locationListener;
	private ServiceConnection serviceConnection;
	
	/**
	 * @param context
	 * @param handler
	 */
	public LocationJsConnectManager(final Context context,Handler handler){
		super(context, handler);
		locationListener = new GpsLocationCallback(this);
		serviceConnection = new GpsServiceConnection(this);
		
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
		try{
			// Checks fine location for the app or its caller; any exception leaves the flag false.
			int per = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
			if(per == PackageManager.PERMISSION_GRANTED ){
				permissionGranted = true;
			}
		}catch(Exception e){
			e.printStackTrace();
			permissionGranted = false;
		}
	}
	
	private void storePermission(int newPermission){
		if(prefs!=null){
			// 0:未做选择 1：是 2：否
			prefs.edit().putInt(permissionKey, newPermission).commit();
		}
	}
	
	/**
	 * Returns 0 (no choice) when prefs is null or the key was never written.
	 */
	private int getPermission(){
		return prefs!=null ? prefs.getInt(permissionKey, 0):0;
	}
	
	/**
	 * 通过各方式整合得到当前位置信息
	 * @return
	 */
	@JavascriptInterface
	public String getLocation() {
		LogUtil2.debug(logTag, "getLocation");
        Location locationByNet;
        try{
        	// A SecurityException here, for example without location permission, returns
        	// failLocation at once.
        	locationByNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }catch(SecurityException e){
        	return failLocation;
        }
        if(null!=locationByNet ){
			//如果通过network可以获取到位置信息，直接返回
			LogUtil2.debug(logTag, "locationByNet!=null");
        	return  formatLocation(locationByNet);
        }else{
			LogUtil2.info(logTag, "locationByNet==null");
        	//通过GPS方式获取（多次授权）
        	Boolean returnUnknown = false;
        	// Without fine-location permission the GPS path is never tried.
        	if(!permissionGranted){
        		returnUnknown = true;
        	}else{
        		int permission = getPermission();
                // Choices 0 and 1 allow GPS. If GPS is off, a dialog is shown and this call still
                // returns failLocation, so the page has to ask again. Choice 2 always fails; any
                // other stored value leaves returnUnknown false and goes to GPS.
                if(permission==0||permission==1){
                	if(!isGPSOpen()){
                		showGpsDialog();
                		returnUnknown = true;
                	}else{
                		returnUnknown = false;
                	}
                }else if(permission==2){
                	//返回未知的位置信息
                	returnUnknown = true;
                }
        	}
        	return returnUnknown? failLocation : getLocationFromGps();
        }
	}
	
	
	/**
	 * 直接通过GPS获取位置信息
	 * @return
	 */
	private String getLocationFromGps() {
		 Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		 LogUtil2.info(logTag, "getLocation through GPS -- lastKnown:"+lastKnown);
		 // With no GPS fix, failLocation is returned now and, unless isServiceStart is set, the
		 // service is bound so a later fix can arrive asynchronously.
		 if(lastKnown!=null){
			 return formatLocation(lastKnown);
		 }else{
			 //如果没有获取到GPS坐标，则通过服务，延迟注册GPS监听
			 if(!isServiceStart){
				 bindLocationService(); 
			 }
		 }
		 return failLocation;
	}
	
	/**
	 * Same lookup as getLocationFromGps, but a found fix is pushed to the page through
	 * updateLocationToJs instead of being returned.
	 */
	private void updateLocationFromGps() {
		 Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		 LogUtil2.info(logTag, "getLocation through GPS -- lastKnown:"+lastKnown);
		 if(lastKnown!=null){
			updateLocationToJs(lastKnown);
		 }else{
			 //如果没有获取到GPS坐标，则通过服务，延迟注册GPS监听
			 if(!isServiceStart){
				 bindLocationService(); 
			 }
		 }
	}
	
	private void bindLocationService(){
		LogUtil2.info(logTag,"bindService()");
		Intent intentGPS = new Intent(context, GetLocationService.class);
		// BIND_AUTO_CREATE creates the service if needed; connection callbacks go to the
		// GpsServiceConnection built in the constructor.
		context.bindService(intentGPS, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 整合位置信息，使服务器端(或其它地方)可以解析
	 * @param location
	 * @return
	 */
	public static String formatLocation(Location location){
		// Example: latitude 10.5, longitude 20.25 and accuracy 5.0 give {"location":{"lat": 10.5,
		// "lon": 20.25, "acc": 5.0}}.
		String local = "{\"lat\": " + location.getLatitude()+", "
				 	+ "\"lon\": " + location.getLongitude()+", "
				 	+ "\"acc\": " + location.getAccuracy()+"}";
		
		StringBuffer sb = new StringBuffer();
		sb.append("{\"location\":");
		sb.append(local);
		sb.append("}");
		
		LogUtil2.info("LMLocationController", "formatLocation():"+sb.toString());
		
		return sb.toString();
	}
	
	protected void showGpsDialog() {
	    //构建对话框
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setMessage("确认打开GPS吗？");
	    builder.setTitle("提示");
	    builder.setPositiveButton("确认", new GpsEnableConfirmListener(this));
	    builder.setNegativeButton("取消", new GpsEnableCancelListener(this));
	    builder.create().show();
	}
	
	/**
	 * 控制是否允许使用位置服务
	 * @param isAllow
	 */
	public void allowLocationServices(boolean isAllow){
		this.locationAllowed = isAllow;
	}
	
	public boolean allowLocationServices(){
		return locationAllowed;
	}

	
	
	/**
	 * 获取当前的GPS设备是否打开
	 * @return
	 */
	public Boolean isGPSOpen(){
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 绑定服务，在GPS服务中使用注册监听的方式
	 */
	public void startLocationListener(){
		bindLocationService();
	}

	/**
	 * 停止GPS监听
	 */
	public void stopLocationListener(){
		unBind();
	}
	
	public void stopAllListeners(){
		unBind();
	}
	
	/**
	 * 解绑GPS服务
	 */
	public void unBind() {
		LogUtil2.info(logTag, "unBind(),isServiceStart="+isServiceStart);
		// Only a bound connection is unbound, since Android throws IllegalArgumentException for a
		// connection that was never bound.
		if(isServiceStart){
			new Intent(context, GetLocationService.class);
			context.unbindService(serviceConnection);
		}
	}
	
	/**
	 * 通过handler，把获取的最新位置信息传输到js方法，通过js方法返回最新位置到服务器
	 * @param location
	 */
	public void updateLocationToJs(Location location){
		// A null location sends nothing.
		if(location!=null){
			StringBuffer sb = new StringBuffer();
			sb.append("javascript:uploadLocation(");
			sb.append(formatLocation(location));
			sb.append(")");
			LogUtil2.info(logTag, sb.toString());
			
			Message message = new Message();
			// Code 2 carries the full javascript: URL in obj, so the handler receives a ready-made
			// script.
			message.what = 2;
			message.obj = sb.toString();
			handler.sendMessage(message);
		}
	}
	
}
