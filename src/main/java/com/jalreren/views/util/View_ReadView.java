/*
 * Shows either a web page or a local help text, chosen by the "event_tag" intent extra, under a
 * back button and an optional action button. onCreateView reads the extras, hides the web view and
 * picks the content: tags 1 and 2 load pay-related server pages signed with an MD5 of the login
 * name, a salt and the password, 3 shows scrolling question text, 5 the about page, and 6 or 7 a
 * passed URL or a fallback server page. loadWebPage configures the WebView and adds token headers
 * only for the server's own host, and onDestroyView tears the WebView down.
 */
package com.jalreren.views.util;

import android.content.Context;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$WebInit;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.utils.SystemVersionUtil;
import com.jalreren.views.BaseView;

import java.util.HashMap;
import java.util.Map;

public class View_ReadView extends BaseView
{
	 private ImageView backButton;
	 private Button actionButton;
	 TextView titleText15;
	 /**
	  * Chooses the content in onCreateView; 1 when the extra is absent.
	  */
	 int eventTag=1;
	 private String pageTitle="";
	 int backType=1;
	 /**
	  * 1 shows the action button with the "more" text; any other value hides it.
	  */
	 int rightType=0;
	 private String webUrl=null;
	 WebView webView;  
	 ProgressBar progressBar;
	public View_ReadView(Context context,Container_Activity mainActivity)
	{ 
		super(context,mainActivity);
		this.setViewLayout(R.layout.layout_readview);
	}
 
	@Override
	public void onCreateView(Object hashMap)
	{ 
		if(getIntent()!=null)
		{
			 eventTag= this.getIntent().getIntExtra("event_tag", 1);
			 backType= this.getIntent().getIntExtra("backType", 1);
			 rightType= this.getIntent().getIntExtra("rightType", 0);
		}
		backButton=(ImageView)this.findViewById_EX(R.id.backView);  
		webView=(WebView)this.findViewById_EX(R.id.webView);
		progressBar=(ProgressBar)this.findViewById_EX(R.id.progressbar);
		// The web view starts hidden.
		setWebVisibility(0);
		backButton.setOnClickListener(this.backClickListener); 
		// Hands the activity's key-down events to a KeyDownListener bound to this view.
		this.getBaseActivity().setActivityKeyDownListener(new KeyDownListener(this));
		titleText15=(TextView)this.findViewById_EX(R.id.titleText15);
		 
		actionButton=(Button)this.findViewById_EX(R.id.actionButton);
		actionButton.setOnClickListener(this.rightClickListener); 
		if(rightType==1)
		{
			 actionButton.setText(Function.GetResourcesString(R.string.more_text));
			 actionButton.setVisibility(View.VISIBLE);
		}
		else
		{
			actionButton.setVisibility(View.GONE); 
		}
		 
		 String userName=LoginUserSession.UserName;
		 String pwd=LoginUserSession.Password;
		 // Signature for the pay pages: MD5 of name, salt and password concatenated in that order.
		 String userPid=MyCrpty.MD5(userName+"<PAY_SIGN_SALT>"+pwd);
		
		switch(eventTag)
		{
				case 1: 
					pageTitle=this.getIntent().getStringExtra("title");
					loadWebPage(HttpInterfaceUri.PayDataUp(AppTool.getVersionName(false),userName,userPid));
					break;
				case 2:
					pageTitle=this.getIntent().getStringExtra("title");
					loadWebPage(HttpInterfaceUri.PayWeiboUp(AppTool.getVersionName(false),userName,userPid));
					break;
				case 3:
					TextView questionText=(TextView)this.findViewById_EX(R.id.questionText);
					questionText.setText(R.string.question_content);
					questionText.setMovementMethod(ScrollingMovementMethod.getInstance()); 
					questionText.setVisibility(View.VISIBLE);
					titleText15.setText(R.string.question_title);
					setWebVisibility(2);
					break;
				case 4://法律条款
					titleText15.setText(R.string.LegalProvisions_text); 
					break;
				case 5:
					loadWebPage(HttpInterfaceUri.AboutAiliao());
					titleText15.setText(R.string.title_about); 
					break;
				// Tag 6 has no break and falls through into tag 7.
				case 6:
					 
				case 7:
					pageTitle=this.getIntent().getStringExtra("title");
					this.webUrl=this.getIntent().getStringExtra("weburl");
					// Without a passed URL a fallback server page is loaded, signed with a
					// different salt than the pay pages.
					if(webUrl!=null){
						loadWebPage(webUrl); 
					}
					else{
						loadWebPage(HttpInterfaceUri.MoreLiaodou(AppTool.getVersionName(false),userName,MyCrpty.MD5(userName+"<LIAODOU_SIGN_SALT>"+pwd))); 
					}
					break; 
		}
		
		// A non-empty title from the intent replaces any title set in the switch.
		if(StringUtil.StringEmpty(pageTitle)==false)
		{
			titleText15.setText( pageTitle);
		}
		// Records statistics event 51 when the passed URL is on one particular external site.
		if(!StringUtil.StringEmpty(webUrl)){
			if(webUrl.indexOf("budejie.com")>-1){
				StatisticsManager.operateOwn(this.getBaseActivity(), 51);
			}
		}
	}
	
