/*
 * Background service that owns the command receiver and starts the worker threads for loading
 * friends, logging in and server work. onCreate registers an IICallService$AppServerReceiver,
 * which calls back into the package-private members here. ServerModel tracks the phase: 1 after
 * create, 2 after start and 3 after release. A timeout task is posted 1500 ms after creation and
 * posted again 90 s after each start.
 */
package com.jalreren.Server;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.tool.GpsLbs;
import com.cysabex.util.List_HashMap;
import com.jalreren.ApplicationBase;
import com.jalreren.Receiver.AppReceiver;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;

/**
 * 服务程序
 *
 */
public class IICallService extends Service
{

	public static final String SERVER_NOFINCE = "com.jalreren.IICallService.nofince";
	public static String g_httpProcol = null;
    public static String g_httpsProcol =null; 
    public static String g_domainUrlA = null;
    public static String g_domainUrlB = null;
    public static String g_domainUrlC = null;
	public static String g_domainUrlD = null;
	public static String g_domainUrlE = null;
	public static String g_domainUrlF = null;
	public static String g_domainUrlG = null;
	public static String g_domainUrlH = null;
	public static String g_domainUrlI = null;
	public static String g_domainUrlJ = null;
	public static int ServerModel=0;
	public static boolean IsSendServer=false;
	
	
	KeyguardManager.KeyguardLock keyguardLock;
	IICallService$AppServerReceiver serverReceiver=null;
	boolean check=false;
	Handler handler=new Handler();
	GpsLbs gpsLbs=null;

	DB_MyUsers$MyUsersInfo myUsersInfo=null;
	
