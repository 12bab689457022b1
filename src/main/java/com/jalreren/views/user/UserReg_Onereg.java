package com.jalreren.views.user;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.MyContentHandler;
import com.cysabex.net.NetState;
import com.cysabex.phone.Phone;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$PhonePlatform;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Base64;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.BaseActivity;
import com.jalreren.R;

import java.util.Timer;

/**
 * 一键注册
 */
public class UserReg_Onereg extends BaseActivity
{

	/**
	 * 第一授权类型
	 */
	private int _authTypeFirst;
	private int _authTypeSecond;
	private int _authTypeThird;
	
	
	/**
	 * 初始化授权按钮
	 */
	private void InitAuthButtons()
	{
		this.authLayout = (LinearLayout) this.findViewById(R.id.userreg_onereg_authlayout);
		this.authButtonFirst = (Button) this.findViewById(R.id.userreg_onereg_authbtn_1);
		this.authButtonSecond = (Button) this.findViewById(R.id.userreg_onereg_authbtn_2);
		this.authButtonThird = (Button) this.findViewById(R.id.userreg_onereg_authbtn_3);

		if (MyContentHandler.authentication != null)
		{
			// Codes "1", "2" and "3" select privacy agreement, Sina Weibo or Tencent Weibo. An
			// unrecognised code leaves the type at 0 and keeps the layout's default text.
			if (MyContentHandler.authentication[0].equals("1"))
			{
				// 验证类型 隐私协议
				this.authButtonFirst.setText(Function.GetResourcesString(R.string.authtype_list_private));
				this._authTypeFirst = 1;
			}
			else if (MyContentHandler.authentication[0].equals("2"))
			{
				// 验证类型 新浪微博
				this.authButtonFirst.setText(Function.GetResourcesString(R.string.authtype_list_sina));
				this._authTypeFirst = 2;
			}
			else if (MyContentHandler.authentication[0].equals("3"))
			{
				// 验证类型 腾讯微博
				this.authButtonFirst.setText(Function.GetResourcesString(R.string.authtype_list_tencent));
				this._authTypeFirst = 3;
			}

			if (MyContentHandler.authentication.length == 2)
			{
				if (MyContentHandler.authentication[1].equals("1"))
				{
					// 验证类型 隐私协议
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_private));
					this._authTypeSecond = 1;
				}
				else if (MyContentHandler.authentication[1].equals("2"))
				{
					// 验证类型 新浪微博
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_sina));
					this._authTypeSecond = 2;
				}
				else if (MyContentHandler.authentication[1].equals("3"))
				{
					// 验证类型 腾讯微博
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_tencent));
					this._authTypeSecond = 3;
				}
			}

			else if (MyContentHandler.authentication.length == 3)
			{
				if (MyContentHandler.authentication[1].equals("1"))
				{
					// 验证类型 隐私协议
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_private));
					this._authTypeSecond = 1;
				}
				else if (MyContentHandler.authentication[1].equals("2"))
				{
					// 验证类型 新浪微博
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_sina));
					this._authTypeSecond = 2;
				}
				else if (MyContentHandler.authentication[1].equals("3"))
				{
					// 验证类型 腾讯微博
					this.authButtonSecond.setText(Function.GetResourcesString(R.string.authtype_list_tencent));
					this._authTypeSecond = 3;
				}
				if (MyContentHandler.authentication[2].equals("1"))
				{
					// 验证类型 隐私协议
					this.authButtonThird.setText(Function.GetResourcesString(R.string.authtype_list_private));
					this._authTypeThird = 1;
				}
				else if (MyContentHandler.authentication[2].equals("2"))
				{
					// 验证类型 新浪微博
					this.authButtonThird.setText(Function.GetResourcesString(R.string.authtype_list_sina));
					this._authTypeThird = 2;
				}
				else if (MyContentHandler.authentication[2].equals("3"))
				{
					// 验证类型 腾讯微博
					this.authButtonThird.setText(Function.GetResourcesString(R.string.authtype_list_tencent));
					this._authTypeThird = 3;
				}
			}
			// The array length decides how many buttons show: 1 hides the second and third, 2
			// hides the third, and 3 shows all.
			if (MyContentHandler.authentication.length == 1)
			{
				this.authButtonSecond.setVisibility(View.GONE);
				this.authButtonThird.setVisibility(View.GONE);
			}
			else if (MyContentHandler.authentication.length == 2)
			{
				this.authButtonThird.setVisibility(View.GONE);
			}
		}

		// 设置点击事件
		AuthTypeClickListener buttonListener = new AuthTypeClickListener(this);
		// Each tag holds its button's type code, or 0 if none was set. All three buttons share one
		// listener.
		this.authButtonFirst.setTag(this._authTypeFirst);
		this.authButtonSecond.setTag(this._authTypeSecond);
		this.authButtonThird.setTag(this._authTypeThird);

		this.authButtonFirst.setOnClickListener(buttonListener);
		this.authButtonSecond.setOnClickListener(buttonListener);
		this.authButtonThird.setOnClickListener(buttonListener);
	}

	/**
	 * 设置授权按钮的隐藏
	 * @param hidden If true 隐藏授权按钮,false显示
	 */
	private void SetAuthLayoutHidden(boolean hidden)
	{
		// Does nothing until InitViews has found submitButton.
		if (this.submitButton == null)
		{
			return;
		}
		if (hidden)
		{
			if (this.authLayout != null)
			{
				this.authLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			if (this.authLayout != null)
			{
				this.authLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 第1,2,3授权按钮
	 */
	private LinearLayout authLayout;
	private Button authButtonFirst;
	private Button authButtonSecond;
	private Button authButtonThird;

	/**
	 * 注册模式: 0-手动注册(默认) 1-一键注册
	 */
	int regMode = 0;

	TextView switchModeText;
	private LinearLayout oneRegLayout = null;
	private LinearLayout normalRegLayout = null;
	CheckBox protocolCheckBox;
	// 设置模式显示
	TextView modeTextView;
	Button submitButton;
	private ImageView logoImage;
	EditText phoneEdit;
	EditText passwordEdit;
	ImageButton clearPhoneButton;
	ImageButton clearPasswordButton;

	CheckBox agreeCheckBox;

	private Timer timer; // 倒计时任务
	int elapsedSeconds;
	int tickCount;
	boolean countingDown;
	private CustomizeDialogs dialog = null;

	
	String firstText;
	String secondText;
	String thirdText;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_userreg_onereg);
		SetActivityBackBound(null);
		InitViews();
		BindListener();
	}

	private void InitViews()
	{
		// 同意
		this.protocolCheckBox = (CheckBox) this.findViewById(R.id.useragreement);
		// 模式选择按钮
		this.switchModeText = (TextView) this.findViewById(R.id.msgreg_modebutton);

		// 一键注册
		this.oneRegLayout = (LinearLayout) this.findViewById(R.id.msgreg_onereglayout);

		// 普通注册
		this.normalRegLayout = (LinearLayout) this.findViewById(R.id.msgreg_onregnormallayout);

		this.modeTextView = (TextView) this.findViewById(R.id.userreg_onreg_title);
		this.phoneEdit = (EditText) this.findViewById(R.id.userreg_phone);

		this.passwordEdit = (EditText) this.findViewById(R.id.userreg_onereg_password);

		this.clearPhoneButton = (ImageButton) this.findViewById(R.id.useronereg_clearuserphone);
		this.clearPasswordButton = (ImageButton) this.findViewById(R.id.useronereg_clearpassword);

		this.submitButton = (Button) this.findViewById(R.id.userreg_onereg_main);
		// 刷新按钮
		this.logoImage = (ImageView) this.findViewById(R.id.userreg_onereg_refshbutton);

		// 设置模式,切换layout
		setMode(regMode);

		this.agreeCheckBox = (CheckBox) this.findViewById(R.id.msgreg_agreeregagreement);
		// The listener is attached before setChecked(true), so it sees the initial check if the
		// box starts unchecked.
		this.agreeCheckBox.setOnCheckedChangeListener(checkedListener);
		this.agreeCheckBox.setChecked(true);

		// Runs after setMode, so the mode layouts are already in place when the auth buttons are
		// set up.
		this.InitAuthButtons();

	}

	CompoundButton.OnCheckedChangeListener checkedListener = new AgreeCheckedListener(this);
	
	boolean isFirstRun = true;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The dialog is cancelled on destroy so it does not outlive this activity's window.
		if (this.dialog != null)
		{
			this.dialog.cancel();
		}
		this.dialog = null;
		
		this.clearPhoneButton = null;
		
		this.pmyUserInfo = null;
		
		
		this.agreeCheckBox = null;
		this.protocolCheckBox = null;
		System.gc();
	}
	
	
	DB_MyUsers$MyUsersInfo pmyUserInfo = null;
	/**
	 * 用户登录的 手机号码
	 */
	String phoneCode = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 返回false阻止系统处理
			if (this.regMode == 1)
			{
				showConfirmDialog();
			}
			else
			{
				this.finish();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 注册提交的回调
	 */
	CallBackListener _registerCallBack = new RegisterCallBackListener(this);
	
	/**
	 * 重置注册状态
	 */
	final void resetRegState()
	{
		this.phoneEdit.setText("");
		// Clears the one-key token and countdown state and sets regMode back to 0. This does not
		// call setMode, so layout visibility is left unchanged.
		this.requestToken = null;
		this.regMode = 0;
		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
		this.elapsedSeconds = 0;
		this.tickCount = 0;
		this.countingDown = false;
	}
	
	/**
	 * 提交注册数据
	 */
	final void startRegistration()
	{
		GetProgreeDialogs().setTitle(
				Function.GetResourcesString(R.string.msg_userlogin_loading));
		// The progress dialog cannot be dismissed while the registration thread runs.
		GetProgreeDialogs().setCancelable(false);
		
		GetProgreeDialogs().show();
		DelegateAgent _delegateAgent = new DelegateAgent();
		_delegateAgent.SetThreadListener(this._registerCallBack, this._registerCallBack);
		_delegateAgent.executeEvent_Logic_Thread();
		StatisticsManager.operateOwn(this, 36);
	}
	

	

	/**
	 * 绑定事件监听
	 */
	private void BindListener()
	{
		this.submitButton.setOnClickListener(clickListener);

		this.logoImage.setOnClickListener(clickListener);
		this.switchModeText.setOnClickListener(clickListener);

		this.clearPhoneButton.setOnClickListener(clickListener);
		this.clearPasswordButton.setOnClickListener(clickListener);

		this.phoneEdit.addTextChangedListener(new InputTextWatcher(this));
		this.phoneEdit.setOnFocusChangeListener(new FocusChangeListener(this));

	}



	final void startCountdown()
	{
		// Any running timer is cancelled first so that two countdown tasks never tick together. A
		// cancelled java.util.Timer cannot schedule again, so a new one is created.
		this.stopCountdown();
		if (timer == null)
			timer = new Timer();
		this.countingDown = false;
		this.tickCount = 0;

		CountdownTask countTask = new CountdownTask(this);
		if (this.timer != null)
		{
			// The first tick runs immediately, then one runs every 1000 ms.
			this.timer.schedule(countTask, 0, 1000);
		}
	}

	final void checkStatus()
	{
		DelegateAgent _delegateAgent = new DelegateAgent();
		_delegateAgent.SetThreadListener(statusBackCallListener, statusBackCallListener);
		_delegateAgent.executeEvent_Logic_Thread();
	}

	CallBackListener statusBackCallListener = new StatusCallBackListener(this);



	CallBackListener _submitCallBack = new SubmitCallBackListener(this);
	
	/**
	 * 请求一键注册 上传数据
	 */
	private void requestOneReg()
	{
		// Disabled so the one-key request cannot be submitted twice while one is in flight.
		this.submitButton.setEnabled(false);
		GetProgreeDialogs().setTitle(
				Function.GetResourcesString(R.string.sms_onereg_submit));
		GetProgreeDialogs().setCancelable(false);
		GetProgreeDialogs().show();
		DelegateAgent _delegateAgent = new DelegateAgent();
		// requestToken goes to the logic thread as its event argument.
		_delegateAgent.SetLogic_EventArges(new EventArges(requestToken));

		_delegateAgent.SetThreadListener(this._submitCallBack, this._submitCallBack);
		_delegateAgent.executeEvent_Logic_Thread();
		StatisticsManager.operateOwn(this, 2);

	}

	public Handler myHandler = new MessageHandler(this);

	final void submitIfNetworkOk()
	{
		// Without a connection no request is made; the user is offered the network settings
		// instead.
		if (!NetState.CheckNetConnection())
		{
			// 网络不可用
			AppTool.ShowNetMissToSetting(this);
			return;
		}

			requestOneReg();

	}


	/**
	 * 提交一键注册时使用的参数
	 */
	String requestToken;		

	private void updateModeText(int mode)
	{
		if (this.modeTextView != null)
		{
			if (this.regMode == 0)
			{
				this.modeTextView
						.setText(Function.GetResourcesString(R.string.reg_handtitle));
			}
			else if (this.regMode == 1)
			{
				this.modeTextView
						.setText(Function.GetResourcesString(R.string.reg_myregtitle));
			}
		}
	}

	final void setMode(int mode)
	{
		// 注册模式 0-手动注册 1-一键注册
		this.regMode = mode;
		// regMode must be assigned before this call, because updateModeText reads the field rather
		// than its argument.
		this.updateModeText(mode); // 设置标题
		// Modes other than 0 and 1 change only regMode; both layouts keep their current
		// visibility.
		if (mode == 0)
		{
			this.normalRegLayout.setVisibility(View.VISIBLE);
			this.oneRegLayout.setVisibility(View.GONE);

		}
		else if (mode == 1)
		{
			this.normalRegLayout.setVisibility(View.GONE);
			this.oneRegLayout.setVisibility(View.VISIBLE);
		}

	}

	final void stopCountdown()
	{
		if (timer != null)
		{
			// Errors from cancel are ignored. The field is cleared anyway, so the next
			// startCountdown builds a fresh Timer.
			try {
				timer.cancel();
			}
			catch (Exception e) {
				
			}
			timer = null;
		}
	}

	void showMessageDialog(String message)
	{
		// One dialog instance is shared with showConfirmDialog. Each call overwrites its title,
		// message and buttons.
		if (dialog == null)
			dialog = new CustomizeDialogs(this);
		dialog.setTitle(R.string.exit_sys);
		dialog.setMessage(message);
		dialog.setCancelable(true);

		dialog.setButtonProperty(DialogType.ok, null);
		dialog.show();
	}

	final void showConfirmDialog()
	{
		// 显示对话框,询问是否要退出
		if (dialog == null)
			dialog = new CustomizeDialogs(this);
		dialog.setTitle(R.string.exit_sys);
		dialog.setMessage(Function.GetResourcesString(R.string.exit_userinfo));
		dialog.setCancelable(true);
		// The tag records the mode that was active when the dialog opened.
		dialog.setTag(this.regMode);
		dialog.setButtonProperty(DialogType.ok_cancel, new ExitConfirmListener(this));
		dialog.show();
	}

	/**
	 * Sends the activation SMS to every address in MyContentHandler.msm, which is split on '#'.
	 * When msm is empty, the single built-in number is used instead. Mode 1 sends "ONEREG#" plus
	 * the phone, or nothing after '#' if the phone is empty. Any other mode sends "NEWSMS" + IMEI
	 * + "#" + IMSI. Both are Base64-encoded.
	 */
	final void sendActivationSms(Context context, int regmode, String phone)
	{
		String[] address = null;
		if (!StringUtil.StringEmpty(MyContentHandler.msm))
		{
			address = MyContentHandler.msm.split("\\#");
		}
		else
		{
			address = new String[1];
			address[0] = "10690000000000";
		}

		if (address == null || address.length <= 0)
			return;
		String sms = null;
		if (regmode == 1)
		{
			sms = Base64.encodeToString(
					"ONEREG#"
							+ (StringUtil.StringEmpty(phone) == true ? ""
									: phone), 0);
		}
		else
		{
			sms = Base64.encodeToString(
					"NEWSMS" + Phone.GetImei() + "#" + Phone.GetImsi(), 0);
		}

		SystemPlatform$PhonePlatform _phonePlatform = SystemPlatform.GetPhonePlatformInstance();
		// If no platform instance is available, nothing is sent and no error is reported.
		if (_phonePlatform != null)
		{
			int errocount = 0;
			// 发送短信,如果有2次机会
			for (int i = 2; i > 0; i--)
			{
				// 发送完成,启动广播事件
				PendingIntent mPI = PendingIntent.getBroadcast(context, 0,new Intent(), 0);
				// The failure count restarts each round, so only the current round's results
				// decide whether to retry.
				errocount = 0;
				for (int k = 0; k < address.length; k++)
				{
					boolean sendresult =
							_phonePlatform.sendSmsMessage(address[k], null,sms, mPI, null);
					if (sendresult == false)
						errocount += 1;
				}
				// 如果成功数量大于0
				if (errocount < address.length)
					return;
				SystemClock.sleep(100);
			}
		}
	}
	
	/**
	 * 返回数据给登录页面,然后关闭当前页面
	 * @param data
	 */
	private void sendResultToLogin(String[] data)
	{
		// The data is posted as message 10 to the login page's handler, only if that page exists.
		// This page closes either way.
		if (UserLogin.g_userLoginIns != null)
			UserLogin.g_userLoginIns.LoginHandler
					.sendMessage(UserLogin.g_userLoginIns.LoginHandler.obtainMessage(
									10, data));
		this.finish();
	}
	
	View.OnClickListener clickListener = new ButtonClickListener(this);

}
