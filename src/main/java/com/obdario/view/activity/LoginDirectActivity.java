/*
 * Direct login screen for a user name passed in the launching intent, where the user types a
 * password and taps login. onCreate binds the views and click handlers, then initData reads the
 * intent extras, opens an account-error dialog when one is given, and attaches the password
 * watcher and editor listener. A login tap checks the network, validates the name and password,
 * shows a loading dialog and starts a background task whose result goes to requestCallback.
 * postMessage queues messages onto the activity's handler, and each helper class receives this
 * activity when it is built.
 */
package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.activity.UserAccountErrorDialog;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;
import app.helper.AppHelper;

public class LoginDirectActivity extends Activity
        implements View.OnClickListener {


    /**
     * Account name read from the intent's "userName" extra; login stops with a toast when it is
     * empty.
     */
    String                    userName;
    private ImageView backButton;
    private TextView          registeredView;
    EditText                  passwordEdit;
    ImageView                 clearButton;
    Button                    loginButton;
    private TextView          forgetView;
    LoadingDialog             loginDialog;


    /**
     * Set from the "erronContact" extra in initData; a non-blank value opens the error dialog
     * while the screen starts.
     */
    private String        erronContact = "";

    /**
     * Built once per activity instance and passed to every task that startLogin runs.
     */
    ResultListener requestCallback = new LoginDirectResultCallback(this);
    /**
     * Created during construction with no Looper argument, so it is bound to the looper of the
     * thread that constructs the activity; postMessage sends to it.
     */
    private Handler handler        = new LoginDirectHandler(this);


    /**
     * Must run after onCreate has looked up the views, because it writes registeredView and
     * configures passwordEdit.
     */
    public void initData() {
        userName = getIntent().getStringExtra("userName");
        erronContact = getIntent().getStringExtra("erronContact");

        if (!StrUtil.isBlankOrNull(erronContact)) {
            showErrorDialog(erronContact);
        }
        // The name is written into registeredView only when present; otherwise the view keeps its
        // layout text.
        if (!StrUtil.isBlankOrNull(userName)) {
            AppHelper.setTextTwo(AppHelper.newBuilderFrom(""), userName, "",
                    registeredView);
        }
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.setFocusable(true);

        // 修改绑定事件
        passwordEdit.addTextChangedListener(new LoginDirectWatcher(this));
        passwordEdit.setOnEditorActionListener(new LoginDirectEditorListener(this));

    }

    /**
     * Nothing in this class changes it, so a login tap takes the branch that needs an 11-character
     * name starting with "1"; the other branch only needs five or more characters.
     */
    String areaCode = "0086";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                passwordEdit.getText()
                        .clear();
                break;
            case R.id.btn_login:
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.getInstance()
                            .showBottomToast(LoginDirectActivity.this, "");
                } else {
                    // Read again on every tap, so the field holds the latest text when the checks
                    // run.
                    password = passwordEdit.getText()
                            .toString();
                    // Emptiness is tested before the length rules, so an empty password gets this
                    // message rather than the length message.
                    if (StrUtil.isEmpty(userName) || StrUtil.isEmpty(password)) {
                        ToastUtil.getInstance()
                                .showBottomToast(LoginDirectActivity.this, "账号或密码不能为空");
                        return;
                    }
                    // For example, "12345678901" (11 characters, starts with "1") passes, while
                    // "2345678901" fails; passwords must then be 6 to 12 characters inclusive, so
                    // "abc12" is rejected.
                    if (areaCode.equals("0086")) {
                        if (userName.length() != 11
                                || !userName.startsWith("1")) {
                            ToastUtil.getInstance()
                                    .showBottomToast(LoginDirectActivity.this, "");
                            return;
                        }
                        if (password.length() < 6
                                || password.length() > 12) {
                            ToastUtil.getInstance()
                                    .showBottomToast(LoginDirectActivity.this, "");
                            return;
                        }
                        // Stored in a field rather than a local, so the dialog stays reachable
                        // after this method returns.
                        loginDialog = new LoadingDialog(LoginDirectActivity.this);
                        loginDialog.setCompactLayout();
                        loginDialog.showWithAnimation();
                        startLogin();
                    } else {
                        // Here the name needs at least five characters: "abcd" is rejected and
                        // "abcde" accepted.
                        if (userName.length() < 5) {
                            ToastUtil.getInstance()
                                    .showBottomToast(LoginDirectActivity.this, "");
                            return;
                        }
                        if (password.length() < 6
                                || password.length() > 12) {
                            ToastUtil.getInstance()
                                    .showBottomToast(LoginDirectActivity.this, "");
                            return;
                        }
                        loginDialog = new LoadingDialog(LoginDirectActivity.this);
                        loginDialog.setCompactLayout();
                        loginDialog.showWithAnimation();
                        startLogin();
                    }
                }
                break;
            case R.id.tv_forget:
                // Opens password recovery and finishes this screen, so going back from recovery
                // does not return here.
                ViewEventLauncher.launchEventActivity(ViewEventTag.FindPasswodActivity, LoginDirectActivity.this, new Intent());
                finish();
                break;
        }
    }

    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_direct);
        backButton = findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        registeredView = findViewById(R.id.tv_registered);
        passwordEdit = findViewById(R.id.et_password);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        forgetView = findViewById(R.id.tv_forget);
        forgetView.setOnClickListener(this);
        initData();
    }

    /**
     * Starts the dialog activity with FLAG_ACTIVITY_NEW_TASK and passes the message under the
     * "erronContant" extra key.
     */
    public void showErrorDialog(String errContact) {
        Intent intent = new Intent(this, UserAccountErrorDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("erronContant", errContact);
        startActivity(intent);
    }

    /**
     * Sets the "checksn" preference to "0", then queues a TaskMessage with code 3. The callback is
     * registered before runPending, so it is in place when the queued message runs.
     */
    public void startLogin() {
        AppUtils.saveStringPreference("checksn", "0");
        BackgroundTask task = new BackgroundTask();
        task.addPending(new TaskMessage(Integer.valueOf(3)));
        task.runWithCallback(requestCallback);
        task.runPending();
    }

    // Enables the login button only while a password is entered, dimming it otherwise
    static void updateLoginButton(LoginDirectActivity activity) {
        // Alpha 127 out of 255 draws the disabled button at about half opacity; 255 restores full
        // opacity.
        activity.loginButton.setEnabled(activity.passwordEdit.getText().length() > 0);
        if (!activity.loginButton.isEnabled()) {
            activity.loginButton.getBackground().setAlpha(127);
        } else {
            activity.loginButton.getBackground().setAlpha(255);
        }
    }

    public void postMessage(int what, Object obj) {
        // A fresh Message is built on each call, and the handler reads back its what code and
        // payload.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

}
