/*
 * Drives a four-step phone verification and profile-completion screen whose steps are shown and
 * hidden by setStep. Step 1 shows the first layout. Step 2 shows the code prompt with resend
 * actions, step 3 shows an alternative layout, and step 4 shows only the bottom area with the
 * missing name or sex fields. Network work goes to DelegateAgent's executeEvent_Logic_Thread, with
 * one CallBackListener field passed as both of its listeners. verifyStage and lastSendTime
 * together pick the button and prompt texts, the wait shown in the resend menu, and whether
 * showTimeoutDialog warns or finishes the activity. A java.util.Timer runs a countdown task once
 * per second until cancelTimer or onDestroyView stops it.
 */
package com.jalreren.views.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.TipView;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Each helper listener, handler and callback class is built with this view, which is how the
 * callbacks reach its package-private fields and methods.
 */
public class View_Attestation extends BaseView {
   LinearLayout stepContainerLayout;
   private LinearLayout stepOneLayout;
   private LinearLayout stepTwoExtraLayout;
   private LinearLayout stepThreeLayout;
   LinearLayout bottomLayout;
   private LinearLayout nameLayout;
   private LinearLayout sexLayout;
   private CustomizeDialogs timeoutDialog;
   /**
    * Null whenever no countdown is running; cancelTimer and onDestroyView both set it back to null
    * after cancelling it.
    */
   private Timer countdownTimer;
   private ImageView backImage;
   private TextView userNameText;
   Button sendCodeButton;
   EditText phoneEdit;
   ImageButton clearPhoneButton;
   EditText nameEdit;
   ImageButton clearNameButton;
   private TextView promptText;
   private TextView actionButton;
   private TextView secondaryButton;
   private String phoneNumber;
   private final int firstWaitMillis = 30000;
   private final int laterWaitMillis = 15000;
   /**
    * The countdown starts from 0 each time startCountdown runs.
    */
   int countdownSeconds;
   boolean codeExpired;
   /**
    * Holds which of the four layout sets is visible, as applied by setStep; it is 0 until
    * initViews calls setStep(1).
    */
   int currentStep;
   /**
    * Starts at 0, which updateStepTexts treats the same as 1; values of 3 and above switch to the
    * voice wording and the shorter 15-second wait window.
    */
   int verifyStage;
   int unusedCounter;
   /**
    * With the initial value 0 the elapsed time is the whole epoch time, so the resend menu shows a
    * wait of 0 and showTimeoutDialog does not treat the wait as too early.
    */
   long lastSendTime = 0L;
   private TipView tipView;
   public RelativeLayout m_rl_userFeMaleLayout;
   public RelativeLayout m_rl_userMaleLayout;
   public ImageView m_tv_userFeMaleImg;
   public TextView m_tv_userFeMaleText;
   public ImageView m_tv_userMaleImg;
   public TextView m_tv_userMaleText;
   /**
    * "-1" means no choice yet, "0" highlights the conn_name side with the female drawables, and
    * "1" highlights the conn_phone side with the male drawables.
    */
   public String my_userSexStr = "-1";
   /**
    * 0 means no extra input is needed, 1 means only the name is missing, 2 means only the sex is
    * missing, and 3 means both are missing; showInputTruthName sets it and submitUserInfo
    * validates by it.
    */
   private int inputMode = 0;
   int defaultFlags = 31;

   View.OnClickListener clickListener = new AttestationClickListener(this);
   View.OnClickListener sexClickListener = new AttestationSexClickListener(this);
   /**
    * Messages sent by setUserSex, with what 8 and the chosen value as obj, are delivered here.
    */
   public Handler myHandler = new AttestationHandler(this);

   CallBackListener voiceSmsListener = new AttestationCodeCallback(this);
   CallBackListener phoneCheckListener = new AttestationPhoneCallback(this);
   CallBackListener statusListener = new AttestationStatusCallback(this);
   CallBackListener registerListener = new AttestationRegisterCallback(this);
   CallBackListener backKeyListener = new AttestationBackKeyListener(this);

