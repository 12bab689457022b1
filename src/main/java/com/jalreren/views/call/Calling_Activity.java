/*
 * Runs the in-call screen for one call at a time. onCreate sets window flags so the screen can
 * wake and show over the lock screen, binds the up, down and video-control views, and either
 * reuses the existing CallAutoSwitch or creates one and fills it from the launching intent. That
 * switch object holds the state the methods share: form type, status, video state, balances and
 * call numbers. callHandler is given to the switch and to CallManager, and the many listener and
 * callback objects built around this activity act on its fields. Calls with form type 2 take their
 * own path through setupCallState, background ring, add-friend and adventure dialogs, while other
 * calls read their extras once in readCallIntent and start logicListener on a worker thread.
 * Endings go through hangUpCall, dealWithHandup or onHangupResult into finishCallAfter, and finish
 * and onDestroy release the receiver, locks, sensor and dialogs.
 */
package com.jalreren.views.call;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.Control_Truth_Adventure_Show;
import com.cysabex.control.DialPanelInput;
import com.cysabex.control.MultiGiftControl;
import com.cysabex.control.TipView;
import com.cysabex.control.call.CallingDownVideoView;
import com.cysabex.control.call.CallingDownView;
import com.cysabex.control.call.CallingUpView;
import com.cysabex.control.call.RelativeLayoutChildNoResize;
import com.cysabex.control.call.VideoPreviewSurfaceView;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.SaveMoneyDialog;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.NetState;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.Function;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.call.daquan.CallDaquanInit;
import com.jalreren.views.util.Black_Activity;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;
import com.milenex.manager.CallingTypeEnum.CallVideoState;
import com.milenex.manager.CallingTypeEnum.CallingHandlerType;
import com.milenex.manager.IMClientManager;

import java.util.ArrayList;

/**
 * GetProgreeDialogs, GetDialogs and GetToast are not declared here, so they come from BaseActivity
 * or one of its ancestors.
 */
public class Calling_Activity extends BaseActivity
{
	RelativeLayoutChildNoResize childLayout;
	ImageView smallVideoView;
	ImageView  largeVideoView;
	RelativeLayout fullVideoLayout;
	ImageView  switchCameraButton;

	ImageView  closeVideoButton;
	RelativeLayout previewParent;
	VideoPreviewSurfaceView videoPreview;
	
	
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	
	ImageView  cameraToggleButton;
	/**
	 * Acquired in readCallIntent only for calls where m_isMainCall is false, and released and
	 * cleared in releaseLocks.
	 */
	PowerManager.WakeLock wakeLock2;
	/**
	 * Created on first need in readCallIntent when the device is in keyguard restricted input
	 * mode; releaseLocks re-enables the keyguard and clears this field.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	
	
	TextView callStateText;
	private ImageView callLevelIcon;
	LinearLayout callingLayout;
	RelativeLayout endLayout;
	CallingUpView callingUpView;
	CallingDownView callingDownView;
	CallingDownVideoView callingDownVideoView;
	TextView statusTextView;
	private ImageView soundToggleButton;
	private FrameLayout truthBackground;
	TextView statusTextView2;
	public TipView m_curs_callTip;
    /**
     * Static, so the value outlives a single activity instance. finishCallAfter sets it to 4,
     * showAdventureLayout tests it for 3 and 4, and onDestroy puts it back to 1 so the next screen
     * starts clean.
     */
    public static int m_adventure = 1;
    
	Intent callIntent = null;
	CallAutoSwitch callSwitch = null;
	private CallReceiver callReceiver; 
	PowerManager powerManager = null;
	KeyguardManager keyguardManager = null;
	/**
	 * Filled from the "now" extra. In onNewIntent, for non-type-2 calls, the ring plays only when
	 * this is false and the intent also carries "ring" set to true.
	 */
	boolean nowCall = false;
	/**
	 * For form type 2 it is loaded from AppData under "Truth_Open" plus the user name.
	 * toggleBgSound flips it, setBgSoundModel saves it under the same key, and onResume plays the
	 * waiting ring only while it is true.
	 */
	boolean bgSoundEnabled = true;
	
	boolean ready = true;
	
	DialPanelInput dialPanel = null;
	/**
	 * Holds the last dialog built by showCallDialog or showAddFriendDialog, so onStop and
	 * onDestroy can cancel it; each new dialog replaces the reference.
	 */
	CustomizeDialogs callDialog = null;
	/**
	 * Set from the "show_adventue" extra in onNewIntent. onResume reopens the adventure panel at
	 * level 3 when this is set and the switch reports m_IsAdentured, and the first web load clears
	 * it.
	 */
	private boolean adventureRequested = false;
	boolean isCallback = false;
	/**
	 * Last level recorded by showAdventureLayout. Zero means the adventure page has not been
	 * loaded yet; ShowAndventureProgree type 3 reopens the panel at this level only when it is
	 * above zero.
	 */
	private int adventureLevel = 0;
	/**
	 * Passed to loadWeb, with an empty string standing in when it is null or empty.
	 */
	String adventureUserInfo = null;
	/**
	 * showSaveMoneyDialog returns at once while this is false.
	 */
	boolean saveMoneyEnabled = false;
	private SaveMoneyDialog saveMoneyDialog = null;
	
	/**
	 * Registered for the proximity sensor in onResume, then unregistered and set to null in
	 * onDestroy.
	 */
	private SensorEventListener sensorListener = new CallSensorListener(this);
	
	LinearLayout adventureContainer;
	Control_Truth_Adventure_Show adventureView;
	/**
	 * Both image paths are filled by loadAdventureImages. They are handed to adventureView just
	 * before its first loadWeb and stay null or empty when nothing was cached and the download
	 * failed.
	 */
	String wheelBitmapPath;
	String pointerBitmapPath;
	private ChatGiftAnimation chatGiftAnimation;
	private MultiGiftControl multiGiftControl;
	
