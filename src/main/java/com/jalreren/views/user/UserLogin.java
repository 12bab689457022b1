/*
 * Runs the login screen. onCreate reads the "kill" and "regedName" intent extras. When killed it
 * fills the form from the session or the first stored user; otherwise it starts AutoLoginThread.
 * AutoLogin_DoEvent binds all views and either logs in automatically or shows a page. switchPage
 * swaps the visible layouts and records the page code in pageState, which onRestart and onKeyDown
 * read back. A login passes through Login, beginLogin and LoginThread, while finishLogin
 * broadcasts the outcome and sets LoginUserSession.UserGoMainModel. Screen updates from background
 * work are posted to LoginHandler, and the static g_userLoginIns exposes the live instance.
 */
package com.jalreren.views.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Context;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.init.MyContentHandler;
import com.cysabex.net.ApnManager;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.net.NetState;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.phone.Phone;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.tool.SystemBak;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.MyThread;
import com.cysabex.util.ShortcutUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.ScreenManager;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.util.IntroduceUI;

public class UserLogin extends com.jalreren.BaseActivity
{

	private ImageView regImageView;
	EditText regThirdEdit;
	 ImageButton regThirdClearButton;
	 EditText regSecondEdit;
	 ImageButton regSecondClearButton;
	 EditText regFirstEdit;
	 ImageButton regFirstClearButton;
	 TextView statusText;
	 ImageButton passwordClearButton;
	 ImageButton userNameClearButton;
	private LinearLayout loginLayout;
	private RelativeLayout regPageLayout;
	RelativeLayout phoneLayout;
	TextView phoneText;
	private TextView promptText = null;

	EditText userNameEdit;
	EditText passwordEdit;
	
	/**
	 * Read by showRetryDialog. Two or fewer failures use a 30-second window after lastFailTime,
	 * more failures use a 15-second window. lastFailTime is in milliseconds, as returned by
	 * System.currentTimeMillis.
	 */
	int failCount = 0;
	long lastFailTime = 0;
	
	

	 /**
	  * Set in initApp from the "user_sjb" preferences only when no stored or recovered user was
	  * found. It holds the "flipper" value and the "shortcut" flag.
	  */
	 private SharedPreferences userPrefs = null;
	 /**
	  * First stored user loaded by initApp, or the record recovered through SystemBak.
	  * onLoginSuccess drops it when its name no longer matches the session user.
	  */
	 DB_MyUsers$MyUsersInfo savedUserInfo = null;
	
	/**
	 * True when the launching intent carries "kill" 1 or 2. It makes AutoLogin_DoEvent fill the
	 * form instead of logging in automatically, and makes beginLogin clear other activities first.
	 */
	private boolean isKilled = false ;
	
	/**
	 * One listener shared by every button, icon and clear button bound in initLoginViews and
	 * initRegisterViews, so each click handler must tell views apart itself.
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * Notice dialog reused by showMessageDialog and showRetryDialog. It is created lazily on first
	 * use and cancelled in onDestroy.
	 */
	private CustomizeDialogs dialogs2 = null;
	/**
	 * Page code last passed to switchPage: 0, 1, 2 and 4 are stored as given, and any other code
	 * is stored as 3.
	 */
	int pageState = 0;

	private LinearLayout regLayout;
	ImageView userNameIcon;


	Button loginButton ;
 private Button secondaryButton;
	/**
	 * Points at the current activity from onCreate until finish or onDestroy clears it. Outside
	 * that span it is null.
	 */
	public static UserLogin g_userLoginIns = null;
	
	CompoundButton.OnCheckedChangeListener rememberCheckListener = new RemberCheckListener(this);

	private ImageView regHeaderImage;

	private RelativeLayout headerLayout;

	/**
	 * Created lazily by whichever of checkAutoLogin, switchPage or initApp needs it first, and
	 * released in onDestroy.
	 */
	DB_MyUsers userDb;
	
	/**
	 * Credentials of the attempt in progress. tryAutoLogin copies them from the session, doLogin
	 * reads the typed name, and page 3 takes the name from regedPhone when that is set.
	 */
	String currentUserName, currentPassword;
	 String savedPhone;		
	 /**
	  * Taken from the "regedName" extra. When it is not empty, page 3 shows the number as fixed
	  * text and doLogin and sendEvent fall back to it.
	  */
	 String regedPhone;
    private Button regSubmitButton;

	 private CheckBox rememberCheckBox;
	 Button regActionButton;
	 String lastUserName;
	 private Button registerButton;
	 private Button mainButton;
	 private ImageView menuIcon;
	 private TextView forgotPasswordText;

	 boolean pageFlag;
	 Boolean loginFlag = false;
	 boolean dialogFlag = false;
	 
	 /**
	  * Called from tryAutoLogin when no connection is found. It hands AppTool a NetMissCallBack
	  * with the argument 1.
	  */
	 final void openIntroduce()
	 {
		AppTool.ShowNetMissToSetting(this, new NetMissCallBack(this), 1);
	 };
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the framework rejects the
		// request once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		g_userLoginIns = this;
		
		setContentView(R.layout.user_login);
		
		SetActivityBackBound(null);
		
		setBottomVisibility(android.view.View.VISIBLE);
		
 
		// A missing extra reads as 0. With "kill" 2 the screen also shows the signed-out dialog,
		// with 1 it is only marked killed, and any other value clears the mark.
		int isKillValue = this.getIntent().getIntExtra("kill", 0);
		regedPhone = this.getIntent().getStringExtra("regedName");
		
		if (isKillValue == 2)
		{
			this.isKilled = true;
			
			showKillDialog();
		}
		else if (isKillValue == 1)
		{
			this.isKilled = true;
		}
		else
		{
			this.isKilled = false;
		}

