/*
 * Shows the logged-in user's share web page in a WebView, with a progress bar in its place while
 * loading. onCreateView looks up the views, configures the WebView, then builds the share URL from
 * the app version, the last user name and an MD5 sign value and loads it. goBackOrFinish steps
 * back through the WebView history or finishes the activity. onDestroyView clears the view
 * references, after which goBackOrFinish finishes directly.
 */
package com.jalreren.views.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.event.CallBackListener;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppTool;
import com.cysabex.util.MyCrpty;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_Share extends BaseView {
	private TextView titleText;
	private ImageView backButton;
	private android.content.Context context;
	/**
	 * Reset to 0 before each load and on destroy; loadUrl swaps the progress bar for the page
	 * right away only when it is 1.
	 */
	int loadingState = 0;
	RefreshLoadProcessBar progressBar;
	public View_Share(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.context = context;
		this.setViewLayout(R.layout.share_all_web_view);
		// keyDownCallBack is a field initializer, so it is already built when the constructor
		// hands it to the activity.
		this.getBaseActivity().setActivityKeyDownListener(this.keyDownCallBack);
	}

	WebView webView = null;

	/**
	 * 视图初始化
	 */
	@Override
	public void onCreateView(Object param) {
		// Order matters: initConView sets progressBar and setupWebView sets webView, and
		// loadShareUrl uses both through showNet.
		initConView();
		setupWebView();
		loadShareUrl();//加载界面
	}

	/**
	 * 实例化控件
	 */
	public void initConView() {
		this.backButton = (ImageView) findViewById_EX(R.id.Id_Headback_ID);
		this.titleText = (TextView) findViewById_EX(R.id.Id_FaceDisplay_ID);
		this.progressBar = (RefreshLoadProcessBar)this.findViewById_EX(R.id.share_progress_bar);
		this.progressBar.setText(R.string.SYS_10024);
		
		backButton.setOnClickListener(this.clickListener);
	}

	private void loadShareUrl() {
		showNet(true);
		loadingState = 0;
		String recommendid = LoginUserSession.getLastUserName();

		// The sign value is the MD5 of the user name, a fixed salt and the session password, so
		// the URL carries the hash rather than the password.
		String password = MyCrpty.MD5(recommendid + "SHARE_SIGN_SALT"
				+ LoginUserSession.Password);
		String requestUrl = HttpInterfaceUri.shareTotalInterface(AppTool.getVersionName(false),
				LoginUserSession.getLastUserName(), password);
		loadUrl(requestUrl);//下载界面
	}

	/**
	 * 加载页面
	 * 
	 * @param url
	 */
	private void loadUrl(String url) {
		Uri uri = Uri.parse(url);
		if (uri != null) {
			// Without a connection, the current page is replaced with a blank one and a prompt to
			// open network settings is shown instead of loading.
			if (!NetState.CheckNetConnection(false)) {		
				showBlankPage();
				AppTool.ShowNetMissToSetting(this.getActivity());
			} else {
				//******下载网络界面********
				webView.loadUrl(uri.toString());
				if(loadingState == 1)
					this.dussNet();//加载网络完成把菊花去掉
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {

		// The settings are applied only the first time, while the three listeners are attached
		// again on every call.
		if (webView == null) {
			webView = (WebView) findViewById_EX(R.id.webviewshare);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);// 支持JS
			// 使用默认缓存模式
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 设置是否支持文件:///
			webSettings.setAllowFileAccess(true);
			// 如果关闭后再加载的网页没有缩放功能
			webSettings.setSupportZoom(false);		
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportMultipleWindows(false);// 多窗体
		}
		webView.setOnTouchListener(new ShareTouchListener(this));
		webView.setWebChromeClient(new ShareChromeClient(this));
		webView.setWebViewClient(new ShareWebViewClient(this));
	}

	/**
	 * 网络开始加载开时停止按钮
	 */
	public void showNet(boolean net) {
		// 显示加载等待
		if (net) {
			try {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
	}

	/**
	 * 停止加载
	 */
	public void dussNet() {
		// Reverses showNet(true) by showing the page again and hiding the progress bar.
		webView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 清空WebView
	 */
	final void showBlankPage() {
		if (webView != null) {
			// Loads a minimal empty HTML document, clearing whatever page was shown before.
			webView
					.loadData("<html><head><body></body></head></html>",
							"text/html","utf-8");
		}
	}

	/**
	 * 网页能后退则后退，否则关闭界面
	 */
	final void goBackOrFinish() {
		if (webView != null) {
			// Steps back through WebView history first and finishes only when there is nothing to
			// go back to or webView has been cleared.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				getBaseActivity().finish();
			}
		} else {
			getBaseActivity().finish();
		}
	}	
	
	private View.OnClickListener clickListener = new ShareClickListener(this);

	private CallBackListener keyDownCallBack = new ShareKeyDownCallBack(this);

	@Override
	public void onDestroyView(Object param) {// 所有局部变量都需要在离开时有相应操作
		this.context = null;
		this.backButton = null;
		this.titleText = null;
		// With webView null, goBackOrFinish and showBlankPage skip the WebView and act on the
		// activity alone.
		this.webView = null;
		this.progressBar = null;
		this.loadingState = 0;
		System.gc();
	}
}