	/**
	 * Broadcast action that callReceiver is registered for; getCheckResule sends it with event_tag
	 * 23 after a balance check passes.
	 */
	public  final static String CALL_NOFINCE = "com.jalreren.p2pCallNofince";
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// Keep-screen-on, show-when-locked, dismiss-keyguard and turn-screen-on together let an
		// arriving call wake the device and appear over the lock screen.
		window.setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 保持屏幕常亮
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Both managers must exist before readCallIntent runs below, because it uses
		// keyguardManager and powerManager for calls where m_isMainCall is false.
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);// 电源管理
		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);// 键盘锁管理
		
		setContentView(R.layout.calling_activity);
 
		// Must run before the switch block: it resolves callStateText, callingUpView and
		// callingDownView, which the type-2 branch and readCallIntent write to.
		initViews();
		
		callReceiver = new CallReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CALL_NOFINCE);
		
		// When getInstance(false) yields null, a new switch is taken from getInstance() and filled
		// from this intent. Otherwise the existing switch keeps its fields, and only the handler
		// is re-attached further down.
		callSwitch = CallAutoSwitch.getInstance(false); // 获取单例引用
		if (callSwitch==null)
		{
			Intent intent = getIntent();
			callSwitch = CallAutoSwitch.getInstance();
			callSwitch.m_myHandler = callHandler;
			callSwitch.m_CallIsNewResponse = true;
			// callForm picks the path: 2 reads the truth_* extras and sends a truth request, and
			// any other value, including the default 0, goes through readCallIntent.
			callSwitch.m_callFormType = intent.getIntExtra("callForm", 0);// 读取呼叫来源
			callSwitch.m_callFormData = intent.getStringExtra("callData");
     		switch (callSwitch.m_callFormType)// 呼叫信息
			{
				case 2:
					callSwitch.m_truthSex = intent.getIntExtra("truth_sex", 0);
					callSwitch.m_truthMySex = intent.getIntExtra("truth_mysex", 1);
					callSwitch.m_truthCity = intent.getStringExtra("truth_city");
					callSwitch.m_truthType = intent.getIntExtra("truth_type", 0);
					callSwitch.m_truthTimes = intent.getIntExtra("truth_times", 1);
					callSwitch.m_truthMyYellow = intent.getBooleanExtra("truth_isyellow", false);
					callSwitch.m_sp_id=intent.getIntExtra("truth_specialid", 0);  // 特殊真心
					 callSwitch.m_sex=intent.getStringExtra("truthcoin_mysex");
					
					callSwitch.m_netType=NetState.CheckPhoneCallNetType();
					
					// For special id 22, m_sex equal to "1" picks the male background and any
					// other value, null included, picks the female one; the state text then shows
					// the waiting-for-match string.
					if(callSwitch.m_sp_id==22)// 特殊真心
					{
						callSwitch.m_str_role=intent.getStringExtra("truthcoin_role");
						truthBackground = (FrameLayout) findViewById(R.id.calling_truth_background);
						if("1".equals(callSwitch.m_sex))
							truthBackground.setBackgroundResource(R.drawable.special_truth_bg_male);
						else
							truthBackground.setBackgroundResource(R.drawable.special_truth_bg_female);
						callStateText .setText(R.string.waiting_for_match);
					}
				
					callSwitch.SendTruthRequestService(true);
					// Per-user preference, true when nothing has been saved yet; onResume uses it
					// to decide whether the waiting ring plays.
					bgSoundEnabled =AppData.getBooleanData("Truth_Open"+LoginUserSession.UserName, true);
					callingUpView.setMyLv(callSwitch != null ?callSwitch.m_sp_id:0); //设置自己的礼包等级
				
					break;
				default:
					readCallIntent(intent);   
					break;
			}
		}
		
		// Form type 2 refreshes its views through setupCallState, which itself starts
		// logicListener only for status 2, so the generic worker start below is skipped for it.
		boolean loadRest=true;
		switch (callSwitch.m_callFormType)
		{
			case 2:
						setupCallState();
						if(callingDownView!=null)
							callingDownView.setVideoEnabled(true,5);
						loadRest=false;
				break;
		}
		if(loadRest)
		{
			DelegateAgent delegate = new DelegateAgent();
			delegate.SetThreadListener(logicListener, logicListener);
			delegate.executeEvent_Logic_Thread();
		}
		
		// Init mode: video is switched on here only if the call is already in CallManager state 4;
		// otherwise updateVideoState returns 2 and leaves the views alone.
		updateVideoState(true);

		// Re-attaches the handler to a switch that already existed, so its messages reach this
		// activity instance; CallManager's timer ticks reach it too.
		if (callSwitch != null)
		{
			callSwitch.m_myHandler = callHandler;
			CallManager.getInstance().SetCallBackHandler(callHandler);
		}
		
		// Registered after the switch and handler are set up. It is unregistered once in finish()
		// or onDestroy, whichever runs first, and each nulls the field to prevent a second unregister.
		registerReceiver(callReceiver, intentFilter);
		
		// Any failure here leaves proximitySensor null, so onResume registers no listener.
		try{
			sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
			if(sensorManager != null){
				proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			}
		}catch(Exception e){}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Handles a relaunch of the running screen; the adventure flag is stored first so the
		// onResume that follows can act on it.
		if(intent != null){
			adventureRequested = intent.getBooleanExtra("show_adventue", false);
			// Fetched again because finishCall may have cleared the field while the singleton
			// still exists.
			callSwitch = CallAutoSwitch.getInstance(false);
			if(callSwitch!=null)
			{
				switch (callSwitch.m_callFormType)
				{
					case 2:
							// readCallIntent copies extras only once per switch because of
							// m_callInfoSet, so a second intent mainly refreshes the state views
							// here.
							readCallIntent(intent);
							setupCallState();
					
						break;
						
					default:
						nowCall = intent.getBooleanExtra("now", false);
						if(!nowCall){
							if(intent.getBooleanExtra("ring", false))
								MyRingAudio.getCallMusicPlayer().playCallRing(DB_UserSetting.GetUserSystemCallSelected());
						}
						
						break;
				}
			}
			
		}
		super.onNewIntent(intent);
	}

	void setupCallState() {
		
	        // Status 2 sets the up and down types, turns video off unless net type is 1 and friend
	        // type is not 1, then starts logicListener. Status 4 switches to the end types and
	        // hides the sound button. Status 0 and 1 show the waiting types with the special id
	        // and own-sex flag. Any other status leaves the types as they are.
	        switch (callSwitch.m_callFormStatus) {
                case 2:
                    callingUpView.setCallType(5);
                    // Net type 1 gives down type 6; every other net type gives 7.
                    callingDownView.setCallType(callSwitch.m_netType==1 ? 6 : 7);
                    if(callSwitch.m_netType!=1 || callSwitch.m_friendType==1)
                    {
                        callingDownView.setVideoEnabled(false,6);
                    }
                    
                        DelegateAgent delegate = new DelegateAgent();
                        delegate.SetThreadListener(logicListener, logicListener);
                        delegate.executeEvent_Logic_Thread();
                    break;
                case 4:
                    callingDownView.setCallType(3);
                    callingUpView.setCallType(7);
                    setSoundIconVisible(false);
                    break;
                    
                    
                case 0:
                case 1:
                    callingDownView.setCallType(4);
                    callingUpView.setCallType(6, callSwitch != null ?callSwitch.m_sp_id:0,callSwitch != null ?callSwitch.m_truthMySex==1:false);
                   break;
            }
	
			showCallText(null);
			if (callingUpView != null)
				callingUpView.setCallHeader(callSwitch.m_sp_id,callSwitch.m_truthSex==1);
	
	}

	//设置启动的时候的顶部显示的文字
	void showCallText(String string) {
		
		// Nothing changes when the state view is missing or the text is empty.
		if(callStateText==null ||StringUtil.StringEmpty(string))
			return;
		
		// For form type 2 the given text appears only for special id 22 with own sex 1. Id 22
		// otherwise shows waiting-for-match, and any other id always shows the match-found
		// greeting whatever text is passed. Other forms show the text as given.
		if (callSwitch != null&&callSwitch.m_callFormType==2) {
			if (callSwitch.m_sp_id==22)
			{
				if(callSwitch != null?callSwitch.m_truthMySex==1:false)
					callStateText.setText(string);
				else
					callStateText.setText(R.string.waiting_for_match);
			}
			else
			{
				callStateText.setText(R.string.match_found_say_hello);
			}
		}else{
			callStateText.setText(string);
		}
	}
	
	/**
	 * Copies call extras into the switch at most once per switch, since m_callInfoSet is set on
	 * the first pass. For calls where m_isMainCall is false it wakes the screen and unlocks; for
	 * main calls it marks video as SENDING when video was requested and the client can open video.
	 */
	void readCallIntent(Intent intent){
		if(callSwitch == null )
			return;
			
		if (!callSwitch.m_callInfoSet)
		{
			callSwitch.m_callInfoSet = true;
			nowCall = intent.getBooleanExtra("now", false);
			callSwitch.m_requestVideo = intent.getBooleanExtra("video", false);
			callSwitch.m_callPhoneStr=intent.getStringExtra("callPhone");//通话的手机
			callSwitch.m_isMainCall=intent.getBooleanExtra("main", true);
			callSwitch.m_ailiaoId=intent.getLongExtra("aid",0);
			callSwitch.m_contactId=intent.getLongExtra("cid",0);
			callSwitch.m_callResponseModel=intent.getIntExtra("model",0);
			callSwitch.m_EnforceCheckModel=intent.getBooleanExtra("enforce", false);
			callSwitch.m_callFormData=intent.getStringExtra("callData");
			isCallback = intent.getBooleanExtra("callback", false);
			// The display name is replaced only when the extra is present, so a name set earlier
			// survives an intent without "showName".
			if(intent.getStringExtra("showName")!=null)
			{
			    callSwitch.m_callNameStr=intent.getStringExtra("showName");
			}
			if (!callSwitch.m_isMainCall) {
				// The keyguard is disabled only while the device is in restricted input mode, and
				// the lock object is created once and reused.
				if(keyguardManager.inKeyguardRestrictedInputMode()){
					//禁用锁屏
					if(keyguardLock == null)
						keyguardLock = keyguardManager.newKeyguardLock("unLock");
					keyguardLock.disableKeyguard();
				}
				// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is
				// taken; releaseLocks frees it.
				wakeLock2 = this.powerManager.newWakeLock(   
				        PowerManager.FULL_WAKE_LOCK |
				        PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");  
				 wakeLock2.acquire();  
				 
			} else {
				if (callSwitch.m_requestVideo && CallManager.getInstance().P2PClientCanOpenVideo()) {
					callSwitch.m_videoState = CallVideoState.SENDING;
				}
			}

			// A video request swaps the answer button to its video icon, whichever side started
			// the call.
			if (callSwitch.m_requestVideo) {
				callingDownView.setAnswerIcoToVideo();
			}
			if(callSwitch.m_callFormType==2)
			{
				// The sensor callback runs only for form type 2 calls.
				startSensorCallback();
			}
		}

	}

	
	void releaseLocks(boolean closeMusic)
	{
			
			// Locks are released when closeMusic is false, or when the switch exists for a call
			// where m_isMainCall is false. With closeMusic true on a main call nothing is
			// released. onDestroy passes false, so it always releases.
			if(!closeMusic || (callSwitch != null && !callSwitch.m_isMainCall)){
				try {
					
					// Each lock sits in its own try block, so a failure re-enabling the keyguard
					// still lets the wake lock be released.
					if(keyguardLock != null){
						keyguardLock.reenableKeyguard();
						keyguardLock = null;
					}
				} catch (Exception e) {
					AppLogs.PrintException(e);
				}
				//释放屏幕唤醒锁
				try {
					// release is called only while the lock is held; the field is cleared in any
					// case afterward.
					if(wakeLock2 != null && wakeLock2.isHeld())
					{
						wakeLock2.release();
						wakeLock2 = null; 
					}
				} catch (Exception e) {
					AppLogs.PrintException(e);
				}
				wakeLock2 = null;
			}
	}
	@Override
	protected void onResume()
	{
		
		super.onResume();
		// Clears notification id 1, the one that onStop may have posted through CallStateNotify
		// while the screen was hidden.
		NotificationHelper.cancel(1);
		if (callSwitch != null) {
			switch (callSwitch.m_callFormType)
			  {
				case 2:
					// Status 1 with background sound on plays ring 12 for special id 22; other ids
					// play ring 10 plus message sound 7, 4. onStop stops both.
					if (callSwitch.m_callFormStatus == 1&&bgSoundEnabled) {
						if	(callSwitch != null&&callSwitch.m_sp_id==22)// 特殊真心
							MyRingAudio.getCallMusicPlayer().playRing(12);
						else{
							MyRingAudio.getCallMusicPlayer().playRing(10);
							MyRingAudio.instance().imMessagePlay(7, 4);
						}
						
					}
					// Re-shows the fee dialog whose type is held in m_showtruth_type, because
					// onStop cancels that dialog when the screen is hidden in status 2 or 4.
					if ((callSwitch.m_callFormStatus == 2||callSwitch.m_callFormStatus == 4)&&callSwitch.m_addfriend_num>0&&callSwitch.m_showtruth_type>0 ) {
						
						showAddFriendDialog(callSwitch.m_showtruth_type,0);
					}
					// The panel reopens at level 3 only when onNewIntent asked for it and the
					// switch reports an adventure already started.
					if(adventureRequested && callSwitch.m_IsAdentured){
						showAdventureLayout(3,true);
					}
					
					break;
				default:
					break;
			}
		}
		try {
			// Registered at SENSOR_DELAY_UI each time the screen resumes; unregisterSensor in
			// onDestroy removes it.
			if (sensorManager != null) {
				//判断系统有没有接近式传感器而且有没有监听
				if (proximitySensor != null && sensorListener != null) {
					//注册接近式传感器的监听类
					sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
				}
			}

		} catch (Exception e) {

		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override 
	protected void onStop() 
	{ 
		try
		{
			super.onStop();
			
 
			if (callSwitch != null) 
			{
				switch (callSwitch.m_callFormType)
				{
					// Form type 2 stops both sounds, drops the fee dialog and returns, so the
					// ongoing-call notification below is never posted for it.
					case 2:
							MyRingAudio.getCallMusicPlayer().stop();
							MyRingAudio.instance().imMessagePlayStop();
							if ((callSwitch.m_callFormStatus == 2||callSwitch.m_callFormStatus == 4)&&callSwitch.m_showtruth_type>0 && callDialog!=null ) 
							{
								callDialog.cancel();
								callDialog=null;
							}
							
							return;
						
					  default:
							break;
						   
				  }
			}
			// Reached only for other form types; special id 22 is excluded even though it is
			// normally a type-2 value.
			if(callSwitch != null&&callSwitch.m_sp_id!=22)
				NotificationHelper.CallStateNotify();

 
		}
		catch (Exception e) {
							 
		}
				  
	}

	private void unregisterSensor() {
		try {
			if (sensorManager != null && sensorListener != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		} catch (Exception e) {}
	}

	private  void initViews()
	{
		chatGiftAnimation=(ChatGiftAnimation) findViewById(R.id.chat_gift_animation);//礼物动画
		m_curs_callTip = (TipView)findViewById(R.id.call_tip_message);
		// The tip view is limited to three text lines.
		m_curs_callTip.SetTextLine(3);
		callingLayout = (LinearLayout) findViewById(R.id.calling_layout);
		endLayout = (RelativeLayout) findViewById(R.id.ending_layout);
		cameraToggleButton = (ImageView) findViewById(R.id.calling_video_camera);
		statusTextView = (TextView) findViewById(R.id.calling_hint);
		callStateText = (TextView) findViewById(R.id.calling_textview_state);
		callLevelIcon = (ImageView) findViewById(R.id.calling_call_level);
		
		callingUpView = (CallingUpView) findViewById(R.id.calling_up_view);
		callingDownView = (CallingDownView) findViewById(R.id.calling_down_view);
		callingDownVideoView= (CallingDownVideoView) findViewById(R.id.calling_down_video_view);
		// bindUp returns the TextView that replaces callStateText, so every later write to
		// callStateText goes to the view the up view hands back.
		callStateText=callingUpView.bindUp(callStateText);
		callingDownView.bindDown();
		callingDownVideoView.bindViewDown();
		soundToggleButton = (ImageView) findViewById(R.id.calling_sound_toggle_button);
		// The sound button and the second hint start hidden; updateSoundIcon makes the sound
		// button visible again.
		soundToggleButton.setVisibility(View.GONE);
		statusTextView2 = (TextView) findViewById(R.id.calling_hint2);
		statusTextView2.setVisibility(View.GONE);
		
		previewParent = (RelativeLayout)findViewById(R.id.calling_video_parent);
		childLayout = (RelativeLayoutChildNoResize) findViewById(R.id.calling_video_sub_parent);
		fullVideoLayout = (RelativeLayout)findViewById(R.id.calling_full_video_layout);
		closeVideoButton = (ImageView)findViewById(R.id.calling_close_video_button);
		smallVideoView = (ImageView) findViewById(R.id.calling_small_video_view);
		largeVideoView = (ImageView) findViewById(R.id.calling_large_video_view);
		switchCameraButton = (ImageView) findViewById(R.id.calling_video_switch_camera);
		
		dialPanel = (DialPanelInput)findViewById(R.id.calling_dial_panel);
		// Each callback object is built with this activity, which lets the panels reach its
		// package-private methods and fields.
		dialPanel.ViewCallBack = new DialPanelCallBack(this); 
		
		callingUpView.m_FastCallBack = new UpViewCallBack(this); 
		callingDownVideoView.m_iViewBack = new DownVideoViewCallBack(this); 
		callingDownView.m_FastCallBack = new DownViewCallBack(this); 
		
		
		// One CallClickListener instance serves six controls: camera toggle, close video, small
		// view, large view, sound toggle and switch camera.
		CallClickListener onClickListener = new CallClickListener(this);
		cameraToggleButton.setOnClickListener(onClickListener);
		closeVideoButton.setOnClickListener(onClickListener);
		smallVideoView.setOnClickListener(onClickListener);
		
		largeVideoView.setOnClickListener(onClickListener);
		soundToggleButton.setOnClickListener(onClickListener);
		switchCameraButton.setOnClickListener(onClickListener);

		// Runs last so adventureView is added to a container found in the inflated layout.
		initAdventureView();
	}
	void setCallingLayoutVisible(boolean isShow){
		// True shows the calling layout and hides the end layout. False resets the video
		// controller, shows the end layout and sets video end model 1 for form type 2 or 0
		// otherwise; setVideoMode(true) is paired with false here.
		if(isShow){
			endLayout.setVisibility(View.GONE);
			callingLayout.setVisibility(View.VISIBLE);
		}else{
			callingDownVideoView.resetContoller();
			endLayout.setVisibility(View.VISIBLE);
			callingLayout.setVisibility(View.GONE);
			if(callSwitch!=null&&callSwitch.m_callFormType==2)
				callingDownVideoView.setVideoEndModel(1);
			else
				callingDownVideoView.setVideoEndModel(0);
		}
	}
    
	/**
	 * Stretches the preview parent and child to the full screen, then uses margins to center the
	 * preview while keeping its height-to-width ratio. The side that overflows gets a negative
	 * margin, so the picture is cropped rather than squeezed.
	 */
	private void layoutFullScreenPreview(){

		int padding = ViewConfig.GetScreenScaleSize(2);
			
		fullVideoLayout.setPadding(padding, padding, padding, padding);

		smallVideoView.setVisibility(View.GONE);
		fullVideoLayout.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) previewParent.getLayoutParams();
		RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();

		childLayoutParams.width = ViewConfig.screenWidth;
		childLayoutParams.height = ViewConfig.screenHeight;
		// 1.67 is used when no preview exists yet; otherwise the preview reports its own
		// height/width ratio.
		double previewHeightPercentWidth = 1.67;
		if(videoPreview != null)
			previewHeightPercentWidth = videoPreview.getPreviewSizePropotion();
		
		int topMargin = 0, leftMargin = 0;
		// Example on a 1080x1920 screen, ratio 1.778: preview ratio 1.67 is smaller, so realWidth
		// = (int)(1920/1.67) = 1149 and leftMargin = (1080-1149)/2 = -34. A ratio of 2.0 is
		// larger, giving realHeight = 2160 and topMargin = -120.
		if(previewHeightPercentWidth > ((double)ViewConfig.screenHeight/(double)ViewConfig.screenWidth)){
			//preview图像高度超过屏幕高度
			int realHeight = (int)(previewHeightPercentWidth*ViewConfig.screenWidth);
			topMargin = (ViewConfig.screenHeight-realHeight)/2;
		}else{
			//preview图像宽度超过屏幕宽度
			int realWidth = (int) (ViewConfig.screenHeight/previewHeightPercentWidth);
			leftMargin = (ViewConfig.screenWidth-realWidth)/2;
		}
		
		parentLayoutParams.width = ViewConfig.screenWidth;
		parentLayoutParams.height = ViewConfig.screenHeight;
		parentLayoutParams.setMargins(0, 0, 0, 0);
		
		previewParent.setPadding(0, 0, 0, 0);
		previewParent.setLayoutParams(parentLayoutParams);
		childLayout.setPadding(0, 0, 0, 0);
		childLayoutParams.setMargins(0, 0, 0, 0);
		
		// Platform type 1 passes the margins in a different order, with leftMargin scaled by
		// height/width; using the values above, 1920*-34/1080 = -60.
		if(SystemPlatform.getSupperPlatformType() == 1){
			childLayout.setChildLayoutMargin(
					topMargin,
					ViewConfig.screenHeight*leftMargin/ViewConfig.screenWidth, 
					topMargin,
					ViewConfig.screenHeight*leftMargin/ViewConfig.screenWidth);
		}else{
			childLayout.setChildLayoutMargin(leftMargin, topMargin, 
					leftMargin,
					topMargin);
		}
		
		childLayout.setLayoutParams(childLayoutParams);

	}
	
	private void layoutSmallPreview(){
		// The margin and padding values come from ViewConfig.GetScreenScaleSize. Callers reach
		// this method only with videoPreview set, since it reads the preview's ratio without a
		// null check.
		int margin = ViewConfig.GetScreenScaleSize(20);
		int padding = ViewConfig.GetScreenScaleSize(2);

		smallVideoView.setVisibility(View.VISIBLE);
		fullVideoLayout.setVisibility(View.GONE);

		
		RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) previewParent.getLayoutParams();
		RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();

		double previewHeightPercentWidth = videoPreview.getPreviewSizePropotion();
		
		parentLayoutParams.width = childLayoutParams.width = ViewConfig.GetScreenScaleSize(100);
		parentLayoutParams.height = childLayoutParams.height = ViewConfig.GetScreenScaleSize(150);
		parentLayoutParams.width = childLayoutParams.width = ViewConfig.GetScreenScaleSize(100);
		// The height follows the preview ratio and replaces the 150 set just above; for example,
		// ratio 1.5 with a scaled width of 200px gives a 300px box.
		parentLayoutParams.height = childLayoutParams.height = (int)(previewHeightPercentWidth*ViewConfig.GetScreenScaleSize(100));
		
		// The box gets only a top and a right margin.
		parentLayoutParams.setMargins(0, margin, margin, 0);
		
		previewParent.setPadding(padding, padding, padding, padding);
		previewParent.setLayoutParams(parentLayoutParams);
		childLayoutParams.setMargins(0, 0, 0, 0);
		childLayout.setPadding(0, 0, 0, 0);
		childLayout.setChildLayoutMargin(0, 0, 0, 0);
		
		childLayout.setLayoutParams(childLayoutParams);
		
	}
	
	void switchVideoLayout(boolean isNewVideoLayout, boolean isFullScreen){
		
		// Only when isFullScreen is false and the small view is showing does the preview go full
		// screen. Its frames then go to largeVideoView and it loses its click listener. Every
		// other case returns it to the small box with a click listener that can enlarge it again.
		// isNewVideoLayout decides whether the frame target moves.
		if((isFullScreen == false && smallVideoView.getVisibility() == View.VISIBLE) ){
			if(videoPreview != null){
				layoutFullScreenPreview();
				if(isNewVideoLayout)
					videoPreview.setVideoImageView(largeVideoView);
				videoPreview.setOnClickListener(null);
			}
		}else{
			if(videoPreview != null){
				layoutSmallPreview();
				if(isNewVideoLayout)
					videoPreview.setVideoImageView(smallVideoView);
				videoPreview.setOnClickListener(new PreviewClickListener(this));
			}
		}
	}
	
	void setVideoMode(boolean isVideoMode){
		
		
		// True enters full screen, creates the preview once and switches the down and
		// video-control views to video. False removes the preview, resets the video buttons and,
		// for response model 3, sets the up view to type 2 for a friend or 8 otherwise.
		if(isVideoMode){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			if(videoPreview == null){	
				// Quality, encryption and codec are static settings, so they must be set before
				// the preview is constructed to affect it.
				VideoPreviewSurfaceView.setVideoQuality(CallManager.getInstance().P2PClientCanOpenVideoQuality());
				VideoPreviewSurfaceView.setVideoEncrypt(CallManager.getInstance().P2PClientCanOpenVideoEncrypt());
				VideoPreviewSurfaceView.selectVideoCodec(CallManager.getInstance().P2PClientCanVideoCodec());
				videoPreview = new VideoPreviewSurfaceView(this, smallVideoView);
				layoutSmallPreview();
				// The preview fills childLayout; turning video off removes it with removeAllViews,
				// so childLayout is expected to hold only the preview.
				childLayout.addView(videoPreview, ViewConfig.g_publicFillLayoutParms);
				videoPreview.setOnClickListener(new NewPreviewClickListener(this));
			}
			
			callingDownView.setVideoModel(true);	
			callingDownVideoView.setStartVideoModel();
			 // Called on the switch without a null check, so video mode expects a live switch.
			 callSwitch.setVideHistoryOpen();	
		}else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			if(videoPreview != null){			
				childLayout.removeAllViews();
				videoPreview = null;
			}
			callingUpView.setVideoResponseState(false);
			callingDownView.setVideoModel(false);	
			callingDownView.setVideoRequest(true);
			callingDownView.setViewRequestModel(false);
			
			if(callSwitch.m_callResponseModel==3){
				boolean isFriend = isCallerFriend();
				callingUpView.setCallType(isFriend? 2:8);
			}
			// videoPreview has just been set to null, so this call changes no layout.
			switchVideoLayout(false, true);
		}
	}
	
	 final boolean isCallerFriend(){
		 // An empty number is checked when no switch exists.
		 return UserContacts.getInstance().checkIsFriend(callSwitch!=null?callSwitch.m_serverCallPhoneStr:"");
	 }
	
	/**
	 * Toggles which side the switch shows, then stops video, moves to the other camera, re-lays
	 * the same mode and restarts. The stop has to come before the camera switch and the restart
	 * after the new layout.
	 */
	void swapVideoLayout() {
		if (callSwitch != null)
			callSwitch.m_callVideoShowUser = !callSwitch.m_callVideoShowUser;
		if (videoPreview != null) {
			videoPreview.stopCurrentVideoPerform();
			videoPreview.prepareOtherSideCamera();
			if (smallVideoView.getVisibility() == View.VISIBLE) {
				layoutSmallPreview();
			} else {
				layoutFullScreenPreview();
			}
			videoPreview.startVideoPerforming();
		}
	}
	
	
	/**
	 * Finds an avatar for the caller and posts it to callHandler; the UI update happens when that
	 * message is handled. Form type 2 calls skip this entirely.
	 */
	void loadCallerHeader(boolean isCanUpdate)
	{
		if(callSwitch==null)
			return;
		
		if(callSwitch.m_callFormType==2)
			return;
		
		Bitmap headerBitmap = null;
		// The mishu call always uses one fixed cache key.
		if(callSwitch.m_isMishuPhoneCall==true  )
		{
			 headerBitmap = MemoryCache.getInstance().GetHeader("80000");
		}
		else
		{
			// In the ailiao state the cache key is the server number when no ailiao info exists,
			// else its AiliaoName.
			if(callSwitch.checkIsAiliaoState()){
				headerBitmap = MemoryCache.getInstance().GetHeader(callSwitch.m_callAiliaoInfo==null?callSwitch.m_serverCallPhoneStr:callSwitch.m_callAiliaoInfo.AiliaoName);
			}
			if(BitmapOperate.checkBitmapIsNULL(headerBitmap))
			{
				
				// With no cached image, an update-allowed call in response model 3 without ailiao
				// info starts a background header check for numbers the cache does not list as
				// strangers.
				if(isCanUpdate==true && callSwitch.m_callResponseModel==3 && callSwitch.m_callAiliaoInfo==null)
				{
					
					if(MemoryCache.getInstance().checkStranegUserName(callSwitch.m_serverCallPhoneStr)==false )
					{
						UserHeaderSign userHeaderSign = new UserHeaderSign();
						userHeaderSign.UpdateModel = 6;
						userHeaderSign.m_superResponse = true;
						userHeaderSign.ThreadCheckHeaderSign(callSwitch.m_serverCallPhoneStr);//检查是否有头像
						
					}
				}
				
				// A local contact supplies the picture. With ailiao info and updates allowed, the
				// contact picture is saved to that ailiao user instead, with the result sent to
				// callHandler, and the method returns before posting anything itself.
				if(callSwitch.m_callContactPhoneInfo!=null && callSwitch.m_callContactPhoneInfo.ContactId>0 )
				{
					//本地联系人头像

					if(isCanUpdate == true && callSwitch.m_callAiliaoInfo!=null ){
						UserHeaderSign.SaveHeaderContactToAiliao(callSwitch.m_callAiliaoInfo.AiliaoName
								,callSwitch.m_callContactPhoneInfo.ContactId,callHandler,CallingHandlerType.UPDATE_USER_HEADER.getCode());

						return;
					}
					headerBitmap = UserHeaderSign.getContactHeader(callSwitch.m_callContactPhoneInfo.ContactId);
				}
				if(BitmapOperate.checkBitmapIsNULL(headerBitmap)){
					// Still no image: form type 1 loads the picture whose path CallDaquanInit
					// derives from m_callFormData, and every other form type starts a fresh header
					// check.
					switch (callSwitch.m_callFormType)
					{
					
						case 1:
							
							String imagePath = CallDaquanInit.getBuinessImageUrlToPath(callSwitch.m_callFormData);
							if(!StringUtil.StringEmpty(imagePath))
							{
								headerBitmap = BitmapOperate.GetBitmap(imagePath);
							}
						break;
						default:
							
							UserHeaderSign userHeaderSign = new UserHeaderSign();
							userHeaderSign.UpdateModel = 6;
							userHeaderSign.m_superResponse = true;
							userHeaderSign.ThreadCheckHeaderSign(callSwitch.m_serverCallPhoneStr);//没有头像的时候，重新读取
							break;
					}
					
				}
			}
			else if(isCanUpdate == true && callSwitch.m_callResponseModel==3 && callSwitch.m_callAiliaoInfo==null)
			{
				if(callSwitch.m_callNameStr.equals(String.valueOf(callSwitch.m_ailiaoId)))
				{
					String telphoneStrange=MemoryCache.getInstance().getStrangeUserName(callSwitch.m_serverCallPhoneStr);//检查用户是否陌生人
					if(!StringUtil.StringEmpty(telphoneStrange))
				   {
						callSwitch.m_callNameStr =telphoneStrange;
					
				   }
				   else
				   {
					   // A null mapping starts a header check, an empty one keeps the current
					   // name, and any other value becomes the name.
					   String mappingName = DB_MyOldCall.getAiliaoCallShowName(String.valueOf(callSwitch.m_ailiaoId), callSwitch.m_serverCallPhoneStr);
					   if(mappingName == null){
						 UserHeaderSign userHeaderSign = new UserHeaderSign();
						 userHeaderSign.UpdateModel = 6;
						 userHeaderSign.m_superResponse = true;
						 userHeaderSign.ThreadCheckHeaderSign(callSwitch.m_serverCallPhoneStr);//检查是否有头像
						 
					   }
					   else if(!"".equals(mappingName))
					   {
						 callSwitch.m_callNameStr=mappingName;
					   }
					
				   }
				}
				
			}
		}
		
		
		if(!BitmapOperate.checkBitmapIsNULL(headerBitmap)){
			// The bitmap travels as the message object under UPDATE_USER_HEADER.
			callHandler.sendMessage(callHandler.obtainMessage(CallingHandlerType.UPDATE_USER_HEADER.getCode(),headerBitmap));
		}
	}

	/**
	 * Starts at 0, which no case uses, so the first call with any level applies.
	 */
	int currentLevel = 0;
	void setCallLevel(int level, boolean isCall)
	{
		// Outside CallManager state 4, only callers passing isCall true can change the level.
		if (!isCall && CallManager.g_CallState != 4){
			return;
		}
			
		// Work happens only on a change. Levels 1 to 5 pick a drawable; any other value keeps the
		// old drawable but is still stored and still shows the icon. Level 1 shows the hint text
		// and every other level hides it.
		if(currentLevel != level){
			currentLevel = level;
			switch(level){
				case 1:
					callLevelIcon.setBackgroundResource(R.drawable.call_level_1);
					break;
				case 2:
					callLevelIcon.setBackgroundResource(R.drawable.call_level_2);
					break;
				case 3:
					callLevelIcon.setBackgroundResource(R.drawable.call_level_3);
					break;
				case 4:
					callLevelIcon.setBackgroundResource(R.drawable.call_level_4);
					break;
				case 5:
					callLevelIcon.setBackgroundResource(R.drawable.call_level_5);
					break;
			}
			if(level == 1){
				if(statusTextView.getVisibility() != View.VISIBLE)
					statusTextView.setVisibility(View.VISIBLE);
			}else{
				if(statusTextView.getVisibility() != View.GONE)
					statusTextView.setVisibility(View.GONE);
			}
			if(callLevelIcon.getVisibility() != View.VISIBLE)
				callLevelIcon.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	
	void handleVideoToggle(int callState){

		// The camera button's tag is unboxed here, so it must hold a Boolean whenever callState is
		// not 1. A true tag runs CloseVideoListener on a worker thread; otherwise the user is
		// asked to confirm first.
		if(callState != 1 && (Boolean) cameraToggleButton.getTag())
		{
			DelegateAgent tvmAgent=new DelegateAgent();
			tvmAgent.SetThreadListener(volumeListener, volumeListener);
			tvmAgent.executeEvent_Logic_Thread();
		}else{
			CustomizeDialogs videoCloseDialog = new CustomizeDialogs(this);
			videoCloseDialog.setTitle(R.string.dialog_title_notice);
			videoCloseDialog.setMessage(getResources().getString(R.string.are_you_sure));
			videoCloseDialog.setButtonProperty(DialogType.ok_cancel, new CloseVideoDialogListener(this));
				videoCloseDialog.show();
		}
	}
	
	final void updateCameraIcon()
	{
		if(cameraToggleButton!=null)
		{
			// A missing tag counts as false.
			if( cameraToggleButton.getTag()!=null && (Boolean) cameraToggleButton.getTag())
				cameraToggleButton.setImageResource(R.drawable.call_camera_button_active);
			else
				cameraToggleButton.setImageResource(R.drawable.call_camera_button_normal);
		}
	}
	
	
	public void ShowAndventureProgree(int MSG_TYPE){
		// Type 1 starts a game. For form type 2, net types other than 1 and 2 get dialog 3 and
		// friend type 3 gets dialog 4, and neither reaches the worker. Type 2 loads the next
		// round. Both pass their type to AdventureProgressListener. Type 3 only reopens the panel.
		if(MSG_TYPE == 1){
			if(callSwitch != null && callSwitch.m_callFormType == 2){
				if (callSwitch.m_netType!=1&&callSwitch.m_netType!=2)
				{
					showCallDialog(3, null);
					return;
				}
				else if (callSwitch.m_friendType==3)
				{
					showCallDialog(4, null);
					return;
				}
			}
			GetProgreeDialogs().setTitle(getResources().getString(R.string.starting_game));
			GetProgreeDialogs().setCancelable(false);
			GetProgreeDialogs().show();
			DelegateAgent setLoadPhoneData = new DelegateAgent();
			setLoadPhoneData.SetLogic_EventArges(new EventArges(Integer.valueOf(1)));
			setLoadPhoneData.SetThreadListener(progressListener, progressListener);
			setLoadPhoneData.executeEvent_Logic_Thread();
		}else if(MSG_TYPE == 2){
			GetProgreeDialogs().setTitle(getResources().getString(R.string.loading_next_round));
			GetProgreeDialogs().setCancelable(false);
			GetProgreeDialogs().show();
			DelegateAgent setLoadPhoneData = new DelegateAgent();
			setLoadPhoneData.SetLogic_EventArges(new EventArges(Integer.valueOf(2)));
			setLoadPhoneData.SetThreadListener(progressListener, progressListener);
			setLoadPhoneData.executeEvent_Logic_Thread();
		}else if(MSG_TYPE == 3){
			if(adventureLevel > 0)
				showAdventureLayout(adventureLevel,true);
		}
	}
	
	private void initAdventureView(){
		
		// Both parts are made on first use; initViews is the caller, so the view is added to the
		// container once.
		if(adventureContainer == null)
			adventureContainer = (LinearLayout) findViewById(R.id.calling_adventure_container);
		if(adventureView == null){
			adventureView = new Control_Truth_Adventure_Show(this);
			adventureView.m_FastCallBack = new AdventureShowCallBack(this);
		}
		
		adventureContainer.addView(adventureView);
	}
	private void removeAdventureView()
	{
		// Both fields are cleared together, so showAdventureLayout's container check also guards
		// its use of adventureView after teardown.
		if(adventureContainer!=null){
			adventureContainer.removeView(adventureView);
			adventureContainer=null;
		}
		if(adventureView!=null){
			
			adventureView=null;
		}
	}
	public void showAdventureLayout(int level,boolean show){
		// While m_adventure is 4 the panel is hidden and adventureLevel is left alone. Otherwise
		// an "adven_webpage" URL is needed: if it is empty an error tip appears, but the level is
		// still recorded.
		if(m_adventure==4)
		{
			if(callingUpView!=null)
				callingUpView.setCallStateTextForAdventure(4, callSwitch!=null&&callSwitch.m_callFormType==2&&callSwitch.m_truthSex==0);
			
			if(adventureContainer != null){
				adventureContainer.setVisibility(View.GONE);
				adventureView.setVisibility(View.GONE);
			}
		}
		else
		{
			String adventureUrl = AppData.getStringData("adven_webpage", "");
			if(StringUtil.StringEmpty(adventureUrl)){
				AppTool.showErrorMsg(this, "大冒险地址读取错误.");
			}else{
				if(show){
					if(adventureContainer != null){
						adventureContainer.setVisibility(View.VISIBLE);
						adventureView.setVisibility(View.VISIBLE);
						// The page loads only while adventureLevel is 0, because the level is
						// stored at the end of the method. Example: a first call with level 3
						// loads the page and stores 3, and a later show only makes the panel
						// visible.
						if(adventureLevel == 0){
							adventureView.setWheelOfFortuneBitmap(wheelBitmapPath);
							adventureView.setWheelOfFortunePointerBitmap(pointerBitmapPath);
							adventureView.loadWeb(level,adventureUrl, callSwitch!=null?callSwitch.m_callPhoneStr:"", StringUtil.StringEmpty(adventureUserInfo)?"":adventureUserInfo);
							if(callSwitch != null)
								callSwitch.m_IsAdentured = true;
							adventureRequested = false;
						}
					}
				}else{
					if(adventureContainer != null){
						adventureContainer.setVisibility(View.GONE);
						adventureView.setVisibility(View.GONE);
					}
				}
				// State 3 updates the up view's adventure text and clears notification 1.
				if(m_adventure==3)
				{
					if(callingUpView!=null)
						callingUpView.setCallStateTextForAdventure(3, callSwitch!=null&&callSwitch.m_callFormType==2&&callSwitch.m_truthSex==0);
					
					NotificationHelper.cancel(1);
					
				}
			}
			adventureLevel = level;
		}
	}
	public void showAddFriendSponse(boolean showlight,int showType){
		// The same check as isCallerFriend, written out here.
		boolean isFriend = UserContacts.getInstance().checkIsFriend(callSwitch!=null?callSwitch.m_serverCallPhoneStr:"");
		if(isFriend){
			if(!showlight){
				// On devices whose model name starts with either of two prefixes a dialog of type
				// 2 is shown instead of a tip.
				if(!Build.MODEL.startsWith("HTC")&&(!Build.MODEL.startsWith("MI"))){
					
					AppTool.showTip(this,Function.GetResourcesString(R.string.already_friends));
				}else{
					showCallDialog(2, Function.GetResourcesString(R.string.already_friends));
				}
			}
				
		}else{
			// A type-2 call in status 2 or 4 with an add-friend fee above zero asks to confirm the
			// cost first; otherwise the request goes out directly unless showlight is set.
			if(callSwitch!=null && callSwitch.m_callFormType == 2&&(callSwitch.m_callFormStatus == 2||callSwitch.m_callFormStatus == 4)&&callSwitch.m_addfriend_num>0){
				showAddFriendDialog(1, 2);
			}else{
				if(!showlight)
					sendAddFriendSponse();
			}
		}
	}
	
	
	public void getCheckResule(String AidStatic,String remain)
	{
		// An empty remain does nothing. Otherwise the value is parsed as a double and truncated,
		// so "120.5" stores 120; a parse failure keeps the old balance.
		if(!StringUtil.StringEmpty(remain)){
			try{
				if(callSwitch != null)
					callSwitch.m_usermoney = (int) Double.parseDouble(remain);
				else
					CallAutoSwitch.m_usermoney_nums = (int) Double.parseDouble(remain);
			}catch(Exception e){
				
			}
			
			Intent intent = new Intent(CALL_NOFINCE);
			// "1" checks the balance against the add-friend cost and "2" against the video cost,
			// and any other value ends with no action. Outside form type 2, getCallLimit returns
			// 9999999 for both sides, so the check passes. A zero balance returns -1 and fails
			// against any positive cost.
			if ("1".equals(AidStatic)) {
				if(callSwitch!=null && getCallLimit(3, false) >= getCallLimit(1, true)){
					intent.putExtra("event_tag", 23);
					intent.putExtra("request", true);
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);	
				}else{
					showCallDialog(1, Function.GetResourcesString(R.string.not_enough_coins_top_up));
				}
			}else if("2".equals(AidStatic)){
				if(callSwitch!=null && getCallLimit(3, false) >= getCallLimit(2, true)){
					intent.putExtra("event_tag", 23);
					intent.putExtra("request", true);
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);	
				}else{
					showCallDialog(1, Function.GetResourcesString(R.string.not_enough_coins_top_up));
				}
			}
		}
	}
	
	 public void sendAddFriendSponse(){
		// No network opens the settings prompt; otherwise a blocking progress dialog shows while
		// AddFriendListener runs on a worker thread.
		if(!NetState.CheckNetConnection()){
			AppTool.ShowNetMissToSetting(this);
		}else{
			GetProgreeDialogs().setTitle(getResources().getString(R.string.sending_friend_request));
			GetProgreeDialogs().setCancelable(false);
			GetProgreeDialogs().show();
			DelegateAgent setLoadPhoneData = new DelegateAgent();
			setLoadPhoneData.SetThreadListener(addFriendListener, addFriendListener);
			setLoadPhoneData.executeEvent_Logic_Thread();
		}
	}
	 
	 public void sendTruthVideoFee(){
			// Without a connection the fee request is skipped with no feedback.
			if(NetState.CheckNetConnection()){
				DelegateAgent setLoadPhoneData = new DelegateAgent();
				setLoadPhoneData.SetThreadListener(videoFeeListener, videoFeeListener);
				setLoadPhoneData.executeEvent_Logic_Thread();
			}
		}
	 
	 final void loadAdventureImages(){
			// For both the wheel and the pointer, the file named in the URL is looked up among
			// cached scene images and downloaded to a new path only when missing. The path is kept
			// only if downFile_NoThread reports success.
			String wheelUrl = AppData.getStringData("adven_animi", "");
			if(!StringUtil.StringEmpty(wheelUrl)){
				String wheelFileName = MediaManager.getFileName(wheelUrl);
				wheelBitmapPath = MediaManager.ImMessageMediaSearch(wheelFileName, FileType.SceneImage, false);
				
				if(StringUtil.StringEmpty(wheelBitmapPath)){
					String savePath = MediaManager.CreateImMessageMediaPath(FileType.SceneImage, wheelFileName, false);
					FileDownloader fd = new FileDownloader();
					fd.setDownFileUrl(wheelUrl);
					fd.setSavePath(savePath);
					if(fd.downFile_NoThread()){
						wheelBitmapPath = savePath;
					}
				}
			}
			
			String pointUrl = AppData.getStringData("adven_Pointer", "");
			if(!StringUtil.StringEmpty(pointUrl)){
				String pointFileName = MediaManager.getFileName(pointUrl);
				pointerBitmapPath = MediaManager.ImMessageMediaSearch(pointFileName, FileType.SceneImage, false);
				if(StringUtil.StringEmpty(pointerBitmapPath)){
					String savePath = MediaManager.CreateImMessageMediaPath(FileType.SceneImage, pointFileName, false);
					FileDownloader fd = new FileDownloader();
					fd.setDownFileUrl(pointUrl);
					fd.setSavePath(savePath);
					if(fd.downFile_NoThread()){
						pointerBitmapPath = savePath;
					}
				}
			}
		}	
	 
	 
	 boolean setGiftViewVisible(boolean isInit){
	     // isInit finds the gift control and sets its callback on first use, then shows it. Hiding
	     // returns false only when the control was never created; onKeyDown uses this to close the
	     // panel on back.
	     if(isInit){
	    	 if(multiGiftControl == null){
	    		 multiGiftControl = (MultiGiftControl) findViewById(R.id.calling_gift_animation);
	    		 multiGiftControl.SetViewCallBackListener(new GiftControlCallBack(this));
	    	 }

	    	 multiGiftControl.setVisibility(View.VISIBLE);
	    	 return true;
	     }else if(multiGiftControl!=null){
	    	 
	    	 multiGiftControl.setVisibility(View.GONE);
	 		return true;
	 	 }
	     return false;	
	 }

CallBackListener connectListener=new ConnectListener(this);

void showGiftDialog(GiftListInfo giftInfo) {
			   // Offline, only a toast appears; otherwise the helper builds the send dialog and
			   // GiftDialogListener handles its result.
			   if (!NetState.CheckNetConnection())
					GetToast(false).SetShowText(R.string.no_network_check_settings).Show(1);
				else {
					GiftShowDialogs dialogs=UserChatingHelper.showDialogToSendGift(this,  giftInfo);
					dialogs.SetListener(new GiftDialogListener(this));
				    dialogs.show();
			 }
		   }

// 播放礼物动画，通话中不播放声音
void playGiftAnimation(GiftListInfo giftInfo, boolean isSelf) {
	// A gift arriving while another is playing is dropped. Sound is off during CallManager state
	// 4, and the last argument tells the animation whether this is a form type 2 call.
	if (chatGiftAnimation != null && !chatGiftAnimation.m_playing) {
		if (CallManager.g_CallState == 4)
			chatGiftAnimation.m_playSound = false;
		else
			chatGiftAnimation.m_playSound = true;
		chatGiftAnimation.start(giftInfo, isSelf, callSwitch != null && callSwitch.m_callFormType == 2);
	}
}



/**
 * Ends the call on the UI side: clears the truth text, shows msg, offers the saving dialog, then
 * schedules the finish with a 1000 ms delay and shows the free call prompt.
 */
public void dealWithHandup(String msg ,boolean showstate)//通话结束
{
	if(callingUpView!=null){
		callingUpView.setCallStateTextForTruth(0);
		callingUpView.setfindTextViewVisible(0);
	}
	setCallStateText(StringUtil.StringEmpty(msg)?"":msg);
	  
		showSaveMoneyDialog();
	finishCallAfter(1000, showstate,1);
	showFreeCallPrompt(this);
	
	// finishCallAfter has already set status 4 for form type 2 calls, so this branch runs for
	// every type-2 call that still has a switch; it leaves video mode and brings back the calling
	// layout.
	if (callSwitch!=null&& callSwitch.m_callFormType==2&&callSwitch.m_callFormStatus>=2)
	{
		setVideoMode(false);
		setCallingLayoutVisible(true);
	}
}



 final void handleCallAccepted(boolean fastAnswer) 
 {
	try
	{
			  	// Nothing happens unless SendAccepted succeeds. The handler is then re-attached,
			  	// the timer tip shown, and dial state 1 broadcast when UpdateDialStartTimer(1)
			  	// returns true.
			  	if(CallManager.getInstance().SendAccepted()){
					
				CallManager.getInstance().SetCallBackHandler(callHandler);
				callingUpView.setCallStateTextImage(CallManager.getInstance().GetTimerTip(true,1));
				if(CallManager.UpdateDialStartTimer(1))
					sendDialBroadcast(1);
				// A requested video call goes straight into video mode with state SUCCESS;
				// otherwise the handler is told through a message that video may be opened.
				if(callSwitch.m_requestVideo){
					callingDownView.setVideoEnabled(true,1);
					callSwitch.m_videoState = CallVideoState.SUCCESS;
					setVideoMode(true);
					setCallingLayoutVisible(false);
				}else{
					callHandler.sendEmptyMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_VIDEO_OPEN.getCode());
					}
			  	StatisticsManager.operateOwn(AppSetting.ThisApplication, 45);//接听后计数
			  	}
	}catch(Exception e){
		AppLogs.PrintException(e);
	}
}
	

