/*
 * Second step of password recovery: it shows the number a code was sent to, runs a resend
 * countdown, and watches incoming SMS to fill the code field. The constructor reads the
 * "smscounts" preference as a threshold and takes area code and mobile from the launching intent.
 * It wires one shared click listener to every button, then starts a 30-second timer and SMS
 * listening. The static smsCount is compared with that threshold in both the hint text and the
 * timer's finish handling. releaseData stops listening, and an arriving number also stops it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.ResultListener;
import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.sms.observer.SmsContentObserver;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;

public class FindPasLoginActivity extends BaseView {
	private Button returnButton;
	Button getCodeButton;
	TextView countdownText;
	TextView resendText;
	TextView getCodeText;
	EditText numberEdit;
	EditText newPasswordEdit;
	private View dialogView;
	Button dialogOkButton;
	Button dialogCancelButton;
	String smsLimit;
	/**
	 * Default of 2 only until the constructor overwrites it from the "smscounts" preference, which
	 * also falls back to 2.
	 */
	int smsThreshold = 2;
	private TextView hintText;
	private TextView titleText;
	String areaCode;
	String mobile;
	TextView unreceivedCodeText;
	private TextView messageText;
	private SmsContentObserver smsObserver;
	private SmsReceiver smsReceiver;
	LoadingDialog loadingDialog;
	String pendingNumber;
	String newPassword;
	/**
	 * Static, so the count outlives any single instance of this view; updateHintText and the timer
	 * both compare it with smsThreshold.
	 */
	public static int smsCount = 0;
	/**
	 * Only read when the timer finishes for a second or later time with the count at or above the
	 * threshold; true posts message 4 instead of setting the retry text.
	 */
	boolean callReceived = false;
	/**
	 * Stays 0 until the first timer finish, then 1, so onFinish can tell the first expiry (empty
	 * resend text) from later ones.
	 */
	private int timerFinishCount = 0;

	/**
	 * Given to SmsContentObserver, which posts to it; the timer also posts message 4 here.
	 */
	Handler timerHandler = new FindPasLoginHandler(this);

	View.OnClickListener clickListener = new FindPasClickListener(this);

	ResultListener smsListener = new FindPasLoginListener(this);

	public FindPasLoginActivity(Context context, Container_Activity container_activity) {
		super(context, container_activity);
		inflateView(R.layout.find_paslogin);
		smsThreshold = AppUtils.getIntPreference("smscounts", 2);
		Intent intent = getIntent();
		// The intent must carry "areacode", because updateHintText and the timer call equals on it
		// and would throw on null.
		areaCode = intent.getStringExtra("areacode");
		mobile = intent.getStringExtra("mobile");

		returnButton = (Button) findChildView(R.id.find_pwd_view_button_return);
		getCodeButton = (Button) findChildView(R.id.find_pwd_view_info_button);
		countdownText = (TextView) findChildView(R.id.register_login_text_get_verification_code_time);
		resendText = (TextView) findChildView(R.id.tv_repeat_receiver_sms);

		getCodeText = (TextView) findChildView(R.id.register_login_text_get_verification_code);

		numberEdit = (EditText) findChildView(R.id.user_find_pwd_number);
		newPasswordEdit = (EditText) findChildView(R.id.user_find_pwd_newpas);
		dialogView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.control_dialog_register, null);
		dialogOkButton = (Button) dialogView.findViewById(R.id.control_dialog_register_ok);
		dialogCancelButton = (Button) dialogView.findViewById(R.id.control_dialog_register_cancel);

		hintText = (TextView) findChildView(R.id.find_pwd_text);
		titleText = (TextView) findChildView(R.id.getpwd_text_title);
		unreceivedCodeText = (TextView) findChildView(R.id.txt_unreceiverCode);
		new CustomDialog(getBaseActivity());
		messageText = (TextView) findChildView(R.id.find_pwd_text);
		AppHelper.setTextString(AppHelper.newBuilderFrom("验证码已发送到").append(areaCode), mobile, messageText);

		// Sets the initial faded (alpha 127) or opaque (255) look to match whatever enabled state
		// the layout gave the button.
		if (!getCodeButton.isEnabled()) {
			getCodeButton.getBackground().setAlpha(127);
		} else {
			getCodeButton.getBackground().setAlpha(255);
		}

		numberEdit.addTextChangedListener(new FindPasPhoneWatcher(this));
		newPasswordEdit.addTextChangedListener(new FindPasCodeWatcher(this));

		newPasswordEdit.setOnEditorActionListener(new FindPasEditorListener(this));
		getCodeText.setOnClickListener(clickListener);
		dialogOkButton.setOnClickListener(clickListener);
		dialogCancelButton.setOnClickListener(clickListener);
		resendText.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		updateHintText();
		// 30 * 1000 ms is 30 seconds, ticking once per second.
		setDownTimer(30 * 1000);
		// Mode 0 registers the observer and the receiver; releaseData later passes 1 to undo both.
		setSmsListening(0);
	}

	// Enables the button only when both input fields contain text.
	static void refreshGetCodeButton(FindPasLoginActivity activity) {
		activity.getCodeButton.setEnabled(activity.numberEdit.getText().length() > 0 && activity.newPasswordEdit.getText().length() > 0);
		// Alpha 127 is about half of 255, so a disabled button shows half-transparent.
		if (!activity.getCodeButton.isEnabled()) {
			activity.getCodeButton.getBackground().setAlpha(127);
		} else {
			activity.getCodeButton.getBackground().setAlpha(255);
		}
	}

	public void setDownTimer(long total) {
		ResendCountDownTimer timer = new ResendCountDownTimer(total, 1000);
		timer.start();
	}

	/**
	 * Mode 0 starts listening and any other value stops it. The observer is only created when none
	 * exists, but a fresh receiver is registered on every mode-0 call. Stopping unregisters each
	 * non-null part and clears its field, so a second stop call does nothing.
	 */
	private void setSmsListening(int mode) {

		if (mode == 0) {
			if (smsObserver == null) {
				smsObserver = new SmsContentObserver(timerHandler, getBaseActivity(), 2);
				getBaseActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
			}

			smsReceiver = new SmsReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction(ActionConstants.USERINFO_USERREG_2_ACTION);

			getBaseActivity().registerReceiver(smsReceiver, filter);

		} else {
			if (smsObserver != null) {
				getBaseActivity().getContentResolver().unregisterContentObserver(smsObserver);

				smsObserver = null;
			}

			if (smsReceiver != null) {
				getBaseActivity().unregisterReceiver(smsReceiver);

				smsReceiver = null;
			}
		}
	}

	/**
	 * For "0086" below the threshold the title is hidden and the hint reads code-sent-to plus the
	 * number. At or above the threshold, or for any other area code, the title shows and the hint
	 * holds just the number. The leading 00 becomes +, so "0086" is shown as "+86".
	 */
	final void updateHintText() {

		if (areaCode.equals("0086")) {
			if (smsCount >= smsThreshold) {
				titleText.setVisibility(View.VISIBLE);
				AppHelper.setTextTwo(AppHelper.newBuilderFrom("").append(StrUtil.replaceString(areaCode, "00", "+")).append(" "), mobile, "", hintText);
			} else {
				titleText.setVisibility(View.GONE);
				AppHelper.setTextString(AppHelper.newBuilderFrom("验证码已经发送至").append(StrUtil.replaceString(areaCode, "00", "+")).append(" "), mobile, hintText);
			}
		} else {
			titleText.setVisibility(View.VISIBLE);
			AppHelper.setTextTwo(AppHelper.newBuilderFrom("").append(StrUtil.replaceString(areaCode, "00", "+")).append(" "), mobile, "", hintText);
		}
	}

	/**
	 * Fills the number field from an app broadcast carrying a "number" extra; nothing happens when
	 * the network is unavailable or the extra is blank.
	 */
	class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction().equals(ActionConstants.USERINFO_USERREG_2_ACTION))) {
				if(!NetworkUtil.isNetworkAvailable())
				{
					return;
				}
				String str = intent.getStringExtra("number");
				if (StrUtil.isBlankOrNull(str)) {
					return;
				}
				if (numberEdit != null) {
					// Listening stops before setText, so after one value arrives no later SMS or
					// broadcast changes the field.
					setSmsListening(1);
					numberEdit.setText(str);
				}
			}
		}
	}

	/**
	 * Relaunches the first recovery screen with an empty intent, then closes this activity.
	 */
	public void exitToLogin() {
		ViewEventLauncher.launchEventActivity(ViewEventTag.FindPasswodActivity, getBaseActivity(), new Intent());
		getBaseActivity().finish();
	}

	@Override
	public void initData(Object data) {
		// Key events go to FindPasLoginCompleteListener while this view is active.
		getBaseActivity().setKeyListener(new FindPasLoginCompleteListener(this));
	}

	@Override
	public void releaseData(Object data) {
		setSmsListening(1);
	}

	/**
	 * On finish, "0086" below the threshold just hides the countdown and get-code text and shows
	 * the resend text. At or above the threshold, and for every other area code, the first finish
	 * blanks the resend text and later finishes show the missed-call retry text; for "0086" a set
	 * callReceived posts message 4 instead.
	 */
	class ResendCountDownTimer extends CountDownTimer {
		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (areaCode.equals("0086")) {
				if (smsCount >= smsThreshold) {
					countdownText.setVisibility(View.GONE);
					getCodeText.setVisibility(View.GONE);
					resendText.setVisibility(View.VISIBLE);
					if (timerFinishCount == 0) {
						resendText.setText("");
					} else {
						if (callReceived) {
							Message msg = Message.obtain();
							msg.what = 4;
							msg.obj = "";
							timerHandler.sendMessage(msg);
						} else {
							resendText.setText("未接到来电，重新收听");
						}
					}
					timerFinishCount = 1;
				} else {
					countdownText.setVisibility(View.GONE);
					getCodeText.setVisibility(View.GONE);
					resendText.setVisibility(View.VISIBLE);
				}
			} else {
				countdownText.setVisibility(View.GONE);
				getCodeText.setVisibility(View.GONE);
				resendText.setVisibility(View.VISIBLE);
				if (timerFinishCount == 0) {
					resendText.setText("");
				} else {
					resendText.setText("未接到来电，重新收听");
				}
				timerFinishCount = 1;
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (smsCount >= smsThreshold) {
				// Shows whole seconds left, e.g. 29999 ms shows 29.
				countdownText.setText((millisUntilFinished / 1000) + "");
			} else {
				countdownText.setText((millisUntilFinished / 1000) + "");
			}
		}
	}
}
