/*
 * Shows one of four server pages in a WebView, picked by the intent's "type" extra, and signs the
 * account URLs with an MD5 of the user name, a fixed salt and the password. Links tapped in the
 * page are rerouted through loadUrl and then dispatchUrl, which counts repeat visits to the dayup
 * page, sends app-wide ART205 or ART206 broadcasts for some paths, and records the current URL.
 * WebView callbacks post messages to myHandler: message 4 records currentUrl, and message 3, sent
 * a few seconds after a page finishes, marks the page ready, reveals the WebView and sets the
 * title. Back either steps through the WebView history or leaves the activity.
 */
package com.jalreren.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.MyAdViewBanner;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.NetState;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$WebInit;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.MyWebViewUtil;
import com.cysabex.util.PackageUtil;
import com.cysabex.util.StringUtil;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;

import java.util.HashMap;
import java.util.Map;

public class ActivityMomey extends BaseActivity
{
	WebView webView = null;
	
	/**
	 * Reset to 0 by CheckSupperUrl on any other path; once it is above 1, goBackOrExit steps back
	 * two history entries instead of one.
	 */
	int dayUpCount=0;//连续打开 /get_money/dayup.asp 页面的次数
	/**
	 * When true, or while goingBack is set, shouldOverrideUrlLoading lets the WebView follow a
	 * link itself instead of rerouting it through loadUrl.
	 */
	boolean urlLoading = false;
	/**
	 * Set by goBackOrExit and cleared by onPageStarted, so link interception resumes as soon as
	 * the previous page starts loading.
	 */
	boolean goingBack = false;//当前是否正在返回页面。
	/**
	 * Read and reset by goBackOrExit, where it forces a two-entry step back.
	 */
	boolean skipNextBack = false;//是否跳过下一次返回。
	
	Button actionButton;
	RefreshLoadProcessBar loadingBar;
	PackageUtil packageUtil = null;
	TextView titleView;
	ImageView backImage;
	
	AdViewLinearLayout adView;
	public TabButtomMenuBar  m_tab_butoomBar;
	
