package com.obdario.control.init;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.html.HttpHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.SingleToast;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.ScreenUtil;
import com.dorrerel.interfaces.DorrerelInterface;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import org.json.JSONException;
import org.xutils.x;
import org.json.JSONObject;

import java.util.List;

/**
 * The newer part's Application: the state it reads from everywhere (the context, the logged-in
 * session and profile, the preferences, the screen size and the location). The older part's
 * com.jalreren.ApplicationBase extends it and adds that part's set-up, so that the one
 * Application in the manifest runs both.
 */
public class ApplicationBase extends Application {
    public static ApplicationBase instance;
    public static ApplicationBase appContext;
    /** Prefix of every broadcast action in ActionConstants. */
    public static String packageName;
    public static SharedPreferences preferences;

    public static UserInfo userInfo;
    public static UserLoginInfo loginInfo;
    public static LiveConfig liveConfig;

    public static int screenWidth;
    public static int screenHeight;
    public static int activityFullHeight;

    public static boolean mainProcess;
    public static boolean firstLaunch;
    public static boolean netReady;
    public static boolean sipReady;
    public static boolean debugFlag;
    public static boolean dorrerelReady;
    public static boolean configLoaded;
    public static boolean notificationEnabled;
    public static boolean notificationDisabled;
    public static boolean backgroundFlag;
    public static boolean appInitialized;

    private static Double[] location = new Double[]{0.0, 0.0};
    private Bitmap callBackground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
        AppHolder.app = this;
        AppHolder.debugMode = (base.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        packageName = base.getPackageName();
        preferences = PreferenceManager.getDefaultSharedPreferences(base);
    }

    @Override
    public void onCreate() {
        // The image loader keeps only its first set-up: this part's (whose screens keep their own
        // bitmaps in its memory cache) comes before the older part's (Globals, in super.onCreate).
        ImageLoaderInitializer.initImageLoader(this);
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ScreenUtil.initScreenMetrics();
        mainProcess = getPackageName().equals(currentProcessName(this));
        if (!mainProcess) {
            return;
        }
        SingleToast.initToast(this);
        // xUtils (x.http(), x.image()) serves the requests and images of many screens.
        x.Ext.init(this);
        // Temp, avatar and message folders the media paths (camera, crop, uploads) are built on.
        MediaManager.init();
        // The VoIP layer needs the phone state and storage permissions; without them it starts
        // once PermissionsActivity has them granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initDorrerel();
        } else {
            preferences.edit().putBoolean("needInitDorrerel", true).commit();
        }
        // The newer part's background service (push alias, location, ads, blog upload); named
        // by class name so this class does not pull the service's code into its own.
        startService(new Intent().setClassName(this, "com.obdario.model.service.IICallService"));
        appInitialized = true;
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process != null && process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * Starts the VoIP layer (token, SIP stack and its service).
     */
    public static void initDorrerel() {
        DorrerelInterface.init(instance, HttpHelper.getProductName(), "YOUR_VOIP_API_KEY");
        // What the SIP layer receives and the states of what it sent reach ChatPushReceiver.
        IntentFilter filter = new IntentFilter(ActionConstants.SIP_MESSAGE_ACTION);
        filter.addAction(ActionConstants.SEND_SIP_MESSAGE_STATE_ACTION);
        filter.addAction(ActionConstants.CALL_NET_STATE_ACTION);
        instance.registerReceiver(ChatPushReceiver.getInstance(), filter);
        preferences.edit().putBoolean("needInitDorrerel", false).commit();
    }

    /** The profile of the logged-in user; an empty one until it is loaded. */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /** The login session; an empty one until a login or the stored session fills it. */
    public static UserLoginInfo getUserLoginInfo() {
        if (loginInfo == null) {
            loginInfo = new UserLoginInfo();
        }
        return loginInfo;
    }

    /** The login session as loaded, or null when nobody is logged in. */
    public static UserLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static String getFamilyRoomId() {
        if (userInfo != null && userInfo.getFamily() != null) {
            return userInfo.getFamily().getMessageroomid();
        }
        return "";
    }

    /** Latitude and longitude of the last fix. */
    public static Double[] getLocation() {
        return location;
    }

    public static void setLocation(double latitude, double longitude) {
        location = new Double[]{latitude, longitude};
    }

    public static int getMaxScreenSide() {
        return Math.max(screenWidth, screenHeight);
    }

    public static String getAppName() {
        return instance.getString(R.string.app_name);
    }

    /**
     * Device description sent (encrypted) as devicestr with login, third-party login and register.
     */
    public static String buildDeviceInfoJson(String channel) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("channel", channel);
            jo.put("brand", Build.MANUFACTURER);
            jo.put("model", Build.MODEL);
            jo.put("os", Build.VERSION.RELEASE);
            jo.put("width", screenWidth);
            jo.put("height", screenHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /** Largest image size to decode; 0 stands for the screen side. */
    public ImageSize buildImageSize(int width, int height) {
        return new ImageSize(width > 0 ? width : screenWidth, height > 0 ? height : screenHeight);
    }

    /** Background of the call screen when the caller's avatar cannot be loaded. */
    public Bitmap getCallBackground() {
        if (callBackground == null) {
            callBackground = BitmapFactory.decodeResource(getResources(), R.drawable.call_background);
        }
        return callBackground;
    }
}
