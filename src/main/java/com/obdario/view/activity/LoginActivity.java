/*
 * Drives a phone-and-password login screen that also offers QQ, Weibo and WeChat sign-in. onCreate
 * binds the views, wires one shared click listener and the text watchers, then fills the form from
 * the launching Intent or from the saved account; onResume reads the Intent again and checks
 * runtime permissions. The third-party callbacks store a login type, access token and open id in
 * fields and then call requestVoiceCode, which starts a BackgroundTask whose outcome goes to
 * smsRequestListener. The static instance and loginInProgress values are set here and cleared in
 * onDestroy, which also unregisters the receiver and dismisses any loading dialog.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.cache.db.LoginInfoDao;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.AppHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.share.ShareUtil;
import com.obdario.user.model.UserLoginInfo;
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
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import org.json.JSONObject;

public class LoginActivity extends FragmentActivity {
    /**
     * Static handle to the live screen; onCreate assigns it and onDestroy sets it back to null.
     */
    public static LoginActivity instance = null;
    /**
     * Set true when requestSmsCode or requestVoiceCode starts a code request; in this class only
     * onDestroy clears it.
     */
    public static boolean loginInProgress = false;
    private TextView lockText;
    TextView countryText;
    private TextView selectCountryText;
    /**
     * Dialing prefix in the 00-form. It defaults to "0086" and is replaced from the Intent, the
     * saved login record or the country picker result.
     */
    String countryCode = "0086";
    private TextView numberExistTip;
    private TextView countryCodeLine;
    RelativeLayout countryLayout;
    private TextView registerHintText;
    private Button registerButton, leftButton;
    Button loginButton, loginSubmitButton;
    EditText phoneEdit, passwordEdit;
    /**
     * Password from the saved login record, filled by loadSavedUser; it is not put into the
     * password field here.
     */
    String savedPassword;
    private TextView rightButton;
    LoadingDialog progressDialog;

    /**
     * 是否已经包括用户名数据
     */
    boolean hasUserName = false;
    /**
     * 用户名
     **/
    String userName;
    ImageView clearPasswordImage;
    ImageView clearNumberImage;
    private ImageView backImage;
    /**
     * Makes onResume raise the location permission prompt at most once per activity instance, even
     * though onResume runs on every return to the screen.
     */
    private boolean permissionsRequested = false;
    /**
     * Error text from the "erronContact" Intent extra; a non-blank value makes initFromIntent show
     * the error dialog.
     */
    private String erroneousContact = "";
    /**
     * Bound to the main looper, so messages posted through sendHandlerMessage are handled on the
     * UI thread whichever thread sends them.
     */
    private Handler mHandler = new LoginHandler(this, Looper.getMainLooper());
    View.OnClickListener clickListener = new LoginClickListener(this);
    private LinearLayout wxLoginLayout;
    private LinearLayout qqLoginLayout;
    private LinearLayout weiboLoginLayout;
    private TextView otherLoginTitle;
    private LinearLayout loginOtherLayout;
    private RelativeLayout phoneLoginLayout;
    private IWXAPI wxApi;
    /**
     * These watchers re-check the submit button as the phone and password fields change;
     * smsRequestListener receives the outcome of both code requests.
     */
    TextWatcher phoneWatcher = new LoginPhoneWatcher(this);
    TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
    ResultListener smsRequestListener = new LoginResultCallback(this);

