/*
 * Runs a three-step sign-up screen where step 1 takes a phone number, step 2 a verification code
 * and step 3 a password, and switchStep shows one step layout at a time. The code request, code
 * check and password submit each run on a background DelegateAgent thread. Each reports to a
 * CallBackListener field built with this activity, and all three start from this class's sendCode,
 * submitCode and submitPassword. While a code is awaited, an SMS content observer, a 60-second
 * countdown timer and a broadcast receiver for RegNofince can be active, and onDestroy shuts each
 * of them down. The final result goes to UserLogin's handler as message 10 before this screen
 * finishes.
 */
package com.jalreren.views.user;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.MyContentHandler;
import com.cysabex.net.NetState;
import com.cysabex.phone.Phone;
import com.cysabex.phone.SmsContentObserver;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.BaseActivity;
import com.jalreren.R;

/**
 * Helper classes built with this activity, such as the listeners, watchers, timer, receiver and
 * handler, read and write its package-private fields directly. They reach its private methods
 * through the static call* bridges below.
 */
public class UserReg extends BaseActivity {
    /**
     * Broadcast action that registerRegReceiver filters on, so only intents carrying this exact
     * action reach m_receiver_reg.
     */
    public static final String RegNofince = "com.ailiao.iicall.userreg";
    private CheckBox rememberCheck;
    CheckBox agreementCheck;
    Button nextButton;
    private ImageView headerImage;
    EditText phoneEdit;
    EditText codeEdit;
    EditText nameEdit;
    String phoneNumber;
    String verifyCode;
    String regName;
    String regAccount;
    private String password;
    private int firstAuthType;
    private int secondAuthType;
    private int thirdAuthType;
    private LinearLayout authTipLayout;
    private LinearLayout authOtherLayout;
    private TextView authTipText;
    private TextView authFirstAction;
    private TextView authSecondAction;
    ImageButton clearPhoneButton;
    ImageButton clearCodeButton;
    ImageButton clearExtraButton;
    ImageButton clearNameButton;
    ImageButton clearPasswordButton;
    EditText aliasEdit;
    EditText passwordEdit;
    TextView stepTitleText;
    TextView checkLabelText;
    public RegReceiver m_receiver_reg;
    CheckBox optionCheck;
    private RelativeLayout connPhoneLayout;
    private RelativeLayout connNameLayout;
    private TextView connNumberText;
    private TextView connNameText;
    private ImageView firstStepImage;
    private ImageView secondStepImage;
    private LinearLayout authMenuLayout;
    private Button firstAuthButton;
    private Button secondAuthButton;
    private Button thirdAuthButton;
    /**
     * Starts empty, and resetInput sets it to "-1".
     */
    String regState = "";
    boolean firstTime = true;
    /**
     * Cleared in onDestroy along with the view references.
     */
    DB_MyUsers$MyUsersInfo userInfo = null;
    private RegCountDownTimer countDownTimer = null;
    private ViewFlipper connFlipper = null;
    String lastCode = "";
    int authType = 0;
    /**
     * Step shown now, from 1 to 3. onKeyDown branches on it for the back key, and updateStepTitle
     * reads it rather than its argument.
     */
    int currentStep = 1;
    long lastSendTime = 0;
    public SmsContentObserver smsContentObserver = null;
    LinearLayout step3Layout = null;
    private LinearLayout step2Layout = null;
    LinearLayout step1Layout = null;
    private LinearLayout countryLayout = null;
    private TextView countryCodeText = null;
    private TextView countryNameText = null;
    private CustomizeDialogs noticeDialog = null;
    private final int timeoutMillis = 60000;
    private final int resendIntervalMillis = 30000;
    /**
     * These listener and handler fields are built during field initialisation, before onCreate
     * runs, so each receives this activity before any view exists.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new RegCheckedChangeListener(this);
    View.OnClickListener clickListener = new RegClickListener(this);
    @Deprecated
    CallBackListener legacyListener = new RegLegacyCallBack(this);
    CallBackListener submitListener = new RegSubmitCallBack(this);
    CallBackListener sendCodeListener = new RegSendCodeCallBack(this);
    CallBackListener passwordListener = new RegPasswordCallBack(this);
    /**
     * Public so helpers can post to it, and handed to SmsContentObserver when the SMS observer is
     * first registered.
     */
    public Handler myHandler = new RegHandler(this);

