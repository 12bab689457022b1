/*
 * Hosts a web page together with a native title, a spinning wheel with a pointer, a retry button
 * and a gift button. The page is opened through loadWeb. Its scripts call the object exposed to it
 * as myadven, and each call only stores a value and posts a numbered message to handler, so the
 * view changes happen on the thread that built this view. Message 2 runs the wheel sequence: it
 * slides the wheel in, spins it, turns it to targetAngle, waits a second, then hides it, and
 * message 5 asks the page to show its questions. A load error swaps in a blank page and shows the
 * retry button, which reloads errorUrl. The gift button calls StartGift, which reports to
 * m_FastCallBack.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.NetState;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$WebInit;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.tool.TextViewContextListener.TextServerOpenType;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.jalreren.views.util.CustomProtocolParser;

public class Control_Truth_Adventure_Show extends LinearLayout {

	Context context;
	private View rootView;
	// 活动主页容器
	private ImageView closeButton;
	// 关闭按钮
	TextView titleView;
	// 题目类别
	WebView webView;
	/**
	 * Half its width and height are the pivot for both rotations, and its height is the slide
	 * distance, so the wheel sequence needs this layout already measured.
	 */
	RelativeLayout wheelLayout;
	// 转盘容器
	ImageView wheelImage;
	// 转盘
	private ImageView pointerImage;
	// 指针
	RotateAnimation spinAnimation;
	// 旋转动画
	TranslateAnimation slideAnimation;
	// 平移动画
	RotateAnimation resultAnimation;
	// 结果显示动画
	int targetAngle;
	// 指针最终停放角度
	private Button giftButton;
	// 领取礼物按钮
	Button retryButton;
	// 重试按钮
	RefreshLoadProcessBar progressBar;
    
	
	/**
	 * Both constructors run initView, which needs the inflated layout to contain every id it looks
	 * up.
	 */
	public Control_Truth_Adventure_Show(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public Control_Truth_Adventure_Show(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	// 初始化
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because attachToRoot is true, inflate returns this view, so rootView.findViewById and
		// findViewById search the same children.
		rootView = inflater.inflate(
				R.layout.layout_dialog_truth_adventure_show, this, true);
		progressBar=(RefreshLoadProcessBar)findViewById(R.id.divWaitPanel);
		progressBar.setText(R.string.loading);
		webView = (WebView) rootView.findViewById(R.id.webView);
		closeButton = (ImageView) findViewById(R.id.closeButton);
		titleView = (TextView) findViewById(R.id.titleView);
		wheelLayout = (RelativeLayout) findViewById(R.id.wheelLayout);
		wheelImage = (ImageView) findViewById(R.id.wheel);
		pointerImage = (ImageView) findViewById(R.id.pointer);
		retryButton = (Button) findViewById(R.id.retryButton);
		giftButton = (Button) findViewById(R.id.giftButton);
		initWebView();
		setListeners();
		// The progress bar stays visible until page progress passes 50 or a load error calls
		// dussNet.
		progressBar.setVisibility(VISIBLE);
	}

	
	/**
	 * An empty path, or a file that Drawable.createFromPath cannot decode, leaves the current
	 * wheel image unchanged.
	 */
	public void setWheelOfFortuneBitmap(String path){
		if(!StringUtil.StringEmpty(path)){
			Drawable bitmap=Drawable.createFromPath(path);
			if(bitmap!=null){
				wheelImage.setImageDrawable(bitmap);
			}
		}
	}
	
	public void setWheelOfFortunePointerBitmap(String path){
		
		if(!StringUtil.StringEmpty(path)){
			Drawable bitmap=Drawable.createFromPath(path);
			if(bitmap!=null){
				pointerImage.setImageDrawable(bitmap);
			}
		}
	}
	
	/**
	 * Sends url to the page's getAdvenQuestion through message 1, and does nothing until
	 * initWebView has created myadven.
	 */
	public void startQuestion_JS(String url){
		if(myadven!=null)myadven.getAdvenQuestion(url);
	}
	
	// 为按钮设置监听器
	private void setListeners() {
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Control_Truth_Adventure_Show.this.setVisibility(View.GONE);
			}
		});
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Retry acts only after SetErrorUrl has recorded a failing address. It hides
					// itself and shows the progress bar until the reloaded page reports progress.
					if(webView!=null&&!StringUtil.StringEmpty(errorUrl)){
						webView.loadUrl(errorUrl.toString());
						retryButton.setVisibility(View.GONE);
						if(progressBar!=null)progressBar.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					AppLogs.PrintException(e);
				}
			}
		});
		
		giftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartGift();
			}
		});
	}

	// 按类型加载提问或回答页面
	public void loadWeb(int type,String url, String buddy, String chatid) {
		// shouldOverrideUrlLoading compares this host with every link the page follows. A null url
		// leaves pageHost null, and then every link loads inside this view.
		pageHost = url == null ? null : Uri.parse(url).getHost();
		// Type 1 opens the page to ask (action=question) and type 2 to answer. Any other type
		// loads nothing but still updates pageHost. pwd is the MD5 of MD5(user name + password)
		// followed by a fixed suffix. A "?" is always appended, and buddy and chatid go in as
		// given.
		switch (type) {
		case 1:
			webView.loadUrl(url + "?username=" + LoginUserSession.UserName
					+ "&buddy=" + buddy + "&pwd="
					+ MyCrpty.MD5(MyCrpty.MD5(LoginUserSession.UserName + LoginUserSession.Password) + "SALT_PLACEHOLDER")
					+ "&action=question&platform=android&matched_id=" + chatid);
			break;
		case 2:
			webView.loadUrl(url + "?username=" + LoginUserSession.UserName
					+ "&buddy=" + buddy + "&pwd="
					+ MyCrpty.MD5(MyCrpty.MD5(LoginUserSession.UserName + LoginUserSession.Password) + "SALT_PLACEHOLDER")
					+ "&action=answer&platform=android&matched_id=" + chatid);
			break;
		}
	}

	/**
	 * Created in initWebView and shared by the page, which reaches it as "myadven", and by the
	 * wheel sequence, which calls showQuestions on it.
	 */
	public MyJavaScript myadven;

	// 页面所属主机
	String pageHost;

	// JavaScript类
	public class MyJavaScript {
		/**
		 * Page scripts call these methods outside the main thread, so every method except
		 * startAnim only posts a message to handler. startAnim itself is run from handler case 2.
		 */
		public WebView webview;
		public Handler handler;
		// 主线程UI消息处理器

		// 构造器
		public MyJavaScript(Context context, Handler handler, WebView webview) {
			this.handler = handler;
			this.webview = webview;
		}

		// HTML中js会调用这个方法
		public void startQuestion(int value) {
			// targetAngle is written before the message is posted, because both handler case 2 and
			// the end of the spin read it.
			targetAngle = value;
			Message message = Message.obtain();
			message.what = 2;
			// 有动画效果的消息类型
			handler.sendMessage(message);
		}

		public void getAdvenQuestion(String url) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = url;
			handler.sendMessage(message);
		}

		public void setTitle(String str) {
			Message message = Message.obtain();
			message.what = 3;
			message.obj = str;
			handler.sendMessage(message);
		}

		// 显示问题
		public void showQuestions() {
			Message message = Message.obtain();
			message.what = 5;
			handler.sendMessage(message);
		}

		// 开场动画
		public void startAnim(int value) {
			// The flag blocks a second sequence while one is running. It is cleared only in the
			// delayed step at the very end, so a sequence that never finishes keeps later calls
			// out.
			if (animating)
				return;
			animating = true;

			int which = (int) (Math.random() * 4);

			// Turns 0 to 340 degrees in 500 ms with a linear interpolator. Repeated 3 more times,
			// it runs 4 passes, about 2000 ms in all.
			spinAnimation = new RotateAnimation(0, 340,
					wheelLayout.getWidth() / 2, wheelLayout.getHeight() / 2);
			spinAnimation.setDuration(500);
			spinAnimation.setRepeatCount(3);
			LinearInterpolator lir = new LinearInterpolator();
			spinAnimation.setInterpolator(lir);
			spinAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 指针最终停放角度
					if (targetAngle == 0) {
						resultAnimation = new RotateAnimation(0, 0, wheelLayout
								.getWidth() / 2, wheelLayout.getHeight() / 2);
						resultAnimation.setDuration(1);
					} else {
						resultAnimation = new RotateAnimation(0, targetAngle,
								wheelLayout.getWidth() / 2, wheelLayout
										.getHeight() / 2);
						resultAnimation.setDuration(500 * targetAngle / 360);
					}
					LinearInterpolator lirx = new LinearInterpolator();
					resultAnimation.setInterpolator(lirx);
					// Fill-after keeps the wheel at its final angle through the one-second pause
					// before it is hidden.
					resultAnimation.setFillAfter(true);
					resultAnimation
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									// After 1000 ms on the outer handler: hide and unhook the
									// wheel, reset the three animations only if all of them exist,
									// ask the page for its questions through message 5, and only
									// then clear animating.
									Control_Truth_Adventure_Show.this.handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (wheelLayout != null && wheelImage != null) {
												wheelLayout.setAnimation(null);
												wheelImage.setAnimation(null);
												wheelLayout.setVisibility(View.GONE);
											}
											if (spinAnimation != null
													&& resultAnimation != null
													&& slideAnimation != null)
												{
												spinAnimation.reset();
												resultAnimation.reset();
												slideAnimation.reset();
												}
											if (myadven != null)
												myadven.showQuestions();
											animating = false;
										}
									}, 1000);
								}
							});
					wheelImage.setAnimation(resultAnimation);
					resultAnimation.start();
				}
			});
			// Slides the wheel down by one layout height into place in 300 ms. Its end starts the
			// spin, so the order is slide, spin, turn to the result, pause, then questions.
			slideAnimation = new TranslateAnimation(0, 0, -wheelLayout
					.getHeight(), 0);
			slideAnimation.setDuration(300);
			slideAnimation.setFillAfter(true);
			slideAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (wheelImage != null)
								wheelImage.startAnimation(spinAnimation);
						}
					});
			wheelLayout.startAnimation(slideAnimation);
		}

	}

	boolean pageLoaded = false;
	// 转动动画是否正在执行
	boolean animating = false;

	// 初始化WEB
	@SuppressWarnings("deprecation")
	private void initWebView() {
		if (webView != null) {
			// Clears any sequence flag left over, so the first startAnim is allowed to run.
			animating = false;
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setAllowFileAccess(true);
			settings.setSupportZoom(false);
			// The platform hook, when present, can further configure the view after the settings
			// above.
			SystemPlatform$WebInit webinit = SystemPlatform.GetWebView();
			if (webinit != null) {
				webinit.initWebView_ToMain(webView, this.context);
			}
			// Java runs field initializers before the constructor body, so handler is already set
			// when the bridge is created with it just below.
			webView.requestFocus();
			// 创建JS对象myadven
			myadven = new MyJavaScript(this.context, handler, webView);
			// 将该对象映射到WEB页面位myadven，这里只是把MyJavaScript类的实例对象映射到WebView中，具体有哪些方法可以调用还需要配合HTML文件
			webView.addJavascriptInterface(myadven, "myadven");
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Progress above 50 counts as loaded. The bar is hidden again on every later
					// update above 50.
					if (progress > 50)
					{
						pageLoaded = true;
						dussNet();
					}
					if (progress >= 100 && !StringUtil.StringEmpty(view.getUrl())) {
						Uri.parse(view.getUrl());
					}

				}
			});
		}
		// Set outside the null check, so this line needs the layout to supply webView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the bar, records the failing address for retry and shows the blank page.
				// If there is no connection it asks the user to open network settings, which needs
				// context to be an Activity.
				try {
					dussNet();
					SetErrorUrl(failingUrl);
					if(!NetState.CheckNetConnection(false))AppTool.ShowNetMissToSetting((Activity)context);
				} catch (Exception E) {
					AppLogs.PrintException(E);
					AppLogs.PrintLog("webview==failingUrl=====", failingUrl);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				if (CustomProtocolParser.parse((Activity)context, url)){
					
				}
				else if (pageHost != null && !pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						AppLogs.PrintException(e);
					}
					result = true;
				}
				else {
					progressBar.setVisibility(View.VISIBLE);
					view.loadUrl(url);
					result=true;
				}
				return result;
			}
		});
	}
	/**
	 * Hides the progress bar. It is called on page progress and on load errors.
	 */
	public void dussNet(){
		if(progressBar!=null)progressBar.setVisibility(View.GONE);
	}




	//消息处理
	Handler handler = new Handler() {
		// Handles the codes that MyJavaScript posts: 1 passes a string to the page, 2 starts the
		// wheel, 3 sets the title and 5 shows the questions. Other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 调用页面的getAdvenQuestion
				case 1:
					if (webView != null) {
						String json = (String)msg.obj;
						if (!StringUtil.StringEmpty(json)) {
							// 转义后作为JS字符串参数传入
							String escaped = json.replace("\\", "\\\\").replace("'", "\\'")
									.replace("\n", "\\n").replace("\r", "\\r");
							// Backslashes are escaped first so the escapes added afterwards are
							// not doubled. For example, it's becomes it\'s, which is then placed
							// inside the quoted JS argument.
							webView.loadUrl("javascript:getAdvenQuestion('"	+ escaped + "')");
						}
					}
					break;
				// 开场动画
				case 2:
					if (wheelLayout != null) {
						// The wheel is made visible before startAnim reads its size for the pivot
						// and the slide distance.
						wheelLayout.setVisibility(View.VISIBLE);
					}
					if (myadven != null)
						myadven.startAnim(targetAngle);
					NotificationHelper.cancel(1);
					break;
				// 设置标题
				case 3:
					String title = (String) msg.obj;
					if (titleView != null)
						titleView.setText(title);
					break;
				// 显示问题
				case 5:
					if (webView != null)
						webView.loadUrl("javascript:showQuestions()");
					break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	/**
	 * Maps a server tag to an app screen and opens it. NONE returns false and opens nothing.
	 * recommend is opened with the argument "true", and every other type with null.
	 */
	public boolean checkIsAppUiTag(String tag,String buddy){
		 TextServerOpenType et=TextViewContextListener.ServerTagConvertAppTag(tag);
		 boolean result=false;
		 
		 if(!et.equals(TextServerOpenType.NONE))
		 {
			 result=true;
			 if(et.equals(TextServerOpenType.recommend)){
				  TextViewContextListener.UIConvertToTarget(context,TextServerOpenType.recommend,"true");
			 }else{
			 TextViewContextListener.UIConvertToTarget(context,et,null); 
			 }
		 }	
		 return result;
		}
	
	
	//错误页面地址
	String errorUrl;
	 //设置错误的页面
     public void SetErrorUrl(String url){
        // Keeps the address for the retry button, then replaces the error page with an empty
        // document and shows retry.
        this.errorUrl=url;
        if(webView!=null){
        	webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
        if(retryButton!=null){
        	retryButton.setVisibility(VISIBLE);
        }
        
     }
     
     public FastCallBack ViewCallBack=null;
     
    /**
     * Reports code 1 with value 0 to m_FastCallBack. With no callback set, a gift click does
     * nothing.
     */
    public void StartGift(){
    	if(m_FastCallBack!=null)m_FastCallBack.callback(1, 0);
    }
     
	 public FastCallBack m_FastCallBack=null;
}
