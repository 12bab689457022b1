/*
 * Sets up the app process at startup and tears it down on exit. attachBaseContext initializes Nuwa
 * and AppSetting and loads a patch file when one exists, all before onCreate runs. In the process
 * named ":ixintui_service_v1", onCreate stops after the superclass call. In other processes it
 * installs LeakCanary, starts AppInitThread and IICallService, attaches the phone and SMS
 * listeners, and registers two AppReceiver instances. ExitApp undoes most of that, releases the
 * app wake lock, may schedule an ART200 broadcast, and ends the process. The static getters read
 * their values from AppSetting.ThisApplication.
 */
package com.jalreren;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import cn.jiajixin.nuwa.Nuwa;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_Base;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.phone.Phone;
import com.cysabex.phone.SMSHelper;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.CrashHandler;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.PackageUtil;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.AppReceiver;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ImCallManager;
import com.jalreren.Receiver.ImTalkManager;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.Server.IICallService;
import com.jalreren.utils.PatchUtil;
import com.milenex.manager.IMClientManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.util.List;

public class ApplicationBase extends com.obdario.control.init.ApplicationBase {
    public UserContacts UserContactInstance=null;
    private RefWatcher refWatcher ;
    /**
     * Returns null until installLeakCanary has run, and onCreate skips that call in the
     * ":ixintui_service_v1" process.
     */
    public RefWatcher getRefWatcher() {
        return refWatcher;
    }
    private void installLeakCanary(){
        refWatcher = LeakCanary.install(this);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Nuwa is initialized here in attachBaseContext, ahead of onCreate, so that a patch is
        // loaded before the rest of startup runs.
        Nuwa.init(this);
        AppSetting.init(this);

        // The patch is loaded only when PatchUtil reports that the file exists; otherwise the app
        // starts without it.
        if (PatchUtil.patchFileExists()) {
            File file = PatchUtil.getPatchFile();
            String patchPath = file.getPath();
            AppLogs.PrintAiliaoLog("patchPath: "+ patchPath);
            Nuwa.loadPatch(this, patchPath);
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = this.getCurrentProcessName();
        // getCurrentProcessName can return null, and a constant's equals(null) is false, so full
        // setup runs when the name can't be found.
        if("com.jalreren:ixintui_service_v1".equals(processName))
        {
            return;
        }
        installLeakCanary();
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The UMENG_CHANNEL meta-data int is turned into text, so 12 becomes "12" and a
            // missing key gives "0". If metaData is null, the exception is caught and RegLinkId
            // keeps its old value.
            LoginUserSession.RegLinkId = (appInfo.metaData.getInt("UMENG_CHANNEL"))+"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取当前系统版本
        Config.g_version=Integer.valueOf(android.os.Build.VERSION.SDK);
        AppInitThread ts=new AppInitThread(this,"app");
        ts.start();
        Intent i=new Intent();
        i.setClass(this, IICallService.class);
        // CheckServiceOnRunning later looks up this same service by class name.
        startService(i);
        this.PhoneManagerHeler=new Phone();
        this.PhoneManagerHeler.InitialItelephony();
        //监控多媒体 卸载
        mediaReceiver=new AppReceiver();
        IntentFilter m = new IntentFilter();
        // The maximum priority puts this receiver ahead of lower-priority ones for ordered
        // broadcasts that match the filter.
        m.setPriority(Integer.MAX_VALUE);
        m.addAction(Intent.ACTION_MEDIA_MOUNTED);
        m.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        m.addAction(Intent.ACTION_MEDIA_REMOVED);
        m.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        m.addAction(Intent.ACTION_MEDIA_NOFS);
        m.addDataScheme("file");
        m.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Both schemes sit on one filter, and any listed action matches when its data URI uses
        // either scheme. Media intents carry file: URIs and ACTION_PACKAGE_ADDED carries a
        // package: URI, so one filter covers both.
        m.addDataScheme("package");
        registerReceiver(mediaReceiver, m);
        //监控手机 is power and and 解锁屏幕
        screenReceiver=new AppReceiver();
        IntentFilter s = new IntentFilter();
        s.addAction(Intent.ACTION_SCREEN_OFF);
        s.addAction(Intent.ACTION_SCREEN_ON);
        s.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // This custom action is what the startup broadcast below and the alarm in ExitApp use, so
        // screenReceiver receives both.
        s.addAction("com.jalreren.AppReceiver.nofince");
        registerReceiver(screenReceiver, s);
        //捕获app非正常错误
        initCrashHandler();

        //发一条消息 标识为开始的状态
        Intent cIntent=new Intent("com.jalreren.AppReceiver.nofince");
        cIntent.putExtra("event_tag",AppReceiverType.ART202.getCode());
        // The send comes after both receivers are registered, so screenReceiver is already
        // listening for the ART202 tag.
        ReceiverBase.SendBroadcast(this, cIntent);
        smsHelper=new SMSHelper();
        smsHelper.Listener(this);

        setWifiNeverSleep(this);
        GiftUtil.initGift();
        Globals.init(this);

    }

    /**
     * Finds this process's name by matching its pid against the running-process list. It returns
     * null when the service is missing, when the list is null, or when no entry matches.
     * currentUid holds a pid, not a uid.
     */
    private String getCurrentProcessName() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager!=null)
        {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if(runningAppProcesses!=null)
            {
                int currentUid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses)
                {
                    if (appProcess != null && appProcess.pid==currentUid)
                    {
                        return appProcess.processName;
                    }
                }
                return null;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }
    //手机多媒体监听
    AppReceiver mediaReceiver=null;
    //屏幕监听 is Power on Off and shut
    AppReceiver screenReceiver=null;
    /**
     * app错误捕获类*/
    private void initCrashHandler(){
        try {
            // The crash handler is installed only outside debug runs; an exception during init is
            // swallowed and the default handler stays.
            if(!AppSetting.ThisAppRunOnDebug) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                 // 注册crashHandler
                crashHandler.init(getApplicationContext());
            }
        }
        catch(Exception ee)
        {}
    }

    /**
     * Set in onCreate; ExitApp checks it for null before detaching the phone listener.
     */
    public Phone PhoneManagerHeler=null;

    /**
     * Attached in onCreate; ExitApp calls UNListener on it inside a try block.
     */
    public SMSHelper smsHelper=null;

    /**
     *上次Alarm的对象
     */
    public AlarmManager LastAlarmMnager = null;
    /**
     *上次Alarm开启的意图
     */
    public PendingIntent LastAlarmSender = null;

    /**
     * Saves the current Wi-Fi sleep policy under "wifi_sleep_policy_default" when nothing is saved
     * there yet, then sets the system policy to NEVER if it differs. The listed manufacturers, and
     * Lenovo S820 models, are skipped and nothing is saved for them. The saved value is kept on
     * later starts, so it holds the policy from before the first change.
     */
    private void setWifiNeverSleep(Context context) {
        // The manufacturer and model checks use contains(), which is case-sensitive.
        if(Build.MANUFACTURER.contains("Coolpad")||Build.MANUFACTURER.contains("Xiaomi")||
                (Build.MANUFACTURER.contains("LENOVO")&& Build.MODEL.contains("S820"))||Build.MANUFACTURER.contains("GFIVE")
                ){
            return;
        }
        ContentResolver resolver = context.getContentResolver();


        // When the setting has never been written, the call falls back to
        // WIFI_SLEEP_POLICY_DEFAULT.
        int wifiSleepPolicy = Settings.System.getInt(resolver, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(!sharedPreferences.contains("wifi_sleep_policy_default")){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("wifi_sleep_policy_default", wifiSleepPolicy);
            // commit writes synchronously, so the saved value is on disk before the system setting
            // is changed below.
            editor.commit();
        }
        if(Settings.System.WIFI_SLEEP_POLICY_NEVER != wifiSleepPolicy){
            Settings.System.putInt(resolver,Settings.System.WIFI_SLEEP_POLICY,Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
    }
    /**
     * 退出应用
     */
    public void ExitApp()
    {
        // Takes the power-close path: exit code 0 and no scheduled broadcast.
        ExitApp(true);
    }
    /**
     * 电源是否关闭
     */
    public void ExitApp(boolean isPowerClose)
    {
        // Set first, before any teardown step that could throw.
        AppSetting.IsAppExit=true;
        try
        {
            //停止监听电话
            if(this.PhoneManagerHeler!=null)
            {
                this.PhoneManagerHeler.UnInitialItelephony();
            }
            //关闭 多媒体 监听
            if(mediaReceiver!=null)
            {
                this.unregisterReceiver(mediaReceiver);
                // Nulling the field keeps a second ExitApp call from unregistering again, which
                // would throw IllegalArgumentException.
                mediaReceiver=null;
            }
            //关闭 屏幕电源 监听
            if(screenReceiver!=null)
            {
                this.unregisterReceiver(screenReceiver);
                screenReceiver=null;
            }
        }
        catch (Exception e)
        {
        }

    //干掉所有下载
        PackageUtil.RemoveDownList();
        //干掉所有运行的
        if(GetServerIp.getServerIp!=null)
        {
            GetServerIp.getServerIp.cancelChooseServer();
        }
        // Everything here shares one try block, so a throw in any step skips the rest. For
        // example, a failure in CloseConnection leaves both databases open and the SMS listener
        // attached.
        try
        {
            // Records 1 for a power close and 0 otherwise.
            DB_MyUsers.UpdateExitStatus(isPowerClose?1:0);
            UserContacts.uNListenerContactChange();
            //关闭通道
            IMClientManager.getInstance().CloseConnection();
            //关闭数据库
            DB_Base.getPrivateDbHelper().CloaseConntent();
            DB_Base.getPublicDbHelper().CloaseConntent();
            ImCallManager.DestoryManager();
            ImTalkManager.DestoryManager();
            smsHelper.UNListener(this);
        }
        catch(Exception eee)
        {}
        // Releases the app-level wake lock when setPowerManger(true) has acquired it.
        setPowerManger(false);
        NotificationHelper.cancelAll();
        if(!isPowerClose)
        {
            Intent cIntent=new Intent("com.jalreren.AppReceiver.nofince");
            cIntent.putExtra("event_tag", AppReceiverType.ART200.getCode());
            ReceiverBase.setIntentAuthentication(cIntent);
            // FLAG_CANCEL_CURRENT replaces any existing pending broadcast with request code 0 that
            // matches this intent.
            PendingIntent sender = PendingIntent.getBroadcast(AppSetting.ThisApplication, 0,cIntent,PendingIntent.FLAG_CANCEL_CURRENT);
            //1000毫秒后发送该广播
            long firsttime = System.currentTimeMillis()+1000;
            AlarmManager am = (AlarmManager) AppSetting.ThisApplication.getSystemService(ALARM_SERVICE);
            // The broadcast is scheduled for 1000 ms from now with RTC_WAKEUP, and the
            // AlarmManager fires it even after this process has exited.
            am.set(AlarmManager.RTC_WAKEUP, firsttime, sender);
        }
        // Exit code 0 for a power close and 2 otherwise; killProcess follows as a second way to
        // end the process.
        System.exit(isPowerClose?0:2);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        // System.gc only asks for a collection and doesn't force one.
        System.gc();
        super.onLowMemory();
    }

    // 唤醒锁
    private PowerManager.WakeLock powerWakeLock=null;
    //是否需要释放
    public boolean IsPowerWakeLock=false;
    //唤醒锁的状态 1 开启  2关闭  0未知
    private int powerWakeLockState=0;
    /**
     * 开关警觉模式
     */
    public void setPowerManger(boolean open)
    {
        // State 1 means the lock is held. open=true while already held does nothing, and
        // open=false while not held does nothing, so open, open, close gives one acquire and one
        // release.
        if(open)
        {
           if(powerWakeLockState!=1)
           {
               //获取电源管理器对象
               PowerManager pm = (PowerManager) this.getSystemService(this.POWER_SERVICE);
               // A partial wake lock keeps the CPU running while the screen may turn off; the
               // package name serves as its tag.
               powerWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AppSetting.ThisApplication.getPackageName());//注意自己命名一个tag名
               powerWakeLock.acquire();
               powerWakeLockState=1;
               IsPowerWakeLock=open;
           }
        } else
        {
            if(powerWakeLockState==1)
            {
                if(this.powerWakeLock!=null)
                {
                    this.powerWakeLock.release();
                    powerWakeLockState=2;
                    this.powerWakeLock=null;
                }
                IsPowerWakeLock=false;
            }
        }
    }

    /**
     * 获取全局上一个 AlarmManager对象
     * */
    public static AlarmManager GetAlterManager(){
        // Both getters return null when no application instance has been stored in AppSetting.
        if(AppSetting.ThisApplication!=null)
        {
            return AppSetting.ThisApplication.LastAlarmMnager;
        }
        else
        {
            return null;
        }
    }

    /**
     * 获取全局上一个 Alarm 开启的意图
     * */
    public static PendingIntent GetAlterPendingIntent(){
        if(AppSetting.ThisApplication!=null)
        {
            return AppSetting.ThisApplication.LastAlarmSender;
        }
        else
        {
            return null;
        }
    }
    /**
     * 服务是否存在
     * */
    public static boolean CheckServiceOnRunning() {

        boolean isInstallService = false;

        ActivityManager activityManager = (ActivityManager)
                AppSetting.ThisApplication.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 1000 running services are checked, matched by the fully qualified class
        // name of IICallService.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1000);
        if (serviceList != null)
        {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList)
            {
                if (serviceInfo.service.getClassName().equals(IICallService.class.getName()))
                {
                    isInstallService = true;
                    break;
                }
            }
        }

        return isInstallService;
    }

    /**
     * 切换到桌面
     */
    public void GoToDesk() {
        try {
            // When a main tab exists, its m_canSwitchToMessage flag is cleared before leaving for
            // the home screen.
            if(AppSetting.ThisMainTab!=null){AppSetting. ThisMainTab.m_canSwitchToMessage=false;}

        String HuaWeiU9508=AppTool.GetSystemInfo().toString();
        // When the system info text contains "lephone" in any letter case, the launcher's
        // HomeScreen activity is started explicitly; otherwise a standard CATEGORY_HOME intent is
        // used.
        if(!StringUtil.StringEmpty(HuaWeiU9508)&&HuaWeiU9508.toLowerCase().indexOf("lephone")>-1) {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.putExtra("GOHOME","GOHOME");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.setClassName("com.android.launcher", "com.android.launcher.HomeScreen");
            startActivity(i);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        // This runs inside the try, so an exception while starting the home activity skips the
        // cache release.
        MemoryCache.getInstance().Release();
        }
        catch(Exception ee)
        {}
        }
}