    /**
     * Package-level static bridge that lets helper classes in this package call the private
     * sendCode, where true requests a voice code and false an SMS code.
     */
    static void callSendCode(UserReg reg, boolean voice) {
        reg.sendCode(voice);
    }

    /**
     * Bridge to sendResultToLogin, which forwards the result array and then closes this screen.
     */
    static void callSendResultToLogin(UserReg reg, String[] result) {
        reg.sendResultToLogin(result);
    }

    /**
     * Bridge to recordStatistics, where the step is 1 to 4 and any other value records nothing.
     */
    static void callRecordStatistics(UserReg reg, int step) {
        reg.recordStatistics(step);
    }

    static void callSetAuthMenuHidden(UserReg reg, boolean hide) {
        reg.setAuthMenuHidden(hide);
    }

    /**
     * Bridge to toggleSmsObserver, where 0 registers the observer and any other value unregisters
     * it.
     */
    static void callToggleSmsObserver(UserReg reg, int state) {
        reg.toggleSmsObserver(state);
    }

    static void callSetFlipping(UserReg reg, boolean flipping) {
        reg.setFlipping(flipping);
    }

    /**
     * Bridge to submitPassword, which skips the length check that checkPassword performs.
     */
    static void callSubmitPassword(UserReg reg, String password) {
        reg.submitPassword(password);
    }

    static void callShowMessage(UserReg reg, String message) {
        reg.showMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound by initViews before initListeners attaches listeners to them, and
        // the receiver is registered last, once the screen is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reg);
        SetActivityBackBound(null);
        initViews();
        initListeners();
        registerRegReceiver();
    }

    /**
     * Binds every view, prefills the phone number, marks the agreement box checked, labels the
     * auth buttons, picks the starting auth type and shows step 1.
     */
    private void initViews() {
        this.optionCheck = (CheckBox) findViewById(R.id.option_check);
        this.checkLabelText = (TextView) findViewById(R.id.check_label_text);
        this.step3Layout = (LinearLayout) findViewById(R.id.step3_layout);
        this.step1Layout = (LinearLayout) findViewById(R.id.step1_layout);
        this.step2Layout = (LinearLayout) findViewById(R.id.step2_layout);
        this.aliasEdit = (EditText) findViewById(R.id.alias_edit);
        this.passwordEdit = (EditText) findViewById(R.id.password_edit);
        this.stepTitleText = (TextView) findViewById(R.id.step_title_text);
        this.phoneEdit = (EditText) findViewById(R.id.phone_edit);
        this.codeEdit = (EditText) findViewById(R.id.code_edit);
        this.phoneEdit.requestFocus();
        // Prefills the number field from Phone.GetPhomeNumber, so phoneEdit's text watcher may
        // already fire here, before initListeners has run, and in that case it will not see this
        // text.
        this.phoneEdit.setText(Phone.GetPhomeNumber());
        this.nameEdit = (EditText) findViewById(R.id.name_edit);
        this.nextButton = (Button) findViewById(R.id.reg_next_button);
        this.headerImage = (ImageView) findViewById(R.id.reg_back_image);
        this.countryLayout = (LinearLayout) findViewById(R.id.country_layout);
        this.countryCodeText = (TextView) findViewById(R.id.country_code_text);
        this.countryNameText = (TextView) findViewById(R.id.country_name_text);
        this.clearPhoneButton = (ImageButton) findViewById(R.id.password_or_phone_clear_button);
        // Each clear button starts hidden.
        this.clearPhoneButton.setVisibility(View.GONE);
        this.clearCodeButton = (ImageButton) findViewById(R.id.user_name_or_code_clear_button);
        this.clearCodeButton.setVisibility(View.GONE);
        this.clearNameButton = (ImageButton) findViewById(R.id.clear_name_button);
        this.clearNameButton.setVisibility(View.GONE);
        this.clearExtraButton = (ImageButton) findViewById(R.id.clear_extra_button);
        this.clearExtraButton.setVisibility(View.GONE);
        this.clearPasswordButton = (ImageButton) findViewById(R.id.clear_password_button);
        this.clearPasswordButton.setVisibility(View.GONE);
        this.rememberCheck = (CheckBox) findViewById(R.id.remember_check);
        this.agreementCheck = (CheckBox) findViewById(R.id.agreement_check);
        // The listener is attached before setChecked(true), so it runs whenever the layout left
        // the box unchecked.
        this.agreementCheck.setOnCheckedChangeListener(this.checkedChangeListener);
        this.agreementCheck.setChecked(true);
        this.firstStepImage = (ImageView) findViewById(R.id.first_step_image);
        this.secondStepImage = (ImageView) findViewById(R.id.second_step_image);
        this.connNumberText = (TextView) findViewById(R.id.conn_number_text);
        this.connNameText = (TextView) findViewById(R.id.conn_name_text);
        this.connPhoneLayout = (RelativeLayout) findViewById(R.id.conn_phone_layout);
        this.connNameLayout = (RelativeLayout) findViewById(R.id.conn_name_layout);
        this.authTipLayout = (LinearLayout) findViewById(R.id.auth_tip_layout);
        this.authOtherLayout = (LinearLayout) findViewById(R.id.auth_other_layout);
        this.authTipText = (TextView) findViewById(R.id.auth_tip_text);
        this.authFirstAction = (TextView) findViewById(R.id.auth_first_action);
        this.authSecondAction = (TextView) findViewById(R.id.auth_second_action);
        initAuthButtons();
        // Picks the auth type from the first configured entry: ["2","1"] gives authType 2, while
        // ["1","2"], ["3"] or a null array gives 1.
        if (MyContentHandler.authentication != null && MyContentHandler.authentication[0].equals("2")) {
            this.authType = 2;
        } else {
            this.authType = 1;
        }
        // currentStep is still 1 here, so this shows the step-1 layout, hides the other two and
        // sets the step-1 title.
        switchStep(this.currentStep);
    }