	View.OnClickListener backClickListener=new BackClickListener(this);
	
	private View.OnClickListener rightClickListener = new RightClickListener(this);
	
	/**
	 * Configures the WebView and loads urlPath; the settings are reapplied on every call.
	 */
	private void loadWebPage(String urlPath) 
	{
		WebSettings websettings=webView.getSettings();
		websettings.setJavaScriptEnabled(true); 
		websettings.setSupportZoom(false);
		websettings.setBuiltInZoomControls(false);
		// Plugin support is turned on only when SystemVersionUtil reports the device is below
		// Jelly Bean MR2.
		if(SystemVersionUtil.hasJellyBeanMR2()==false){
			websettings.setPluginState(WebSettings.PluginState.ON);//flash支持
		} 
		
		// 优化自带浏览器中的排版
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    // 调整到适合webview的大小，不过尽量不要调整，尤其是多窗口的
        websettings.setUseWideViewPort(true);
        // 尽量NarrowColumn网站兼容手机版
        websettings.setLoadWithOverviewMode(true);  
		
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);//将先检查缓存中是否存在的资源，如果存在或未过期就使用本机缓存
        websettings.setAllowFileAccess(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        websettings.setSupportMultipleWindows(false);//多窗口
        // The platform helper may initialize the view further; a null helper is skipped.
        SystemPlatform$WebInit webInit=SystemPlatform.GetWebView(); 
        if(webInit!=null)
        { 
        	webInit.initWebView_ToMain(webView, this.getBaseActivity());
        }
	    webView.requestFocus();//调用后能够获取焦点
	    Map<String, String> extraHeaders = new HashMap<String, String>();
	    // Token headers are added only for the server's own host, so these login-derived values go
	    // to no other site; the same map is also given to PageWebViewClient.
	    if(isServerUrl(urlPath))
	    {
        extraHeaders.put("X-API-TOKEN", MyCrpty.MD5(MyCrpty.MD5(LoginUserSession.UserName+LoginUserSession.Password)+"<API_TOKEN_SALT>"));
        extraHeaders.put("X-API-USERID",LoginUserSession.UserName);
	    }
	    webView.loadUrl(urlPath,extraHeaders);
	    webView.setFocusable(true); //点击超链接后要获取焦点
        webView.setWebViewClient(new PageWebViewClient(this,extraHeaders)); 
		webView.setWebChromeClient(new PageWebChromeClient(this)); 
	}
	 
	
	/**
	 * Compares hosts case-insensitively with the host of the about-page address, e.g.
	 * "API.Example.com" matches "api.example.com"; a URL with no host gives false.
	 */
	private boolean isServerUrl(String urlPath)
	{
		String host=Uri.parse(urlPath).getHost();
		String serverHost=Uri.parse(HttpInterfaceUri.AboutAiliao()).getHost();
		return host!=null && host.equalsIgnoreCase(serverHost);
	}
	
	/**
	 * 0 and 2 both hide the web view and 1 shows it; other values do nothing.
	 */
	private void setWebVisibility(int style) 
	{  
		if(style==0)
		{
			if(webView!=null)
			{
				webView.setVisibility(View.GONE);
			} 
		}
		else if(style==1)
		{
			if(webView!=null)
			{
				webView.setVisibility(View.VISIBLE);
			} 
		}
		else if(style==2)
		{
			 if(webView!=null)
				{
					webView.setVisibility(View.GONE);
				} 
		}
	}
	
	
	/**
	 * Removes child views, clears the in-memory cache (false keeps disk files) and destroys the
	 * WebView; errors are logged and the reference is dropped either way.
	 */
	@Override
	public void onDestroyView(Object hashMap)
    {  
	    if(webView!=null)
	    {
	    	 try {
	         	  webView.removeAllViews();
	              webView.clearCache(false);
	              webView.destroy();  
	         } catch (Exception e) {
	        	 AppLogs.PrintException(e);
	         }
	         webView=null;
	    }
	    System.gc();
   } 
}
