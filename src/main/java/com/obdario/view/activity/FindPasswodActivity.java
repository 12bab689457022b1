/*
 * First password-recovery screen: it collects country, phone number, SMS code and new password,
 * and enables the next button only when all are filled. The constructor only inflates the layout;
 * initData binds every view and attaches listeners, so helpers that touch views need initData to
 * have run first. The static verifyMode picks the send button's click listener and whether the
 * confirm dialog announces a text code or a voice call. For "0086", smsLimit from the "smscounts"
 * preference is where that switch happens. Background requests go through requestWithCallback.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.time.TimeCounter;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswodActivity extends BaseView
{
  private Button returnButton;
  private RelativeLayout countryLayout;
  /**
   * Starts as "0086"; showVerifyDialog treats any other value as needing voice verification.
   */
  String countryCode = "0086";
  TextView countriesText;
  TextView countryNameText;
  Button sendSmsButton;
  EditText phoneEdit;
  EditText smsCodeEdit;
  EditText newPasswordEdit;
  Button nextButton;
  String phoneNumber;
  String verifyCode;
  String password;
  LoadingDialog dialog;
  ImageView clearNumberImage;
  /**
   * Static, so it is shared across instances; showVerifyDialog sets it to 3 for area codes other
   * than "0086".
   */
  static int verifyMode;
  int smsLimit = 2;
  Timer resendTimer;
  TimerTask resendTask;
  TimeCounter timeCounter;
  LoadingDialog loadingDialog;
  Handler sendHandler = new FindPasswordCountdownHandler(this);
  Handler timerHandler = new FindPasswordHandler(this);

  private View.OnClickListener clickListener=new FindPasswordClickListener2(this);

  /**
   * callbackListener and dismissListener are separate instances of the same listener class.
   */
  ResultListener callbackListener=new FindPasswordResultListener(this);
  ResultListener dismissListener=new FindPasswordResultListener(this);

  /**
   * Mode 1 only resets the text; 2 and any value of 3 or more also swap in a different click
   * listener, and 0 or below leaves the button untouched.
   */
  final void updateSendButton()
  {
    if (verifyMode == 1) {
      sendSmsButton.setText("");
    } else {
      if (verifyMode == 2) {
        sendSmsButton.setText("");
        sendSmsButton.setOnClickListener(new FindPasswordClickListener(this));
      } else if (verifyMode >= 3) {
        sendSmsButton.setText("");
        sendSmsButton.setOnClickListener(new FindPasswordAltClickListener(this));
      }
    }
  }

  public void closeActivity()
  {
    getBaseActivity().finish();
  }

  public void showVerifyDialog()
  {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    CustomizeDialog2 mixDialog = new CustomizeDialog2(getBaseActivity());
    mixDialog.setTitle("");

    // Area codes other than "0086" always get voice verification and force verifyMode to 3. For
    // "0086" with smsLimit 2, verifyMode 3 picks the voice message and 2 or less picks the
    // text-code message.
    if (!"0086".equals(this.countryCode)) {
      verifyMode = 3;
      updateSendButton();
      mixDialog.setMessage(AppHelper.newBuilderFrom("我们将发送语音验证到这个手机号：").append(countryCode).append(phoneNumber).toString());
    } else {
      if (verifyMode > smsLimit)
        mixDialog.setMessage(AppHelper.newBuilderFrom("我们将发送语音验证到这个手机号：").append(countryCode).append(phoneNumber).toString());
      else {
        mixDialog.setMessage(AppHelper.newBuilderFrom("我们将发送验证码到这个手机号：").append(countryCode).append(phoneNumber).toString());
      }
    }
    mixDialog.setCancelable(true);
    mixDialog.setCancelListenerEnabled(true);
    mixDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new FindPasswordDialogCallback(this));
    mixDialog.show();
  }

  @Override
  public void releaseData(Object data)
  {
    // Only resendTimer is nulled and checked, so a second call does nothing.
    if (resendTimer != null) {
      resendTimer.cancel();
      resendTask.cancel();
      resendTimer = null;
    }
  }

  /**
   * The callback is attached before runPending so it is in place when the queued message runs.
   */
  public void requestWithCallback(TaskMessage taskMessage, ResultListener callback) {
    BackgroundTask task = new BackgroundTask();
    task.addPending(taskMessage);
    task.runWithCallback(callback);
    task.runPending();
  }

  public FindPasswodActivity(Context context, Container_Activity activity)
  {
    super(context, activity);
    super.inflateView(R.layout.find_password);
  }

  // Enables the next button only when country, number, code and new password are all filled.
  static void updateNextButton(FindPasswodActivity activity)
  {
    // The country code must be more than a bare "+": "+86" strips to "86" and passes, while "+"
    // alone strips to "" and fails.
    activity.nextButton.setEnabled(!"".equals(activity.countryNameText.getText())
        && !"".equals(activity.countriesText.getText().toString().replace("+", ""))
        && activity.phoneEdit.getText().length() > 0
        && activity.smsCodeEdit.getText().length() > 0
        && activity.newPasswordEdit.getText().length() > 0);
    if (!activity.nextButton.isEnabled()) {
      activity.nextButton.getBackground().setAlpha(127);
    } else {
      activity.nextButton.getBackground().setAlpha(255);
    }
  }

  @Override
  public void initData(Object data)
  {
    // smsLimit falls back to 2 when the preference is absent.
    smsLimit = AppUtils.getIntPreference("smscounts", 2);

    countriesText = ((TextView)this.findChildView(R.id.user_find_password_countries));
    countryNameText = ((TextView)this.findChildView(R.id.tv_select_country));
    sendSmsButton = ((Button)this.findChildView(R.id.send_sms_code_btn));
    sendSmsButton.setOnClickListener(clickListener);
    countryLayout = ((RelativeLayout)this.findChildView(R.id.user_input_country_layout));
    phoneEdit = ((EditText)findChildView(R.id.user_find_password_number));
    smsCodeEdit = ((EditText)findChildView(R.id.user_smsvalicode));
    newPasswordEdit = ((EditText)findChildView(R.id.user_newpassword));
    nextButton = ((Button)this.findChildView(R.id.find_password_next_button));
    returnButton = (Button)findChildView(R.id.find_password_button_return);
    clearNumberImage = ((ImageView)findChildView(R.id.clearNumberImageView));

    if (!this.nextButton.isEnabled())
      this.nextButton.getBackground().setAlpha(127);
    else {
      this.nextButton.getBackground().setAlpha(255);
    }

    this.phoneEdit.setOnEditorActionListener(new FindPasswordEditorListener(this));

    this.phoneEdit.addTextChangedListener(new FindPasswordTextWatcher(this));
    this.smsCodeEdit.addTextChangedListener(new FindPasswordWatcher(this));
    this.newPasswordEdit.addTextChangedListener(new FindPasswordTextWatcher2(this));

    // Results delivered to the host activity are routed to callbackListener.
    getBaseActivity().setResultListener(callbackListener);

    countriesText.setOnClickListener(clickListener);
    nextButton.setOnClickListener(clickListener);
    returnButton.setOnClickListener(clickListener);
    countryLayout.setOnClickListener(clickListener);
    countryNameText.setOnClickListener(clickListener);
    clearNumberImage.setOnClickListener(clickListener);

    getBaseActivity().setKeyListener(new FindPasswordResultCallback(this));
  }

  /**
   * Returns value unchanged; the activity argument is not used.
   */
  static String passValue(FindPasswodActivity activity, String value)
  {
    return value;
  }
}
