package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.more.view.bridge.JsBridge;
import com.obdario.share.ShareUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class SetHelpActivity extends BaseActivity {
	private String helpName;
	private String pageTitle;
	private String pageUrl;
	private String withdrawType;
	private MyWebView webView;
	TextView titleText;
	Button rightButton;
	ImageView failImage;
	TextView failText;
	String currentUrl = "";
	JsBridge webViewClient;
	private boolean isH5Pay;    // 是否为H5支付页

	Handler mHandler = new SetHelpMessageHandler(this);

	View.OnClickListener backClickListener = new SetHelpClickListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		setContentView(R.layout.layout_set_help);
		// Must run before initTitleBar, which reads helpName, pageTitle, pageUrl, withdrawType and
		// isH5Pay.
		dispatchPendingIntent();
		titleText = (TextView) findViewById(R.id.view_help_title);
		failText = (TextView) findViewById(R.id.tv_loading_fail);
		failImage = (ImageView) findViewById(R.id.img_loading_fail);
		rightButton = (Button) findViewById(R.id.rightButton);
		findViewById(R.id.view_help_button_return).setOnClickListener(new SetHelpCloseListener(this));
		failImage.setOnClickListener(new SetHelpRetryClickListener(this));
		webView = (MyWebView) findViewById(R.id.set_help_webview);
		webView.setMyWebChromeClient(new SetHelpWebChromeClient(this));
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageTitle = "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and leaves the screen only when there is no page to
		// go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void dispatchPendingIntent() {
		Intent intent = getIntent();
		helpName = intent.getStringExtra("helpName");
		pageTitle = intent.getStringExtra("title");
		pageUrl = intent.getStringExtra("url");
		withdrawType = intent.getStringExtra("withdraw_type");
		isH5Pay = intent.getBooleanExtra("h5pay", false );
	}

	public void findContentView() {
		webViewClient = new HelpWebViewClient(webView);
		webView.setWebViewClient(webViewClient);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also handed to Tencent.onActivityResultData with ShareUtil.qqListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
	}

	/**
	 * 加载页面
	 */
	public void initTitleBar() {
		webView.setVisibility(View.VISIBLE);
		// A non-empty helpName selects a fixed page; an unrecognised name loads nothing but still
		// gets the settings below.
		if (!StrUtil.isEmpty(helpName)) {
			// Returns early, so for "agree" the WebSettings and findContentView steps at the end
			// are not reached.
			if (helpName.equals("agree")) {
				titleText.setText("爱聊协议");
				loadUrlWithHeaders("http://user."+ServerApi.getDomainSuffix()+"/policy.php");
				return;
			} else if (helpName.equals("good")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=flowers").toString());
			} else if (helpName.equals("tuhao")) {
				loadUrlWithHeaders(ApplicationBase.getUserInfo().getRichinfo_url());
			} else if (helpName.equals("star")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=star#star").toString());
			} else if (helpName.equals("voice_value")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=voice_value#voice_value").toString());
			} else if (helpName.equals("charm")) {
				loadUrlWithHeaders(ApplicationBase.getUserInfo().getCharminfo_url());
			} else if (helpName.equals("express")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=experience#experience").toString());
			} else if (helpName.equals("PointsMall")) {
				titleText.setText("积分兑换");
				loadUrlWithHeaders("http://mall."+ServerApi.getDomainSuffix()+"/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
			} else if (helpName.equals("GoldList")) {
				titleText.setText("金币清单");
				loadUrlWithHeaders("http://payment."+ServerApi.getDomainSuffix()+"/credit_list.php?type=goldcoin");
			} else if (helpName.equals("PointList")) {
				titleText.setText("积分清单");
				loadUrlWithHeaders("http://payment."+ServerApi.getDomainSuffix()+"/credit_list.php?type=jifen");
			} else if (helpName.equals("guild")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://live.").append(ServerApi.getDomainSuffix()).append("/myguild.php").toString());
			} else if (helpName.equals("exchange_jifen")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://mall.").append(ServerApi.getDomainSuffix()).append("/index.php?userid=").append(ApplicationBase.getUserLoginInfo().getUserid()).toString()); // 我的积分页面
			} else if (helpName.equals("exchange_gold")) {// 我的金币页面
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://mall.").append(ServerApi.getDomainSuffix()).append("/exchange_gold.php?userid=").append(ApplicationBase.getUserLoginInfo().getUserid()).toString());
			} else if (helpName.equals("income")) {// 我的收入页面
				// Only the income page uses withdrawType, appended as the type query parameter.
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://mall.").append(ServerApi.getDomainSuffix()).append("/withdraw_cash.php?userid=").append(ApplicationBase.getUserLoginInfo().getUserid()).append("&type=").append(withdrawType).toString());
			} else if (helpName.equals("mycredit")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=mycredit#mycredit").toString());
			} else if (helpName.equals("callcharge")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=callcharge#callcharge").toString());
			} else if (helpName.equals("weibo")) {
				titleText.setText("微博分享");
				loadUrlWithHeaders(ServerApi.getShareUrl());
			} else if (helpName.equals("watch")) {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php?act=watch#watch").toString());
			}else if (helpName.equals("makemoneystrategy")) {
				titleText.setText("赚钱攻略");
				loadUrlWithHeaders("http://m.appsite.example/guide/");
			} else if ("starlight".equals(helpName)) {
				loadUrlWithHeaders(ApplicationBase.getUserInfo().getXingguang_url());
			}
		} else {
			// With no helpName, a blank title extra clears the title and a blank url extra falls
			// back to the help.php index.
			if (!StrUtil.isBlankOrNull(pageTitle)) {
				titleText.setText(pageTitle);
			} else {
				titleText.setText("");
			}

			if (!StrUtil.isBlankOrNull(pageUrl)) {
				loadUrlWithHeaders(pageUrl);
			} else {
				loadUrlWithHeaders(AppHelper.newBuilderFrom("http://setting.").append(ServerApi.getDomainSuffix()).append("/help.php").toString());
			}
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(false);
		// The bridge client is installed last, after the first load request.
		findContentView();
	}

	/**
	 * 对 /weblogin.php 链接追加用户登录参数后加载
	 * @return 是否已处理该链接
	 */
	public static boolean appendWebLoginParams(WebView view, String url) {
		try {
			boolean bWeblogin = false;
			Uri parsedUri = Uri.parse(url);
			String path = parsedUri.getPath();
			bWeblogin = (path.equals("/weblogin.php"));
			if (bWeblogin) {
				int pos = url.indexOf("?");
				if (pos < 0) {
					view.loadUrl(url + "?" + ServerApi.buildLoginParams(ApplicationBase.getUserLoginInfo()));
				} else {
					view.loadUrl(url.substring(0, pos + 1) + ServerApi.buildLoginParams(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(pos+1));
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean isOwnHost(String url) {
		String host = Uri.parse(url).getHost();
		String suffix = Uri.parse("http://" + ServerApi.getDomainSuffix()).getHost();
		if (host == null || StrUtil.isBlankOrNull(suffix)) {
			return false;
		}
		host = host.toLowerCase();
		suffix = suffix.toLowerCase();
		return host.equals(suffix) || host.endsWith("." + suffix);
	}

	/**
	 * Sends the app's user agent both as User-Agent and as X-API-UA, plus the logged-in user's id
	 * and token, on the request issued here. In H5 pay mode a fixed Referer is added. A blank or
	 * null URL is loaded as the empty string.
	 */
	public void loadUrlWithHeaders(String url) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", HttpHelper.buildUserAgent());
		headers.put("X-API-UA", HttpHelper.buildUserAgent());
		headers.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
		headers.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
		if (isH5Pay) {// H5支付时指定referer

			headers.put("Referer", "http://payment.paysite.example");
		}
		webView.loadUrl(StrUtil.isBlankOrNull(url) ? "" : url, headers);
	}

	/**
	 * Registers the page-callable setNavigationButton handler on construction. On a load error it
	 * swaps the WebView for the failure image and text, and clicks on that image are handled by
	 * SetHelpRetryClickListener.
	 */
	class HelpWebViewClient extends JsBridge {
		public HelpWebViewClient(WebView webViewJS) {
			super(webViewJS, new SetHelpCallback(SetHelpActivity.this));

			registerHandler("setNavigationButton", new SetHelpJsCallback(this, SetHelpActivity.this));
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			webView.setVisibility(View.GONE);
			failImage.setVisibility(View.VISIBLE);
			failText.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (!isH5Pay) {
				if (StrUtil.isBlankOrNull(url)) {
					return super.shouldOverrideUrlLoading(view, url);
				}

				if (url.startsWith("ui://close")) {
					finish();
					return true;
				} else if (url.startsWith("wvjbscheme")) {
					return super.shouldOverrideUrlLoading(view, url);
				} else if (appendWebLoginParams(view, url)) {
					return true;
				} else if (UrlSchemeHandler.handleUrl(url, SetHelpActivity.this)) {
					return true;
				}

				if (webView != null) {
					// Any other URL hides the right button and is loaded here. The API headers are
					// added only when its host belongs to the app's domain, so the user token is
					// not sent to other hosts.
					rightButton.setVisibility(View.INVISIBLE);
					if (isOwnHost(url)) {
						loadUrlWithHeaders(url);
					} else {
						webView.loadUrl(url);
					}
					webView.requestFocus();
				}
			} else {// H5支付时，weixin:// 链接交给外部应用打开并关闭当前页面
				if ( url.startsWith("weixin://") ) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					finish();
					return true;
				}
			}

			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
