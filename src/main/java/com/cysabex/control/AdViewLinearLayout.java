/*
 * Shows a rotating ad area for one banner kind, using the adweb WebView for link ads and a lazily
 * created MyAdViewBanner for indexed banners. The host first calls SetShowAdViewType to fix the
 * kind, switch interval and activity, then initData. initData loads cached entries from
 * DB_AdViewInfoData, then asks AdViewBannerServerHelper for fresh entries and replaces the list
 * when that succeeds. scheduleSwitch drives a Timer that runs SwitchTask instances. adState tracks
 * the phase, and PauseAd, RestartAd and StopAdViewSwitch move it between running, paused and
 * stopped.
 */
package com.cysabex.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cysabex.contacts.server.AdViewBannerServerHelper;
import com.cysabex.dal.DB_AdViewInfoData;
import com.cysabex.dal.DB_AdViewInfoData$MyAdView_Info;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$WebInit;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.util.MyWebViewUtil;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  AdView自动轮播Layout
 * **/
public class AdViewLinearLayout extends LinearLayout
{
	//AdView文件扩展名标记
	public final static String ad_FileExt="adview_";

	/** 当前显示的AD*/
	DB_AdViewInfoData$MyAdView_Info currentAdInfo=null;
	Activity activity;
	/**
	 * Numeric code of the banner kind; it is the key for the database query, the server request,
	 * the image path updates and the switch interval lookup.
	 */
	long adviewTipeCode=0;
	private ArrayList<DB_AdViewInfoData$MyAdView_Info> adViewList = null;
	/**
	 * Counts showAdBanner calls; initData resets it to 0 after it takes a new server list.
	 */
	int switchCount = 0;
	public Timer timer = null;
	/**
	 * Rotation interval in milliseconds: the value from AppData multiplied by 1000, or 60000 when
	 * that value is zero or negative.
	 */
	Long switchInterval = 0L;
	View rootView = null;
	MyAdViewBanner bannerView = null;
	private String webTag=null;
	WebView webView;
	private String switchIndexText;
	Context context;
	