/** ------------------------------------------qq登录---------------------------------------------**/
    /**
     * qq认证参数，appid和上下文
     */
    Tencent tencent;
    private Button qqButton;
    private Button wxButton;
    /**
     * qq用户信息
     */
    private UserInfo qqUserInfo;

    /**
     * 根据手机号和密码是否已输入更新登录按钮状态
     */
    void updateLoginButtonState() {
        // Requires non-empty phone and password text as well as the country check. For example,
        // phone "138" with an empty password disables the button. A disabled button's background
        // gets alpha 127 of 255, about half opacity; an enabled one gets the full 255.
        loginSubmitButton.setEnabled(!"".equals(countryText.getText()) && phoneEdit.getText().length() > 0
                && passwordEdit.getText().length() > 0);
        if (!loginSubmitButton.isEnabled()) {
            loginSubmitButton.getBackground().setAlpha(127);
        } else {
            loginSubmitButton.getBackground().setAlpha(255);
        }
    }

    /**
     * 根据密码是否已输入更新登录按钮状态
     */
    void updatePasswordButtonState() {
        // Only the password length counts here, and the phone and country fields are ignored; the
        // same 127/255 alpha rule follows.
        loginSubmitButton.setEnabled(passwordEdit.getText().length() > 0);
        if (!loginSubmitButton.isEnabled()) {
            loginSubmitButton.getBackground().setAlpha(127);
        } else {
            loginSubmitButton.getBackground().setAlpha(255);
        }
    }

    /**
     * 未登录时发起qq登录，否则注销后重新获取用户信息
     */
    void toggleQqLogin() {
        // With no valid session this opens the QQ login, whose result reaches qqListener; with a
        // valid session it first logs out and then calls fetchQqUserInfo.
        if (!tencent.isSessionValid()) {
            tencent.login(this, AppConstants.qqScope, qqListener);
        } else {
            tencent.logout(this);
            fetchQqUserInfo();
        }
    }

    /**
     * 获取qq用户信息
     */
    final void fetchQqUserInfo() {
        // Needs a valid QQ session; without one nothing is requested. Otherwise a UserInfo is
        // built from the current token and the profile is delivered to a new QqLoginUiListener.
        if (!tencent.isSessionValid()) {
            return;
        }
        QqLoginUiListener qqLoginUiListener = new QqLoginUiListener(this);
        qqUserInfo = new UserInfo(this, tencent.getQQToken());
        qqUserInfo.getUserInfo(qqLoginUiListener);
    }

    public void requestSmsCode() {
        // Resets the "checksn" preference to "0" and marks a login in progress before queuing
        // TaskMessage 3. runWithCallback attaches smsRequestListener before runPending starts the
        // queued work.
        AppUtils.saveStringPreference("checksn", "0");
        loginInProgress = true;
        BackgroundTask smsRequestTask = new BackgroundTask();
        smsRequestTask.addPending(new TaskMessage(3));
        smsRequestTask.runWithCallback(smsRequestListener);
        smsRequestTask.runPending();
    }

    public void requestVoiceCode() {
        // Takes the same steps as requestSmsCode but queues TaskMessage 4 and shows a loading
        // dialog first. The dialog is kept in progressDialog so that onDestroy can dismiss it. The
        // QQ and Weibo login callbacks in this class end by calling this method.
        progressDialog = new LoadingDialog(this);
        progressDialog.showWithAnimation();
        progressDialog.showLoading();
        AppUtils.saveStringPreference("checksn", "0");
        loginInProgress = true;
        BackgroundTask smsRequestTask = new BackgroundTask();
        smsRequestTask.addPending(new TaskMessage(4));
        smsRequestTask.runWithCallback(smsRequestListener);
        smsRequestTask.runPending();
    }

    public void startBackgroundTask() {
        // Runs LoginUserInfoTask on a new plain thread, off the UI thread; nothing here waits for
        // it to finish.
        new Thread(new LoginUserInfoTask(this)).start();
    }

    /**
     * 读取Intent信息
     */
    public void initFromIntent() {
        // Reads extras from the current Intent, which onNewIntent can replace. onCreate calls this
        // only after every view is bound, because both branches below touch views.
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        erroneousContact = intent.getStringExtra("erronContact");
        if (!StrUtil.isBlankOrNull(erroneousContact)) {
            // A non-blank error is shown in a dialog. An erronIndex of 5 or 6 also resets
            // "checksn" to "0", and a true "last_login_type" preference makes the phone panel
            // visible.
            showErrorDialog(erroneousContact);
            int erronIndex = intent.getIntExtra("erronIndex", 0);
            if (erronIndex == 5 || erronIndex == 6) {
                AppUtils.saveStringPreference("checksn", "0");
            }
            if (AppUtils.getBooleanPreference("last_login_type", false)) {
                phoneLoginLayout.setVisibility(View.VISIBLE);
            }
        }

        // A user name in the Intent switches to a password-only form. The country falls back to
        // "0086" when blank, the registration and country rows are hidden, and the password field
        // gets its own watcher and editor action. Setting hasUserName makes back navigation go to
        // RegisterActivity.
        if (!StrUtil.isEmpty(userName)) {
            countryCode = intent.getStringExtra("userCountry");
            if (StrUtil.isBlankOrNull(countryCode))
                countryCode = "0086";
            registerHintText.setVisibility(View.GONE);
            countryLayout.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            AppHelper.setTextTwo(AppHelper.newBuilderFrom(""), userName, "", registerHintText);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.setFocusable(true);
            passwordEdit.addTextChangedListener(new LoginTextWatcher(this));
            passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
            hasUserName = true;
        } else {    //加载已保存的用户名和密码信息
            loadSavedUser();
        }
    }

    public void registerLoginReceiver() {
        // The receiver listens only for the WX login action; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.USERLEVEL_LOGIN_WX_ACTION);
        registerReceiver(loginReceiver, filter);
    }

    public void loadSavedUser() {
        // Runs only when a "userid" preference exists, and looks up the login record through a
        // LoginInfoDao for that id. A missing DAO, a missing record or a blank stored user name
        // leaves the form untouched.
        if (!StrUtil.isBlankOrNull(SharePreferenceHelp.getInstance(this).getStringValue("userid"))) {
            UserLoginInfo info = null;
            LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            if(dao != null){
                info = dao.getLoginInfo();
            }
            if (info != null && !StrUtil.isBlankOrNull(info.getLoginUserName())) {
                userName = info.getLoginUserName();
                savedPassword = info.getUserPassword();
                countryCode = info.getUserCountry();
                // Fills the phone field with the stored name and moves the cursor to its end; for
                // example, an 11-character name puts the cursor at index 11.
                phoneEdit.setText(userName);
                if (!StrUtil.isBlankOrNull(userName)) {
                    phoneEdit.setSelection(userName.length());
                }
                if (!StrUtil.isBlankOrNull(countryCode)) {
                    String countryNumString = StrUtil.replaceString("", "00", "+");
                    selectCountryText.setText(countryNumString);
                }
            }
        }
    }

    /**
     * 微博登陆回调
     */
    private class WeiboAuthCallback implements com.sina.weibo.sdk.auth.WbAuthListener {

        /**
         * A valid token starts a profile request for its uid, and Long.parseLong throws
         * NumberFormatException if the uid is not numeric. The callback then records "sina" as the
         * login type, along with the token and uid, and starts the code request through
         * requestVoiceCode.
         */
        @Override
        public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
            if(null != token && token.isSessionValid()) {
                weiboAuthorize(token, Long.valueOf(Long.parseLong(token.getUid())));
                loginType = "sina";
                accessToken = token.getToken();
                openId = token.getUid();
                requestVoiceCode();
            }
        }

        /**
         * Failure and cancellation are ignored, so the screen stays as it was.
         */
        @Override
        public void onFailure(com.sina.weibo.sdk.auth.WbConnectErrorMessage e) {
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * qq第三方登陆的回调接口
     */
    class QqLoginListener implements IUiListener {

        /**
         * A null result or an empty JSON object is dropped, and any other result goes to
         * handleResult. The cast assumes the SDK delivers a JSONObject and throws
         * ClassCastException if it does not.
         */
        @Override
        public void onComplete(Object obj) {
            if (obj == null) {
                return;
            }

            JSONObject jb = (JSONObject) obj;
            if (jb != null && jb.length() == 0) {
                return;
            }

            handleResult(jb);
        }

        protected void handleResult(JSONObject jb) {
            throw null;
        }

        /**
         * Errors and cancellation from QQ are ignored here.
         */
        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * onDestroy sets this to null after unregistering it, so the unregister runs at most once.
     */
    BroadcastReceiver loginReceiver = new LoginTokenReceiver(this);

    /**
     * qq认证回调接口
     */
    IUiListener qqListener = new LoginResultCallback2(this);

    /**
     * 微博登录按钮的点击监听
     */
    private View.OnClickListener weiboLoginListener = new WeiboLoginClickListener(this);

    /**
     * 新浪微博认证参数
     */
    private AuthInfo authInfo;

    /**
     * 微博登录按钮
     */
    private LoginButton defaultLoginButton;

    /**
     * Third-party login state, starting empty rather than null. The QQ and Weibo callbacks set the
     * type ("qq" or "sina"), the token and the open id before they call requestVoiceCode.
     */
    String accessToken = "";
    String loginType="";
    String openId="";
    /**
     * Receives the Weibo profile that weiboAuthorize requests.
     */
    com.sina.weibo.sdk.net.RequestListener weiboRequestListener = new WeiboLoginListener(this);

    final void showInputMethod() {
        // Opens the soft keyboard only when ApplicationBase reports the main process.
        if (ApplicationBase.mainProcess) {
            DensityUtil.showSoftInput(this, phoneEdit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears every notification through the application context before the screen is built.
        // Tencent.createInstance needs the QQ app id and this activity.
        NotificationManager nm = (NotificationManager) AppHolder.app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        tencent = Tencent.createInstance(AppConstants.qqAppId, this);

        setContentView(R.layout.layout_login);
        // The instance and the receiver are set right after the layout is inflated, before any
        // view is bound.
        instance = this;
        registerLoginReceiver();

        wxLoginLayout = (LinearLayout) findViewById(R.id.ll_login_wx);
        wxLoginLayout.setVisibility(View.VISIBLE);
        numberExistTip = (TextView) findViewById(R.id.number_exist_tip);
        countryCodeLine = (TextView) findViewById(R.id.req_countryCode_line);

        qqLoginLayout = (LinearLayout) findViewById(R.id.ll_login_qq);
        qqLoginLayout.setVisibility(View.VISIBLE);
        weiboLoginLayout = (LinearLayout) findViewById(R.id.ll_login_weibo);
        weiboLoginLayout.setVisibility(View.VISIBLE);
        otherLoginTitle = (TextView) findViewById(R.id.other_login_title);
        // The section title uses Html.fromHtml to show its note in red (#ff524b).
        otherLoginTitle.setText(Html.fromHtml("其他登录方式(<font color='#ff524b'>仅限老用户使用</font>)"));

        backImage = (ImageView) findViewById(R.id.iv_return);
        backImage.setOnClickListener(clickListener);

        loginOtherLayout = (LinearLayout) findViewById(R.id.ll_login_other);
        phoneLoginLayout = (RelativeLayout) findViewById(R.id.rel_login_phone);

        clearPasswordImage = (ImageView) findViewById(R.id.clearPasswordImageView);
        clearNumberImage = (ImageView) findViewById(R.id.clearNumberImageView);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        String number = phoneEdit.getText().toString();
        // Places the cursor at the end of whatever text the layout put in the field.
        phoneEdit.setSelection(number.length());

        passwordEdit = (EditText) findViewById(R.id.login_password);
        countryText = (TextView) findViewById(R.id.user_register_countries);
        selectCountryText = (TextView) findViewById(R.id.tv_select_country);
        phoneEdit.addTextChangedListener(phoneWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);

        lockText = (TextView) findViewById(R.id.textLock);
        TextView startLoginText = (TextView) findViewById(R.id.tv_startLogin);
        registerHintText = (TextView) findViewById(R.id.tv_isRegister);
        registerButton = (Button) findViewById(R.id.btn_register);
        leftButton = (Button) findViewById(R.id.button_left);

        wxButton = (Button) findViewById(R.id.login_button_wx);
        qqButton = (Button) findViewById(R.id.login_button_qq);
        loginSubmitButton = (Button) findViewById(R.id.login_user_btn);

        // The starting opacity follows the enabled state, using the same 127/255 rule as
        // updateLoginButtonState.
        if (!loginSubmitButton.isEnabled()) {
            loginSubmitButton.getBackground().setAlpha(127);
        } else {
            loginSubmitButton.getBackground().setAlpha(255);
        }

        rightButton = (TextView) findViewById(R.id.button_right);
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title_layout);
        RelativeLayout loginBackground = (RelativeLayout) findViewById(R.id.login_backgroud);
        countryLayout = (RelativeLayout) findViewById(R.id.user_input_country_layout);
        RelativeLayout userNameLayout = (RelativeLayout) findViewById(R.id.user_input_username_layout);
        LinearLayout middleLayout = (LinearLayout) findViewById(R.id.middle_layout);

        // More watchers and an editor action are attached to the two fields, alongside the ones
        // added above.
        phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener2(this));

        // The single shared clickListener serves all of these views.
        selectCountryText.setOnClickListener(clickListener);
        loginSubmitButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        lockText.setOnClickListener(clickListener);
        countryLayout.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        clearPasswordImage.setOnClickListener(clickListener);
        clearNumberImage.setOnClickListener(clickListener);
        wxButton.setOnClickListener(clickListener);
        qqButton.setOnClickListener(clickListener);
        // initFromIntent and initWeiboLogin run once every view and listener is in place;
        // initWeiboLogin needs the login_button_default view from the layout.
        initFromIntent();

        initWeiboLogin();

        // If the package name differs from the one checked here, only phone login is shown, with
        // the back arrow and the keyboard. Otherwise the stored "LOGIN_TYPE" is read and both
        // panels are shown.
        if (!"com.jalreren".equals(getPackageName())) {
            phoneLoginLayout.setVisibility(View.VISIBLE);
            loginOtherLayout.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            DensityUtil.showKeyboard(this, phoneEdit);
        } else {
            String lastLoginType = AppUtils.getStringPreference("LOGIN_TYPE","");
            if(StrUtil.isBlankOrNull(lastLoginType)||"qq".equals(lastLoginType)||"weibo".equals(lastLoginType)||"weixin".equals(lastLoginType)){
                loginOtherLayout.setVisibility(View.VISIBLE);
                phoneLoginLayout.setVisibility(View.VISIBLE);

            }else{
                loginOtherLayout.setVisibility(View.VISIBLE);
                phoneLoginLayout.setVisibility(View.VISIBLE);
            }
        }

        // Whatever the branch above chose, the screen ends with the phone panel visible, the
        // third-party panel hidden and the keyboard shown.
        phoneLoginLayout.setVisibility(View.VISIBLE);
        loginOtherLayout.setVisibility(View.GONE);
        DensityUtil.showKeyboard(this, phoneEdit);

    }

    public void initWeiboLogin() {
        // The auth info from ShareUtil is bound to the Weibo login button, with a
        // WeiboAuthCallback for the result and weiboLoginListener as its extra click handler.
        authInfo = ShareUtil.getAuthInfo(this);
        defaultLoginButton = (LoginButton) findViewById(R.id.login_button_default);
        defaultLoginButton.setWeiboAuthInfo(authInfo, new WeiboAuthCallback());
        defaultLoginButton.setExternalOnClickListener(weiboLoginListener);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up. The receiver is unregistered once, any loading dialog is
        // dismissed, and the static flag and instance are reset to false and null.
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        loginInProgress = false;
        instance = null;
    }

    public void navigateToNextPage() {
        // With a user name from the Intent this goes to RegisterActivity, passing that name and
        // isFrom 2; otherwise it goes to LoginNewActivity. Either way this screen finishes.
        if (hasUserName) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("isFrom", 2);
            startActivityWithAnim(intent);
            finish();
        } else {
            startActivityWithAnim(new Intent(this, LoginNewActivity.class));
            finish();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent to navigateToNextPage instead of the default
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToNextPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored Intent lets onResume, which reads getIntent, see the extras of a
        // re-delivered launch. onCreate does not run again, so initFromIntent does not run either.
        setIntent(intent);
    }


    public void sendHandlerMessage(int what, Object obj) {
        // Wraps what and obj in a Message for mHandler, which handles it on the main thread.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }


    public void sendWxAuth() {
        // Starts WeChat authorization with scope "snsapi_userinfo". No result is read here;
        // loginReceiver is the receiver registered for the WX login action.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        wxApi.sendReq(req);
    }


    public void showErrorDialog(String error) {
        // Builds a dialog with a blank title and button text that cannot be cancelled. It is of
        // the single OK type, and a tap on its button goes to LoginDialogListener.
        CustomizeDialog2 errorDialog = new CustomizeDialog2(this);
        errorDialog.setTitle("");
        errorDialog.setMessage(error);
        errorDialog.setCancelable(false);
        errorDialog.setButtonTexts("", null, null);
        errorDialog.setDialogType(CustomzieHelp.DialogType.ok, new LoginDialogListener(this));
        errorDialog.setButtonSize(121, 0);
        errorDialog.show();
    }

    public void weiboAuthorize(com.sina.weibo.sdk.auth.Oauth2AccessToken token, Long l) {
        // Asks the Weibo users API for the profile of uid l; the reply goes to
        // weiboRequestListener.
        com.sina.weibo.sdk.openapi.UsersAPI usersAPI = new com.sina.weibo.sdk.openapi.UsersAPI(this, "", token);
        usersAPI.show(l, weiboRequestListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tencent sees every result first, whatever the request code.
        tencent.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {//选择国家区号
            // The country picker returns result code 10 with "name" and "num" extras. Both must be
            // non-empty before countryCode and the two country labels change.
            if (resultCode == 10) {
                String countryName = data.getStringExtra("name");
                String countryNum = data.getStringExtra("num");
                if (!StrUtil.isEmpty(countryName) && !StrUtil.isEmpty(countryNum)) {
                    countryCode = countryNum;
                    String countryNumString = StrUtil.replaceString(countryNum, "00", "+");
                    countryText.setText(countryName);
                    selectCountryText.setText(countryNumString);
                }
            }
        } else if (requestCode == 11101 || requestCode == 10102) {//调用qq登录
            // These request codes come back from the QQ login and are passed on to qqListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 1000) {
            // Request 1000 returns to the phone form: the phone panel is shown, the other panel is
            // hidden and the keyboard opens.
            phoneLoginLayout.setVisibility(View.VISIBLE);
            loginOtherLayout.setVisibility(View.GONE);
            DensityUtil.showKeyboard(this, phoneEdit);
        }
        // Passes the result on to loginButton when it is one of the Weibo SDK button types.
        if (loginButton != null) {
            if (this.loginButton instanceof LoginButton) {
                ((LoginButton) loginButton).onActivityResult(requestCode, resultCode, data);
            } else if (this.loginButton instanceof LoginoutButton) {
                ((LoginoutButton) loginButton).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        String partNumber;
        // The Intent is read on every resume, so an Intent delivered through onNewIntent takes
        // effect. With "fromSmsCode" the number is shown as a fixed tip, and the phone field,
        // country code and clear icon are hidden.
        Intent intent = getIntent();
        partNumber = intent.getStringExtra("userName");
        boolean fromSmsCode = intent.getBooleanExtra("fromSmsCode", false);
        if (fromSmsCode) {  //从验证码界面进入
            numberExistTip.setVisibility(View.VISIBLE);
            selectCountryText.setVisibility(View.GONE);
            countryCodeLine.setVisibility(View.GONE);
            phoneEdit.setText(partNumber);
            phoneEdit.setVisibility(View.GONE);
            clearNumberImage.setVisibility(View.INVISIBLE);
            numberExistTip.setText("" + partNumber + "");
        }

        // Permission checks run only above API 22, that is, from Android 6.0 on. If phone-state
        // access is granted, FirstUploadRunnable runs on a new thread.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                new Thread(new FirstUploadRunnable(this)).start();
            }
            // A missing phone-state or storage permission sends the user to PermissionsActivity on
            // each resume. With both granted, coarse location is asked for once, with request code
            // 1.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AppHelper.startActivityFromActivity(this, PermissionsActivity.class);
            } else {
                if (!permissionsRequested) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                    permissionsRequested = true;
                }
            }
        }

        super.onResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result is only passed to the superclass; nothing here reacts to it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onQqLoginSuccess(JSONObject jb) {
        // All three keys must be present and non-empty. getString throws on a missing key and the
        // empty catch swallows it, so the login then does nothing. Type "qq", the token and the
        // open id are stored before requestVoiceCode runs, and afterwards the token with its
        // expiry and the open id are handed to the Tencent instance.
        try {
            String accessTokens = jb.getString("access_token");
            String expires = jb.getString("expires_in");
            String openId = jb.getString("openid");
            if (!TextUtils.isEmpty(accessTokens) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                this.loginType = "qq";
                this.accessToken = accessTokens;
                this.openId = openId;
                requestVoiceCode();
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {

        }
    }

    public void startActivityWithAnim(Intent intent) {
        // Applies the activity_right_to_left and fade_out animations to the launch;
        // navigateToNextPage uses this for both of its targets.
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }
}