   public View_Attestation(Context context, Container_Activity containerActivity) {
      super(context, containerActivity);
      this.setViewLayout(R.layout.view_attestation);
      // The back key is routed to backKeyListener so back presses reach
      // this view.
      this.getBaseActivity().setActivityKeyDownListener(this.backKeyListener, new int[]{KeyEvent.KEYCODE_BACK});
   }

   @Override
   public void onCreateView(Object object) {
      // The views must be looked up before listeners are bound, because bindListeners dereferences
      // every field it wires.
      this.initViews();
      this.bindListeners();
   }

   private void initViews() {
      this.tipView = (TipView)this.findViewById_EX(R.id.attestation_tip_view);
      this.tipView.SetTipString(R.string.verify_phone_to_register_tip);
      this.tipView.SetTextLine(4);
      this.tipView.SetCanCloseTip(false);
      this.tipView.SetLayoutOnSpace(true);
      this.tipView.setVisibility(View.VISIBLE, false);
      this.userNameText = (TextView)this.findViewById_EX(R.id.user_name_text);
      // The name label takes focus while both edit fields clear theirs, so neither edit field
      // holds focus when the screen opens.
      this.userNameText.requestFocus();
      if(LoginUserSession.UserName != null) {
         this.userNameText.setText(LoginUserSession.UserName);
      }

      this.backImage = (ImageView)this.findViewById_EX(R.id.attestation_back_image);
      this.sendCodeButton = (Button)this.findViewById_EX(R.id.send_code_button);
      this.phoneEdit = (EditText)this.findViewById_EX(R.id.password_edit);
      this.phoneEdit.clearFocus();
      this.promptText = (TextView)this.findViewById_EX(R.id.auth_tip_text);
      this.actionButton = (TextView)this.findViewById_EX(R.id.auth_first_action);
      this.secondaryButton = (TextView)this.findViewById_EX(R.id.auth_second_action);
      this.clearPhoneButton = (ImageButton)this.findViewById_EX(R.id.clear_password_button);
      this.nameEdit = (EditText)this.findViewById_EX(R.id.attestation_name_edit);
      this.nameEdit.clearFocus();
      this.clearNameButton = (ImageButton)this.findViewById_EX(R.id.attestation_clear_name_button);
      this.m_tv_userMaleImg = (ImageView)this.findViewById_EX(R.id.first_step_image);
      this.m_tv_userFeMaleImg = (ImageView)this.findViewById_EX(R.id.second_step_image);
      this.m_tv_userMaleText = (TextView)this.findViewById_EX(R.id.conn_number_text);
      this.m_tv_userFeMaleText = (TextView)this.findViewById_EX(R.id.conn_name_text);
      this.m_rl_userMaleLayout = (RelativeLayout)this.findViewById_EX(R.id.conn_phone_layout);
      this.m_rl_userFeMaleLayout = (RelativeLayout)this.findViewById_EX(R.id.conn_name_layout);
      this.stepOneLayout = (LinearLayout)this.findViewById_EX(R.id.step_one_layout);
      this.stepContainerLayout = (LinearLayout)this.findViewById_EX(R.id.step2_layout);
      this.stepTwoExtraLayout = (LinearLayout)this.findViewById_EX(R.id.auth_tip_layout);
      this.stepThreeLayout = (LinearLayout)this.findViewById_EX(R.id.auth_other_layout);
      this.bottomLayout = (LinearLayout)this.findViewById_EX(R.id.bottom_layout);
      this.nameLayout = (LinearLayout)this.findViewById_EX(R.id.name_layout);
      this.sexLayout = (LinearLayout)this.findViewById_EX(R.id.sex_layout);
      // setStep refreshes texts only for step 2, so the texts for the starting verifyStage are set
      // here explicitly.
      this.setStep(1);
      this.updateStepTexts();
   }

   private void bindListeners() {
      this.backImage.setOnClickListener(this.clickListener);
      this.sendCodeButton.setOnClickListener(this.clickListener);
      this.actionButton.setOnClickListener(this.clickListener);
      this.secondaryButton.setOnClickListener(this.clickListener);
      this.m_rl_userMaleLayout.setOnClickListener(this.sexClickListener);
      this.m_rl_userFeMaleLayout.setOnClickListener(this.sexClickListener);
      this.phoneEdit.addTextChangedListener(new AttestationPhoneTextWatcher(this));
   }