void showCallDialog(int type,String msg)
{
	// The dialog type is stored as the tag so the listeners can tell which dialog answered.
	callDialog = new CustomizeDialogs(this);
	callDialog.setCancelable(true);
	callDialog.setMessage(msg);
	callDialog.setTag(type);
	
	// Types 3 to 6 fall back to a built-in message when msg is empty; for example,
	// showCallDialog(3, null) shows the needs-wifi-or-3g text. Type 2 and lower show msg as given.
	if(type>1)
	{
		if(type==3)
		{
			callDialog.setMessage(StringUtil.StringEmpty(msg)?Function.GetResourcesString(R.string.random_call_needs_wifi_or_3g):msg);
		}
		else if(type==4)
		{
			callDialog.setMessage(StringUtil.StringEmpty(msg)?Function.GetResourcesString(R.string.call_unavailable_try_later):msg);
		}
		else if(type==5)
		{
			callDialog.setMessage(StringUtil.StringEmpty(msg)?Function.GetResourcesString(R.string.call_not_connected):msg);
		}
		else if(type==6)
		{
			callDialog.setMessage(StringUtil.StringEmpty(msg)?Function.GetResourcesString(R.string.call_ended_notice):msg);
		}
		
	}
	else if(type==1){
		callDialog.setButtonText(Function.GetResourcesString(R.string.ok),Function.GetResourcesString(R.string.call_dialog_cancel),null);
	}
	
	// Types below 2 use CallDialogListener, with two buttons for type 1 and one for other values.
	// Types 2 to 5 get one OK button with CallDialogOkListener. Type 6 has no buttons, and types
	// above 6 set no button property.
	if(type<2)
		callDialog.setButtonProperty(type==1?DialogType.ok_cancel:DialogType.ok, new CallDialogListener(this));
	else if(type<6)
		callDialog.setButtonProperty(DialogType.ok, new CallDialogOkListener(this));
	else if(type==6)
		callDialog.setButtonProperty(DialogType.None, null);

	callDialog.show();
	
	if(type==6)
	{
		// Type 6 closes by timer: 2000 ms in total with 1000 ms ticks.
		new DialogCloseTimer(this,2*1000L, 1000L).start();
		
	}
}




 private void showAddFriendDialog(int type,int msg){
	 // Types above 0 use dialog style 2, otherwise style 0.
	 callDialog = new CustomizeDialogs(this,type>0?2:0);
	 callDialog.setCancelable(true);
	 callDialog.setTag(type);
	 if(type==1){
		 callDialog.setMessage(Function.GetResourcesString(R.string.add_friend_costs_coins_confirm));
		 callDialog.setButtonText(Function.GetResourcesString(R.string.call_add_friend),Function.GetResourcesString(R.string.call_dialog_cancel),null);
		 // The cost comes from getCallLimit(1, true), so with no add-friend price set the text
		 // shows 50.
		 callDialog.setMessage_special_text(Function.GetResourcesString(R.string.add_friend_cost_format,Integer.valueOf(getCallLimit(1, true))));
	 }else if(type==2){
		 callDialog.setMessage(Function.GetResourcesString(R.string.video_chat_costs_coins_confirm));
		 callDialog.setButtonText(Function.GetResourcesString(R.string.start_video),Function.GetResourcesString(R.string.call_dialog_cancel),null);
		 // With no video price set, getCallLimit(2, true) gives 300.
		 callDialog.setMessage_special_text(Function.GetResourcesString(R.string.video_chat_cost_format,Integer.valueOf(getCallLimit(2, true))));
	 }
	 else{
		 callDialog.setMessage(Function.GetResourcesString(R.string.add_friend_confirm));
		 callDialog.setButtonText(Function.GetResourcesString(R.string.ok),Function.GetResourcesString(R.string.call_dialog_cancel),null);
	 }

	 callDialog.setButtonProperty(DialogType.ok_cancel, new AddFriendDialogListener(this));
	 callDialog.show();
}

 // 发起视频请求
 final void requestVideoChange(){
	 // Only one request is sent while video is already SENDING, so repeated taps are ignored. The
	 // request goes out, the views update at once and the charge counter is reset.
	 if(callSwitch != null && callSwitch.m_videoState != CallVideoState.SENDING){
		 callSwitch.m_videoState = CallVideoState.SENDING;
		 IMClientManager.getInstance().NATVideoChange_Request(callSwitch.m_callPhoneStr);
		 updateVideoState(false);
		 callSwitch.m_truth_chargeok_times = 0;
	 }
 }

 void sendProgressRequest(String data){
	 // Blocks the screen with a progress dialog while ProgressRequestListener runs on a worker
	 // thread with data as its argument.
	 GetProgreeDialogs().setTitle(getResources().getString(R.string.please_wait));
	 GetProgreeDialogs().setCancelable(false);
	 GetProgreeDialogs().show();
	 DelegateAgent setLoadPhoneData = new DelegateAgent();
	 setLoadPhoneData.SetLogic_EventArges(new EventArges(data));
	 setLoadPhoneData.SetThreadListener(requestListener, requestListener);
	 setLoadPhoneData.executeEvent_Logic_Thread();
 }

