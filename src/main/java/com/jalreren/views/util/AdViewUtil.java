/*
 * Holds one interstitial ad manager created by init and builds splash ads into a given layout on
 * demand. getManager returns null until init has run.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.jalreren.R;
import com.jalreren.ScreenManager;
import com.kyview.AdViewTargeting;
import com.kyview.AdViewTargeting$BannerSwitcher;
import com.kyview.AdViewTargeting$InstlControlMode;
import com.kyview.screen.interstitial.AdInstlManager;
import com.kyview.screen.spreadscreen.AdSpreadManager;

public class AdViewUtil {
	
	private static AdInstlManager adManager;
	
	/**
	 * Each call replaces the stored manager and requests a new ad, with the interstitial control
	 * mode set to USERCONTROL.
	 */
	public static void init(Activity activity){
		   //请使用您在AdView平台注册应用后获取的appKey
	       adManager = new AdInstlManager(activity, "YOUR_ADVIEW_APP_KEY");
	        //设置手动控制
	       AdViewTargeting.setInstlControlMode(AdViewTargeting$InstlControlMode.USERCONTROL);
	        //请求广告
	       adManager.requestAd();
	}
	
	public static AdInstlManager getManager(){
		return adManager;
	}
	
	/**
	 * 全屏广告开屏广告类：
	 */
	public static void showSpread(ViewGroup relativeLayout) {
		// 获取开机屏广告，请把下面的appKey字符串替换成您所申请的广告条appKey
	
		
		 AdViewTargeting.setBannerSwitcherMode(AdViewTargeting$BannerSwitcher.CANCLOSED);
		 // The splash ad uses whatever ScreenManager reports as the current activity, cast to
		 // Activity, and fills the given layout.
		 Activity activity=(Activity)ScreenManager.getScreenManager().currentActivity();
		AdSpreadManager adSpreadAdmanager = new AdSpreadManager(activity,"YOUR_ADVIEW_APP_KEY", relativeLayout);

		 adSpreadAdmanager.setLogo(R.drawable.ad_spread_icon);//设置logo
		 adSpreadAdmanager.setBackgroundColor(Color.WHITE);
		 adSpreadAdmanager.setSpreadNotifyType(activity, 1);

		adSpreadAdmanager.requestAd();		//请求广告
		
		// Second confirmation is switched on only after the request has been issued.
		AdViewTargeting.setSecConfirm(true);
	}
 
}