    // Labels the auth type buttons from the configured authentication types ("1", "2" or "3")
    private void initAuthButtons() {
        this.authMenuLayout = (LinearLayout) findViewById(R.id.auth_menu_layout);
        this.connFlipper = (ViewFlipper) findViewById(R.id.conn_flipper);
        this.firstAuthButton = (Button) findViewById(R.id.first_auth_button);
        this.secondAuthButton = (Button) findViewById(R.id.second_auth_button);
        this.thirdAuthButton = (Button) findViewById(R.id.third_auth_button);
        // With a null array, no button is relabelled, all three stay visible and each tag becomes
        // 0. A non-null array must hold at least one entry, because element 0 is read without a
        // length check.
        if (MyContentHandler.authentication != null) {
            // An entry other than "1", "2" or "3" leaves that button's text from the layout and
            // its type at 0.
            if (MyContentHandler.authentication[0].equals("1")) {
                this.firstAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_sms));
                this.firstAuthType = 1;
            } else if (MyContentHandler.authentication[0].equals("2")) {
                this.firstAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_voice));
                this.firstAuthType = 2;
            } else if (MyContentHandler.authentication[0].equals("3")) {
                this.firstAuthButton.setText(Function.GetResourcesString(R.string.other_ways));
                this.firstAuthType = 3;
            }
            // Only lengths 2 and 3 map the later entries. With length 4, only the first button is
            // mapped, the other two keep type 0, and the hiding block below hides nothing.
            if (MyContentHandler.authentication.length == 2) {
                if (MyContentHandler.authentication[1].equals("1")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_sms));
                    this.secondAuthType = 1;
                } else if (MyContentHandler.authentication[1].equals("2")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_voice));
                    this.secondAuthType = 2;
                } else if (MyContentHandler.authentication[1].equals("3")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.other_ways));
                    this.secondAuthType = 3;
                }
            } else if (MyContentHandler.authentication.length == 3) {
                if (MyContentHandler.authentication[1].equals("1")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_sms));
                    this.secondAuthType = 1;
                } else if (MyContentHandler.authentication[1].equals("2")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_voice));
                    this.secondAuthType = 2;
                } else if (MyContentHandler.authentication[1].equals("3")) {
                    this.secondAuthButton.setText(Function.GetResourcesString(R.string.other_ways));
                    this.secondAuthType = 3;
                }
                if (MyContentHandler.authentication[2].equals("1")) {
                    this.thirdAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_sms));
                    this.thirdAuthType = 1;
                } else if (MyContentHandler.authentication[2].equals("2")) {
                    this.thirdAuthButton.setText(Function.GetResourcesString(R.string.get_code_by_voice));
                    this.thirdAuthType = 2;
                } else if (MyContentHandler.authentication[2].equals("3")) {
                    this.thirdAuthButton.setText(Function.GetResourcesString(R.string.other_ways));
                    this.thirdAuthType = 3;
                }
            }
            // Hides the buttons that have no configured entry. For example, ["1"] leaves only the
            // SMS button, and ["2","3"] hides the third.
            if (MyContentHandler.authentication.length == 1) {
                this.secondAuthButton.setVisibility(View.GONE);
                this.thirdAuthButton.setVisibility(View.GONE);
            } else if (MyContentHandler.authentication.length == 2) {
                this.thirdAuthButton.setVisibility(View.GONE);
            }
        }
        // One listener serves all three buttons and tells them apart by the Integer tag, which
        // holds that button's auth type (1, 2 or 3), or 0 when unmapped.
        AuthTypeClickListener authTypeClickListener = new AuthTypeClickListener(this);
        this.firstAuthButton.setTag(Integer.valueOf(this.firstAuthType));
        this.secondAuthButton.setTag(Integer.valueOf(this.secondAuthType));
        this.thirdAuthButton.setTag(Integer.valueOf(this.thirdAuthType));
        this.firstAuthButton.setOnClickListener(authTypeClickListener);
        this.secondAuthButton.setOnClickListener(authTypeClickListener);
        this.thirdAuthButton.setOnClickListener(authTypeClickListener);
    }

    private void registerRegReceiver() {
        // Kept in a field so onDestroy can unregister this same instance.
        this.m_receiver_reg = new RegReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RegNofince);
        registerReceiver(this.m_receiver_reg, intentFilter);
    }

    // 0 registers the SMS observer, any other value unregisters it
    private void toggleSmsObserver(int i) {
        if (i == 0) {
            // The observer is built once and reused until an unregister call nulls it.
            if (this.smsContentObserver == null) {
                this.smsContentObserver = new SmsContentObserver(this.myHandler, this);
            }
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsContentObserver);
            return;
        }
        if (this.smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(this.smsContentObserver);
            // Nulled after unregistering, so the next register call builds a new observer and a
            // repeat unregister call does nothing.
            this.smsContentObserver = null;
        }
    }

    /**
     * Does nothing until nextButton is bound.
     */
    private void setAuthMenuHidden(boolean z) {
        if (this.nextButton != null) {
            // true hides the auth type menu and false shows it. Either way a missing
            // authMenuLayout is skipped.
            if (z) {
                if (this.authMenuLayout != null) {
                    this.authMenuLayout.setVisibility(View.GONE);
                }
            } else if (this.authMenuLayout != null) {
                this.authMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setFlipping(boolean z) {
        // Null-safe because onDestroy calls this before nulling connFlipper, and the field may
        // also be null if no flipper was found.
        if (this.connFlipper != null) {
            if (z) {
                this.connFlipper.startFlipping();
            } else {
                this.connFlipper.stopFlipping();
            }
        }
    }

    /**
     * Clears what steps 2 and 3 collected and sets currentStep back to 1. Layout visibility is
     * untouched, so the caller must call switchStep for the screen to follow. phoneEdit and
     * phoneNumber are kept.
     */
    final void resetInput() {
        this.aliasEdit.setText("");
        this.passwordEdit.setText("");
        this.codeEdit.setText("");
        this.regAccount = null;
        this.password = null;
        this.verifyCode = null;
        this.currentStep = 1;
        this.regState = "-1";
    }

    private void initListeners() {
        // A single click listener handles every button, the header image, the labels and the
        // country picker row, so it must branch on the clicked view.
        this.nextButton.setOnClickListener(this.clickListener);
        this.headerImage.setOnClickListener(this.clickListener);
        this.checkLabelText.setOnClickListener(this.clickListener);
        this.authFirstAction.setOnClickListener(this.clickListener);
        this.authSecondAction.setOnClickListener(this.clickListener);
        this.countryLayout.setOnClickListener(this.clickListener);
        this.clearPhoneButton.setOnClickListener(this.clickListener);
        this.clearCodeButton.setOnClickListener(this.clickListener);
        this.clearPasswordButton.setOnClickListener(this.clickListener);
        this.clearNameButton.setOnClickListener(this.clickListener);
        this.clearExtraButton.setOnClickListener(this.clickListener);
        // Each input gets its own watcher, and the code, alias and password fields also get focus
        // listeners.
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        this.codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));
        this.aliasEdit.addTextChangedListener(new AliasTextWatcher(this));
        this.aliasEdit.setOnFocusChangeListener(new AliasFocusListener(this));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    /**
     * Reads and trims the password and requires at least 6 characters, because length must be
     * greater than 5. For example, "abc12" has 5 characters and shows the too-short toast, while
     * "abc123" is submitted.
     */
    final void checkPassword() {
        this.password = this.passwordEdit.getText().toString().trim();
        if (!StringUtil.StringEmpty(this.password) && this.password.length() > 5) {
            submitPassword(this.password);
        } else {
            GetToast(false).SetShowText(R.string.password_too_short).Show(1);
        }
    }

    private void sendCode(boolean voice) {
        // The title format gets a voice or SMS label chosen by the voice flag, and the dialog is
        // cancelable, so the user can dismiss it while the request runs.
        GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.requesting_code_format, voice ? "语音" : "短信"));
        GetProgreeDialogs().setCancelable(true);
        GetProgreeDialogs().show();
        // No EventArges is set, so sendCodeListener must gather what it needs from this activity's
        // fields. The same listener serves as both thread callbacks.
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetThreadListener(this.sendCodeListener, this.sendCodeListener);
        delegateAgent.executeEvent_Logic_Thread();
        recordStatistics(1);
    }

    /**
     * Maps each flow step to one event report plus a per-step counter. 1 is the code request
     * (reg_step2), 2 the password submit (reg_step3), 3 the code check (reg_step4) and 4
     * reg_step5. Any other value does nothing.
     */
    private void recordStatistics(int i) {
        if (i == 1) {
            StatisticsManager.operateOwn(this, 34);
        } else if (i == 2) {
            StatisticsManager.operateOwn(this, 35);
        } else if (i == 3) {
            // For the code check, the reported event depends on the auth type: authType 2 reports
            // 1, and any other type reports 0.
            StatisticsManager.operateOwn(this, this.authType == 2 ? 1 : 0);
        } else if (i == 4) {
            StatisticsManager.operateOwn(this, 37);
        }
        // Each counter is a static on StatisticsManager, so counts build up across every visit to
        // this screen, and the incremented total is reported with its step number.
        if (i == 1) {
            StatisticsManager.reg_step2++;
            StatisticsManager.operateStep(this, 2, StatisticsManager.reg_step2);
            return;
        }
        if (i == 2) {
            StatisticsManager.reg_step3++;
            StatisticsManager.operateStep(this, 3, StatisticsManager.reg_step3);
        } else if (i == 3) {
            StatisticsManager.reg_step4++;
            StatisticsManager.operateStep(this, 4, StatisticsManager.reg_step4);
        } else if (i == 4) {
            StatisticsManager.reg_step5++;
            StatisticsManager.operateStep(this, 5, StatisticsManager.reg_step5);
        }
    }

    private void submitCode() {
        // Turning off the next button stops another tap from starting a second check while this
        // one runs. The callback must turn it back on.
        this.nextButton.setEnabled(false);
        GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.verifying_code));
        // Unlike the code request, this dialog cannot be cancelled, so the user waits for the
        // check to finish.
        GetProgreeDialogs().setCancelable(false);
        GetProgreeDialogs().show();
        DelegateAgent delegateAgent = new DelegateAgent();
        // The check sends only the entered code, which is read from verifyCode. That field must be
        // filled before this runs, and the first argument is empty.
        delegateAgent.SetLogic_EventArges(new EventArges("", this.verifyCode));
        delegateAgent.SetThreadListener(this.submitListener, this.submitListener);
        delegateAgent.executeEvent_Logic_Thread();
        recordStatistics(3);
    }

    private void submitPassword(String str) {
        // Null-checked because this can also be reached through callSubmitPassword from helper
        // code.
        if (this.nextButton != null) {
            this.nextButton.setEnabled(false);
        }
        GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.submitting));
        GetProgreeDialogs().setCancelable(true);
        GetProgreeDialogs().show();
        DelegateAgent delegateAgent = new DelegateAgent();
        // An empty or null phoneNumber is sent as "" so the request never holds a null number.
        delegateAgent.SetLogic_EventArges(new EventArges(StringUtil.StringEmpty(this.phoneNumber) ? "" : this.phoneNumber, str));
        delegateAgent.SetThreadListener(this.passwordListener, this.passwordListener);
        delegateAgent.executeEvent_Logic_Thread();
        recordStatistics(2);
    }

    /**
     * With no connection, this offers the network settings and sends nothing.
     */
    final void checkNetAndSubmit() {
        if (!NetState.CheckNetConnection()) {
            AppTool.ShowNetMissToSetting(this);
        } else {
            submitCode();
        }
    }

    /**
     * The argument only gates on a value greater than 0, and the title follows currentStep.
     * switchStep sets currentStep first, so both agree on that path.
     */
    private void updateStepTitle(int i) {
        if (this.stepTitleText != null && i > 0) {
            if (this.currentStep == 1) {
                this.stepTitleText.setText(Function.GetResourcesString(R.string.enter_phone_number));
            } else if (this.currentStep == 2) {
                this.stepTitleText.setText(Function.GetResourcesString(R.string.enter_verification_code));
            } else if (this.currentStep == 3) {
                this.stepTitleText.setText(Function.GetResourcesString(R.string.set_password));
            }
        }
    }

    /**
     * 1 shows the SMS-sent tip and 2 the incoming-call tip, both with phoneNumber filled into the
     * text. 3 swaps to the other-methods layout. Any other value changes nothing.
     */
    final void showAuthTip(int i) {
        if (i > 0) {
            if (i == 1) {
                this.authTipText.setText(Function.GetResourcesString(R.string.code_sent_by_sms_format, this.phoneNumber));
                this.authSecondAction.setVisibility(View.GONE);
                this.authTipLayout.setVisibility(View.VISIBLE);
                this.authOtherLayout.setVisibility(View.GONE);
            } else if (i == 2) {
                this.authTipText.setText(Function.GetResourcesString(R.string.code_call_coming_format, this.phoneNumber));
                this.authSecondAction.setVisibility(View.GONE);
                this.authTipLayout.setVisibility(View.VISIBLE);
                this.authOtherLayout.setVisibility(View.GONE);
            } else if (i == 3) {
                this.authTipLayout.setVisibility(View.GONE);
                this.authOtherLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Values of 0 or less are ignored. 1 to 3 show only that step's layout. A larger value still
     * sets currentStep but changes neither title nor layouts.
     */
    final void switchStep(int i) {
        if (i <= 0) {
            return;
        }
        if (this.currentStep != i) {
            this.currentStep = i;
        }
        this.currentStep = i;
        updateStepTitle(i);
        if (i == 1) {
            if (this.step1Layout != null) {
                this.step1Layout.setVisibility(View.VISIBLE);
            }
            if (this.step2Layout != null) {
                this.step2Layout.setVisibility(View.GONE);
            }
            if (this.step3Layout != null) {
                this.step3Layout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (i == 2) {
            if (this.step1Layout != null) {
                this.step1Layout.setVisibility(View.GONE);
            }
            if (this.step2Layout != null) {
                this.step2Layout.setVisibility(View.VISIBLE);
            }
            if (this.step3Layout != null) {
                this.step3Layout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (i == 3) {
            if (this.step1Layout != null) {
                this.step1Layout.setVisibility(View.GONE);
            }
            if (this.step2Layout != null) {
                this.step2Layout.setVisibility(View.GONE);
            }
            if (this.step3Layout != null) {
                this.step3Layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * noticeDialog is shared by this method, showConfirmBreak and showStepBreak. Each call
     * rewrites its title, message and buttons, so only the latest content shows.
     */
    private void showMessage(String str) {
        if (this.noticeDialog == null) {
            this.noticeDialog = new CustomizeDialogs(this);
        }
        this.noticeDialog.setTitle(R.string.dialog_title_notice);
        this.noticeDialog.setMessage(str);
        this.noticeDialog.setCancelable(true);
        // A single OK button with a null listener.
        this.noticeDialog.setButtonProperty(DialogType.ok, null);
        this.noticeDialog.show();
    }

    final void showConfirmBreak() {
        if (this.noticeDialog == null) {
            this.noticeDialog = new CustomizeDialogs(this);
        }
        this.noticeDialog.setTitle(R.string.dialog_title_notice);
        this.noticeDialog.setMessage(Function.GetResourcesString(R.string.quit_registration_confirm));
        this.noticeDialog.setCancelable(true);
        // ConfirmBreakListener receives the OK or cancel choice.
        this.noticeDialog.setButtonProperty(DialogType.ok_cancel, new ConfirmBreakListener(this));
        this.noticeDialog.show();
    }

    final void showStepBreak() {
        if (this.noticeDialog == null) {
            this.noticeDialog = new CustomizeDialogs(this);
        }
        this.noticeDialog.setTitle(R.string.dialog_title_notice);
        // The prompt is the voice-wait text when authType is 2, and the SMS-wait text otherwise.
        this.noticeDialog.setMessage(this.authType == 2 ? Function.GetResourcesString(R.string.voice_code_wait_stop_prompt) : Function.GetResourcesString(R.string.sms_code_wait_stop_prompt));
        this.noticeDialog.setCancelable(true);
        // The tag carries the auth type so StepBreakListener can read which kind of code was
        // awaited.
        this.noticeDialog.setTag(this.authType);
        this.noticeDialog.setButtonProperty(DialogType.ok_cancel, new StepBreakListener(this));
        this.noticeDialog.show();
    }

    // 0 (re)starts the countdown, any other value stops it
    final void startCountdown(int i) {
        if (i == 0) {
            // Cancelling any running timer first stops two countdowns from ticking at once.
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            // Runs for 60,000 ms and ticks every 1,000 ms, which is 60 ticks.
            this.countDownTimer = new RegCountDownTimer(this, 60000L, 1000L);
            this.countDownTimer.type = 1;
            this.countDownTimer.start();
            return;
        }
        if (this.countDownTimer != null) {
            // type is reset to 0 before cancelling, so timer code that reads type can tell a
            // stopped countdown from a running one.
            this.countDownTimer.type = 0;
            this.countDownTimer.cancel();
        }
    }

    private void sendResultToLogin(String[] result) {
        // Posts the result as message 10 only when a UserLogin instance is held in its static
        // field. Otherwise the result is dropped, but this screen still finishes.
        if (UserLogin.g_userLoginIns != null) {
            UserLogin.g_userLoginIns.LoginHandler.sendMessage(UserLogin.g_userLoginIns.LoginHandler.obtainMessage(10, result));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of RESULT_CANCELED is ignored, and super is then not called either.
        // Request 10 expects "name" and "num" extras. "num" must be present, because equals is
        // called on it.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 10 && data != null) {
                String Name = data.getStringExtra("name");
                String number = data.getStringExtra("num");
                // The code is shown with a "+" in front, so a returned "0086" becomes "+0086".
                this.countryCodeText.setText("+" + number);
                this.countryNameText.setText(Name);
                // Only for "0086" with an empty phone field, this seeds the field with "1" and
                // puts the cursor after it, so typing continues from there.
                if (number.equals("0086") && this.phoneEdit.getText().toString().trim().equals("")) {
                    this.phoneEdit.setText("1");
                    this.phoneEdit.setSelection(1);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Once the framework's teardown has run, this releases the dialog, view references and
        // counters.
        super.onDestroy();
        if (this.noticeDialog != null) {
            this.noticeDialog.cancel();
        }
        this.noticeDialog = null;
        this.clearPhoneButton = null;
        this.clearCodeButton = null;
        this.clearNameButton = null;
        this.clearPasswordButton = null;
        this.step3Layout = null;
        this.step2Layout = null;
        this.userInfo = null;
        this.agreementCheck = null;
        this.firstStepImage = null;
        this.secondStepImage = null;
        this.optionCheck = null;
        this.firstAuthType = 0;
        this.secondAuthType = 0;
        this.thirdAuthType = 0;
        this.authType = 0;
        this.lastSendTime = 0L;
        this.currentStep = 0;
        // Flipping is stopped before connFlipper is nulled, because setFlipping does nothing once
        // the field is null.
        setFlipping(false);
        this.connFlipper = null;
        // 1 stops the countdown and unregisters the SMS observer, so neither keeps calling back
        // into this finished activity.
        startCountdown(1);
        toggleSmsObserver(1);
        // The receiver is unregistered only once, because the field is nulled straight after.
        if (this.m_receiver_reg != null) {
            unregisterReceiver(this.m_receiver_reg);
            this.m_receiver_reg = null;
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On step 3 the back key asks to confirm leaving and on step 2 it shows
        // the step-break dialog; only on step 1 does it finish. Returning true consumes the key,
        // so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.currentStep == 3) {
                showConfirmBreak();
            } else if (this.currentStep == 2) {
                showStepBreak();
            } else {
                finish();
            }
            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