		// This must come after isKilled is set, because checkAutoLogin branches on it.
		checkAutoLogin();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		// Message 0x0B is posted on every resume and removed in onPause, so a copy still queued
		// does not reach the handler while the screen is paused.
		LoginHandler.sendEmptyMessage(0x0B);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		LoginHandler.removeMessages(0x0B);
	}

	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Applies the same "kill" mapping as onCreate but does not call checkAutoLogin, so the
		// form keeps its current contents.
		int isKillValue = intent.getIntExtra("kill", 0);

		regedPhone = intent.getStringExtra("regedName");
		
		if (isKillValue == 2)
		{
			this.isKilled = true;
			showKillDialog();
		}
		else if (isKillValue == 1)
		{
			this.isKilled = true;
		}
		else
		{
			this.isKilled = false;
		}

		super.onNewIntent(intent);
	}
	
	
	/**
	 * Uses the base-class dialog with a single OK button and no callback, so closing it changes
	 * nothing here.
	 */
	void showKillDialog()
	{
		    GetDialogs().setMessage(Function.GetResourcesString(R.string.signed_out_log_in_again));
		    GetDialogs().setButtonProperty(DialogType.ok, null);
		    GetDialogs().show();

	}


	 void setBottomVisibility(int visibility)
	{
	}

	/**
	 * The killed path reads the first stored user synchronously and calls AutoLogin_DoEvent with
	 * way false. The other path starts AutoLoginThread.
	 */
	private void checkAutoLogin()
	{
		if (this.isKilled)
		{
			if (userDb == null)
				userDb = new DB_MyUsers();
			
			AutoLogin_DoEvent(false, userDb.GetOneUser(null, false));
		}
		else
		{
			new AutoLoginThread(this).start();
		}
	}




	/**
	 * Acts only when Config.g_flipper is 1 or less, and calls delShortcut before createShortCut.
	 */
	private void createShortcutIfNeeded()
	{
		if(Config.g_flipper<=1)
		{
			ShortcutUtil.delShortcut(UserLogin.this);
			ShortcutUtil.createShortCut(UserLogin.this);
		}
	}

	@Override
	protected void onRestart()
	{
		// The page is redrawn only after views are bound and when the session does not hold both a
		// user name longer than 4 characters and a non-empty password. For example, the name
		// "1234" with password "x" still triggers a redraw.
		if (this.statusText != null && this.userNameEdit != null)
		{
			if (!(LoginUserSession.UserName !=null && LoginUserSession.UserName.length()>4 && LoginUserSession.Password!=null && LoginUserSession.Password.length()>0))
			{
				this.ShowView(pageState);
			}
		}
		
		if (this.loginButton != null)
		{
			this.loginButton.setEnabled(true);
		}
		
		
		super.onRestart();
	}

	/**
	 * Same as switchPage with way 0. On page 3 that means focus, keyboard and refilling from the
	 * session or the stored user.
	 */
	private void ShowView(int page)
	{
		switchPage(page, 0);
	}
	/**
	 * Pages 0 and 2 hide every layout. Page 1 shows the register page and blanks both fields, page
	 * 4 shows regLayout with the account prompt, and any other code becomes page 3 with
	 * loginLayout. An exception, such as a view not yet bound, is printed and swallowed after
	 * pageState has already changed.
	 */
	void switchPage(int type, int way)
	{
		try
		{
			if (type == 0)
			{
				pageState = 0;
				
				this.regPageLayout.setVisibility(View.GONE);

				this.statusText.setVisibility(View.GONE);
				this.setBottomVisibility(android.view.View.VISIBLE);
				this.loginLayout.setVisibility(View.GONE);
				regLayout.setVisibility(View.GONE);
			}

			else if (type == 1)
			{
				pageState = 1;

				this.regPageLayout.setVisibility(View.VISIBLE);
				this.setBottomVisibility(android.view.View.GONE);
				this.loginLayout.setVisibility(View.GONE);
				regLayout.setVisibility(View.GONE);
				this.statusText.setVisibility(View.GONE);

				// Both flags are true and both values null, so the name and password fields are
				// set to empty text.
				fillInputs(null, true, null, true, 10);
				
				if(this.userNameClearButton!=null)
				{
					this.userNameClearButton.setVisibility(View.GONE);
				}
				

				// Only way 1 hides the soft keyboard here, anchored on the user-name field's
				// window token.
				if (way == 1)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        if(imm.isActive())
			        {
             		    imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0); 
			        }
				}

				
			}
			
			else if (type == 2)
			{
				pageState = 2;

				this.regPageLayout.setVisibility(View.GONE);
				this.setBottomVisibility(android.view.View.VISIBLE);
				this.loginLayout.setVisibility(View.GONE);
				regLayout.setVisibility(View.GONE);
				this.statusText.setVisibility(View.GONE);
			}
			
			else if (type == 4)
			{
				pageState = 4;
				
				this.regPageLayout.setVisibility(View.GONE);
				this.setBottomVisibility(android.view.View.GONE);
				SetActivityBackBound(this.regLayout);
				this.loginLayout.setVisibility(View.GONE);
				regLayout.setVisibility(View.VISIBLE);
				promptText.setVisibility(View.VISIBLE);
				promptText.setText(Function.GetResourcesString(R.string.account_format, currentUserName));
				
				this.statusText.setVisibility(View.GONE);
			}

			else
			{
				pageState = 3;
				
				this.regPageLayout.setVisibility(View.GONE);
				this.statusText.setVisibility(View.GONE);
				this.setBottomVisibility(android.view.View.GONE);
				this.loginLayout.setVisibility(View.VISIBLE);
				regLayout.setVisibility(View.GONE);
				
				SetActivityBackBound(this.loginLayout);
 				
				
				// A registered number takes priority over way. The typed-phone row is hidden, the
				// number is shown as text with "+86", and only the password is cleared.
				if (!StringUtil.StringEmpty(regedPhone))
				{
					currentUserName = regedPhone;
					
					phoneLayout.setVisibility(View.GONE);
					phoneText.setVisibility(View.VISIBLE);
			
					phoneText.setText(Function.GetResourcesString(R.string.log_in_as_format, "+86" + regedPhone));

					fillInputs(null, false, null, true, 0);
					
					if(this.userNameClearButton!=null)
					{
						this.userNameClearButton.setVisibility(View.GONE);
					}
					
				}
				else if (way == 0)
				{
					
					
					
					if(this.userNameEdit!=null)
					{
						this.userNameEdit.requestFocus();
					}
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
					if (!StringUtil.StringEmpty(LoginUserSession.UserName))
					{
						fillInputs(LoginUserSession.UserName, true, null, false, 1);
						
						if (!StringUtil.StringEmpty(LoginUserSession.Password))
						{
							fillInputs(null, false, LoginUserSession.Password, true, 2);
							
							if(this.userNameClearButton!=null)
							{
								this.userNameClearButton.setVisibility(View.GONE);
							}
						
						}
					}
					else
					{
						if (userDb == null)
							userDb = new DB_MyUsers();
						
						
						DB_MyUsers$MyUsersInfo user = userDb.GetOneUser(null, false);

						if (user != null)
						{
							fillInputs(user.loginUserName, true, user.userPassword, true, 3);
							
							if(this.userNameClearButton!=null)
							{
								this.userNameClearButton.setVisibility(View.GONE);
							}

						}
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	


	/**
	 * Binds the login views and sets margins from screen-height brackets, scaled through
	 * ViewConfig.GetScreenScaleSize. For example, a height of 480 falls in the second bracket:
	 * status top 165, main button bottom 10 and secondary button bottom 40. A height of 481 falls
	 * in the third: 175, 11 and 43.
	 */
	private void initViews()
	{
		
		MenuInfoManager.createPubilicMenu(getMenuManager(), false);
		
		headerLayout = ((RelativeLayout) findViewById(R.id.login_header_layout));
		
		
		statusText = ((TextView) findViewById(R.id.login_status_text));
		
 
		mainButton = (Button) findViewById(R.id.main_button);
		registerButton = (Button) findViewById(R.id.register_button);

		secondaryButton = (Button) findViewById(R.id.secondary_button);

		menuIcon = (ImageView) findViewById(R.id.menu_icon);

		TextView versionInfo = (TextView) findViewById(R.id.version_info);
		versionInfo.setText(Function.GetResourcesString(R.string.version_label) + AppTool.getVersionName(false, true));

		updateRegisterButton();
		
		int statusTV_Top;
		int loginBTN_TOP;
		int secondaryBTN_TOP;
		 
		 
			if (ViewConfig.screenHeight <= 320)
				{
					statusTV_Top = 130;
					loginBTN_TOP = 6;
					secondaryBTN_TOP = 30;
					
				}
				else if(ViewConfig.screenHeight>320 && ViewConfig.screenHeight<=480)
				{
					statusTV_Top = 165;
					loginBTN_TOP = 10;
					secondaryBTN_TOP = 40;
				}
				else if(ViewConfig.screenHeight>480 && ViewConfig.screenHeight<=800)
				{	
					statusTV_Top = 175;
					loginBTN_TOP = 11;
					secondaryBTN_TOP = 43;
				}
				else
				{
					statusTV_Top = 200;
					loginBTN_TOP = 12;
					secondaryBTN_TOP = 49;
				}
			
			RelativeLayout.LayoutParams sTVlp = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
 			sTVlp.setMargins(0, ViewConfig.GetScreenScaleSize(statusTV_Top), 0, 0);
 			statusText.setLayoutParams(sTVlp);
 			
 			// The same scaled side margin of 15 is used for both buttons.
 			int wight = ViewConfig.GetScreenScaleSize(15);
			RelativeLayout.LayoutParams btnLlp = (RelativeLayout.LayoutParams) secondaryButton.getLayoutParams();
			btnLlp.setMargins(wight, 0, wight, ViewConfig.GetScreenScaleSize(secondaryBTN_TOP));
			secondaryButton.setLayoutParams(btnLlp);
			
			RelativeLayout.LayoutParams btnLl = (RelativeLayout.LayoutParams) mainButton.getLayoutParams();
			btnLl.setMargins(wight, 0, wight, ViewConfig.GetScreenScaleSize(loginBTN_TOP));
			mainButton.setLayoutParams(btnLl);
		

		regPageLayout = ((RelativeLayout) findViewById(R.id.reg_page_layout));
		regHeaderImage = ((ImageView) findViewById(R.id.reg_header_image));

		loginLayout = ((LinearLayout) findViewById(R.id.login_form_layout));
		phoneLayout = ((RelativeLayout) findViewById(R.id.login_phone_layout));
		phoneText
				= ((TextView) findViewById(R.id.login_phone_text));

		promptText
				= ((TextView) findViewById(R.id.login_prompt_text));
		
		passwordClearButton = ((ImageButton) findViewById(R.id.password_or_phone_clear_button));
		passwordClearButton.setVisibility(View.GONE);
		
		userNameClearButton = ((ImageButton) findViewById(R.id.user_name_or_code_clear_button));
		userNameClearButton.setVisibility(View.GONE);
		
		passwordEdit = ((EditText) findViewById(R.id.login_password_edit));
		
		userNameEdit = ((EditText) findViewById(R.id.login_user_name_edit));
		

		userNameIcon
				= ((ImageView) findViewById(R.id.login_user_icon));

		forgotPasswordText
				= ((TextView) findViewById(R.id.forgot_password_text));

		loginButton = ((Button) findViewById(R.id.login_button));
		
		// These two calls write separately: the first sets only the name, the second only the
		// password. A session password with an empty name therefore fills the password alone.
		if (!StringUtil.StringEmpty(LoginUserSession.UserName))
		{
			fillInputs(LoginUserSession.UserName, true, LoginUserSession.Password, false, 4);
		}
		
		if (!StringUtil.StringEmpty(LoginUserSession.Password))
		{
			fillInputs(LoginUserSession.UserName, false, LoginUserSession.Password, true, 5);
		}

		
		
		initRegisterViews();
	}

	/**
	 * Binds the three register fields, their clear buttons and the submit controls, and gives each
	 * field its own text watcher and focus listener.
	 */
	private void initRegisterViews()
	{
		
		regFirstClearButton = ((ImageButton) findViewById(R.id.reg_first_clear_button));
	    regFirstClearButton.setVisibility(View.GONE);
		
		regSecondClearButton = ((ImageButton) findViewById(R.id.reg_second_clear_button));
		regSecondClearButton.setVisibility(View.GONE);
		
		regThirdClearButton = ((ImageButton) findViewById(R.id.reg_third_clear_button));
		regThirdClearButton.setVisibility(View.GONE);
		
		regFirstEdit =((EditText)findViewById(R.id.reg_first_edit));
	    regSecondEdit =((EditText)findViewById(R.id.reg_second_edit));
	    regThirdEdit =((EditText)findViewById(R.id.reg_third_edit));
		
		regImageView = ((ImageView) findViewById(R.id.reg_image));
        regSubmitButton = (Button) findViewById(R.id.reg_submit_button);
        regLayout = ((LinearLayout)findViewById(R.id.reg_layout));
        
         
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_check_box);
		regActionButton = (Button) findViewById(R.id.reg_action_button);
		
		
		rememberCheckBox.setOnCheckedChangeListener(rememberCheckListener);
		// Runs after the listener is attached, so if the layout starts the box checked,
		// rememberCheckListener is notified of the change to unchecked.
		rememberCheckBox.setChecked(false);
		
		regFirstClearButton.setOnClickListener(clickListener);
		regSecondClearButton.setOnClickListener(clickListener);
		regThirdClearButton.setOnClickListener(clickListener);
		
		regImageView.setOnClickListener(clickListener);
		regSubmitButton.setOnClickListener(clickListener);
		regActionButton.setOnClickListener(clickListener);
		
		
		regFirstEdit.addTextChangedListener(new RegFirstTextWatcher(this));
		regFirstEdit.setOnFocusChangeListener(new RegFirstFocusListener(this));
		
		regSecondEdit.addTextChangedListener(new RegSecondTextWatcher(this));
		regSecondEdit.setOnFocusChangeListener(new RegSecondFocusListener(this));
		
		regThirdEdit.addTextChangedListener(new RegThirdTextWatcher(this));
		regThirdEdit.setOnFocusChangeListener(new RegThirdFocusListener(this));
		

	}

	/**
	 * Attaches the shared click listener and the field watchers. It needs initViews to have run
	 * first, because every view used here is bound there.
	 */
	private void initLoginViews()
	{

		
		menuIcon.setOnClickListener(clickListener);

		
		passwordClearButton.setOnClickListener(clickListener);
		userNameClearButton.setOnClickListener(clickListener);
		userNameIcon.setOnClickListener(clickListener);
		forgotPasswordText.setOnClickListener(clickListener);

		registerButton.setOnClickListener(clickListener);
		mainButton.setOnClickListener(clickListener);

		secondaryButton.setOnClickListener(clickListener);
		
		
		loginButton.setOnClickListener(clickListener);
		
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		
		userNameEdit.addTextChangedListener(new UserNameTextWatcher(this));
		userNameEdit.setOnFocusChangeListener(new UserNameFocusListener(this));
	}

	
	/**
	 * In this class, the only caller of initViews and initLoginViews. When not killed it tries an
	 * automatic login; if that fails, way true shows page 1 and false shows page 3 with the
	 * keyboard hidden. When killed it fills from the session, loading the "login_pass" value if
	 * the password is empty, or else from the stored user, then shows page 3.
	 */
	void AutoLogin_DoEvent(boolean way, DB_MyUsers$MyUsersInfo user)
	{
		
		initViews();
		initLoginViews();

		if (!this.isKilled)
		{
			
			if (!tryAutoLogin())
			{
				if (way)
					ShowView(1);
				else
					switchPage(3, 1);
			}
		}
		else
		{

			if (LoginUserSession.UserName != null && !LoginUserSession.UserName.equals(""))
			{
				if (StringUtil.StringEmpty(LoginUserSession.Password))
				{
					LoginUserSession.Password=AppData.getStringData("login_pass", "");
				}
				
				fillInputs(LoginUserSession.UserName, true, LoginUserSession.Password, true, 6);
			}
			else if (user != null)
			{
				fillInputs(user.loginUserName, true, user.userPassword, true, 7);
			}
			
			switchPage(3, 1);

		}

		// Both clear buttons end hidden on every path, whatever the fills above did.
		this.userNameClearButton.setVisibility(View.GONE);
		
		this.passwordClearButton.setVisibility(View.GONE);
	
	   
	}

	/**
	 * Loads the first stored user and creates the GetServerIp instance if none exists. When not
	 * killed it sets the session from the stored user, or from a SystemBak recovery. With neither,
	 * it reads preferences, creates the shortcut once, guarded by the "shortcut" flag, and may
	 * choose the introduction. It posts message 1 for the introduction and 0 otherwise; any
	 * exception while loading forces 0.
	 */
	public void initApp()
	{
		boolean showIntroduce = false;
		boolean isLoginData = false;
		
		SystemBak saveSystem = null;
	    try
		{
	    	if (userDb == null)
				userDb = new DB_MyUsers();
			savedUserInfo = userDb.GetOneUser(null, false);
		    String loginuserName= savedUserInfo==null ? null:savedUserInfo.loginUserName;
			
		    if(GetServerIp.getServerIp==null)
			{
		    	GetServerIp.getServerIp=new GetServerIp(loginuserName);
		    	GetServerIp.BootAppServerIp = null;
		    }
		    
			if (!this.isKilled)
			{

          	if (savedUserInfo != null)
				{
             		LoginUserSession.SetLoginInfo(savedUserInfo);
          		}
				else
				{
					saveSystem = new SystemBak();
					if (saveSystem.bakSystemConfig())
					{
						savedUserInfo = saveSystem.recoverData();
						
						if (savedUserInfo != null)
						{
							isLoginData = true;
							
							LoginUserSession.SetLoginInfo(savedUserInfo);
						}
					}
				}
				

				if (savedUserInfo == null)
				{
					userPrefs = getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
					
					if (userPrefs != null)
					{
						Config.g_flipper = userPrefs.getInt("flipper", 0);
						
						boolean show = AppData.CheckShowIntroduce();
						
						
						String shortcatCreate = userPrefs.getString("shortcut", null);
						
						if (shortcatCreate == null || shortcatCreate.equals(""))
						{
							createShortcutIfNeeded();
		
							SharedPreferences.Editor editor = userPrefs.edit();
							editor.putString("shortcut", "yes");
							editor.commit();
						}
						
						
						if (show && savedUserInfo == null)
						{
							showIntroduce = true;
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			showIntroduce = false;
		}

		if (showIntroduce)
		{
			try
			{
				LoginHandler.sendEmptyMessage(1);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			LoginHandler.sendEmptyMessage(0);
		}
		
		// Recovery follow-up runs only after the message is posted, and only when the user came
		// from SystemBak rather than the database.
		if (isLoginData && saveSystem != null && savedUserInfo != null)
		{
			saveSystem.recoverData2(savedUserInfo);
			
			createShortcutIfNeeded();
		}

	}

	/**
	 * CLEAR_TOP removes activities above an existing IntroduceUI instance; "firstLogin" is always
	 * true from here.
	 */
	final void showIntroducePage()
	{
		
		Intent openIntroduce=new Intent();
		openIntroduce.setClass(UserLogin.this, IntroduceUI.class);
		openIntroduce.putExtra("firstLogin", true);
		openIntroduce.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	    startActivity(openIntroduce);
	}
	
	/**
	 * Returns true only when the session holds both name and password and a connection exists. It
	 * then shows page 2 with the logging-in text and calls Login. Without a connection it opens
	 * the network prompt and returns false, so the caller shows a page instead.
	 */
	private boolean tryAutoLogin()
	{
		boolean canAuto = false;
		if (!StringUtil.StringEmpty(LoginUserSession.UserName) && !StringUtil.StringEmpty(LoginUserSession.Password))
		{
			fillInputs(LoginUserSession.UserName, true, LoginUserSession.Password, true, 8);
			if (NetState.CheckNetConnection())
			{
				ShowView(2);
				statusText.setText(Function.GetResourcesString(R.string.logging_in));

				currentUserName = LoginUserSession.UserName;
				currentPassword = LoginUserSession.Password;

				UserLogin.this.Login();
				canAuto = true;
			}
			else
			{
				openIntroduce();
				
			}
		}

		return canAuto;
	}

	/**
	 * Each field is written only when its flag is true and the view is bound. A null or empty
	 * value becomes empty text.
	 */
	final void fillInputs(String userName, boolean setUserName, String password, boolean setPassword, int position)
	{
		if (userNameEdit != null && setUserName)
		{
			userNameEdit.setText(StringUtil.StringEmpty(userName) ? "" : userName);
		}
		
		if (passwordEdit != null && setPassword)
		{
			passwordEdit.setText(StringUtil.StringEmpty(password) ? "" : password);
		}

	}

	public void Login()
	{
		
		// On a non-Wi-Fi connection whose APN type is 2, the per-user "wap_tip" flag (default
		// true) decides between asking through a dialog handled by WapTip_DialogListener and
		// adding the APN before logging in straight away.
		if (!NetState.CheckWifiNetWork() && ApnManager.getCurrentApnInUseToType()==2)
		{
			//如果是WAP上
			if(AppData.getBooleanData("wap_tip"+this.currentUserName,true))
			{
				CustomizeDialogs dialog=new CustomizeDialogs(this);
				dialog.setTitle(R.string.dialog_title_notice);
				dialog.setMessage(R.string.wap_apn_add_prompt);
				dialog.setCancelable(false);
				dialog.setButtonText(R.string.add_apn, R.string.apn_not_now, 0);
				dialog.setButtonProperty(DialogType.ok_cancel,new WapTip_DialogListener(this));
				dialog.show();
			}
			else
			{
				ApnManager.addNetAPN(true);
				beginLogin();
			}
			return;
		}
		else
		{
			beginLogin();
		}
	}
	
	/**
	 * When killed, other activities are cleared first. The login flag is set and the UserLoginUtil
	 * instance is created with loginCallBack, in that order, before LoginThread starts.
	 */
	void beginLogin()
	{
		if(isKilled)
		{
			ScreenManager.getScreenManager().ClearActivity(true,false);
		}
		
    	//开始登录
		synchronized (UserLoginUtil.IsOnLoginIng)
		{
			UserLoginUtil.IsOnLoginIng=true;
			UserLoginUtil.CreateInstance(true,loginCallBack);
		}
		new LoginThread(this).start();
	}

	
	 /**
	  * The two comparisons use the session values from before the update below, so they must stay
	  * ahead of it. For example, session "userA" and currentUserName "userB" sets cleenMessage,
	  * which SaveUserThread receives through Tag1. The stored record is dropped when its name
	  * differs from that old session name.
	  */
	 void onLoginSuccess()
	{  
			if(this.loginButton!=null)
			{
				this.loginButton.setEnabled(true);
			}
			boolean cleenMessage=false;
		
			if( StringUtil.StringEmpty(LoginUserSession.UserName)
					||(!StringUtil.StringEmpty(LoginUserSession.UserName)&& !LoginUserSession.UserName.equals(currentUserName))
					)
			{
				cleenMessage=true;
			}
			
			if(savedUserInfo!=null)
			{
				if(StringUtil.StringEmpty(savedUserInfo.loginUserName)
						||(!savedUserInfo.loginUserName.equals(LoginUserSession.UserName))
						)
				{
					savedUserInfo=null;
				}
			}
			
			// The new session credentials come from the finished UserLoginUtil instance and are
			// written to AppData under the username and password keys.
			LoginUserSession.UserName = UserLoginUtil.getInstance().LoginUserName;
			LoginUserSession.Password = UserLoginUtil.getInstance().LoginUserPass;
 			AppData.setStringData("usernamekey", LoginUserSession.UserName, "passwordkey", LoginUserSession.Password);
 			MyThread saveWork=new SaveUserThread(this);
			saveWork.Tag1=cleenMessage;
			saveWork.start();
 			
	}
	

	void startLoginResult(boolean success)
	{
		new LoginResultThread(this,success).start();
	}
	
	
	/**
	 * Blocks with SystemClock.sleep: twice for spaceTime on success, 2 seconds for the server
	 * notice, and up to 15 seconds when UserGoMainModel is positive. Calling it on the UI thread
	 * would freeze the screen.
	 */
	void finishLogin(boolean success,long spaceTime)
	{
		
		if (success)
		{
 			LoginHandler.sendEmptyMessage(3);
			if(spaceTime>0)
				SystemClock.sleep(spaceTime);
		}
		else
		{
			//登录失败
			LoginHandler.sendEmptyMessage(4);
			// On failure while UserGoMainModel is 2, it notifies the server immediately and calls
			// firstLoginUserAddMishuToDataBase.
			if (LoginUserSession.UserGoMainModel == 2)
			{
				NofinceServerLogin(true);
				LoginUserSession.firstLoginUserAddMishuToDataBase();
			}
		}
 		
		if(spaceTime>0) 
		{
			SystemClock.sleep(spaceTime);
		}
		
 
		//发送通知（成功失败都需要）
		
		android.content.Intent updatelogininfo=new android.content.Intent("com.jalreren.AppReceiver.nofince");
		updatelogininfo.putExtra("event_tag", AppReceiverType.ART105.getCode());
	    // The ART102 extra is true when the login failed or spaceTime is 0.
	    updatelogininfo.putExtra(AppReceiverType.ART102.name(), (!success || spaceTime==0) );
	    android.content.ContextWrapper acp=AppSetting.ThisApplication;
	    ReceiverBase.SendBroadcast(acp, updatelogininfo);
	    
        AppNewSetting.setState(AppNewTipType.Set_More_Share, true);
		
  
		UserChatingHelper.setDbMissMessageCount();

		// Success with a model other than 2 and a positive spaceTime gives 1, and every other
		// success gives 0. Failure gives -1 unless the model is 2. For example, success with model
		// 2 and spaceTime 500 ends at 0.
		if (success)
		{
			if (LoginUserSession.UserGoMainModel != 2 && spaceTime>0)
			{
				LoginUserSession.UserGoMainModel = 1;
			}
			else
			{
				LoginUserSession.UserGoMainModel = 0;
			}
		}
		else
		{
			if(LoginUserSession.UserGoMainModel!=2)
				LoginUserSession.UserGoMainModel = -1;

		}

		UserLoginUtil.Destroy();

		// The handler gets 10080 only for a success with a positive spaceTime, and 10079
		// otherwise.
		LoginHandler.sendEmptyMessage(success&& spaceTime>0  ?10080:10079 );
		
		
		android.content.Intent Dispose4G=new android.content.Intent("com.jalreren.IICallService.nofince");
		Dispose4G.putExtra("event_tag",6);
		ReceiverBase.SendBroadcast(acp, Dispose4G);	
 
		android.content.Intent updateserver=new android.content.Intent("com.jalreren.IICallService.nofince");
		updateserver.putExtra("event_tag",1);
	    updateserver.putExtra("server",true);
	    // After the mapping above, this branch means a failure with model -1. It broadcasts
	    // without "gload", waits, then calls NofinceServerLogin. Every other case adds "gload" and
	    // also sends ART205 with "wait".
	    if(!success && LoginUserSession.UserGoMainModel!=2)
	    {
	    	ReceiverBase.SendBroadcast(acp, updateserver);
	    	SystemClock.sleep(2000);
	    	NofinceServerLogin(true);
	    }
	    else
	    {
	    	updateserver.putExtra("gload",true);
			ReceiverBase.SendBroadcast(acp, updateserver);
	    	SystemClock.sleep(2000);
	    	Intent clearusericon=new Intent("com.jalreren.AppReceiver.nofince");
    		clearusericon.putExtra("event_tag",AppReceiverType.ART205.getCode());
    		clearusericon.putExtra("wait", true);
    		ReceiverBase.SendBroadcast(acp, clearusericon);
	    
	    }

	    Intent checkIpReq=new Intent("com.jalreren.AppReceiver.nofince");
		checkIpReq.putExtra("event_tag",AppReceiverType.ART210.getCode());
		ReceiverBase.SendBroadcast(acp, checkIpReq);
		   
		// Gives the remaining part of a 15-second budget after CheckVoipServerRun returns; a check
		// taking 4000 ms leaves 11000. Without a GetServerIp instance the value stays a timestamp,
		// far above 15000, so it is clamped to 15000, as is a negative remainder.
		long vpnIpTo=System.currentTimeMillis();
		if(GetServerIp.getServerIp!=null)
        {
        	GetServerIp.getServerIp.CheckVoipServerRun();
        	vpnIpTo=15000-(System.currentTimeMillis()-vpnIpTo);//等待服务检测通知的时间
        }
		
		if(vpnIpTo<0 || vpnIpTo>15000)
		{
			vpnIpTo=15000;
		}
		
		// Only models 1 and 2 wait and send event_tag 3, with "check" true just for model 2.
		if(LoginUserSession.UserGoMainModel>0)
    	{
		      SystemClock.sleep(vpnIpTo);
			  android.content.Intent i=new android.content.Intent("com.jalreren.IICallService.nofince");
	    	  i.putExtra("event_tag",3);
	    	  i.putExtra("check",LoginUserSession.UserGoMainModel == 2);
	    	  ReceiverBase.SendBroadcast(acp, i);
	    }
		
		// After a success, the small header image is downloaded when the server-side user info has
		// a header URL. Any exception here is ignored.
		if (success)
		{
			try
			{
				DB_MyUsers$MyUsersInfo loginUserInfo = FriendServerHelper.getLoginUserInfo();
	            if (loginUserInfo != null && loginUserInfo.m_HeadeInfo != null && !StringUtil.StringEmpty(loginUserInfo.m_HeadeInfo.m_smallHeaderUrl))
				{
					UserHeaderSign.downUserHeader(LoginUserSession.UserName, loginUserInfo.m_HeadeInfo.m_smallHeaderUrl, false);
				}
			}
			catch (Exception e)
			{
			}
		}

	}

	void showErrorDialog(String error)
	{
		showMessageDialog(error, false);
	}

	/**
	 * With retry true, the dialog gets OK and cancel buttons handled by
	 * ErrorDialog_DialogListener; showErrorDialog always passes false, giving a plain OK.
	 */
	private void showMessageDialog(String error, boolean retry)
	{
		if (dialogs2 == null)
			dialogs2 = new CustomizeDialogs(this);

		dialogs2.setTitle(R.string.dialog_title_notice);
		dialogs2.setMessage(error);
		dialogs2.setCancelable(true);

		if (retry)
			dialogs2.setButtonProperty(DialogType.ok_cancel,new ErrorDialog_DialogListener(this));
		else
			dialogs2.setButtonProperty(DialogType.ok, null);

		dialogs2.show();
	}

	/**
	 * Chooses the prompt from the failure count and the age of the last failure. Count 1 at 10
	 * seconds gives the SMS wait prompt with tag 0. Count 3 at 10 seconds gives the voice prompt
	 * with tag 1. Count 3 at 20 seconds shows no dialog and returns to page 3.
	 */
	final void showRetryDialog()
	{
		boolean showDialog = false;
		int tag = 0;
		if (failCount <= 2 && (System.currentTimeMillis() - lastFailTime) < 30000)
		{
			showDialog = true;
		}
		else if (failCount > 2 && (System.currentTimeMillis() - lastFailTime) < 15000)
		{
			showDialog = true;
			tag = 1;
		}

		if (showDialog)
		{
			if (dialogs2 == null)
				dialogs2 = new CustomizeDialogs(this);

			dialogs2.setTitle(R.string.dialog_title_notice);
			dialogs2.setMessage(tag == 0 ? Function.GetResourcesString(R.string.sms_code_wait_stop_prompt)
					: Function.GetResourcesString(R.string.voice_code_wait_stop_prompt));
			dialogs2.setCancelable(true);
			// The tag stays on the shared dialog, so RetryDialog_DialogListener can tell which
			// prompt was answered.
			dialogs2.setTag(tag);
			dialogs2.setButtonProperty(DialogType.ok_cancel,new RetryDialog_DialogListener(this));
			dialogs2.show();

		}
		else
		    switchPage(3, 1);
	}

	
	/**
	 * Type 1 requests "audio" and any other type "sms". Without a registered number, the typed
	 * name is required; an empty name shows an error and returns before the progress dialog. The
	 * request goes through DelegateAgent, with agentListener receiving the thread callbacks.
	 */
	private void doLogin(int type)
	{
		
		if (StringUtil.StringEmpty(this.regedPhone))
		{
			currentUserName = userNameEdit.getText().toString();
	       if(StringUtil.StringEmpty(currentUserName))
	       {
	    	   showErrorDialog(Function.GetResourcesString(R.string.fill_required_fields));
	       }
		}


		if (StringUtil.StringEmpty(currentUserName) && StringUtil.StringEmpty(this.regedPhone))
		{
			return;
		}
		
		GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.sending_verification_code));
		GetProgreeDialogs().setCancelable(true);
		GetProgreeDialogs().show();
		
 
		DelegateAgent AgentObjWord=new DelegateAgent();
		AgentObjWord.SetLogic_EventArges(new EventArges(StringUtil.StringEmpty(currentUserName)?this.regedPhone:currentUserName,type==1?"audio":"sms"));
		AgentObjWord.SetThreadListener(agentListener, agentListener);
		AgentObjWord.executeEvent_Logic_Thread();
		
	}


	/**
	 * The first event argument is currentUserName, or regedPhone when the name is empty, and ""
	 * when both are missing. The username parameter is passed third, and eventListener receives
	 * the callbacks.
	 */
	private void sendEvent(String username, String type)
	{
		 
		GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.login_please_wait));
		GetProgreeDialogs().setCancelable(true);
		GetProgreeDialogs().show();
		
 
		 
		DelegateAgent AgentObjWord=new DelegateAgent();
		if(StringUtil.StringEmpty(currentUserName))
		  AgentObjWord.SetLogic_EventArges(new EventArges(this.regedPhone==null?"":this.regedPhone,type,username));
		else
		  AgentObjWord.SetLogic_EventArges(new EventArges(currentUserName, type,username));
		AgentObjWord.SetThreadListener(eventListener, eventListener);
		AgentObjWord.executeEvent_Logic_Thread();
		
	}

	/**
	 * Not cancelable, so it can be closed only through its OK button, handled by
	 * LoginDialog_DialogListener.
	 */
	private void showDialog(String message)
	{
		CustomizeDialogs dialogs = new CustomizeDialogs(this);
		dialogs.setTitle(R.string.dialog_title_notice);
		dialogs.setMessage(message);
		dialogs.setCancelable(false);
		dialogs.setButtonProperty(DialogType.ok,new LoginDialog_DialogListener(this));
		dialogs.show();
	}

	
	/**
	 * Registration is enabled only when a SIM is present and MyContentHandler.ischinaip is not
	 * "0". A null ischinaip counts as not "0".
	 */
	private void updateRegisterButton()
	{
		if (registerButton != null)
		{
			if (Phone.isSimExist() && !"0".equals(MyContentHandler.ischinaip))
			{
				registerButton.setEnabled(true);
				registerButton.setBackgroundResource(R.drawable.button_active_bg);
				registerButton.setTextColor(Function
						.GetResourcesColor(R.color.register_button_text_enabled));
			}
			else
			{
				registerButton.setEnabled(false);
				registerButton.setBackgroundResource(R.drawable.register_button_disabled_bg);
				registerButton.setTextColor(Function
						.GetResourcesColor(R.color.register_button_text_disabled));
			}
		}
	}
	

	//==================登录逻辑块========================
	
	
	
		 
	 static int parseLoginResponse(String requestString)
	 {
		 int isnew=0;
		 // Returns 0 when the response cannot be parsed or carries no result value. m_tag1 is
		 // negated to set whether calls back are allowed, and m_tag2 is stored as the last client
		 // IP.
		 ExplainRequestInfo info=ExplainRequestInfo.Explain(requestString, 3);
	     if(info==null ||( info!=null && info.m_resultValue==null))
		 {
			    isnew= 0;
		 }
		 else
		 {
			 //本次是否可以呼叫电话
			 if(info.m_tag1!=null && info.m_tag2!=null)
			 {
				    LoginUserSession.g_loginUserCanCallBackPhone = !((Boolean)info.m_tag1);
            		//设置最后登录的IP
            		DB_MyUsers.updateLoginClientIP(info.m_tag2.toString(), !LoginUserSession.g_loginUserCanCallBackPhone);
				}
		
		    // The upmarke tag value "1" enables contact upload for the session user, and approve
		    // "1" sets certification.
		    String uploadCon = StringUtil.subXmlTagString(requestString, "<upmarke>", "</upmarke>");

			AppData.setCanUploadContact(LoginUserSession.UserName, "1".equals(uploadCon)?true:false);
			
			String certification=StringUtil.subXmlTagString(requestString, "<approve>", "</approve>");
			if("1".equals(certification))
			{
			    LoginUserSession.IsCertification=1;
			    DB_MyUsers.UpdateAtted(LoginUserSession.IsCertification==1);
			}
		
			String userStr = StringUtil.subXmlTagString(requestString, "<isnew>", "</isnew>");
			
			// An isnew value that cannot be parsed falls back to 0. The method returns 1 only for
			// isnew 1 with upmarke exactly "0".
			int result = StringUtil.StringToInt(userStr, Integer.valueOf(0));
 			
			LoginUserSession.g_isNewUser = result==1;
			AppData.setBooleanData("isNewUser", result==1);
			if("1".equals(uploadCon))
			{
				AppData.setUploadContactSetting(LoginUserSession.UserName, true);
			}
			if(result==1 && "0".equals(uploadCon))
			{
				isnew= 1;
			}
			
			StatisticsManager.operateOwn(AppSetting.ThisApplication, 9);
		 }
		 return isnew;
	 }
	
	
	// Returns 1 when the server reports a new user whose contact upload is closed.
	public static int NofinceServerLogin(Boolean requestNow)
	{
		// False starts a low-priority ServerCheckThread and returns 0 at once. True runs a
		// blocking HTTP GET with the session credentials and client IP details. Any exception,
		// including unboxing a null argument, is swallowed and yields 0.
		int isnew=0;
		try
		{
    		if(!requestNow)
    		{
    			Thread th = new ServerCheckThread();
    			th.setPriority(Thread.MIN_PRIORITY);			
    			th.start();
    		}
    		else
    		{
    			
				RequestCallBackInfo requesindfo=new HttpNet().RunGetHttp(HttpInterfaceUri.LoginReady(LoginUserSession.UserName, LoginUserSession.Password,DB_MyUsers.getLoginClientIP(),DB_MyUsers.checkLoginClientIpIsForeign()));

				if (requesindfo!=null && requesindfo.RequestStatus)
				{
					isnew= parseLoginResponse(requesindfo.ServerCallBackInfo);
 				}
    		}
		}
		catch(Exception e) {}
		return isnew;
		
	}

	
	
	/**
	 * Sends event_tag 0 with "check" true, then updates the main tab. AppSetting.ThisMainTab is
	 * dereferenced directly, so it must already be set.
	 */
	void sendLoginBroadcast(Boolean state)
	{
 
	
		Intent loginAction =new Intent("com.jalreren.IICallService.nofince");
		loginAction.putExtra("event_tag", 0);
		loginAction.putExtra("check", true);
		
		ReceiverBase.SendBroadcast(this,loginAction);
		
		
		AppSetting.ThisMainTab.getMainMainBar().SetMsgNumber();
		AppSetting.ThisMainTab.loginGoToMainTab();

	}
	
	
	//=======================================================
	CallBackListener agentListener = new VerifyCodeListener(this);
	
	CallBackListener eventListener = new CodeLoginListener(this);
	
	FastCallBack loginCallBack = new LoginCallBack(this);
	
	/**
	 * Created with the activity, before onCreate, so messages posted from onResume and initApp
	 * always find it in place.
	 */
	public Handler LoginHandler = new LoginMessageHandler(this);
	
	CustomizeDialogs$IDialogsCallBack dialogsCallBack = new LoginDialogsCallBack(this);
	    
	    
	    /**
	     * Back on page 3 returns to page 1; on any other page it sends the app to the desktop
	     * without finishing. Menu opens the menu except on pages 0 and 2. Both keys are consumed
	     * by returning true.
	     */
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
		
			boolean rq = true;
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				if(this.pageState==3)
				{
					this.ShowView(1);
				}
				else
			    {
					AppSetting.ThisApplication.GoToDesk();
			    }
 			}
			else if (keyCode == KeyEvent.KEYCODE_MENU)
			{
				if(this.pageState!=0 && this.pageState!=2)
				   getMenuManager().show(true);
 			}
			else
			{
				rq = super.onKeyDown(keyCode, event);
			}

			return rq;
		}
		
		/**
		 * Releases views, dialogs and stored data, and recycles the header images through
		 * BitmapOperate before dropping their references.
		 */
		@Override
		protected void onDestroy()
		{
			super.onDestroy();

			g_userLoginIns = null;
			
			currentUserName=null;
			currentPassword=null;
			regedPhone=null;
			
			
			if(dialogs2!=null)
			 dialogs2.cancel();
			this.dialogs2=null;
			 
			
			userDb=null;
			savedUserInfo=null;
			 
			loginButton=null;
			registerButton=null;
			mainButton=null;
		    secondaryButton=null;
	 
		    menuIcon=null;
            userNameIcon=null;
			 
            regFirstClearButton=null;
            regLayout=null;
            regSecondClearButton=null;
            regThirdClearButton=null;
            rememberCheckBox=null;
			
			 
            passwordClearButton=null;
            userNameClearButton=null;
			loginLayout=null;
			regPageLayout=null;
			
			phoneLayout=null;
			phoneText=null;
 
 		
 			userPrefs=null;
 

 			regFirstEdit=null;
 		    regSecondEdit=null;
 		    regThirdEdit=null;
 		    regImageView=null;
 		    regSubmitButton=null;

			BitmapOperate.ImageViewRecycle(headerLayout);
			BitmapOperate.ImageViewRecycle(regHeaderImage);
			headerLayout=null;
			regHeaderImage=null;
 		    
            System.gc();

		}
		/**
		 * Clears the static reference as soon as finishing begins, not only at destruction.
		 */
		@Override
		public void finish()
		{
			g_userLoginIns=null;
			super.finish();
		}
	 
}