@Override
protected void onDestroy()
{	
	super.onDestroy();
	// Skipped when finish already unregistered the receiver and cleared this field.
	if(callReceiver != null){
		try{
			unregisterReceiver(callReceiver);
		}catch(Exception e){}
		callReceiver = null;
	}
	
	MyRingAudio.getCallMusicPlayer().stop();
	// Only this reference is cleared; the singleton itself is reset in finishCall.
	callSwitch = null;
	if (callDialog!=null)
	{
		callDialog.cancel();
		callDialog = null;
	}
	
	// Passing false makes releaseLocks free both locks whatever the call direction.
	releaseLocks(false);
	keyguardManager = null;
	unregisterSensor();
	sensorManager = null;
	proximitySensor = null;
	sensorListener = null;
	
	// Resets the shared static so the next screen does not start in the ended-adventure state.
	m_adventure = 1;
	
	removeAdventureView();
	System.gc(); // 提示进行垃圾收集
}

/**
 * Field initializers run when the activity is constructed, before onCreate, so this listener and
 * callHandler already exist when onCreate passes them on.
 */
CallBackListener logicListener = new CallLogicListener(this);

CallingHandlerType handlerType = CallingHandlerType.NONE;

@SuppressLint("HandlerLeak")
Handler callHandler = new CallHandler(this);