	Runnable timeoutTask=new TimeoutTask(this);
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		check=false;
		serverReceiver=new IICallService$AppServerReceiver(this);
		IntentFilter filter = new IntentFilter();
        filter.addAction(SERVER_NOFINCE);
        registerReceiver(serverReceiver, filter);
        ServerModel=1;
        handler.postDelayed(timeoutTask, 1500);
        
        
	}
	@Override
	public void onStart(Intent intent, int startId)
	{
		ServerModel=2;
		super.onStart(intent, startId);
		try {
			// Cancels the task posted by onCreate or by an earlier start, so each start leaves one
			// fresh 90 s timeout posted from here.
			handler.removeCallbacks(timeoutTask);
		} catch (Exception e) {
		}
		delayCheck(intent);
	}
	
	private void delayCheck(Intent intent)
	{
		handler.postDelayed(timeoutTask, 90000);  
        AppReceiver.IsBootRunAppModel=3;
	}
	@Override
	public void onDestroy()
	{
		
		release();
		super.onDestroy();
	}
	
	@Override
	public boolean stopService(Intent name)
	{
		release();
		return super.stopService(name);
	}
	/**
	 * Runs from both stopService and onDestroy. serverReceiver is not cleared, so a second
	 * unregisterReceiver throws and the outer catch absorbs it.
	 */
	private void release()
	{
		try {
			ServerModel=3;
			try {
				if(keyguardLock!=null)
				{
					keyguardLock.reenableKeyguard();
					keyguardLock=null;
				}
			} catch (Exception e1) {
			}
			if(handler!=null)
				handler.removeCallbacks(timeoutTask); 
			handler=null;
			
			if(serverReceiver!=null)
				unregisterReceiver(serverReceiver);
			
		} catch (Exception e) {
		}
	}
	 
	
	/**
	 * Returns true on error. A non-empty map is loaded with FillFriendList(contacts, true). For a
	 * null or empty map the no-argument fill runs and filled stays false, so the contact screen is
	 * sent the error broadcast in that case too.
	 */
	boolean loadFriendList(List_HashMap<String, ContactInfoAiliao>  contacts)
	{
		boolean on_error=false;
		boolean filled=false;
		UserContacts instance=UserContacts.getInstance();
		
		if(contacts!=null && contacts.size()>0)
		{
			filled= instance.FillFriendList(contacts,true);
		}else
		{
			instance.FillFriendList();
		}
		
		if(!filled)
		{
			Intent ed =new Intent("com.jalreren.main.ActivityContact");
			ed.putExtra("event_tag", 1);
			ed.putExtra("type", 1);
			AppSetting.ThisApplication.sendBroadcast(ed); 
			on_error=true;
		}
		
		
		return on_error;
	}
 
	/**
	 * A Boolean that serves as both the lock object and the busy marker; while it is true, further
	 * requests return without starting a thread.
	 */
	Object loadFriendLock=false;
	final void startLoadFriendThread(boolean gload,boolean server,boolean loadFromLocal )
	{
		synchronized (loadFriendLock) {
			if((Boolean)loadFriendLock)
			{
				return ;
			}
			loadFriendLock=true;
		}
		
		new FriendListThread(IICallService.this, "S_L_F",loadFromLocal,server,gload).start();

	}
	
	Object loginLock=false;
	int loginMode=0;
	
	FastCallBack   callBack=new CallBackListener2(this);
	
	/**
	 * Returns early when a login is already running or loginLock is set. Otherwise it marks both,
	 * creates the login instance with callBack and starts LoginThread. loginMode encodes the
	 * flags: start with main gives 2, start alone gives 1, and no start gives 0 whatever main is.
	 */
	void startLogin(boolean start,boolean main)
	{
		synchronized (UserLoginUtil.IsOnLoginIng)
		{
			if(UserLoginUtil.IsOnLoginIng)
				return;
			
			synchronized (loginLock) {
				if((Boolean)loginLock)
				{
					return ;
				}
				loginLock=true;
			} 
			
			UserLoginUtil.IsOnLoginIng=true;
			UserLoginUtil.CreateInstance(true,callBack);	
		}
		if(start)
		{
			if(main)
			{
			loginMode=2;
			}else
			{
				loginMode=1;
			}
		}else
		{
			loginMode=0;
		} 
	 
		
		new LoginThread(this, "S_L").start();
	}
	
	void startServerThread()
	{
		new ServerThread(this, "S_L_S").start();
	}
	
	void downloadSceneImage(long sceneId,String url)
	{
		if(sceneId>0)
		{
			IMFileTransManager.getInstance().addTask_Down_SceneImage(sceneId,url);
		}
	}
	
	void sendErrorReplies()
	{
		UserChatingHelper.ImSendErrorMsgReplay();	 
	}
	
	DB_MyUsers myUsersDb;
	 
	
	
 
	/**
	 * Blocks the caller. If the service is not running, it broadcasts ART3 and sleeps 500 ms, then
	 * polls once per second and broadcasts ART3 again every tenth second. A time_wait at or below
	 * 0 becomes 60; with 60 the loop checks at most 59 times and re-broadcasts at i = 10 through
	 * 50.
	 */
	public static boolean waitingServerRunCheck(int time_wait)
	{
		boolean youtThread = true;
		if (!ApplicationBase.CheckServiceOnRunning())
		{
			Intent s = new Intent("com.jalreren.AppReceiver.nofince");
			s.putExtra("event_tag", AppReceiverType.ART3.getCode());
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, s);
			SystemClock.sleep(500);
		}
		
		if(time_wait <=0)
			time_wait = 60;
		for (int i = 1; i < time_wait; i++)
		{
			if (ApplicationBase.CheckServiceOnRunning())
				return youtThread;
			SystemClock.sleep(1000);
			
			if (i % 10 == 0)
			{
				Intent s = new Intent("com.jalreren.AppReceiver.nofince");
				s.putExtra("event_tag", AppReceiverType.ART3.getCode());
				ReceiverBase.SendBroadcast(AppSetting.ThisApplication, s);
			}
		}
		youtThread = false;
		return youtThread;
	}
	
	
	/**
	 * event_tag 8 starts a fresh location request and 9 restores the stored one. fromType is not
	 * sent, so the receiver reads 0. Always returns true.
	 */
	public static boolean getNewGPS(boolean isNow, int getCout)
	{
		Intent s = new Intent(SERVER_NOFINCE);
		if(isNow)
			s.putExtra("event_tag",  8);
		else
			s.putExtra("event_tag",  9);
		s.putExtra("index", getCout);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, s);
		return true;
	}
	int fromType;
	/**
	 * Same as the overload above, but it also passes fromType, which the receiver stores on the
	 * service for tag 8.
	 */
	public static boolean getNewGPS(boolean isNow, int getCout,int fromType)
	{
		Intent s = new Intent(SERVER_NOFINCE);
		if(isNow)
			s.putExtra("event_tag",  8);
		else
			s.putExtra("event_tag",  9);
		s.putExtra("index", getCout);
		s.putExtra("fromType", fromType);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, s);
		return true;
	}
}