   void submitPhoneNumber(boolean resend) {
      // The trimmed number is kept in a field, so later callbacks see exactly what was submitted.
      this.phoneNumber = this.phoneEdit.getText().toString().trim();
      if(StringUtil.StringEmpty(this.phoneNumber)) {
         this.userVilidateDialog(Function.GetResourcesString(R.string.please_enter_phone_number), true);
      } else if(!NetState.CheckNetConnection()) {
         AppTool.ShowNetMissToSetting(this.getBaseActivity());
      } else {
         this.getBaseActivity().GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.please_wait));
         this.getBaseActivity().GetProgreeDialogs().setCancelable(true);
         // The progress dialog stays up while phoneCheckListener runs; the same listener receives
         // the phone number as its event argument.
         this.getBaseActivity().GetProgreeDialogs().show();
         DelegateAgent delegateAgent = new DelegateAgent();
         delegateAgent.SetThreadListener(this.phoneCheckListener, this.phoneCheckListener);
         delegateAgent.SetLogic_EventArges(new EventArges(this.phoneCheckListener, this.phoneNumber));
         delegateAgent.executeEvent_Logic_Thread();
      }
   }

   public void userVilidateDialog(String message, boolean cancelable) {
      // The activity's shared dialog is reused, so a new message replaces whatever it showed
      // before.
      CustomizeDialogs customizeDialog = this.getBaseActivity().GetDialogs();
      customizeDialog.setDialogIco(SystemEnum.DialogsIco.Logo);
      customizeDialog.setTitle(R.string.dialog_title_notice);
      customizeDialog.setCancelable(cancelable);
      customizeDialog.setMessage(message);
      customizeDialog.setButtonProperty(SystemEnum.DialogType.ok, null);
      customizeDialog.show();
   }

   public void showInputTruthName() {
      boolean valid = false;
      // Looks up the stored record for the session user name; a null result skips every check and
      // falls through to finishing the activity.
      DB_MyUsers$MyUsersInfo myUserInfo = DB_MyUsers.GetFillUser(LoginUserSession.UserName);
      if(myUserInfo != null) {
         // Copies the stored user id into the session only when the session has none yet, for
         // example a session id of 0 and a stored id of 42.
         if(LoginUserSession.UserId <= 0L && myUserInfo != null && myUserInfo.userID > 0L) {
            LoginUserSession.UserId = myUserInfo.userID;
         }

         String sexText = Function.GetUserSexTypeToString(myUserInfo.sex);
         // Both-missing is checked first, because the name-only and sex-only branches would
         // otherwise each catch that case alone.
         if(StringUtil.StringEmpty(myUserInfo.UserName) && StringUtil.StringEmpty(sexText)) {
            this.nameLayout.setVisibility(View.VISIBLE);
            this.sexLayout.setVisibility(View.VISIBLE);
            this.inputMode = 3;
            valid = true;
         } else if(StringUtil.StringEmpty(myUserInfo.UserName)) {
            this.nameLayout.setVisibility(View.VISIBLE);
            this.inputMode = 1;
            valid = true;
         } else if(StringUtil.StringEmpty(sexText)) {
            this.sexLayout.setVisibility(View.VISIBLE);
            this.inputMode = 2;
            valid = true;
         }
      }

      // Step 4 is shown only when something is missing; a complete profile or a missing record
      // closes the activity.
      if(valid) {
         this.setStep(4);
      } else {
         this.getBaseActivity().finish();
      }

   }

   final void submitUserInfo() {
      String userName = "";
      String userSex = "";
      // For any inputMode outside 1 to 3, nothing is validated and both values are sent as empty
      // strings.
      if(this.inputMode == 1) {
         userName = this.nameEdit.getText().toString().trim();
         if(StringUtil.StringEmpty(userName)) {
            this.userVilidateDialog(Function.GetResourcesString(R.string.please_enter_name), true);
            return;
         }
      }

      // "-1" means no sex has been chosen, so the user is asked to pick one before anything is
      // submitted.
      if(this.inputMode == 2) {
         if("-1".equals(this.my_userSexStr)) {
            this.userVilidateDialog(Function.GetResourcesString(R.string.please_choose_gender), true);
            return;
         }

         userSex = this.my_userSexStr;
      }

      if(this.inputMode == 3) {
         userName = this.nameEdit.getText().toString().trim();
         if(StringUtil.StringEmpty(userName)) {
            this.userVilidateDialog(Function.GetResourcesString(R.string.please_enter_name), true);
            return;
         }

         if("-1".equals(this.my_userSexStr)) {
            this.userVilidateDialog(Function.GetResourcesString(R.string.please_choose_gender), true);
            return;
         }

         userSex = this.my_userSexStr;
      }

      // The dialog cannot be cancelled, so the user waits for registerListener to finish.
      this.getBaseActivity().GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.please_wait));
      this.getBaseActivity().GetProgreeDialogs().setCancelable(false);
      this.getBaseActivity().GetProgreeDialogs().show();
      this.submitRegistration(userName, userSex);
   }

   public void setSexButtonState() {
      // A value of "-1" matches neither branch and leaves both options as they were.
      if("0".equals(this.my_userSexStr)) {
         this.m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.attestation_female_bg_selected);
         this.m_tv_userFeMaleImg.setBackgroundResource(R.drawable.attestation_female_icon_selected);
         this.m_tv_userFeMaleText.setTextColor(Color.WHITE);
         this.m_rl_userMaleLayout.setBackgroundResource(R.drawable.attestation_sex_bg_normal);
         this.m_tv_userMaleImg.setBackgroundResource(R.drawable.attestation_male_icon_normal);
         this.m_tv_userMaleText.setTextColor(this.getResources().getColor(R.color.sex_option_unselected_text));
      } else if("1".equals(this.my_userSexStr)) {
         this.m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.attestation_sex_bg_normal);
         this.m_tv_userFeMaleImg.setBackgroundResource(R.drawable.attestation_female_icon_normal);
         this.m_tv_userFeMaleText.setTextColor(this.getResources().getColor(R.color.sex_option_unselected_text));
         this.m_rl_userMaleLayout.setBackgroundResource(R.drawable.attestation_male_bg_selected);
         this.m_tv_userMaleImg.setBackgroundResource(R.drawable.attestation_male_icon_selected);
         this.m_tv_userMaleText.setTextColor(Color.WHITE);
      }

   }

   // While no sex is chosen yet the choice goes through the handler; later choices are stored directly
   void setUserSex(String userSex) {
      if("-1".equals(this.my_userSexStr)) {
         // The handler gets the choice as a message instead of it being stored here.
         Message message = this.myHandler.obtainMessage(8, userSex);
         this.myHandler.sendMessage(message);
      } else {
         this.my_userSexStr = userSex;
      }

   }

   void showConfirmDialog(String sex) {
      // A fresh dialog is built rather than the shared one from GetDialogs, and
      // AttestationConfirmListener receives the sex to apply.
      CustomizeDialogs customizeDialog = new CustomizeDialogs(this.getBaseActivity());
      customizeDialog.setTitle(R.string.dialog_title_notice);
      customizeDialog.setMessage(R.string.confirm_gender_choice);
      customizeDialog.setCancelable(true);
      customizeDialog.setButtonProperty(SystemEnum.DialogType.ok_cancel, new AttestationConfirmListener(this,sex));
      customizeDialog.show();
   }

   public void setStep(int nextStep) {
      // The send button is re-enabled only on a real change of step, so calling setStep again with
      // the same step keeps a disabled button disabled.
      if(this.currentStep != nextStep) {
         this.sendCodeButton.setClickable(true);
      }

      this.currentStep = nextStep;
      // Step 1 leaves the two inner layouts as they are, because their container is hidden; any
      // value outside 1 to 4 only updates currentStep.
      if(this.currentStep == 1) {
         this.stepOneLayout.setVisibility(View.VISIBLE);
         this.stepContainerLayout.setVisibility(View.GONE);
         this.bottomLayout.setVisibility(View.GONE);
      } else if(this.currentStep == 2) {
         this.stepOneLayout.setVisibility(View.GONE);
         this.stepContainerLayout.setVisibility(View.VISIBLE);
         this.stepTwoExtraLayout.setVisibility(View.VISIBLE);
         this.stepThreeLayout.setVisibility(View.GONE);
         this.bottomLayout.setVisibility(View.VISIBLE);
         this.updateStepTexts();
      } else if(this.currentStep == 3) {
         this.stepOneLayout.setVisibility(View.GONE);
         this.stepContainerLayout.setVisibility(View.VISIBLE);
         this.stepTwoExtraLayout.setVisibility(View.GONE);
         this.stepThreeLayout.setVisibility(View.VISIBLE);
         this.bottomLayout.setVisibility(View.GONE);
      } else if(this.currentStep == 4) {
         this.stepOneLayout.setVisibility(View.GONE);
         this.stepContainerLayout.setVisibility(View.GONE);
         this.stepTwoExtraLayout.setVisibility(View.GONE);
         this.stepThreeLayout.setVisibility(View.GONE);
         this.bottomLayout.setVisibility(View.VISIBLE);
      }

   }

   final void updateStepTexts() {
      // A verifyStage above 3 matches no branch here, so the button texts stay as they were while
      // the prompt below still switches to the call wording.
      if(this.verifyStage <= 1) {
         this.actionButton.setText(Function.GetResourcesString(R.string.resend_code_by_sms));
         this.secondaryButton.setVisibility(View.GONE);
      } else if(this.verifyStage == 2) {
         this.actionButton.setText(Function.GetResourcesString(R.string.still_no_code_resend));
         this.secondaryButton.setVisibility(View.GONE);
      } else if(this.verifyStage == 3) {
         this.actionButton.setText(Function.GetResourcesString(R.string.verify_get_code_by_voice));
         this.secondaryButton.setText(Function.GetResourcesString(R.string.resend_code_by_sms));
         this.secondaryButton.setVisibility(View.VISIBLE);
      }

      if(this.verifyStage < 3) {
         // The prompt is formatted with the session user name.
         this.promptText.setText(Function.GetResourcesString(R.string.code_sent_by_sms_format, LoginUserSession.UserName));
      } else {
         this.promptText.setText(Function.GetResourcesString(R.string.code_call_coming_format, LoginUserSession.UserName));
      }

   }

   void requestVerifyCode(boolean useVoice) {
      // One of two display labels is chosen for the progress title, while the logic thread
      // receives "audio" or "sms" as its event argument.
      this.getBaseActivity().GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.requesting_code_format, new Object[]{useVoice?"语音":"短信"}));
      this.getBaseActivity().GetProgreeDialogs().setCancelable(true);
      this.getBaseActivity().GetProgreeDialogs().show();
      DelegateAgent delegateAgent = new DelegateAgent();
      delegateAgent.SetLogic_EventArges(new EventArges(new Object[]{useVoice?"audio":"sms"}));
      delegateAgent.SetThreadListener(this.voiceSmsListener, this.voiceSmsListener);
      delegateAgent.executeEvent_Logic_Thread();
   }

   final void showResendMenu() {
      // The resend menu opens only while the code prompt of step 2 is visible.
      if(this.currentStep == 2) {
         this.showResendMenuItems(this.verifyStage);
      }

   }

   private void showResendMenuItems(int stage) {
      ArrayList<DialogsMenuItemInfo> menuItems = new ArrayList<DialogsMenuItemInfo>(1);
      long la;
      if(stage == 1) {
         // The remaining wait is the window minus the time since the last send, clamped at 0; for
         // example, a send 12 s ago leaves 30000 - 12000 = 18000 ms.
         la = 30000L - (System.currentTimeMillis() - this.lastSendTime);
         menuItems.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.send_code_again_by_sms),la <= 0?0:la));
      } else if(stage == 2) {
         la = 30000L - (System.currentTimeMillis() - this.lastSendTime);
         menuItems.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.still_no_code_resend),la > 0?la:0));
      } else if(stage >= 3) {
         la = 15000L - (System.currentTimeMillis() - this.lastSendTime);
         menuItems.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.call_me_with_code),la > 0?la:0));
      }

      DialogMenu menuDialog = this.getBaseActivity().GetContextMenu();
      menuDialog.SetItems(menuItems);
      // The listener gets the stage that was in effect when the menu was built.
      menuDialog.SetListener(new AttestationResendMenuListener(this, stage));
      menuDialog.show();
   }

   final void cancelTimer() {
      if(this.countdownTimer != null) {
         // Any exception from cancel is swallowed, so the field is always cleared afterward.
         try {
            this.countdownTimer.cancel();
         } catch (Exception ignored) {
         }

         this.countdownTimer = null;
      }

   }

   final void startCountdown() {
      // Cancelling first ensures only one timer runs; the field is always null after cancelTimer,
      // so a new Timer is created each time.
      this.cancelTimer();
      if(this.countdownTimer == null) {
         this.countdownTimer = new Timer();
      }

      // The expiry flag and counter are reset before the task starts, and the send button stays
      // unclickable until setStep moves to a different step.
      this.codeExpired = false;
      this.countdownSeconds = 0;
      this.sendCodeButton.setClickable(false);
      this.getBaseActivity().GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.submitting));
      this.getBaseActivity().GetProgreeDialogs().setCancelable(false);
      this.getBaseActivity().GetProgreeDialogs().show();
      AttestationCountdownTask countdownTask = new AttestationCountdownTask(this);
      if(this.countdownTimer != null) {
         // The first run happens at once, then every 1000 ms on the Timer's own background thread.
         this.countdownTimer.schedule(countdownTask, 0L, 1000L);
      }

   }

   private void submitRegistration(String userName, String userSex) {
      DelegateAgent delegateAgent = new DelegateAgent();
      // The name and sex reach registerListener as two event arguments, empty strings for
      // whichever one was not asked for.
      delegateAgent.SetLogic_EventArges(new EventArges(new Object[]{userName, userSex}));
      delegateAgent.SetThreadListener(this.registerListener, this.registerListener);
      delegateAgent.executeEvent_Logic_Thread();
   }

   final void queryVerifyStatus() {
      // No event arguments are set here; statusListener receives the result.
      DelegateAgent delegateAgent = new DelegateAgent();
      delegateAgent.SetThreadListener(this.statusListener, this.statusListener);
      delegateAgent.executeEvent_Logic_Thread();
   }

   final void showTimeoutDialog(boolean forceShow) {
      boolean tooEarly = false;
      int tipType = 0;
      // A wait counts as too early when the time since the last send is inside the window for the
      // stage; for example, at stage 3 a send 10 s ago gives tipType 1 and shows the dialog, while
      // 20 s ago finishes the activity.
      if(this.verifyStage <= 2 && System.currentTimeMillis() - this.lastSendTime < 30000L) {
         tipType = 0;
         tooEarly = true;
      } else if(this.verifyStage > 2 && System.currentTimeMillis() - this.lastSendTime < 15000L) {
         tipType = 1;
         tooEarly = true;
      }

      // This is the same as forceShow || tooEarly: a forced call always shows the dialog, with the
      // timed-out message.
      if(forceShow?forceShow:tooEarly) {
         if(this.timeoutDialog == null) {
            // The dialog is created once and reused on later calls.
            this.timeoutDialog = new CustomizeDialogs(this.getBaseActivity());
         }

         this.timeoutDialog.setTitle(R.string.dialog_title_notice);
         if(forceShow) {
            this.timeoutDialog.setMessage(Function.GetResourcesString(R.string.verification_timed_out_leave));
         } else {
            this.timeoutDialog.setMessage(tipType == 0?Function.GetResourcesString(R.string.sms_code_wait_stop_prompt):Function.GetResourcesString(R.string.voice_code_wait_stop_prompt));
         }

         this.timeoutDialog.setCancelable(true);
         // tipType is stored as the tag even on a forced call, for use by
         // AttestationTimeoutDialogListener.
         this.timeoutDialog.setTag(tipType);
         this.timeoutDialog.setButtonProperty(SystemEnum.DialogType.ok_cancel, new AttestationTimeoutDialogListener(this));
         this.timeoutDialog.show();
      } else {
         this.getBaseActivity().finish();
      }

   }

   @Override
   public void onDestroyView(Object viewParams) {
      // Cancelling the timer here stops the countdown task from firing after the view is gone.
      this.timeoutDialog = null;
      if(this.countdownTimer != null) {
         this.countdownTimer.cancel();
         this.countdownTimer = null;
      }

      this.tipView = null;
   }
}