CallBackListener requestListener = new ProgressRequestListener(this);
CallBackListener sensorCallbackListener = new SensorCallbackListener(this);


private void sendDialBroadcast(int callState){
	// Tells the dial screen the call's state, using event_tag 3 with the current dial call id.
	Intent intent = new Intent();
	intent.setAction("com.jalreren.main.ActivityDial");
	intent.putExtra("event_tag", 3);
	intent.putExtra("callID", CallManager.getInstance().m_dialCallId);
	intent.putExtra("callstate", callState);
	sendBroadcast(intent);
}


int updateVideoState(boolean isInit)
{
	// Returns 0 when video does not apply: no switch, response model other than 3, no video
	// capability, or a state other than SENDING or RINING. Returns 2 when the change is held back
	// during init before state 4, and 1 when applied. Example: onCreate while ringing with SENDING
	// returns 2, whereas requestVideoChange passes false and applies it.
	if(callSwitch!=null && callSwitch.m_callResponseModel==3 && CallManager.getInstance().P2PClientCanOpenVideo())
	{
		if(callSwitch.m_videoState==CallVideoState.SENDING)
		{
			if(isInit==false ||   CallManager.g_CallState == 4)
			{
				callingDownView.setVideoEnabled(true,3);
				setVideoMode(true);
				setCallingLayoutVisible(false);
			}
			else
				return 2;
		}
		else if(callSwitch.m_videoState==CallVideoState.RINING)
		{
			if(isInit==false ||   CallManager.g_CallState == 4)
			{
				callingDownView.setVideoRequest(false);
				callingUpView.setVideoResponseState(true);
			}
			else
				return 2;
		}
		else
			return 0;
			
		return 1;
	}
	else
		return 0;
}