	public AdViewLinearLayout(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public AdViewLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	
	/**
	 * Inflates control_adview into this layout with attachToRoot true, so rootView is this layout
	 * itself. It then sets up the adweb WebView (JavaScript, file access, no zoom, transparent
	 * background) before installing the chrome and page clients.
	 */
	private void initView()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater =(LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        rootView=inflater.inflate(R.layout.control_adview, this,true);
        webView = (WebView) rootView.findViewById(R.id.adweb);
 		WebSettings web_plug = webView.getSettings();
 		web_plug.setJavaScriptEnabled(true);// 支持JS
 		web_plug.setCacheMode(WebSettings.LOAD_DEFAULT);
 		web_plug.setAllowFileAccess(true);
 		web_plug.setSupportZoom(false);
 		webView.setBackgroundColor(Color.TRANSPARENT); 
 		webView.requestFocus();
 		webView.setVerticalScrollBarEnabled(false);
 		webView.setVerticalScrollbarOverlay(false);
 		SystemPlatform$WebInit webInit=SystemPlatform.GetWebView();
 		// The platform hook may be absent, so it is applied only when SystemPlatform.GetWebView
 		// returns non-null.
 		if(webInit!=null)
 			webInit.initWebView_ToMain(webView,context);
        webView.setWebChromeClient(new MyWebChromeClient(this));      
        webView.setWebViewClient(new MyWebViewClient(this)); 
	}
	
	/**
	 * A single listener instance that SetShowAdViewType passes as both callbacks to DelegateAgent.
	 */
	CallBackListener callBackListener=new CallBackHandler(this);
	/** 定位AdView到显示控件 */
	public void SetShowAdViewType(AdViewLinearLayout$AdViewTipe adViewTipe,Activity showLocationActivity,Boolean isDelayOneSecond)
	{
		this.activity=showLocationActivity;
		adviewTipeCode=adViewTipe.getAdviewTipeCode();
		
		switchInterval=AppData.getAdViewSwitchTime(adviewTipeCode);
		// For example, a stored value of 8 becomes 8000 ms, while 0 or a negative value falls back
		// to 60000 ms.
		if (switchInterval <= 0){
			switchInterval = 60 * 1000L;
		} else{
			switchInterval = switchInterval * 1000L;
		}
		SystemPlatform$WebInit webInit=SystemPlatform.GetWebView();
		if(webInit!=null)
			webInit.initWebView(webView,context);
		// When the flag is true, a DelegateAgent runs callBackListener through
		// executeEvent_Logic_Thread; the layout becomes visible in both cases.
		if(isDelayOneSecond)
		{
			DelegateAgent agent=new DelegateAgent();
			agent.SetThreadListener(callBackListener, callBackListener);
			agent.executeEvent_Logic_Thread();
		}
		setVisibility(View.VISIBLE);
	}

	public int getCount()
	{
		// Returns 0 while no list has been loaded, so callers need no null check.
		if (adViewList != null){
			return adViewList.size();
		}
		return 0;
	}

	public DB_AdViewInfoData$MyAdView_Info getItem(int position)
	{
		// Returns null for an empty or unloaded list and for any index outside 0 to size minus 1.
		if (getCount() > 0 && position >= 0 && position < adViewList.size()){
			return adViewList.get(position);
		}
		return null;
	}

	void showAdBanner(int position)
	{
		// Does nothing until currentAdInfo is set. Position 0 or below shows the WebView and loads
		// the link; a positive position shows the banner view instead.
		if (this.currentAdInfo == null) {
			return;
		}
		if (position <= 0)
		{
			if (bannerView != null) {
				bannerView.setVisibility(View.GONE);
			}
			webView.setVisibility(View.VISIBLE);
			String adLink = this.currentAdInfo.adView_link;
			// An empty link leaves the WebView showing whatever it already held.
			if(!StringUtil.StringEmpty(adLink))
				webView.loadUrl(adLink);
		}
		else
		{
			try
			{
				webView.setVisibility(View.GONE);
				webView.setOnClickListener(null);
				webView.setBackgroundDrawable(null);
				switchIndexText = String.valueOf(position);
				if (bannerView != null) {
					bannerView.setVisibility(View.VISIBLE);
				} else
				{
					// The banner view is created and added only on the first positive position;
					// later calls just show it again.
					bannerView = new MyAdViewBanner(activity);
					bannerView.SetActivity(activity);
					this.addView(bannerView, new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				
				bannerView.SwitchAdView(position);
				AppTool.AnimationSetting(getContext(), bannerView, R.anim.adviewflipper);
			}
			catch (Exception e)
			{
				AppLogs.PrintException(e);
			}
		}
		// Runs on both paths, including when the banner path throws and only logs the exception.
		switchCount += 1;
	}

	/**
	 * Phase marker: -1 before scheduling, 0 when no list was found, 1 running, 2 paused, 3 stopped
	 * for good.
	 */
	int adState = -1;

	/**
	 * With a list, the first call creates the Timer and runs a switch task after 800 ms. Later
	 * calls schedule a task after switchInterval only when start is true, so initData's second
	 * call with false adds nothing once the timer exists. Once adState is 3, every call returns at
	 * once.
	 */
	void scheduleSwitch(boolean start)
	{
		if (adState == 3)
			return;
		if (adViewList != null)
		{
			if (timer == null)
			{
				timer = new Timer();
				adState = 1;
				timer.schedule(createSwitchTask(), 800L);
			}
			else if (start)
			{
				timer.schedule(createSwitchTask(), switchInterval);
			}
		}
		else
		{
			adState = 0;
			if(adViewList!=null&&adViewList.size()==1)
			{
				currentAdInfo=getItem(0);
				if(currentAdInfo!=null&&currentAdInfo.adView_web==1)
				{
					Message message=handler.obtainMessage(
							2, 0,0,currentAdInfo.adView_link);
					handler.sendMessage(message);
				}
			}
		}
	}

	TimerTask switchTask = null;

	TimerTask createSwitchTask()
	{
		// Cancels the previous task before making a new one, so an earlier task created here does
		// not also run; the field always holds the newest task.
		if(switchTask!=null)
		{
			try
			{
				switchTask.cancel();
				switchTask=null;
			}
			catch(Exception e)
			{
				
			}
		}
		switchTask=new SwitchTask(this);
		return switchTask;
	}

	View.OnClickListener clickListener=new AdClickListener(this);
	Handler handler=new MessageHandler(this);
	/** 暂停AD轮播 */
	public void PauseAd()
	{
		// Only a running rotation (state 1) becomes paused; MyWebViewUtil.WebonPause is called
		// whenever webView exists, whatever the state.
		if ((adState == 1)&&(adState != 3))
			adState = 2;
		if(webView!=null)
			MyWebViewUtil.WebonPause(webView,webTag);
	}

	/** 重启AD轮播 */
	public void RestartAd()
	{
		// Only a paused rotation resumes, by scheduling the next switch after switchInterval.
		if ((adState == 2)&&(adState != 3))
		{
			adState = 1;
			scheduleSwitch(true);
		}
		if(webView!=null)
			MyWebViewUtil.WebonResume(webView,webTag);
	}

	/** 彻底停止运行AD轮播*/
	public void StopAdViewSwitch()
	{
		try
		{
			// State 3 is set before any cleanup, so scheduleSwitch and RestartAd stop acting even
			// if a later step throws; nothing shown here leaves state 3 again.
			adState = 3;
			if (switchTask != null) 
			{
				try
				{
					switchTask.cancel();
					switchTask=null;
				}
				catch(Exception e){  }
			}
			if (timer != null)
			{
				try
				{
					timer.cancel();
					timer = null;
				}
				catch(Exception e){  }
			}
			if (bannerView != null)
				bannerView.Destroy();
			if(activity!=null)
			{
				activity=null;	
			}
			if(webView!=null)
			{
				webView.clearCache(true); 
			}
		}
		catch (Exception e)
		{
			AppLogs.PrintException(e);
		}
	}

	/** 初始化加载AdView广告轮播数据，引用者调用 */
	public void initData()
	{
		/**
		 * 1：加载本地缓存数据
		 * */
		adViewList = DB_AdViewInfoData.Query_AdViewBannerList(adviewTipeCode);
		// Starts rotation on the cached list at once, before the server request.
		scheduleSwitch(false);
		/**
		 *2：加载服务器数据
		 * */
		ArrayList<DB_AdViewInfoData$MyAdView_Info> netAddList = new ArrayList<DB_AdViewInfoData$MyAdView_Info>();
		boolean isFinishing = false;
		// The helper fills netAddList; the result's sender carries the success flag as a Boolean.
		boolean isSuccess=(Boolean)AdViewBannerServerHelper.ExplainAdViewList(netAddList,adviewTipeCode, isFinishing).getSender();
		if((isSuccess)&&(netAddList.size() > 0))
		{
			// New entries get their local image paths first, then replace the cached entries in
			// the same list object, so references to adViewList stay valid.
			updateLocalImages(netAddList);
			adViewList.clear();
			adViewList.addAll(netAddList);
			if (adViewList.size() > 0)
			{
				switchInterval=AppData.getAdViewSwitchTime(adviewTipeCode);
				if (switchInterval <= 0)
					switchInterval =60 * 1000L;
				else
					switchInterval = switchInterval * 1000L;
				scheduleSwitch(false);
			}
			switchCount = 0;
			netAddList.clear();
		}
		if (isFinishing)
			handler.sendEmptyMessage(1);
	}

	/**
	 *  检测并更新本地图片
	 * */
	private void updateLocalImages(ArrayList<DB_AdViewInfoData$MyAdView_Info> adViewList)
	{
		for (int i = 0; i < adViewList.size(); i++)
		{
			DB_AdViewInfoData$MyAdView_Info info = adViewList.get(i);
			if ((info == null) || (StringUtil.StringEmpty(info.adView_ImageNetPath)))
				continue;
			String imagePath=AdViewBannerServerHelper.CheckAdViewImagePath(info.adView_ImageNetPath);
			if(StringUtil.StringEmpty(imagePath))
				continue;
			info.adView_ImageLocalPath = imagePath;
			DB_AdViewInfoData.Update_AdViewLocalImagePath(imagePath,info.adView_id, adviewTipeCode);
		}
	}
}
