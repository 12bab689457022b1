/*
 * Phone-number registration screen that also offers QQ, WeChat and Weibo sign-in. In the number
 * flow, sendVerifyCode asks the server for a code and counts attempts in smsAttempts, so that
 * updateSmsButton can relabel and rewire the send button; register then posts the code, and
 * doLogin decrypts a password handed to it and logs in. The third-party flows store loginType,
 * accessToken and openId, then requestThirdLogin runs a background task whose result goes to
 * countryListener. Most click, text, handler and network callbacks are separate listener classes
 * holding this activity, so many fields are package-private so that those classes can read and
 * write them.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.async.ResultListener;
import com.obdario.control.config.ServerConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.HttpClient;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.ParamBuilder;
import com.obdario.time.TimeCounter;
import com.obdario.share2.ShareUrls;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseActivity;
import app.helper.AppHelper;
import app.dimen.DensityUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.widget.LoginButton;
import com.sina.weibo.sdk.widget.LoginoutButton;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 手机注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Weibo scopes, given to AuthInfo in initWeiboLogin as a single comma-separated string.
	 */
	private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	/**
	 * Static, so the Tencent instance created by loginQq is shared with fetchQqUserInfo and
	 * onQqTokenReceived. It is null until loginQq first runs.
	 */
	static Tencent tencent;
	EditText numberEdit;
	TextView countryText;
	private TextView checkboxText;
	TextView countryCodeText;
	private TextView loginText;
	private TextView rightText;
	TextView audioCodeTips;
	Button submitButton;
	private Button returnButton;
	private Button wxLoginButton;// 微信登录
	private Button qqLoginButton;// QQ登录
	Button sendSmsButton;
	ImageView clearImageView;
	private RelativeLayout countryLayout;
	/**
	 * Trimmed phone number, re-read from numberEdit by sendVerifyCode, register and doLogin before
	 * each request.
	 */
	String mobile;
	LoadingDialog progressDialog;
	EditText smsCodeEdit;
	Timer timer;
	TimerTask timerTask;
	TimeCounter timeCounter;
	UserLoginInfo userLoginInfo;
	/** Reply text of the last verify-code, register or login request, read by its UI runnable. */
	String responseBody;
	String avatar_hd;

	private LoginButton weiboLoginButton;
	/** 微博 Web 授权类，提供登录等功能  */
	private AuthInfo authInfo;
	/**
	 * 微博登录
	 */
	Button currentLoginButton;
	private IWXAPI api;
	private UserInfo mInfo;
	/**
	 * 区号
	 */
	String areaCode = "0086";
	/**
	 * smsType and codeType are sent both as form fields and inside the pwd signature in
	 * sendVerifyCode, so a change to either one affects both.
	 */
	String smsType = "1";
	String codeType = "1";
	/** 已发送验证码的次数 */
	int smsAttempts = 0;
	/**
	 * Unlike mHandler, this handler and smsHandler are created on whichever thread builds the
	 * activity.
	 */
	Handler handler = new RegisterCountdownHandler(this);
	@SuppressLint("HandlerLeak")
	Handler smsHandler = new RegisterSmsHandler(this);
	View.OnClickListener clickListener = new RegisterClickListener2(this);
	private View.OnClickListener externalClickListener = new RegisterButtonClickListener(this);
	com.sina.weibo.sdk.net.RequestListener weiboRequestListener = new RegisterWeiboListener(this);
	BroadcastReceiver smsReceiver = new WechatLoginReceiver(this);
	IUiListener qqListener = new RegisterJsonCallback(this);
	String accessToken = "";
	String loginType = "";
	String openId = "";
	/**
	 * Receives the result of the background task started by requestThirdLogin.
	 */
	ResultListener countryListener = new RegisterRequestCallback(this);
	/**
	 * Bound to the main looper, so postMessage can be called from worker threads (such as the one
	 * from startWorkerThread) and the message is still handled on the UI thread.
	 */
	private Handler mHandler = new RegisterMessageHandler(this, Looper.getMainLooper());

	/**
	 * Does nothing unless a Tencent instance exists with a valid session. The user-info reply goes
	 * to a QqLoginListener built with this activity.
	 */
	final void fetchQqUserInfo() {
		if (tencent != null && tencent.isSessionValid()) {
			IUiListener listener = new com.obdario.view.activity.QqLoginListener(this);
			mInfo = new UserInfo(this, tencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	/**
	 * 根据已发送次数切换验证码按钮的文字和点击事件
	 */
	static void updateSmsButton(RegisterActivity activity) {
		// smsAttempts is raised by sendVerifyCode. At 1 the button reads as resend. At 2 it
		// switches to voice listening and gets RegisterSendSmsClickListener. From 3 on it reads as
		// listen again and gets RegisterClickListener. At 0 nothing changes, and the onCreate
		// listener stays.
		int attempts = activity.smsAttempts;
		if (attempts == 1) {
			activity.sendSmsButton.setText("重新发送");
		} else if (attempts == 2) {
			activity.sendSmsButton.setText("语音收听");
			activity.sendSmsButton.setOnClickListener(new RegisterSendSmsClickListener(activity));
		} else if (attempts >= 3) {
			activity.sendSmsButton.setText("重新收听");
			activity.sendSmsButton.setOnClickListener(new RegisterClickListener(activity));
		}
	}

	/**
	 * 请求发送验证码
	 */
	static void sendVerifyCode(RegisterActivity activity) {
		activity.mobile = activity.numberEdit.getText().toString().trim();
		String url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://user."), "/verifycode.php");
		ParamBuilder params = new ParamBuilder();
		params.addParam("udid", ServerConfig.getUdid());
		params.addParam("areacode", activity.areaCode);
		params.addParam("mobile", activity.mobile);
		params.addParam("smstype", activity.smsType);
		params.addParam("codetype", activity.codeType);
		// pwd is the MD5 of the concatenation of two parts: the MD5 of
		// areaCode+mobile+udid+smsType+codeType, followed by the fixed key string. The fields must
		// be joined in exactly this order.
		params.addParam("pwd",
				MyCrpty.MD5(MyCrpty.MD5(activity.areaCode + activity.mobile + ServerConfig.getUdid() + activity.smsType
						+ activity.codeType) + "YOUR_SERVER_KEY"));
		HttpClient.postRequest(url, params, new RegisterGetCodeCallback(activity));
		// The count goes up as soon as the request is posted, before any reply arrives. A failed
		// request therefore still moves updateSmsButton to its next stage.
		activity.smsAttempts++;
	}

	final void loginQq() {
		// A new Tencent instance is created on each call. Without a valid session, QQ login starts
		// and reports to qqListener; with one, the session is logged out and fetchQqUserInfo is
		// called.
		tencent = Tencent.createInstance(AppConstants.QQ_APPID, this);
		if (!tencent.isSessionValid()) {
			tencent.login(this, "all", qqListener);
		} else {
			tencent.logout(this);
			fetchQqUserInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The country picker result needs both "name" and "num" to be non-empty. The raw num is
		// stored as areaCode for requests, while countryCodeText shows num after
		// StrUtil.replaceString swaps "00" for "+".
		if (data != null) {
			String countryName = data.getStringExtra("name");
			String countryNUM = data.getStringExtra("num");
			if (!StrUtil.isEmpty(countryName) && !StrUtil.isEmpty(countryNUM)) {
				areaCode = countryNUM;
				String code = StrUtil.replaceString(countryNUM, "00", "+");
				countryText.setText(countryName);
				countryCodeText.setText(code);
			}
		}

		// requestCode is not checked, so every result also reaches the current Weibo SDK button,
		// which needs it to finish its own authorization.
		if (currentLoginButton != null) {
			if (currentLoginButton instanceof LoginButton)
				((LoginButton) currentLoginButton).onActivityResult(requestCode, resultCode, data);
			else if (currentLoginButton instanceof LoginoutButton)
				((LoginoutButton) currentLoginButton).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the login link is handled here. smsCodeEdit is also registered with this listener,
		// but its clicks fall through without effect.
		if (v.getId() == R.id.tv_login) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.register_view);
		loginText = (TextView) findViewById(R.id.tv_login);
		loginText.setOnClickListener(this);
		audioCodeTips = (TextView) findViewById(R.id.audio_code_tips);
		sendSmsButton = (Button) findViewById(R.id.send_sms_code_btn);
		sendSmsButton.setOnClickListener(clickListener);
		smsCodeEdit = (EditText) findViewById(R.id.user_smsvalicode);
		smsCodeEdit.setOnClickListener(this);
		countryText = (TextView) findViewById(R.id.user_register_countries);
		countryCodeText = (TextView) findViewById(R.id.tv_select_country);
		checkboxText = (TextView) findViewById(R.id.user_register_checkbox_text);
		numberEdit = ((EditText) findViewById(R.id.user_register_number));
		submitButton = (Button) findViewById(R.id.view_pay_privilege_info_button);
		rightText = (TextView) findViewById(R.id.button_right);
		clearImageView = (ImageView) findViewById(R.id.clearNumberImageView);
		returnButton = (Button) findViewById(R.id.view_pay_liaodou_button_return);
		countryLayout = (RelativeLayout) findViewById(R.id.user_input_country_layout);
		countryLayout.setOnClickListener(clickListener);
		wxLoginButton = (Button) findViewById(R.id.login_button_wx);
		qqLoginButton = (Button) findViewById(R.id.login_button_qq);
		wxLoginButton.setOnClickListener(clickListener);
		qqLoginButton.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
		// The submit button shows at alpha 127 of 255 while disabled; updateSubmitButton applies
		// the same rule.
		if (!submitButton.isEnabled()) {
			submitButton.getBackground().setAlpha(127);
		} else {
			submitButton.getBackground().setAlpha(255);
		}

		numberEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
		numberEdit.addTextChangedListener(new RegisterTextWatcher(this));
		smsCodeEdit.addTextChangedListener(new RegisterInputWatcher(this));

		countryText.setOnClickListener(clickListener);
		checkboxText.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		countryCodeText.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		clearImageView.setOnClickListener(clickListener);
		String number = this.getIntent().getStringExtra("userName");
		this.getIntent().getIntExtra("isFrom", -1);
		if (!StrUtil.isEmpty(number)) {
			numberEdit.setText(number);
			// Places the cursor after the prefilled number; a failure is only logged.
			try {
				numberEdit.setSelection(number.length());
			} catch (Exception e) {
				AppLogs.logMessage(AppHelper.newBuilder("=====注册====e=").append(e.getMessage()).toString());
			}
		}
		// smsReceiver is registered here and unregistered in onDestroy.
		registerSmsReceiver();
		initWeiboLogin();

		DensityUtil.init(98);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/** 销毁短信定时器 */
		if (timer != null) {
			// timerTask is cancelled whenever timer is non-null, so any code that starts timer
			// must also set timerTask.
			timer.cancel();
			timerTask.cancel();
			timer = null;
		}

		if (smsReceiver != null)
			unregisterReceiver(smsReceiver);
		// Clearing the field makes a repeated call skip unregisterReceiver, which would otherwise
		// throw IllegalArgumentException for a receiver that is no longer registered.
		smsReceiver = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginNewActivity through dispatchPendingIntent instead of the default
		// behavior. Returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dispatchPendingIntent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化微博登入
	 */
	public void initWeiboLogin() {
		// Authorization results go to WeiboLoginListener, and plain clicks on the button also
		// reach externalClickListener.
		authInfo = new AuthInfo(RegisterActivity.this, "WEIBO_APP_KEY", ShareUrls.redirectUrl,
				SCOPE);
		weiboLoginButton = (LoginButton) findViewById(R.id.login_button_default);
		weiboLoginButton.setWeiboAuthInfo(authInfo, new WeiboLoginListener());
		weiboLoginButton.setExternalOnClickListener(externalClickListener);
	}

	/**
	 * 国家、手机号、验证码都已填写时才允许提交
	 */
	static void updateSubmitButton(RegisterActivity activity) {
		// Enabled only when the country code text, the country name with "+" removed, the trimmed
		// number and the trimmed code are all non-empty. For example, a number of only spaces
		// trims to length 0 and disables the button.
		activity.submitButton.setEnabled(!"".equals(activity.countryCodeText.getText())
				&& !"".equals(activity.countryText.getText().toString().replace("+", ""))
				&& activity.numberEdit.getText().toString().trim().length() > 0
				&& activity.smsCodeEdit.getText().toString().trim().length() > 0);
		if (!activity.submitButton.isEnabled()) {
			activity.submitButton.getBackground().setAlpha(127);
		} else {
			activity.submitButton.getBackground().setAlpha(255);
		}
	}

	public void dispatchPendingIntent() {
		startActivitySlide(new Intent(RegisterActivity.this, LoginNewActivity.class));
		finish();
	}

	/**
	 * 显示加载框并执行第三方登录请求
	 */
	public void requestThirdLogin() {
		// Both callers in this class set loginType, accessToken and openId before calling this
		// method. The dialog stays up here; the progressDialog field is the handle later code uses
		// to close it.
		progressDialog = new LoadingDialog(this);
		progressDialog.setCompactLayout();
		progressDialog.showWithAnimation();
		BackgroundTask task = new BackgroundTask();
		// Queues one message with id 0, and the task reports to countryListener.
		task.addPending(new TaskMessage(0));
		task.runWithCallback(countryListener);
		task.runPending();
	}

	public void startWorkerThread() {
		// The task runs on a plain thread, so it cannot touch views directly; postMessage is the
		// route back to the UI thread.
		new Thread(new RegisterUserInfoTask(this)).start();
	}

	/**
	 * 打开微信
	 */
	public void removeGiftView2() {
		// Sends a WeChat auth request with scope snsapi_userinfo and returns. The receiver set up
		// in registerSmsReceiver listens for ActionConstants.USERLEVEL_LOGIN_WX_ACTION.
		api = WXAPIFactory.createWXAPI(RegisterActivity.this, AppConstants.WEIXIN_APPID, true);
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		api.sendReq(req);
	}

	/**
	 * 默认登陆
	 *
	 * @param data
	 *            加密的密码
	 */
	final void doLogin(String data) {
		try {
			mobile = numberEdit.getText().toString().trim();
			// data is decrypted with the fixed key. The plain password is then stored under
			// "setPassword", "isFirstRegiser" is set to "true", and the password is re-encrypted
			// for the URL.
			String password = MyCrpty.serverCrptyDecryp(data, "YOUR_SERVER_KEY");

			SharePreferenceHelp.getInstance(RegisterActivity.this).setStringValue("setPassword",
					password);
			SharePreferenceHelp.getInstance(RegisterActivity.this).setStringValue(
					"isFirstRegiser", "true");
			// pwd signs areaCode, mobile, the encrypted password, udid, imei, the MAC address and
			// imsi, in that order. The same values also appear as query parameters.
			String pwd = MyCrpty
					.MD5(MyCrpty.MD5(areaCode + mobile + MyCrpty.serverCrptyEncrypt(password, "YOUR_SERVER_KEY")
							+ ServerConfig.getUdid() + ServerConfig.getImei() + NetworkUtil.getMacAddress()
							+ ServerConfig.getImsi()) + "YOUR_SERVER_KEY");
			String loginUrl = "http://" + "user." + ServerApi.getDomainSuffix() + "/login.php"
					+ "?areacode=" + areaCode + "&mobile=" + mobile
					+ "&password=" + MyCrpty.serverCrptyEncrypt(password, "YOUR_SERVER_KEY") + "&udid="
					+ ServerConfig.getUdid() + "&imei=" + ServerConfig.getImei() + "&imsi="
					+ ServerConfig.getImsi() + "&mac=" + NetworkUtil.getMacAddress() + "&pwd=" + pwd;

			// The callback receives the plain password as well as the reply.
			HttpClient.asyncGet(loginUrl, new RegisterLoginCallback(RegisterActivity.this, password));
		} catch (Exception e) {
			// Any failure, including one from decryption, is only printed, and no login request
			// goes out.
			e.printStackTrace();
		}
	}

	/**
	 * 提交注册
	 */
	static void register(RegisterActivity activity, String verifyCode) {
		activity.mobile = activity.numberEdit.getText().toString().trim();
		String url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://user."), "/register.php");
		ParamBuilder params = new ParamBuilder();
		params.addParam("areacode", activity.areaCode);
		params.addParam("mobile", activity.mobile);
		params.addParam("verifycode", verifyCode);
		params.addParam("imei", ServerConfig.getImei());
		params.addParam("imsi", ServerConfig.getImsi());
		params.addParam("mac", NetworkUtil.getMacAddress());
		// The device JSON is encrypted once, and that same string is both sent as devicestr and
		// included in the signature.
		String deviceStr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "YOUR_SERVER_KEY");
		params.addParam("devicestr", deviceStr);
		params.addParam("udid", ServerConfig.getUdid());
		// The signature order is areacode, mobile, verifycode, udid, imei, mac, imsi, devicestr,
		// which differs from the order of the form fields.
		params.addParam("pwd",
				MyCrpty.MD5(MyCrpty.MD5(activity.areaCode + activity.mobile + verifyCode + ServerConfig.getUdid()
						+ ServerConfig.getImei() + NetworkUtil.getMacAddress() + ServerConfig.getImsi() + deviceStr)
						+ "YOUR_SERVER_KEY"));
		HttpClient.postRequest(url, params, new RegisterCallback(activity));
	}

	public void registerSmsReceiver() {
		IntentFilter sentFilter = new IntentFilter();
		sentFilter.addAction(ActionConstants.USERLEVEL_LOGIN_WX_ACTION);
		// smsReceiver listens only for the WeChat-login action.
		registerReceiver(smsReceiver, sentFilter);
	}

	public void loadWeiboUser(com.sina.weibo.sdk.auth.Oauth2AccessToken token, Long uid) {
		// The Weibo user's profile is requested by uid, and the reply goes to
		// weiboRequestListener.
		new com.sina.weibo.sdk.openapi.UsersAPI(RegisterActivity.this, "WEIBO_APP_KEY", token)
				.show(uid, weiboRequestListener);
	}

	public void onQqTokenReceived(JSONObject values) {
		// A missing key makes getString throw, and the empty catch swallows it. All three values
		// must be non-empty before anything is stored or requested.
		try {
			String accessToken = values.getString("access_token");
			String expires = values.getString("expires_in");
			String openId = values.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				loginType = "qq";
				this.accessToken = accessToken;
				this.openId = openId;
				requestThirdLogin();
				tencent.setAccessToken(this.accessToken, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	public void postMessage(final int what, final Object obj) {
		// Wraps what and obj in a Message for RegisterMessageHandler on the main looper.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * QQ 回调基类，过滤空结果后交给子类处理
	 */
	abstract class QqLoginListener implements IUiListener {
		@Override
		public void onComplete(final Object response) {
			// Null and empty JSON replies are dropped silently. Any reply that is not a JSONObject
			// throws ClassCastException at the cast.
			if (response == null)
				return;
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse != null && jsonResponse.length() == 0) {
				return;
			}
			handleResult(jsonResponse);
		}

		protected abstract void handleResult(JSONObject response);

		/**
		 * Cancel and error are ignored, so the screen simply stays as it is.
		 */
		@Override
		public void onCancel() {
		}

		@Override
		public void onError(final UiError e) {
		}
	}

	/**
	 * 微博认证授权回调类。
	 */
	private class WeiboLoginListener implements com.sina.weibo.sdk.auth.WbAuthListener {
		@Override
		public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
			// Requires a non-null, valid token. A uid that does not parse as a long throws before
			// loginType is set.
			if (token != null && token.isSessionValid()) {
				RegisterActivity.this.loadWeiboUser(token, Long.valueOf(Long.parseLong(token.getUid())));
				RegisterActivity.this.loginType = "sina";
				RegisterActivity.this.accessToken = token.getToken();
				RegisterActivity.this.openId = token.getUid();
				RegisterActivity.this.requestThirdLogin();
			}
		}

		@Override
		public void onFailure(com.sina.weibo.sdk.auth.WbConnectErrorMessage e) {
		}

		@Override
		public void cancel() {
		}
	}
}