final void updateCallStateImage(){//刷新状态
    if(callingUpView != null){
        // State 3 shows ringing for main calls and incoming otherwise, state 4 shows the timer
        // tip, and any other state shows calling or incoming by the same direction test.
        if(CallManager.g_CallState == 3){
        	
        	if(callSwitch!=null&&callSwitch.m_isMainCall){
        		callingUpView.setCallStateTextImage(R.string.call_state_ringing);
        	}
        	else{
        		callingUpView.setCallStateTextImage(R.string.call_state_incoming);
        	}
        	
        }else if(CallManager.g_CallState == 4){
        	callingUpView.setCallStateTextImage(CallManager.getInstance().GetTimerTip(true, 5));//通话进行中
        }else {
            if(callSwitch!=null&&callSwitch.m_isMainCall){
            	callingUpView.setCallStateTextImage(R.string.call_state_calling);
        	}
        	else{
        		callingUpView.setCallStateTextImage(R.string.call_state_incoming);
        	}
        }
    }
}


CallBackListener volumeListener=new CloseVideoListener(this);
CallBackListener videoFeeListener=new VideoFeeListener(this);
CallBackListener addFriendListener=new AddFriendListener(this);
CallBackListener adventureListener=new AdventureListener(this);
CallBackListener progressListener=new AdventureProgressListener(this);



 void showConfirmDialog(int type,String content){
	 String okText=Function.GetResourcesString(R.string.ok);
	 // The confirm text depends on type: 2 is top-up, 3 is buy coins, and any other type is OK;
	 // ConfirmDialogListener also receives the type.
	 if(type==2){
		okText=Function.GetResourcesString(R.string.top_up) ;
	 }else if(type==3){
		 okText=Function.GetResourcesString(R.string.buy_coins) ;
	 }
	 AppTool.ShowPublicDialog(this, content,new ConfirmDialogListener(this,type), 1,okText,Function.GetResourcesString(R.string.close));
 }
 
 public void setBgSoundModel(boolean sound){
	 // Special id 22 uses ring 12; other calls use ring 10 with message sound 7, 4. The choice is
	 // saved under the key onCreate reads for form type 2.
	 if(sound){
		 if(callSwitch != null&&callSwitch.m_sp_id==22)
			 MyRingAudio.getCallMusicPlayer().playRing(12);
		 else{
			 MyRingAudio.getCallMusicPlayer().playRing(10);
			 MyRingAudio.instance().imMessagePlay(7, 4);
		 }
	 }else{
		 MyRingAudio.getCallMusicPlayer().stop();
		 MyRingAudio.instance().imMessagePlayStop();
	 }
	 AppData.setBooleanData( "Truth_Open"+LoginUserSession.UserName, sound);
 }
 
 final void toggleBgSound(){
	 bgSoundEnabled =! bgSoundEnabled;
	 setBgSoundModel(bgSoundEnabled);
	 updateSoundIcon(bgSoundEnabled);
 }
 
 private  int getCallLimit(int saveTye,boolean isDefautMax){
	 // Outside form type 2 every limit is 9999999. Type 3 is the balance: the larger of the static
	 // and instance values is kept on the switch, so 40 and 60 give 60, and a balance of 0 or less
	 // returns -1. Type 2 is the video price and type 1 the add-friend price, each defaulting to
	 // 300 or 50 when isDefautMax is set, else 9999999. Any other type returns m_addfriend_times
	 // or 180.
	 if(callSwitch == null || callSwitch.m_callFormType != 2)
		 return 9999999;
	 int temp;
	 if(saveTye == 3){
			//余额
			if(CallAutoSwitch.m_usermoney_nums>callSwitch.m_usermoney)
				callSwitch.m_usermoney = CallAutoSwitch.m_usermoney_nums;
			temp = callSwitch.m_usermoney;
			return temp > 0?temp:-1;
		}else if(saveTye == 2){
			temp=callSwitch.m_srartVideo_num;
			return temp > 0?temp:  (isDefautMax?300:9999999);
		}else if(saveTye == 1) {
				temp = callSwitch.m_addfriend_num;
			return temp > 0 ?temp : (isDefautMax ? 50 : 9999999);
		}
		
		temp = callSwitch.m_addfriend_times;
		return temp > 0?temp : 180;
 }
 
 final void updateSoundIcon(boolean isMusic)
 {
		if(soundToggleButton != null){
			if(isMusic)
				soundToggleButton.setBackgroundResource(R.drawable.sound_toggle_music_on);
			else 
				soundToggleButton.setBackgroundResource(R.drawable.sound_toggle_music_off);
			
			// Setting the icon also makes the button visible, so a hidden button reappears on the
			// first update.
			setSoundIconVisible(true);
		}

 }
 
 final void setSoundIconVisible(boolean isVisible)
 {
	 if(soundToggleButton != null)
	 {
		 if(isVisible)
			 soundToggleButton.setVisibility(View.VISIBLE);
		 else
			 soundToggleButton.setVisibility(View.GONE);
		 
	 }
 }
 
 private void setCallStateImage(int backgroundId){
	 if(callingUpView != null)
		 callingUpView.setCallStateTextImage(backgroundId);
}
 
 void setCallStateText(String content){
	 setCallStateTextWithFlag(content, 0);
 }
 
 private void setCallStateTextWithFlag(String content, int updateMessage){
	 setCallStateTextImage(content, updateMessage, null);
}
 
 private void setCallStateTextImage(String content, int updateMessage, String deleteMessage){
	 if(callingUpView != null)
		 callingUpView.setCallStateTextImage(content, deleteMessage);
}
 
 private void setTimerText(String time){
	 if(callingUpView != null && !StringUtil.StringEmpty(time)){
		 callingUpView.setCallStateTextImage(time, null);
		 // During a connected video call the time is copied to the video controller as well.
		 if(CallManager.g_CallState == 4 && callSwitch!=null && (callSwitch.m_videoState == CallVideoState.SUCCESS || callSwitch.m_videoState == CallVideoState.SENDING) &&callingDownVideoView!=null)
			 callingDownVideoView.setTimer(time);
	 }
 }
 
 void finishCallDelayed(boolean showEnd){
	 // Both helpers use a 500 ms delay, but finishCallAfter may replace it.
	 finishCallAfter(500, showEnd, 0);
 }
 
 void finishCallWithDelay(boolean showEnd,int showTruthAdventrue){
	 finishCallAfter(500, showEnd,showTruthAdventrue);
 }
 
 void finishCallAfter(long delay, boolean showEnd,int showTruthAdventure){
	 if(callingUpView!=null)
	 	{
		 callingUpView.setCallStateTextForTruth(0);
	 	}
	 // Form type 2 ignores the delay. From status 2 it moves to status 4 and the ended-adventure
	 // state and hides the panel, so the screen stays open. From any other status it posts
	 // ACTIVITY_FINISH at once.
	 if(callSwitch!=null&&callSwitch.m_callFormType==2 )
	 {
		 if(callSwitch.m_callFormStatus == 2){
				callingDownView.CancelCallShowUserTip(true,callSwitch.m_callFormType);
			 callSwitch.m_callFormStatus = 4;
			 AppLogs.WriteLog(LogsType.Comm, "iicall_recever", "==大咖==m_callFormStatus =4==");
			 m_adventure = 4;
			 showAdventureLayout(4,false);
		 }else{
			 callSwitch.m_callFormStatus = 4;
			 AppLogs.WriteLog(LogsType.Comm, "iicall_recever", "==大咖=index2=m_callFormStatus =4==");
			 callHandler.sendEmptyMessage(CallingHandlerType.ACTIVITY_FINISH.getCode());
		 }
		 return;
	 }
	 // With showEnd set on a non-mishu call the finish always waits 2000 ms, whatever delay was
	 // passed; for example, hangUpCall's 500 becomes 2000. Otherwise the given delay is used.
	 if(callingDownView!=null && showEnd && callSwitch!=null && callSwitch.m_isMishuPhoneCall == false){
		 try
		 {
			 callingDownView.CancelCallShowUserTip(true,callSwitch.m_callFormType);
		 }
		 catch(Exception e ){}
			callHandler.sendEmptyMessageDelayed(CallingHandlerType.ACTIVITY_FINISH.getCode(), 2000);
	 }else{
			callHandler.sendEmptyMessageDelayed(CallingHandlerType.ACTIVITY_FINISH.getCode(), delay);
	 }
}

