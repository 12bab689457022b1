/*
 * Keeps the SIP login alive from a background service. On creation it registers a receiver for a
 * login broadcast and starts two threads: one fetches the voice adapter, the other checks VoIP
 * info and logs in to SIP when the check passes and no login is under way. On API 26 and above it
 * runs in the foreground. When destroyed it unregisters the receiver and starts a fresh instance
 * of itself.
 */
package com.dorrerel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.GetVoipBiz;
import com.calmevik.sip.SipManager;

public class CommonService extends Service {

    Object isLogining = false;
    SharePreferenceHelp help = SharePreferenceHelp.getInstance(this);

    /**
     * Asks SipManager for its login state and triggers a login only when it reports not logged in.
     */
    public void checkIsLogin() {
        if (!SipManager.getInstance().isLogin()) {
            SipManager.getInstance().loginSip();
        }
    }

    public void checkLoginSip() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check runs on its own thread so onCreate does not wait for it. A login
                // starts only when checkVoipInfo returns true and SipManager.isLoginSipNow shows
                // no login already in progress.
                boolean isLogin = new GetVoipBiz().checkVoipInfo();
                if (isLogin && !SipManager.isLoginSipNow) {
                    loginSip();
                }
            }
        }).start();
    }

    public void getVoiceAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new GetVoipBiz().getVoiceAdapter();
            }
        }).start();
    }

    public void loginSip() {
        AppLogs.printLog(5, "pjsua", "service执行登录sip：");
        SipManager.getInstance().loginSip();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        AppLogs.printLog(5, "pjsua", "service执行oncreate：");
        registerBoardCast();
        getVoiceAdapter();
        checkLoginSip();

        // Android 8.0 及以上以前台服务方式运行
        if (Build.VERSION.SDK_INT > 25) {
            // Uses the same SDK threshold as restartService. A service relaunched with
            // startForegroundService must call startForeground, and that call happens here under
            // identical conditions.
            NotificationCompat.Builder mBuilder =
                    new android.support.v7.app.NotificationCompat.Builder(this);

            mBuilder.setContentTitle("爱聊运行中").setContentText("").setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.ms_logo80)).setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_MIN).setSmallIcon(R.drawable.ms_notice_logo).setAutoCancel(true);

            startForeground(8888, mBuilder.build());
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the restart, because each new instance registers it
        // again in onCreate.
        unregisterReceiver(broadcastReceiver);
        restartService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogs.printLog(5, "pjsua", "service已经onStart：");
        // 1 is START_STICKY, which asks the system to recreate the service after it is killed.
        return 1;
    }

    public void registerBoardCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.LOGINSIP_ACTION_2);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 重启服务
     */
    public void restartService() {
        Intent intent = new Intent();
        intent.setClass(this, CommonService.class);
        if (Build.VERSION.SDK_INT > 25) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConstants.LOGINSIP_ACTION_2.equals(intent.getAction())) {
                SipManager.getInstance().loginSip();
            }
        }
    };
}
