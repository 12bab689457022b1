/*
 * Shows a points-exchange page inside a WebView. onCreateView reads fromType from the intent,
 * configures the WebView and starts loading the page with two token headers, then binds the back
 * handlers and shows a progress bar with the WebView hidden. showWebContent reverses that once the
 * page is ready. onDestroyView stops and destroys the WebView and clears the field, so the null
 * checks elsewhere skip it afterwards.
 */
package com.jalreren.views.pay;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$WebInit;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.MyCrpty;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换中心
 *
 */
@SuppressWarnings("deprecation")
public class View_ExchangeCenter extends BaseView {

	private int fromType; //来源类型
	private RefreshLoadProcessBar loadProgressBar;
	// 返回按钮
	private ImageView backButton;
	private String pendingUrl = null;
	WebView webView = null;
	private Context context;
	/**
	 * 
	 * @param baseContex 当前视图的上下文容器
	 * @param activity 当前view的上下文容器
	 */
	public View_ExchangeCenter(Context baseContex, Container_Activity activity) {
		super(baseContex, activity);
		context=baseContex;
		setViewLayout(R.layout.view_pay_payplatform);
	}
	
	@Override
	public void onCreateView(Object args) {		
		// initLoadProgressBar runs after initWebView so that setLoadingVisible finds webView
		// non-null and hides it. The page therefore loads while hidden behind the progress bar.
		initArgsAndBackButton();
		initWebView();
		bindListeners();		
		initLoadProgressBar();
		StatisticsManager.operateOwn(context,15);
	}
	
	private void initArgsAndBackButton(){
		fromType = this.getIntent().getIntExtra("fromType", 0);
		backButton = (ImageView) findViewById_EX(R.id.imageViewLeft);
	}
	/**
	 * 初始化webView
	 */
	private void initWebView() {
		webView = (WebView) findViewById_EX(R.id.webJifengeXChange);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setSupportZoom(false);
		SystemPlatform$WebInit webinit=SystemPlatform.GetWebView();
		if(webinit!=null){			
			webinit.initWebView_ToMain(webView, getBaseActivity());
		} 
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClientImpl(this));	
		// 请求头中的令牌: MD5(MD5(用户名+密码)+盐值)
		String encryKey = MyCrpty.MD5(LoginUserSession.UserName + LoginUserSession.Password);
		// The token is the MD5 of the MD5 of user name plus password, joined with a fixed salt
		// string. It is sent along with the plain user name.
		String finalKey = MyCrpty.MD5(encryKey + "YOUR_TOKEN_SALT");
		Map<String, String> extraHeaders = new HashMap<String, String>();  
        extraHeaders.put("X-API-TOKEN", finalKey);  
        extraHeaders.put("X-API-USERID", LoginUserSession.UserName); 
		// The same header map is passed to the client and to the first loadUrl call.
		webView.setWebViewClient(new WebClientWithHeaders(this,extraHeaders)); 
		webView.loadUrl(HttpInterfaceUri.getJifenExchangeUrl(),extraHeaders);
	}
	private void bindListeners() {
		
		getBaseActivity().setActivityKeyDownListener(new KeyDownListener(this));
		backButton.setOnClickListener(new BackClickListener(this));		
	}
	
	private void initLoadProgressBar() {		
		loadProgressBar = (RefreshLoadProcessBar) findViewById_EX(R.id.loadProgressBar_View_ExchangeCenter);
		loadProgressBar.setText(R.string.mainMsgBox_LoadClientInfoFr); // 数据加载中
		setLoadingVisible(true);		
	}
 	 
	// 是否显示正在加载
	private void setLoadingVisible(boolean isTrue) {
		// Only true is handled here. false does nothing, and showWebContent does the opposite
		// switch.
		if (isTrue) {
			try {
				if (webView != null) {
					webView.setVisibility(View.GONE);
				}
				if (loadProgressBar != null) {
					loadProgressBar.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method is package-private, so other classes in this package can call it, for example
	 * the listeners that receive this view.
	 */
	void showWebContent() {
		// 加载完成,显示内容
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);			
		}
		// 隐藏正在加载
		if (loadProgressBar != null) {				
			loadProgressBar.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onDestroyView(Object args) {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			// Clearing the field makes later calls to showWebContent or setLoadingVisible skip the
			// destroyed WebView.
			webView = null;
		}
		System.gc();
	}
 
	@Override
	public void onResume() {
		super.onResume();
	}
}