void onHangupResult(boolean success){
	// On success the end timer is recorded and the p2p side hung up. Either way, the finish
	// follows after 1000 ms or under the form type 2 rules.
	if(success){
		callingUpView.setCallStateTextImage(Function.GetResourcesString(R.string.call_state_ended), null);
		CallManager.UpdateDialEndTimer();
		CallManager.getInstance().P2PHangup();
	}else{
		callingUpView.setCallStateTextImage( Function.GetResourcesString(R.string.call_state_hang_up_failed), null);
	}
	finishCallAfter(1000, false,4);
}
 void hangUpCall(int hangUpCallState){
	  
	    
	    // The handler is detached from the switch and CallManager first, so no further call
	    // updates reach this screen while it ends.
	    CallAutoSwitch.setCallCancelState();//取消连接 
	    if(callSwitch!=null)
	    {
	    	callSwitch.m_p2p_isStopReadSendRequest=true;
	    	callSwitch.m_myHandler = null;	
			CallManager.getInstance().SetCallBackHandler(null);
	    }
	    
		if(callingUpView!=null)
			 {
			 callingUpView.setCallStateTextForTruth(0);
			 }
		 if(hangUpCallState == 0){
			 setCallStateImage(R.string.call_state_hanging_up);
		 }
		 else
			 setCallStateImage(R.string.call_state_peer_offline);
		 
		// A result of 1 means the call is switching to another route: the network dialog is shown
		// and both finishing paths are skipped.
		int SwitchState = CallAutoSwitch.CheckTakeEndCanSwitchCall(); //检测是否切换
		
		if(SwitchState==1)//切换中
		{
			showNetworkDialog();
		}
		
		
		// Call type 0 hangs up and type 4 hangs up p2p. Types outside 0 to 4 finish at once. Types
		// 1 to 3 refuse an unconnected call where m_isMainCall is false, except type 3; otherwise
		// friend type 1 hangs up and the rest hang up p2p.
		if(CallManager.g_callType == 0){
			CallManager.getInstance().Hangup();
		}else if(CallManager.g_callType == 4){
			CallManager.getInstance().P2PHangup();
		}else if(CallManager.g_callType != 1 && CallManager.g_callType != 2 && CallManager.g_callType != 3){
			 if(SwitchState!=1)
			  finishCall();//普通终止电话
		}else if(CallManager.g_callType != 3 && callSwitch!=null && !callSwitch.m_isMainCall && CallManager.g_CallState != 4){
				onCallEnded();
				CallManager.getInstance().SendCallRefused();//回复拒接
		}else if(callSwitch!=null && callSwitch.m_friendType==1){
					CallManager.getInstance().Hangup();
		}else{
					CallManager.getInstance().P2PHangup();
		}
		
		if(SwitchState!=1)//没有切换中
		{
			 // After finishCall the switch field is null, so finishCallAfter falls to its plain
			 // branch and finishes after 500 ms.
			 finishCallWithDelay(true, 2);
		}
		
		 
	}
 
 
 final void onCallEnded(){
 }
 
 // 电话挂断
 final void hangUp() {
		hangUpCall(0);
	}
 
 
