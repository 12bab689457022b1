/*
 * Routes Android system broadcasts and the app's own authenticated "event_tag" broadcasts to
 * handlers, most of which start background threads. System events cover boot, closing system
 * dialogs, connectivity, package install, SD card state and screen off/on. They update shared
 * state in AppSetting, MediaManager and IMClientManager. Screen-off starts an alarm cycle: ART1
 * fires, ART2 follows 30 seconds later, then ART1 again an hour later, with the power hold taken
 * and released around each step. The static flags ServiceCheckLock, LoginTaskStarted,
 * AdWallMoneyNotionLock and AppLogUploading are checked before some threads start, and
 * IsBootRunAppModel records how the app was started at boot.
 */
package com.jalreren.Receiver;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.SynchronousContacts;
import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_City;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.net.NetState;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.PackageUtil;
import com.cysabex.util.PackageUtil.PacketDownThread;
import com.cysabex.util.StringUtil;
import com.jalreren.ApplicationBase;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;
import com.milenex.manager.IMClientManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统事件监听接收,以及公用消息体调用处理
 * 
 */
public class AppReceiver extends ReceiverBase
{
	/**
	 * Every internal event sent with this action carries an int extra "event_tag", which is
	 * matched against AppReceiverType codes.
	 */
	public static final String AppReceiveAction = "com.jalreren.AppReceiver.nofince";
	public static Object NetChangeCallLock = false;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action))
		{
			// "boot_start" defaults to true, so the boot path runs unless that preference was
			// explicitly stored as false.
			SharedPreferences sharedPreferences = context.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
			if (sharedPreferences == null || sharedPreferences.getBoolean("boot_start", true)) // 手机开机启动
			{
				// If the service is not running, mode 1 is set and an ART3 broadcast is sent,
				// which handleBootCheck turns into a service start. Otherwise mode 2 is set.
				// onNetworkChanged later treats modes 0 and 3 as "service not started".
				if (!ApplicationBase.CheckServiceOnRunning())
				{
					AppReceiver.IsBootRunAppModel = 1;
					Intent rIntent = new Intent(AppReceiver.AppReceiveAction);
					rIntent.putExtra("event_tag", AppReceiverType.ART3.getCode());
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication, rIntent);
				}
				else
				{
					AppReceiver.IsBootRunAppModel = 2;
				}
				// The boot check thread is started only when at least one stored user can log in.
				if (DB_MyUsers.GetCanLoginUserCount() > 0)
				{
					new BootCheckThread(AppReceiver.this, "boot").start();
				}
			}
		}
		else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) // 监听关闭系统对话框
		{
			// Only "homekey" and "lock" are handled: the first releases the memory cache, the
			// second stops ringing. Exceptions are swallowed so the receiver keeps running.
			String reason = intent.getStringExtra("reason");
			if (reason != null && (reason.equals("homekey") || reason.equals("lock")))// home key键或锁屏
			{
				try
				{
					if (reason.equals("homekey"))
					{
						MemoryCache.getInstance().Release();
					}
					else
					{
						stopMainCallRing(true);
					}
				}
				catch (Exception ex)
				{
				}
			}
		}
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			// Passing true skips the balance check and the "check_userlist" request in
			// onNetworkChanged.
			onNetworkChanged(true);

			// 好友秀
			Intent sns_intent = new Intent("com.jalreren.View_Sns_Truth");
			sns_intent.putExtra("event_tag", 5);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, sns_intent);
			// 上传公共位置(间隔断定为10分钟)
			long LastTime = AppData.getLongData("Update_LBS", 0L);
			// 600000 ms is 10 minutes. Because the default last time is 0, the first connectivity
			// change with no stored "Update_LBS" always requests a new position.
			if ((System.currentTimeMillis() - LastTime) > 600000)
			{
				IICallService.getNewGPS(true, 1);
			}
		}
		else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) // 包安装
		{
			// For package-added broadcasts the data string has the form "package:<name>", so
			// substring(8) keeps only the package name. The stored "m_NotionId" is the
			// notification saved by updatePacketProgress when a download completed.
			uploadPackageType(intent.getDataString().substring(8));
			int lastID = AppData.getIntegerData("m_NotionId", 0);
			if(lastID>0){
				NotificationHelper.getInstance().cancel(lastID);
			}
		}
		// 以下为SDCard的处理事件
		else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) // sd卡插入
		{
			MediaManager.SdCardStatus(true);
		}
		else if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_CHECKING.equals(action) || Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action) || Intent.ACTION_MEDIA_SHARED.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action) || Intent.ACTION_MEDIA_NOFS.equals(action)) // sd卡拔出和挂载
		{
			// Every listed media state other than mounted is treated as the card being
			// unavailable.
			MediaManager.SdCardStatus(false);
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) // 屏幕关闭
		{
			AppSetting.g_app_ScreenOff = true;
			GetServerIp.BootAppServerIp = null;
			TelephonyManager tm = (TelephonyManager) AppSetting.ThisApplication.getSystemService(Service.TELEPHONY_SERVICE);
			// The wake cycle is armed only with no call in progress. The power hold is taken, ART1
			// is scheduled for 3600000 ms (1 hour) ahead, the IM client is switched to model 1,
			// and the hold is released.
			if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)
			{
				setPowerManager(true);
				scheduleAlarm(AppReceiverType.ART1.getCode(), 3600000);// 尝试启动Bt
				IMClientManager.getInstance().ImClientContactModel(1);
				setPowerManager(false);
			}
			stopMainCallRing(true);
		}
		else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) // 屏幕唤醒
		{
			AppSetting.g_app_ScreenOff = false;
			// Waking the screen drops the pending ART1/ART2 alarm and releases the power hold,
			// which ends the screen-off cycle.
			cancelLastAlarm();
			setPowerManager(false);
			if (CallManager.g_CallState != 0)
			{
				try
				{
					if (AppSetting.ThisApplication != null)
					{
						// With a call state other than 0, the keyguard is disabled through the
						// deprecated KeyguardLock API so the call UI is not hidden behind the lock
						// screen.
						KeyguardManager mKeyguardManager = (KeyguardManager) AppSetting.ThisApplication.getSystemService(Context.KEYGUARD_SERVICE);
						mKeyguardManager.newKeyguardLock("unLock").disableKeyguard();
					}
				}
				catch (Exception ex)
				{
					AppLogs.PrintException(ex);
				}
			}
			IMClientManager.getInstance().ImClientContactModel(2);
			// Passing false lets onNetworkChanged run the user balance check, or request it
			// through "check_userlist".
			onNetworkChanged(false);
		}
		else if (AppReceiver.AppReceiveAction.equals(intent.getAction()))
		{
			// 进行广播消息验证
			if (CheckBroadcastAuthentication(intent))
			{
				// This point is reached only for broadcasts that passed
				// CheckBroadcastAuthentication, including the alarm intents signed in
				// scheduleAlarm.
				int event_tag = intent.getIntExtra("event_tag", -1);
				// ART1 keeps the power hold and schedules tag 2 (ART2's code) 30 s later, then
				// refreshes network state. If that throws, it falls back to the hourly ART1 and
				// releases the hold. The return skips the switch below.
				if (event_tag == AppReceiverType.ART1.getCode())// 锁屏启动
				{
					setPowerManager(true);
					try
					{
						scheduleAlarm(2, 30000);// 尝试启动BT
						onNetworkChanged(true);
					}
					catch (Exception ex)
					{
						scheduleAlarm(AppReceiverType.ART1.getCode(), 3600000);// 尝试启动Bt
						setPowerManager(false);
					}
					return;
				}
				else if (event_tag == AppReceiverType.ART2.getCode()) // 在锁屏启动 点亮后的尝试结束线程
				{
					// ART2 closes one step of the cycle: the next ART1 is due in an hour and the
					// power hold is released.
					scheduleAlarm(AppReceiverType.ART1.getCode(), 3600000);// 尝试启动Bt
					setPowerManager(false);
					return;
				}
				// Unknown tags become NONE. NONE, ART104, ART200 and ART203 have no case below, so
				// those broadcasts do nothing.
				AppReceiverType apptype=AppReceiverType.valueOfDefault(event_tag);
				switch(apptype){
				case ART3:
				{
					handleBootCheck(intent);
					break;
				}
				case ART4:
				{
					// 上传应用日志文件
					uploadAppLogFile();
					break;
				}
				case ART100:
				{
					// The upload check runs only when the sync lock is obtained.
					if (SynchronousContacts.lockLoginSyschornContact(true))
					{
						SynchronousContacts.checkContactSysUpload(false);
					}
					break;
				}
				case ART101:
				{
					SynchronousContacts.fullSysLocalContactToApp();
					break;
				}
				case ART102:
				{
					SynchronousContacts.sysPhoneContactToServer();
					break;
				}
				case ART103:
				{
					if (!LoginUserSession.checkUserCertification(false))
					{
						checkCertificationSms(intent.getBooleanExtra("sms", false));
					}
					break;
				}
				case ART105:
				{
					// The extra key is the enum name "ART102", not its code.
					loadPhoneContacts(intent.getBooleanExtra(AppReceiverType.ART102.name(), false));
					break;
				}
				case ART202:
				{
					loadCityDb();
					break;
				}
				case ART204:
				{
					// The "parent" extra carries the download progress value.
					updatePacketProgress(intent.getIntExtra("nid", -1), intent.getIntExtra("parent", -1));
					break;
				}
				case ART205:
				{
					startBackgroundUpload(intent.getBooleanExtra("wait", false), intent.getStringExtra("url"));
					break;
				}
				case ART206:
				{
					fetchServerConfig(true);
					break;
				}
				case ART207:
				{
					NetErrorRetryGetServerCofnig();
					break;
				}
				case ART208:
				{
					if (SynchronousContacts.lockSyschornLock())
					{
						SynchronousContacts.checkContactSysUpload(true);
					}
					break;
				}
				case ART209:
				{
					checkAdWallMoney(intent);
					break;
				}
				case ART210:
				{
					IMClientManager.getInstance().ClientMsgReadOfficeMsg(IMClientManager.getInstance().getOfflineMessageItem());
					break;
				}
				case ART211:
				{
					handleImIntent(intent);
					break;
				}
				case ART212:
					// 根据sessionid进行登录
					loginWithSession(intent.getStringExtra("sessionid"), intent.getStringExtra("sessionkey"));
					break;
				case ART213:
					// An "spid" of 22 selects the server-side check. A missing extra defaults to
					// 0, which selects the client-side check.
					startSessionCheck(intent.getIntExtra("spid", 0) == 22);
					MyRingAudio.getCallMusicPlayer().stop();
					break;
				}
			}
		}
	}

	/**
	 * Forwards to the application's setPowerManger. Callers in this class pair each true with a
	 * later false.
	 */
	private void setPowerManager(Boolean isStart)
	{
		AppSetting.ThisApplication.setPowerManger(isStart);
	}

	/**
	 * 如果为话费营销,则尝试停止当前的铃声。
	 * 
	 * @param isRing
	 *            是否在响铃
	 */
	private void stopMainCallRing(boolean isRing)
	{
		// Ringing is stopped only when an auto-switch instance exists, this is not the main call,
		// and the call state is 3. A false argument does nothing.
		if (isRing)
		{
			// 话费营销时，如果主叫，由话费控件停止
			CallAutoSwitch autoSwitch = CallAutoSwitch.getInstance(false);
			if (autoSwitch != null && !autoSwitch.m_isMainCall)
			{
				if (CallManager.g_CallState == 3)// 铃声通知
				{
					MyRingAudio.getCallMusicPlayer().stop();
				}
			}
		}
	}

	/**
	 * Both the AlarmManager and the pending intent from ApplicationBase must be non-null. The
	 * stored LastAlarmSender is then cancelled and cleared, so it is null until the next
	 * scheduleAlarm.
	 */
	protected void cancelLastAlarm()
	{
		if (ApplicationBase.GetAlterManager() != null)
		{
			if (ApplicationBase.GetAlterPendingIntent() != null)
			{
				ApplicationBase.GetAlterManager().cancel(ApplicationBase.GetAlterPendingIntent());
				AppSetting.ThisApplication.LastAlarmSender.cancel();
				AppSetting.ThisApplication.LastAlarmSender = null;
			}
		}
	}

	/**
	 * 设置一个闹钟,到时发送带有指定event_tag的广播。
	 * 
	 * @param wakeType
	 *            广播的event_tag
	 * @param time
	 *            从现在开始多少毫秒之后唤醒
	 */
	protected void scheduleAlarm(int wakeType, long time)
	{
		// The earlier alarm is cancelled first, and the intent is signed so the check in onReceive
		// accepts it when it fires. Request code 0 with FLAG_CANCEL_CURRENT replaces any matching
		// earlier PendingIntent. For example, scheduleAlarm(1, 3600000) at time T delivers ART1 at
		// T + 3600000 ms, waking the device because of RTC_WAKEUP.
		cancelLastAlarm();
		Intent i = new Intent(AppReceiver.AppReceiveAction);
		i.putExtra("event_tag", wakeType);
		setIntentAuthentication(i);
		// 关键在于FLAG_CANCEL_CURRENT--每一次new的时候，都有用FLAG_CANCEL_CURRENT取消掉前一个，以保证最后只有最新的闹钟才有效
		AppSetting.ThisApplication.LastAlarmSender = PendingIntent.getBroadcast(AppSetting.ThisApplication, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

		// 从现在开始，给定的time之后唤醒
		long triggerAtTime = System.currentTimeMillis() + time;
		// The AlarmManager is fetched once and cached on the application.
		if (AppSetting.ThisApplication.LastAlarmMnager == null)
		{
			AppSetting.ThisApplication.LastAlarmMnager = (AlarmManager) AppSetting.ThisApplication.getSystemService(Service.ALARM_SERVICE);
		}
		AppSetting.ThisApplication.LastAlarmMnager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, AppSetting.ThisApplication.LastAlarmSender);
	}

	/**
	 * Refreshes the network type, then either runs the balance check in place or asks
	 * handleBootCheck to do the work through an ART3 broadcast, depending on IsBootRunAppModel.
	 */
	protected void onNetworkChanged(boolean isSetServerIp)
	{
		// 更新网络状态
		NetState.CurrentNetType(true);
		LoginUserSession.getLastUserName();
		// 超过2分钟未活动时,标记为未登录
		if ((System.currentTimeMillis() - AppData.getLongData("LastAliveTime", System.currentTimeMillis())) > (120 * 1000))
		{
			// "LastAliveTime" defaults to the current time, so a missing value gives a difference
			// of 0 and never logs out. A value 150 s old gives 150000 > 120000, so LoginSuccess
			// becomes false.
			IMClientManager.LoginSuccess = false;
		}
		if (IsBootRunAppModel != 3 && IsBootRunAppModel != 0)
		{
			if (!isSetServerIp)
			{
				UserContacts.backgroundCheckUserMoneyState();// 检测所有用户的余额以及超市来电等
			}
		}
		else// 没有启动服务
		{
			// The ART3 request sets "check_login" only when a network is present (type not 0), and
			// sets "check_userlist" only when called with false.
			Intent rIntent = new Intent(AppReceiver.AppReceiveAction);
			if (NetState.PhoneCurrentNetType != 0)
			{
				rIntent.putExtra("check_login", true);
			}
			if (!isSetServerIp)
			{
				rIntent.putExtra("check_userlist", true);
			}
			rIntent.putExtra("event_tag", AppReceiverType.ART3.getCode());
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, rIntent);
		}
	}

	/**
	 * Sends a login request with event_tag 2 and "start" false to the service action, but only
	 * when not logged in and no login is in progress.
	 */
	void requestServiceLogin()
	{
		if (!IMClientManager.LoginSuccess && !UserLoginUtil.IsOnLoginIng)
		{
			Intent intent = new Intent("com.jalreren.IICallService.nofince");
			intent.putExtra("event_tag", 2/* Login */);
			intent.putExtra("start", false);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
		}

	}
	
	/**
	 * 唯一启动执行处理
	 */
	private void handleBootCheck(Intent intent)
	{
		// "check_server" defaults to true and "check_login" to false. When ServiceCheckLock is
		// true, the method returns early and also skips the login request.
		boolean is_check_server = intent.getBooleanExtra("check_server", true);
		boolean isCheckLogin = intent.getBooleanExtra("check_login", false);
		if (!ApplicationBase.CheckServiceOnRunning())// 启动IMService
		{
			Intent intentt = new Intent(AppSetting.ThisApplication, IICallService.class);
			AppSetting.ThisApplication.startService(intentt);
		}
		if (is_check_server)
		{
			synchronized (ServiceCheckLock)
			{
				if ((Boolean) ServiceCheckLock) // 防止线程重复运行
				{
					return;
				}
			}
			boolean is_thread = intent.getBooleanExtra("check_userlist", false);
			// If the service is still not running, ServiceCheckThread receives both flags and the
			// method returns without requesting login here.
			if (!ApplicationBase.CheckServiceOnRunning())
			{
				Thread thread = new ServiceCheckThread(AppReceiver.this, "s_ii_s", isCheckLogin, is_thread);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
				return;
			}
			else if (is_thread)
			{
				UserContacts.backgroundCheckUserMoneyState();// 检测所有用户的余额以及超市来电等
			}
		}
		// Reached when server checking was off, or when the service was already running.
		if (isCheckLogin)// 确定为启动需要请求登录的
		{
			requestServiceLogin();
		}
	}
	
	/**
	 * 加载本机联系人
	 * @param fromSysUpload
	 */
	private void loadPhoneContacts(boolean fromSysUpload)
	{
		// Nothing happens if phone contacts are already loaded.
		if (UserContacts.CheckPhoneContactListIsEmpty())// 如果没有加载本地联系人
		{
			Thread thread = new PhoneContactLoadThread(AppReceiver.this, fromSysUpload);
			thread.setPriority(Thread.MAX_PRIORITY - 2);
			thread.start();
		}
	}
	
	/**
	 * 加载更新城市列表数据
	 */
	private void loadCityDb()
	{
		// A count of 2500 or fewer rows triggers a reload. For example, 2500 reloads and 2501 does
		// not.
		if (DB_City.GetDBCount() <= 2500)// 数据不完整重新导入
		{
			Thread thread = new CityDbLoadThread(AppReceiver.this, "A_R_CITY");
			thread.setPriority(Thread.MIN_PRIORITY + 2);
			thread.start();
		}
	}
	
	/**
	 * 请求验证码与验证过程
	 * @param isSms
	 */
	private void checkCertificationSms(boolean isSms)
	{
		// Starts a new thread on every call, with no guard against duplicates.
		Thread thread = new SmsCertificationThread(AppReceiver.this, isSms);
		thread.setPriority(Thread.MIN_PRIORITY + 3);
		thread.start();
	}
	
	/**
	 * 刷新更新包进度状态与处理
	 * @param notionId
	 * @param progress
	 */
	@SuppressWarnings("deprecation")
	void updatePacketProgress(int notionId, int progress)
	{
		// Progress -1 is ignored and -2 means the package was removed. For other values, 0 shows a
		// start toast, every value updates the bar (max 100), and 100 or more finishes the
		// install. Exceptions are swallowed.
		try
		{
			if(PackageUtil.DownLoadList!=null){//为空不向下执行
				if (progress != -1)
				{
					PacketDownThread thread = PackageUtil.DownLoadList.get(notionId);
					if (thread != null)
					{
						// The removed download is taken out of DownLoadList, so later progress for
						// this id finds no thread.
						if (progress == -2)// 删除了更新包
						{
							NotificationHelper.cancel(notionId);
							PackageUtil.DownLoadList.remove(Integer.valueOf(notionId));
							Toast.makeText(AppSetting.ThisApplication, Function.GetResourcesString(R.string.PacketRemoved, thread.PacketSoftName), Toast.LENGTH_LONG).show();
						}
						else
						{
							if (progress == 0)// 下载开始
							{
								Toast.makeText(AppSetting.ThisApplication, thread.PacketSoftName + Function.GetResourcesString(R.string.PacketDownLoading), Toast.LENGTH_SHORT).show();
							}
	
							// FLAG_NO_CLEAR keeps the progress notification from being swiped away
							// while it is updated.
							thread.notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
							thread.notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
							thread.notification.contentView.setTextViewText(R.id.DownProgress, (Function.GetResourcesString(R.string.DownLoadProgress) + progress) + "%");
							NotificationHelper.getInstance().notify(thread.NotionId, thread.notification);
							if (progress >= 100)
							{
								// 安装软件
								Uri uri = Uri.fromFile(new File(thread.SavePath));
								Intent installIntent = new Intent(Intent.ACTION_VIEW);
								installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
								PendingIntent pendingIntent = PendingIntent.getActivity(AppSetting.ThisApplication, 0, installIntent, 0);
								// Index 1 uses "DownLoadSuccess" as the title with the name as
								// text. Any other index appends the name to the title and shows
								// NotificationHint.
								if (thread.index == 1)
								{
									thread.notification.setLatestEventInfo(AppSetting.ThisApplication, Function.GetResourcesString(R.string.DownLoadSuccess), thread.PacketSoftName, pendingIntent);
								}
								else
								{
									thread.notification.setLatestEventInfo(AppSetting.ThisApplication, Function.GetResourcesString(R.string.DownLoadSuccess) + thread.PacketSoftName, Function.GetResourcesString(R.string.NotificationHint), pendingIntent);
								}
								NotificationHelper.getInstance().notify(notionId, thread.notification);
								// The real package name is read from the downloaded APK. A damaged
								// file yields null, and then PacketName is left unchanged.
								PackageInfo packageInfo = PackageUtil.GetApkFileInfo(thread.SavePath);
								if (packageInfo != null)
								{ // 防止包可能受损
									if (packageInfo.applicationInfo != null)
									{
										thread.PacketName = packageInfo.applicationInfo.packageName;
									}
								}
								MyRingAudio.instance().downFileSuccessStartRing();
								thread.IsDownLoadSuccess = true;
								// 下载完成后自动进入安装
								Intent ii = new Intent();
								ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ii.setAction(Intent.ACTION_VIEW);
								ii.setDataAndType(uri, "application/vnd.android.package-archive");// File 类型的Uri
								AppSetting.ThisApplication.startActivity(ii);
								onPacketDownloaded(thread);
								// The id is stored so the ACTION_PACKAGE_ADDED branch can cancel
								// this notification after installation.
								AppData.setIntegerData("m_NotionId", notionId);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	void fetchServerConfig(boolean init)
	{
		// Only the first call in the process starts ServerPacketCheck, because this class sets
		// LoginTaskStarted and never clears it.
		if (!LoginTaskStarted)
		{
			AppReceiver.LoginTaskStarted = true;
			ServerPacketCheck packetCheck = new ServerPacketCheck(AppReceiver.this);
			packetCheck.start();
		}
	}
	
	/**
	 * 公共 包下载成功通知处理
	 * @param thread
	 */
	private void onPacketDownloaded(PackageUtil.PacketDownThread thread)
	{
		// The follow-up thread runs only for a non-null, successfully downloaded package.
		if (thread != null && thread.IsDownLoadSuccess)
		{
			new PacketDownloadDoneThread(AppReceiver.this, thread).start();
		}
	}

	static void startBackgroundUpload(boolean isPacket, String extensionData)
	{
		// The flag is set before the thread starts, so code that reads it sees the upload as
		// running at once.
		PackageUtil.BackThreadIsUpload = true;
		new BackgroundUploadThread(isPacket, extensionData).start();
	}

	/**
	 * Joins the entries as "key$value" separated by "|". For example, {a=1, b=2} gives "a$1|b$2"
	 * in HashMap iteration order. An empty map yields an empty builder.
	 */
	public static StringBuilder GetPostPacketPostData(HashMap<String, CharSequence> sendinfo)
	{
		StringBuilder postBuilder = new StringBuilder();
		for (Map.Entry<String, CharSequence> item : sendinfo.entrySet())
		{
			if (postBuilder.length() > 0)
			{
				postBuilder.append("|");
			}
			postBuilder.append(item.getKey()).append("$").append(item.getValue());
		}
		return postBuilder;
	}

	public static void NetErrorRetryGetServerCofnig()
	{
		// 重新获取服务器配置
		Thread theard = new ServerIpRetryThread();
		theard.setPriority(Thread.MIN_PRIORITY);
		theard.start();
	}

	/**
	 * Posts an ad-wall notice. When PackageName is non-empty it is joined to SoftId with "|",
	 * giving "pkg|id"; otherwise SoftId alone is sent. "pwd" is an MD5 over that value, the user
	 * name and the app version with fixed separators.
	 */
	public static HttpNet.RequestCallBackInfo addSoftUserMoneyResponse(String SoftId, String SoftCode, String PackageName)
	{
		String NotifyUri = HttpInterfaceUri.AdWallMoneyNofince();
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray sendinfo = new HttpNet.PostParameterArray();
		if (!StringUtil.StringEmpty(PackageName))
		{
			PackageName = PackageName + "|";
		}
		else
		{
			PackageName = "";
		}
		sendinfo.add_PostDate(new HttpNet.PostParameter("SoftId", (PackageName + SoftId)));
		sendinfo.add_PostDate(new HttpNet.PostParameter("vbt48ghfcgry", SoftCode));
		sendinfo.add_PostDate(new HttpNet.PostParameter("username", LoginUserSession.UserName));
		sendinfo.add_PostDate(new HttpNet.PostParameter("pwd", MyCrpty.MD5((PackageName + SoftId) + "#$%^" + LoginUserSession.UserName + "WER!" + AppTool.getVersionName(true))));
		sendinfo.add_PostDate(new HttpNet.PostParameter("ver", AppTool.getVersionName(true)));

		// The response body is not read, so callers get only the request outcome.
		httpNet.IsGetResultData = false;// 不接收返回数据
		return httpNet.RunPostHttp(NotifyUri, sendinfo);
	}

	/**
	 * handleBootCheck only reads this flag. While it is true, ART3 broadcasts with server checking
	 * return early.
	 */
	static Object ServiceCheckLock = false;
	/**
	 * Set once by fetchServerConfig so ServerPacketCheck starts a single time.
	 */
	static boolean LoginTaskStarted = false;
	/**
	 * Set to true by checkAdWallMoney when it starts AdWallMoneyThread.
	 */
	public static Object AdWallMoneyNotionLock = false;
	/**
	 * Set to true by uploadAppLogFile when it starts AppLogUploadThread.
	 */
	static Boolean AppLogUploading=false;
	
	/**
	 * 按需启动线程
	 * @param intent
	 */
	void checkAdWallMoney(Intent intent)
	{
		// The check and the set happen inside one synchronized block, so while the flag is true
		// further ART209 broadcasts return without a new thread.
		synchronized (AppReceiver.AdWallMoneyNotionLock)
		{
			if ((Boolean) AppReceiver.AdWallMoneyNotionLock) // 防止线程重复运行
			{
				return;
			}
			AppReceiver.AdWallMoneyNotionLock = true;
		}
		AdWallMoneyThread thread = new AdWallMoneyThread(AppReceiver.this, intent);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	/**
	 * 按需启动线程
	 * @param intent
	 */
	void handleImIntent(Intent intent){
		// Each ART211 broadcast gets its own low-priority thread.
		IntentHandleThread thread=new IntentHandleThread(AppReceiver.this, intent);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	/**
	 * 准备开启线程进行上传
	 */
	public static void uploadAppLogFile(){
		synchronized (AppReceiver.AppLogUploading)
		{
			// Same check-then-set pattern as checkAdWallMoney, keyed on AppLogUploading.
			if (AppReceiver.AppLogUploading) // 防止线程重复运行
			{
				return;
			}
			AppReceiver.AppLogUploading = true;
		}
		AppLogUploadThread thread=new AppLogUploadThread("up_alf");
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	/**
	 * 准备开启线程进行上传
	 */
	public static void uploadPackageType(String PackageType){
		// Each installed package starts a separate thread, with no duplicate check.
		new PackageTypeUploadThread(PackageType).start();
	}
	
	/**
	 * 针对应用发送的sessionid(进行用户登录)的请求
	 */
	private void loginWithSession(String SessionId, String SessionKey){
		// Both session values may be null when the extras are missing, and they are passed through
		// as they are.
		LoginSessionThread thread=new LoginSessionThread(AppReceiver.this,SessionId,SessionKey);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}	
	/**
	 * 
	 * @param isServerCheck 是否为服务端检测
	 */
	private void startSessionCheck(boolean isServerCheck){
		// The flag comes from the "spid" extra in onReceive.
		SessionCheckThread thread=new SessionCheckThread(AppReceiver.this,isServerCheck);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	
	/**
	 * 启动时选择模式
	 */
	public static int IsBootRunAppModel = 0;
}
