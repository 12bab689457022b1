/*
 * Drives the screen where the user enters a verification code sent to the mobile number and area
 * code passed in the intent. While it is open, it watches the SMS content provider and a broadcast
 * receiver. When a code arrives it fills in the field and starts a background task that reports to
 * requestCallback. A countdown timer then switches the prompts between SMS resend and voice call,
 * based on sendCount, maxSmsCount and voiceState. The register and login requests are built from
 * the shared areaCode, mobile and verifyCode fields, so initData must have loaded them first.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.config.ServerConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpClient;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.sms.observer.SmsContentObserver;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

public class RegisLoginActivity extends BaseView{
	EditText numberEdit;	//验证码
	TextView countdownTextView, getCodeTextView, unreceivedCodeTextView, resendTextView;
	private TextView titleTextView, hintTextView;
	private Button returnButton;
	Button nextButton;
	String areaCode, mobile, verifyCode, verifyCodeSent;
	private SmsBroadcastReceiver smsReceiver;
	private SmsContentObserver smsObserver;
	/**
	 * Compared against maxSmsCount in the timer and in updateVerifyHint to choose between SMS
	 * wording and voice-call wording.
	 */
	int sendCount = 0;// 初始短信发送为0条
	int maxSmsCount = 2;
	/**
	 * 0 until a voice-path timer finish first shows the listen-by-voice prompt, after which it is
	 * 1 and later finishes show the missed-call text instead.
	 */
	private int voiceState = 0;
	/**
	 * Checked only on the 0086 voice path once voiceState is 1; when true, that timer finish posts
	 * message 4 instead of changing the text.
	 */
	boolean callReceived = false;
	LoadingDialog loadingDialog;
	
	/**
	 * Field initializers run before the constructor body, so setSmsListening(0) already has this
	 * handler to give to the observer.
	 */
	Handler messageHandler = new RegisLoginHandler(this);
	View.OnClickListener clickListener = new RegisLoginClickListener(this);
	UserLoginInfo loginInfo = null;
	ResultListener requestCallback = new RegisLoginCallback3(this);
	
	public RegisLoginActivity(Context application, Container_Activity activity) {
		super(application, activity);
		this.inflateView(R.layout.register_login_view);
		// Listening starts at construction, before initData, and is undone in releaseData.
		this.setSmsListening(0);
	}

	// 仅在输入了验证码时启用下一步按钮
	void updateNextButtonState() {
		nextButton.setEnabled(numberEdit.getText().length() > 0);
		// A disabled button is drawn at alpha 127 (about half opacity); an enabled one is fully
		// opaque.
		if (!nextButton.isEnabled()) {
			nextButton.getBackground().setAlpha(127);
		} else {
			nextButton.getBackground().setAlpha(255);
		}
	}

	public void setDownTimer(long time) {
		// The 1000 ms interval gives one onTick per second, for example 30 ticks for the 30 s
		// timer started in initData.
		new VerifyCodeTimer(time, 1000).start();
	}
	
	private void setSmsListening(int state) {
		if (state == 0) {
			// The null check keeps a second call with state 0 from registering the same observer
			// twice.
			if(smsObserver==null){
				smsObserver = new SmsContentObserver(messageHandler, this.getBaseActivity(), 1); // 注册监听短信数据库
				this.getBaseActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
			}
			smsReceiver = new SmsBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ActionConstants.USERINFO_USERREG_ACTION);
			intentFilter.addAction(ActionConstants.CLOSE_MAINTAB);
			this.getBaseActivity().registerReceiver(smsReceiver, intentFilter);
		} else {
			if(smsObserver!=null){
				this.getBaseActivity().getContentResolver().unregisterContentObserver(smsObserver);
				smsObserver = null;
			}
		}
	}

	class SmsBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) return;
			// USERINFO_USERREG_ACTION carries a code in the "number" extra; CLOSE_MAINTAB carries
			// a message to show.
			if (intent.getAction().equals(ActionConstants.USERINFO_USERREG_ACTION)) {
				if (!NetworkUtil.isNetworkAvailable()) return;
				String verifyCode = intent.getStringExtra("number");
				// A blank code, or a broadcast before initData has bound numberEdit, is ignored.
				if (StrUtil.isBlankOrNull(verifyCode) ||numberEdit == null) {
					return;
				} else {
					// Once a code has arrived, SMS database watching stops, but this receiver
					// keeps handling later broadcasts.
					setSmsListening(1);
					numberEdit.setText(verifyCode);
					// The local variable shadows the field, so the outer field is set explicitly;
					// requestRegister sends this field.
					RegisLoginActivity.this.verifyCode=verifyCode;
					DensityUtil.update(5);
					if (!NetworkUtil.isNetworkAvailable()){
						ToastUtil.getInstance().showBottomToast(RegisLoginActivity.this.getBaseActivity(), "网络异常，请检查网络");
						return;
					}
					// The dialog is kept in a field rather than a local variable.
					RegisLoginActivity.this.loadingDialog = new LoadingDialog(RegisLoginActivity.this.getBaseActivity());
					loadingDialog.setCompactLayout();
					loadingDialog.showWithAnimation();
					BackgroundTask task = new BackgroundTask();
					task.addPending(new TaskMessage(1));
					// The callback is attached before runPending, so the queued TaskMessage(1)
					// reports its result to requestCallback.
					task.runWithCallback(requestCallback);
					task.runPending();
				}
			}else if (intent.getAction().equals(ActionConstants.CLOSE_MAINTAB)) {
				String msg = intent.getStringExtra("erronContact");
				SingleToast.showToast(msg);
			}
		}
	}
	
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// For 0086 the SMS limit decides the prompt; every other area code goes straight to
			// the voice prompts. Example: with maxSmsCount 2 and sendCount 2, the first finish
			// shows the voice text and sets voiceState to 1; with sendCount 1, only the resend
			// view is shown and voiceState is unchanged.
			if (areaCode.equals("0086")) {
				if (sendCount >= maxSmsCount) {
					countdownTextView.setVisibility(View.GONE);
					getCodeTextView.setVisibility(View.GONE);
					resendTextView.setVisibility(View.VISIBLE);
					if (voiceState == 0) {
						resendTextView.setText("语音收听验证码");
					} else if (callReceived){
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = "";
						messageHandler.sendMessage(msg);
					} else {
						resendTextView.setText("未接到来电，重新收听");
					}
					voiceState = 1;
				} else {
					countdownTextView.setVisibility(View.GONE);
					getCodeTextView.setVisibility(View.GONE);
					resendTextView.setVisibility(View.VISIBLE);
				}
			} else {
				countdownTextView.setVisibility(View.GONE);
				getCodeTextView.setVisibility(View.GONE);
				resendTextView.setVisibility(View.VISIBLE);
				if (voiceState == 0) {
					resendTextView.setText("语音收听验证码");
				} else {
					resendTextView.setText("未接到来电，重新收听");
				}
				voiceState = 1;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (sendCount >= maxSmsCount) {
				// Integer division truncates, so 29600 ms remaining shows as 29 seconds.
				countdownTextView.setText((millisUntilFinished / 1000) + "秒"); 
			} else {
				countdownTextView.setText((millisUntilFinished / 1000) + "秒");
			}
		}
	}

	final void updateVerifyHint() {
		// For 0086 below the SMS limit, the hint says an SMS was sent and the title is hidden;
		// otherwise it says a voice call was placed and shows the title.
		if(areaCode.equals("0086")){
			if (sendCount >= maxSmsCount) {
				titleTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(new StringBuilder(
						"已向").append(StrUtil.replaceString(areaCode, "00", "+"))
						.append(" ").append(mobile).append("呼出语音验证码电话，请").toString());
			} else {
				titleTextView.setVisibility(View.GONE);
				hintTextView.setText(new StringBuilder(
						"验证码短信已经发送至").append(StrUtil.replaceString(areaCode, "00", "+"))
						.append(" ").append(mobile).toString());
			}
		}else{
			titleTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(new StringBuilder("已向").append(StrUtil.replaceString(areaCode, "00", "+"))
					.append(" ").append(mobile).append("呼出语音验证码电话，请").toString());
		}
	}

	final void requestRegister() {
		// The server host is formed from ServerApi's domain suffix; the response goes to
		// RegisLoginCallback2.
		String requestUrl = "http://user." + ServerApi.getDomainSuffix() + "/register.php";
		HttpHelper.ParamBuilder paramBuilder = new HttpHelper.ParamBuilder();
		paramBuilder.addParam("areacode", areaCode);
		paramBuilder.addParam("mobile", mobile);
		paramBuilder.addParam("verifycode", verifyCode);
		paramBuilder.addParam("imei", ServerConfig.getImei());
		paramBuilder.addParam("imsi",ServerConfig.getImsi());
		paramBuilder.addParam("mac", NetworkUtil.getMacAddress());
		// The encrypted device string is computed once, so the devicestr parameter and the pwd
		// signature use the same value.
		String decviceStr =MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "CRYPT_KEY_PLACEHOLDER");
		paramBuilder.addParam("devicestr",decviceStr);
				paramBuilder.addParam("udid", ServerConfig.getUdid());
				
		// The pwd signature is the MD5 of the MD5 of areaCode, mobile, verifyCode, udid, imei,
		// mac, imsi and devicestr concatenated in that order, with the key appended before the
		// outer hash. The order must match what the server recomputes.
		paramBuilder.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areaCode+mobile+verifyCode+ServerConfig.getUdid()+ServerConfig.getImei()+NetworkUtil.getMacAddress()+ServerConfig.getImsi()+decviceStr)+"CRYPT_KEY_PLACEHOLDER"));
		HttpClient.postRequest(requestUrl, paramBuilder, new RegisLoginCallback2(this));
	}
	
	public void openRegisterActivity(){
		Intent intent = new Intent(this.getBaseActivity(),
				RegisterActivity.class);
		this.getBaseActivity().startActivitySlide(intent);
		// The current activity is finished, so returning from RegisterActivity does not land back
		// on this screen.
		this.getBaseActivity().finish();
	}

	@Override
	public void releaseData(Object param) {
		// The observer is removed first, then the receiver registered in the constructor; calling
		// this twice would unregister the receiver twice.
		this.setSmsListening(1);
		this.getBaseActivity().unregisterReceiver(smsReceiver);
	}

	@Override
	public void initData(Object param) {
		Intent intent = getIntent();
		// areaCode and mobile must be set here before updateVerifyHint and the timer read them.
		areaCode = intent.getStringExtra("areacode");
		mobile = intent.getStringExtra("mobile");
		// The limit comes from the stored "smscounts" setting, defaulting to 2 when it is absent.
		maxSmsCount = AppUtils.getInt("smscounts",2);
		returnButton = (Button) findChildView(R.id.register_login_view_button_return);
		nextButton = (Button) findChildView(R.id.register_login_view_info_button);
		numberEdit = (EditText) findChildView(R.id.user_register_login_number);
		countdownTextView = (TextView) findChildView(R.id.register_login_text_get_verification_code_time);
		getCodeTextView = (TextView) findChildView(R.id.register_login_text_get_verification_code);
		resendTextView = (TextView) findChildView(R.id.tv_repeat_receiver_sms);
		unreceivedCodeTextView = (TextView) findChildView(R.id.txt_unreceiverCode);
		hintTextView = (TextView) findChildView(R.id.register_login_text);
		titleTextView = (TextView) findChildView(R.id.register_login_text_title);
		// Applies the same alpha rule as updateNextButtonState to the button's initial state.
		if (!nextButton.isEnabled()) {
			nextButton.getBackground().setAlpha(127);
		} else {
			nextButton.getBackground().setAlpha(255);
		}
		numberEdit.setOnEditorActionListener(new RegisLoginEditorActionListener(this));

		numberEdit.addTextChangedListener(new RegisLoginTextWatcher(this));

		nextButton.setOnClickListener(clickListener);
		resendTextView.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		// Two text watchers are attached to numberEdit, and both run on every edit.
		numberEdit.addTextChangedListener(new RegisLoginTextWatcher2(this));
		this.updateVerifyHint();
		// The first countdown runs for 30 seconds; its onFinish decides which resend prompt
		// appears.
		setDownTimer(30*1000);
		this.getBaseActivity().setKeyListener(new RegisLoginCallback(this));
	}

	void loginWithEncryptedPassword(String password){
		try {
			// The server-encrypted password is decrypted and stored in preferences with the
			// first-registration flag. It is then re-encrypted for the login URL and its pwd
			// signature, which follows the register signature but without devicestr.
			String tmpPassword = MyCrpty.serverCrptyDecryp(password, "CRYPT_KEY_PLACEHOLDER");
			SharePreferenceHelp.getInstance(getContext()).setStringValue("setPassword", tmpPassword);
			SharePreferenceHelp.getInstance(getContext()).setStringValue("isFirstRegiser", "true");
			String requestUrl = "http://user."+ServerApi.getDomainSuffix()+"/login.php?areacode="
					+areaCode+"&mobile="+mobile+"&password="
					+ MyCrpty.serverCrptyEncrypt(tmpPassword, "CRYPT_KEY_PLACEHOLDER") + "&udid=" + ServerConfig.getUdid() + "&imei="
							+ ServerConfig.getImei() + "&imsi=" + ServerConfig.getImsi()+ "&mac="+NetworkUtil.getMacAddress()+"&pwd="+MyCrpty.MD5(MyCrpty.MD5(areaCode+mobile+MyCrpty.serverCrptyEncrypt(tmpPassword, "CRYPT_KEY_PLACEHOLDER")+ServerConfig.getUdid()+ServerConfig.getImei()+NetworkUtil.getMacAddress()+ServerConfig.getImsi())+"CRYPT_KEY_PLACEHOLDER");
			HttpClient.asyncGet(requestUrl, new LoginCallback(this, tmpPassword));
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = "登录失败，请重试";
			messageHandler.sendMessage(msg);
		}
	}
}