void endCallWithText( String msg){
	setCallStateText(msg);
	finishCallWithDelay(true,3);
}
 
 void finishCall(){
	 // Stops both sounds, resets the truth request and clears the field before FinishCallThread
	 // starts, so later calls see no switch.
	 MyRingAudio.getCallMusicPlayer().stop();
	 MyRingAudio.instance().imMessagePlayStop();
	 if(callSwitch!=null)
	 {
			callSwitch.ResetTruthRequest(true,false,true);
			callSwitch = null;  
	 }
	 
	   new FinishCallThread(this).start(); 
}

@Override
public void finish() {
	try{
		// The field is cleared so onDestroy does not unregister again; Black_Activity is closed
		// before the activity itself finishes.
		if(callReceiver != null){
			this.unregisterReceiver(callReceiver);
			callReceiver = null;
		}
		if(saveMoneyDialog != null)
			saveMoneyDialog.dismiss();
	}catch(Exception e){}
	
	Black_Activity.CloseActivity();
	super.finish();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
	boolean result = true;
	// Back closes the gift panel, or else the adventure panel, and stops the ring on calls where
	// m_isMainCall is false. It returns true, so back never closes this screen.
	if (keyCode == KeyEvent.KEYCODE_BACK)
	{
		if(multiGiftControl!=null && multiGiftControl.getVisibility() == View.VISIBLE){
			setGiftViewVisible(false);
		}
		else if(adventureContainer != null  && adventureContainer.getVisibility() == View.VISIBLE){
			adventureContainer.setVisibility(View.GONE);
		}
		
		if (callSwitch != null && !callSwitch.m_isMainCall)
			MyRingAudio.getCallMusicPlayer().stop();
	}
	else if (!CallAudioVolume.Instance().CheckKeyVolume(keyCode))
	{
		if (callSwitch != null && !callSwitch.m_isMainCall)
			MyRingAudio.getCallMusicPlayer().stop();
		result = super.onKeyDown(keyCode, event);
	}
	
	return result;
}


 // 根据输入号码长度调整状态文字大小
 void adjustCallTextSize()
 {
	 // The limits depend on whether digits were typed: 17 and 25 if so, 9 and 14 if not. Text up
	 // to the lower limit gets 24. Text between the limits shrinks by 1.1 per extra character, so
	 // 12 characters with no input gives 24 - 3*1.1 = 20.7. At the upper limit or above, the size
	 // is left as it was.
	 if(callStateText != null)
	 {
		 if(callStateText.getText().length() > (callSwitch.m_userInputNum.length() > 0 ? 17 : 9))
		 {
			 if(callStateText.getText().length() < (callSwitch.m_userInputNum.length() > 0 ? 25 : 14))
			 {
				 callStateText.setTextSize((float) (24.0
						 - (callStateText.getText().length() - (callSwitch.m_userInputNum.length() <= 0 ? 9 : 17)) * 1.1));
			 }
		 }
		 else
		 {
			 callStateText.setTextSize(24.0F);
		 }
	 }
 }
   
 void showNetworkDialog()
{
		// Uses the shared BaseActivity dialog, which cannot be cancelled, so the user must choose
		// and SwitchCallDialogListener handles the answer.
		GetDialogs().setDialogIco(DialogsIco.Logo);
		GetDialogs().setTitle(R.string.dialog_title_notice);
		GetDialogs().setButtonProperty(DialogType.ok_cancel, new SwitchCallDialogListener(this));
		GetDialogs().setCancelable(false);
	    
	     
	    String _tmpMessage = "你当前网络不佳,是否使用免费电话回拨呼叫对方号码"; 
	
		GetDialogs().setMessage(_tmpMessage);
		 GetDialogs().show();
 
}

 void showDialMenu(Context context, String phoneNumber){
	DialogMenu dialog=new DialogMenu(context);
	dialog.setTitle(R.string.dialog_title_notice);
	dialog.SetDialInfoText(phoneNumber);
	dialog.setDialInfoColor(context.getResources().getColor(R.color.dial_highlight_text));
	dialog.SetDialInfoVisiblity(true);

	// Item 1 is set as the setting entry, while items 2 and 3 are the two choices that
	// DialMenuListener receives.
	dialog.setSetting(new DialogsMenuItemInfo(1,null));
	ArrayList<DialogsMenuItemInfo> list=new ArrayList<DialogsMenuItemInfo>();
	list.add(new DialogsMenuItemInfo(2,Function.GetResourcesString(R.string.direct_call),Function.GetResourcesString(R.string.direct_call_desc)));
	list.add(new DialogsMenuItemInfo(3,Function.GetResourcesString(R.string.callback_call),Function.GetResourcesString(R.string.callback_call_desc)));
	dialog.SetItems(list);
	dialog.SetListener(new DialMenuListener(this));
	dialog.setCancelable(true);
	dialog.show();
	dialog.showTwoText(true);
}

private  void showFreeCallPrompt(Context context){
	// Only form type 2 calls that lasted over 10 seconds on net type 1 get this three-button
	// prompt, which FreeCallDialogListener handles.
	if(callSwitch == null || callSwitch.m_callFormType != 2 )
		return;
	int seconds = CallManager.getInstance().getSecondTimes();
	if(  seconds > 10 && callSwitch.m_netType == 1){
		final CustomizeDialogs promptDialog = new CustomizeDialogs(context, 4);
		promptDialog.setDialogIco(DialogsIco.Logo);
		promptDialog.setButtonText(Function.GetResourcesString(R.string.call_back),Function.GetResourcesString(R.string.free_call_prompt_not_now),Function.GetResourcesString(R.string.free_call_prompt_close));
		promptDialog.setTitle(R.string.dialog_title_notice);
		promptDialog.setCanceledOnTouchOutside(false);
		promptDialog.setCancelable(false);
		promptDialog.setMessage(R.string.free_call_back_prompt);
		promptDialog.setButtonProperty(DialogType.ok_cancel_retry, new FreeCallDialogListener(this));
		
		
		promptDialog.show();
	}
}

private void startSensorCallback(){
	DelegateAgent delegate = new DelegateAgent();
	// Only the worker-thread part is set, so SensorCallbackListener gets no completion step here.
	delegate.SetListener_Logic_Thread(sensorCallbackListener);
	delegate.executeEvent_Logic_Thread();
}

final void showSaveMoneyDialog(){
	// Shown only for main calls that are not mishu calls and not form type 2, with call type 0,
	// the flag enabled and a duration above zero.
	if(callSwitch == null || callSwitch.m_isMishuPhoneCall)
		return;
	if (!callSwitch.m_isMainCall || callSwitch.m_callFormType == 2 || CallManager.g_callType != 0 || !saveMoneyEnabled)
		return;
	int time = CallManager.getInstance().getSecondTimes();
	if(time <= 0)
		return;
	
	String qh1 = "-1";
	String qh2 = "-1";
	
	String currentUserName = LoginUserSession.getLastUserName();
	if(!StringUtil.StringEmpty(currentUserName)){
		DataBaseForArea.PhoneAreaCallback pa = DataBaseForArea.QueryPhoneArea(currentUserName, true);
		if(pa != null){
			qh1 = pa.qh;
		}
	}
	
	String callPhoneNumber = callSwitch.m_callPhoneStr;
	if(!StringUtil.StringEmpty(callPhoneNumber)){
		DataBaseForArea.PhoneAreaCallback pa = DataBaseForArea.QueryPhoneArea(callPhoneNumber, true);
		if(pa != null){
			qh2 = pa.qh;
		}
	}
	
	// Both area codes known and equal gives 0.1 per minute, known but different gives 0.3, and
	// either unknown gives 0.2.
	float saveRate = 0.2f;
	if(qh1 != null && !qh1.equals("-1") && qh2 != null && !qh2.equals("-1")){
		if(qh1.equals(qh2))
			saveRate = 0.1f;
		else
			saveRate = 0.3f;
	}

	// Adding 60 before the integer division counts one more minute than were completed: 90 s gives
	// 150/60 = 2 minutes, so same-area calls show 0.2.
	time += 60;
	String saveMoneyString = String.format("%.1f元", saveRate*(time/60));
	
	saveMoneyDialog = new SaveMoneyDialog(this);
	saveMoneyDialog.setText(saveMoneyString);
	saveMoneyDialog.show();
}

}