	HashMap<String,CharSequence> postParams = null;
	/**
	 * When 0, the back image is hidden, the shared menu is built, and the MENU key opens that
	 * menu.
	 */
	int fromType = 0;//页面的来源，0 是主程序内打开，1 时返回即关闭页面。

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		/* Hide the TitleBar */ 
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after the content is set
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_mny);
		SetActivityBackBound(null);

		// Views are bound first because the offline branch below needs the WebView to show a blank
		// page.
		initViews();
		
		// With no connection, only a blank page and a network-settings prompt are shown; no URL is
		// loaded and packageUtil stays null.
		if (NetState.CheckNetConnection(false) == false) 
		{
			loadBlankPage();
			AppTool.ShowNetMissToSetting(this);
		}
		else 
		{
			urlLoading = false;
			postParams = null;
			packageUtil = new PackageUtil();
			
			Intent intent = this.getIntent();
			// Defaults to the invite page when no extra is given; pageType is also read later by
			// goBackOrExit and updateTitle.
			pageType = intent.getIntExtra("type",PAGETYPE_YAOQING);
			fromType = intent.getIntExtra("from",0);

			loadPageByType(pageType);
			
			StatisticsManager.operateOwn(this, 10);
			
			if(fromType==0)
			{
				this.backImage.setVisibility(View.GONE);
				MenuInfoManager.createPubilicMenu(this.getMenuManager());
			}
		}
	}
	
	private void checkAdParams(Uri uri)
	{
		if(uri==null ) return;
		// Lower-casing makes the path match case-insensitive; a null path becomes an empty string
		// so the equals check cannot throw.
		String pathLower = uri.getPath()!=null ? uri.getPath().toLowerCase() :"";
		if("/get_money/index.asp".equals(pathLower)) return;
		if(uri.isHierarchical())
		{
			if(StringUtil.StringEmpty(uri.getQueryParameter("adids")))
			{
				int adid = uri.isHierarchical() ?  StringUtil.StringToInt(uri.getQueryParameter("adid"),-1) : -1;
			}
		}
	}
	
	private void initViews()
	{
		m_tab_butoomBar = (TabButtomMenuBar)findViewById(R.id.app_tab_menu_def);
		m_tab_butoomBar.bindLinearLayout(this, this);
		m_tab_butoomBar.SetFocusToIndex(4);
	
		// Guards the WebView setup so the settings and platform init are applied only once.
		if(this.webView==null)
		{
			webView = (WebView) findViewById(R.id.makemoney_webview);
			WebSettings webSettings = webView.getSettings(); 
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
			webSettings.setAllowFileAccess(true);
			webSettings.setSupportZoom(true);				
			// The platform initializer is optional; when it is null the WebView keeps just the
			// settings above.
			SystemPlatform$WebInit webView_Init = SystemPlatform.GetWebView();
			 if(webView_Init!=null)
			 {
				 webView_Init.initWebView_ToMain(webView, this);
			 }
		}
		
		this.loadingBar = (RefreshLoadProcessBar)this.findViewById(R.id.makemoney_mem);
		this.loadingBar.setText(R.string.sys_page_loading_tip);
		
		titleView = (TextView)this.findViewById(R.id.makemoney_title);
		this.backImage = (ImageView)this.findViewById(R.id.makemoney_back);
		
		this.actionButton = (Button)this.findViewById(R.id.makemoney_action);
		
		//返回键
		this.backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) 
			{
				goBackOrExit();
			}
		});
		//用系统浏览器打开当前页面
		this.actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) 
			{
				// Prefers currentUrl, recorded through handler message 4, and falls back to the
				// WebView's own URL; does nothing when both are null.
				String url = currentUrl!=null ? currentUrl : webView!=null ? webView.getUrl() : null;
				if(url==null) return;
				// startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW
				// for the URI, so the failure is caught and only logged.
				try
				{
					Intent browerT = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browerT);
				}
				catch(Exception ext)
				{
					ext.printStackTrace();
				}
			}
		});
		
	
		// The BACK key is consumed here (the page stays open); BaseActivity sends only BACK to it.
		setActivityKeyDownListener(new com.cysabex.event.CallBackListener(){
			@Override
			public void EventActivated(com.cysabex.event.EventArges eventParameters)
			{
			}
		});  
		
		
		this.webView.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				Message msg = myHandler.obtainMessage();
	            msg.what=6;
	            msg.obj=title;
	            myHandler.sendMessage(msg);
			}
		});

		this.webView.setWebViewClient(new WebViewClient()
		{	
			public void onPageFinished(WebView view, String url) 
			{
				// Message 3 is delayed, 3000 ms normally and 5000 ms for api.weibo.com pages, and
				// only then marks the page ready and reveals the WebView.
				Message msg = myHandler.obtainMessage();
	            msg.what=3;
	            msg.obj=url.toString();
	            myHandler.sendMessageDelayed(msg,(url!=null && url.indexOf("api.weibo.com")>-1 ? 5000 : 3000) );
				super.onPageFinished(view, url);
			}
			public void onPageStarted(WebView view, String url,
					android.graphics.Bitmap favicon) {
				goingBack = false;
				// api.weibo.com pages are not recorded, so during that flow currentUrl keeps the
				// previous page for the browser button and for pause and resume.
				if(url.indexOf("api.weibo.com")<0)
				{
					Message msg = myHandler.obtainMessage(); 
					msg.what=4;
					msg.obj=url.toString();
	            	myHandler.sendMessage(msg);
				}
				super.onPageStarted(view, url, favicon);
			}		
			
	        @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
	        {
				Uri uri = Uri.parse(url);
				// Example: during a back navigation goingBack is true, so false is returned and
				// the WebView loads the entry itself; otherwise the link goes through loadUrl,
				// which shows the loading bar, and true cancels the WebView's own load.
				boolean loading = urlLoading || goingBack ? false : true;
	        	if (loading)
	        	{
	        		loadUrl(uri,false);
	        		return true;
	        	}
	        	return false;
	        }
		});
	}
	/**
	 * @categroy 返回或退出当前页面
	 */
	final void goBackOrExit()
	{
		// The account-record page never walks its history; back always leaves it.
		if(pageType!=PAGETYPE_DATA_CONFIRM &&  webView!=null && webView.canGoBack())
		{
			goingBack = true;
			// Example: after dayup.asp has been dispatched twice in a row, dayUpCount is 2, so
			// back jumps two entries.
			if(skipNextBack || dayUpCount>1)
			{
				skipNextBack = false;
				webView.goBackOrForward(-2);
			}
			else webView.goBack();
		}
		else
		{
			if(this.adView!=null){adView.StopAdViewSwitch();}
			// With fromType 1 the activity finishes; otherwise it stays open and GoToDesk is
			// called on the application object.
			if(fromType==1)finish();else AppSetting.ThisApplication.GoToDesk();
		}
	}

	final void loadBlankPage()
	{
		if(webView!=null)
		{
			// Used only when offline, to replace whatever the WebView was showing with an empty
			// document.
			String content = "<html><head><body></body></head></html>";
			webView.loadData(content, "text/html", "utf-8");
		}
	}

	
	/**
	 * These codes select the URL builder in loadPageByType.
	 */
	private static final int PAGETYPE_DATA = 0x01;//流量数据包更新
	private static final int PAGETYPE_SHARE = 0x02;//分享
	private static final int PAGETYPE_YAOQING = 0x03;//网页版：邀请好友
	private static final int PAGETYPE_DATA_CONFIRM = 0x04;//网页版：账户记录
	private int pageType = 0;//页面类型
	private String currentUrl = null;//当前打开的URL地址。
	String lastUrl = null;
	/**
	 * @categroy 通用显示网络内容
	 */
	public void showNet(boolean showTip)
	{
		// With showTip false nothing changes; with true the WebView stays hidden behind the
		// loading bar until showWebView runs.
		if(showTip)
		{
			try 
			{
				if(this.webView!=null){this.webView.setVisibility(View.GONE);}
				if(this.loadingBar!=null){this.loadingBar.setVisibility(View.VISIBLE);	}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * @categroy 显示网页内容
	 */
	void showWebView()
	{
		if(this.webView!=null){webView.setVisibility(View.VISIBLE);}
		if(this.loadingBar!=null)loadingBar.setVisibility(View.GONE);	
	}

	private void loadPageByType(int type)
	{
		showNet(true);
		String userName = LoginUserSession.UserName;
		String password = LoginUserSession.Password;
		// When no session is logged in, the first stored user's credentials replace the session
		// values; if none is stored, the session values are kept.
		if(LoginUserSession.CheckUserLogin()==false)
		{
			DB_MyUsers$MyUsersInfo info=new DB_MyUsers().GetOneUser(null,false);
			if(info!=null)
			{
				userName=info.loginUserName;
				password=info.userPassword;
			}
		}
		// The invite page is signed with a different salt below, so this value serves only the
		// data and share pages.
		String md5 = MyCrpty.MD5(userName + "<SIGN_SALT>" + password);		
		String url = "";
		// An unlisted type leaves url empty, so dispatchUrl loads nothing and the loading bar
		// stays visible.
		switch(type)
		{
			case PAGETYPE_DATA:{
				url =  HttpInterfaceUri.PayDataUp(AppTool.getVersionName(false),
						userName,md5);
			}break;
			case PAGETYPE_SHARE:{
				url =  HttpInterfaceUri.shareTotalInterface(AppTool.getVersionName(false),
						userName,md5);
			}break;
			case PAGETYPE_YAOQING:{ 
				url = HttpInterfaceUri.MoreLiaodou(AppTool.getVersionName(false),
						userName,
						MyCrpty.MD5(userName + "<LIAODOU_SALT>" + password));
			}break;
			case PAGETYPE_DATA_CONFIRM:{
				// The account-record URL carries no credentials, and the open-in-browser button is
				// hidden for it.
				actionButton.setVisibility(View.GONE);
				url = HttpInterfaceUri.accountRecord();
			}break;
		}
		openUrl(Uri.parse(url));
	}
	
	private void sendArt206Broadcast()
	{
		Intent data = new Intent("com.jalreren.AppReceiver.nofince");
		data.putExtra("event_tag", AppReceiverType.ART206.getCode());
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication,data);
	}
	
	private boolean isNormalPage(Uri uri)
	{
		boolean result = false;
		if(uri!=null)
		{
			String path = uri.getPath();
			if(!StringUtil.StringEmpty(path))
			{
				path = path.toLowerCase();
				// Only the index and showsoft paths count as normal pages; softlist sends ART206
				// but still returns false.
				if("/get_money/index.asp".equals(path) //主页面
						|| "/get_money/showsoft.asp".equals(path) //软件详细页面
					)
				{
					result = true;
				}
				else if("/get_money/softlist.asp".equals(path))
				{
					sendArt206Broadcast(); //切换到列表页面
				}
			}
			// While PackageUtil.BackThreadIsUpload is set, even the two normal pages return false,
			// so no ART205 broadcast is sent.
			if(PackageUtil.BackThreadIsUpload)//在后台数据还在处理，不应该发送显示页面的通知。
			{
				result=false;				
			}
		}
		return result;
	}
	
	private void openUrl(Uri uri)
	{
		pageReady = false;
		urlLoading = false;
		if(uri!=null)
		{
			// Used for the first page: with showWebPending set, message 3 reveals the WebView;
			// loadMain true keeps the URL out of the ART205 broadcast.
			showWebPending = true;//打开地址的情况下一定要显示网页内容。
			checkAdParams(uri);
			dispatchUrl(uri,false,true);		
		}
	}
	
	private void loadUrl(Uri uri,boolean bgLoading)
	{
		pageReady=false;
		urlLoading = false;
		if(uri!=null)
		{
			checkAdParams(uri);
			// Used for in-page links; dispatchUrl sets showWebPending again when bgLoading is
			// false.
			showWebPending = false;//重新开始载入的。
			if(bgLoading==false)showNet(true);
			dispatchUrl(uri,bgLoading,false);
		}
	}
	
	private void dispatchUrl(Uri uri,boolean bgLoading,boolean loadMain)
	{
		// Counts dayup visits before anything else, so back navigation sees the updated count.
		CheckSupperUrl(uri);
		
		/*是属于资讯主页面或者是软件的搜索页面。*/
		/*广播数据到目前正在显示的页面。*/
		if(isNormalPage(uri))
		{
			Intent data = new Intent("com.jalreren.AppReceiver.nofince");
			data.putExtra("event_tag", AppReceiverType.ART205.getCode());
			data.putExtra("wait", false);
			// Main-page loads broadcast without a url extra; link loads include the target URL.
			if(loadMain==false) data.putExtra("url", uri.toString());
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication,data);
		}
		
		String url = uri.toString();
		if (!StringUtil.StringEmpty(url))
		{
			Message msg = myHandler.obtainMessage();
            // currentUrl is recorded before the load starts, so the browser button works while the
            // page is still loading.
            msg.what=4;
            msg.obj= url.toString();
            myHandler.sendMessage(msg);
        	
        	if(this.webView!=null)webView.loadUrl(url);
        	if(bgLoading==false)
        	{
				// The caller has just cleared pageReady, so the WebView is normally revealed later
				// by message 3 through this flag.
				this.showWebPending = true;
	        	if(pageReady)showWebView();
        	}
        	if(this.webView!=null)this.webView.requestFocus();
		}
	}
	
	private void updateTitle(Uri uri,String url)
    {
    	String title = webView!=null ? webView.getTitle() : null;
    	// Title priority: the WebView's page title, then a head_title query parameter on
    	// hierarchical URIs, then a fixed string resource.
    	if(StringUtil.StringEmpty(title))
    	{
    		title = uri!=null && uri.isHierarchical() ? uri.getQueryParameter("head_title") : null;
    	}
		if(StringUtil.StringEmpty(title))
		{
			if(titleView!=null)
			{
				// Fallback order: account-record page, then the two microblog hosts, then the
				// default title.
				if(pageType==PAGETYPE_DATA_CONFIRM ) this.titleView.setText(R.string.title_yuebg);
				else if(url!=null && url.indexOf("api.weibo.com")>-1)
					this.titleView.setText(R.string.title_wb_weibo);
				else if(url!=null && url.indexOf("open.t.qq.com")>-1)
					this.titleView.setText(R.string.title_wb_weibo);//微博
				else
					this.titleView.setText(R.string.makemoney_title);
			}
		}
		else
		{
			if(titleView!=null)
			{
				// Even when the page has a title, the two microblog hosts always show the fixed
				// microblog title.
				if(url!=null && url.indexOf("api.weibo.com")>-1)
					this.titleView.setText(R.string.title_wb_weibo);//微博
				else if(url!=null && url.indexOf("open.t.qq.com")>-1)
					this.titleView.setText(R.string.title_wb_weibo);
				else
					titleView.setText(title);
			}
		}
    }

	
	public void CheckSupperUrl(Uri uri)
	{
		String path = uri!=null ? uri.getPath()!=null ? uri.getPath().toLowerCase() : null :  null;
		// Example: dispatching dayup, dayup, index gives counts of 1, 2, then 0; a null URI also
		// resets the count.
		if(path!=null && "/get_money/dayup.asp".equals(path))
		{
			dayUpCount++;
		}
		else 
		{
			dayUpCount=0;
		}
	}
	
	//传递的结构为“package=key$value|key$value"
	public static  StringBuilder GetPostPacketPostData(HashMap<String, CharSequence> map)
	  {
	    // Example: a map of a→1 and b→2 yields "package=a$1|b$2", in HashMap iteration order,
	    // which is unspecified; an empty map yields just "package=".
	    StringBuilder sb = new StringBuilder();
	    for (Map.Entry<String, CharSequence> pairs : map.entrySet())
	    {
	      if (sb.length() > 0) sb.append("|");
	      sb.append(pairs.getKey()).append("$").append(pairs.getValue());
	    }
	    sb.insert(0, "package=");
	    return sb;
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		if(this.adView!=null){adView.StopAdViewSwitch();adView=null;}
		
		// clearCache(true) also deletes disk files; any exception is ignored so the rest of the
		// teardown still runs.
		if(this.webView!=null){try { webView.clearCache(true); } catch (Exception ex) {} webView=null;}
		
		if(this.postParams!=null){this.postParams.clear();this.postParams=null;}
		
		if(this.loadingBar!=null) loadingBar=null;
		if(this.backImage!=null) backImage= null;
		if(this.titleView!=null) titleView=null;
		
		this.fromType = 0;
		MyAdViewBanner.destroyGuomob();
		
		System.gc();
	}
	

	@Override
	public void finish() 
	{
		
		super.finish();
		if(webView!=null)
		{
			try
			{
				// The WebView is detached from the view tree before loading stops and it is
				// destroyed.
				if(webView.getParent() instanceof ViewGroup) ((ViewGroup)webView.getParent()).removeView(webView);
				webView.stopLoading();
				webView.destroy();
			}
			catch(Exception ExtErr){}
		}
	}
	
	@Override
	public void onResume()
	{		
		super.onResume();
		// On the first resume the ad view is bound and loaded; later resumes reload it only if the
		// time since the last load has reached refresh_time.
		if(this.adView==null)
		{
			adView = (AdViewLinearLayout)findViewById(R.id.act_mony_ad);
			adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU,this,true);
		}
		else
		{
			long time = AppTool.compareTime(AppData.getLongData("adview_load_TimeV260"+AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU.getAdviewTipeCode(), 0L),1);
			long refresh_time =  AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU.getAdviewTipeCode(), 60L) ;
			// Example: with refresh_time stored as 60, an elapsed value of 75 reloads the ad and
			// 30 only restarts it; the units are whatever AppTool.compareTime returns.
			if( time >= refresh_time)
			{
				adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU,this,true);
			}
			else if(adView!=null) adView.RestartAd();
		}
		// The WebView is resumed only after a URL has been recorded.
		if(webView!=null && !StringUtil.StringEmpty(currentUrl))
		{
			MyWebViewUtil.WebonResume(webView, currentUrl);
		}
	}
	@Override
	public void onPause()
	{		
		super.onPause();

		if(this.adView!=null) this.adView.PauseAd();

		if(webView!=null)
		{
			MyWebViewUtil.WebonPause(webView, currentUrl);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		 // BACK and MENU are always consumed, even when fromType is 1 and no menu is shown; other
		 // keys go to the superclass.
		 boolean result = true;
		 switch(keyCode){
		 case KeyEvent.KEYCODE_BACK:{goBackOrExit();}break;		
	 	case KeyEvent.KEYCODE_MENU:{
	 		if(fromType==0)getMenuManager().show(Boolean.valueOf(true));
	 		}break;

		 default:{result = super.onKeyDown(keyCode,event);}break;
		 }
		 return result;
	 }
	
	/**
	 * Cleared at every new load and set by message 3; showWebPending decides whether message 3
	 * also reveals the WebView.
	 */
	boolean pageReady = false;
	boolean showWebPending = false;
	
	//处理网页载入过程中发出的消息
	public Handler myHandler = new Handler()
	{
		 @Override
		 public void handleMessage(Message msg) 
		 {
			  // Only codes 3 and 4 are handled; any other code is ignored. The handler is created
			  // with the activity, so these run on the main thread.
			  switch(msg.what)
			  {
				  case 3: {
					  String url = msg.obj.toString();
					  pageReady = true;
					  if(showWebPending) showWebView();
					  updateTitle(Uri.parse(url), url);
				  }break;
				  case 4: {
					  currentUrl = msg.obj.toString();
				  }break;
			  }
		 }
	 };
}
