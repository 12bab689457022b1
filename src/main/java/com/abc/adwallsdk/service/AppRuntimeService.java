/*
 * Runs as a foreground service that counts fixed 6000 ms intervals for one package. The
 * RuntimeTimerTask and RuntimeHandler both get this service, so they can reach its public fields
 * and the static helpers readPackageName and stopTasks. onStartCommand reads the package and
 * target time, subtracts any run time saved in preferences, and sets totalIntervals; onDestroy
 * compares ranIntervals with it to decide what to save.
 */
package com.abc.adwallsdk.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.abc.adwallsdk.AdDataStore;
import com.abc.adwallsdk.AdTaskManager;
import com.abc.adwallsdk.DroidView;
import com.abc.adwallsdk.LogUtil2;
import com.abc.adwallsdk.RuntimeHandler;
import com.abc.adwallsdk.RuntimeTimerTask;

import java.util.Timer;
import java.util.TimerTask;

public class AppRuntimeService extends Service {
	public Context context;
	public AdTaskManager httpModel;
	/**
	 * Compared with totalIntervals in onDestroy to tell a finished run from an unfinished one.
	 */
	public int ranIntervals = 0;
	public int totalIntervals;
	public Boolean isStopped = false;
	public AdDataStore adManager;
	Timer timer;
	/**
	 * Tick length in milliseconds; both the interval count and the saved run time are derived from
	 * it.
	 */
	long intervalMillis = 6000;
	/**
	 * Created with the service instance and scheduled once in onStartCommand.
	 */
	TimerTask timerTask = new RuntimeTimerTask(this);
	Handler handler = new RuntimeHandler(this);

	SharedPreferences prefs;
	/**
	 * Kept from the latest onStartCommand so stopSelfResult stops the service only if no newer
	 * start request has arrived.
	 */
	int startId;
	private String packageName;

	public static String readPackageName(AppRuntimeService service) {
		return service.packageName;
	}

	/**
	 * Cancels the timer and the task, then asks to stop with the stored startId.
	 */
	private void cancelTasks() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		stopSelfResult(startId);
	}

	/**
	 * Static entry point so holders of a service reference, such as the timer task or handler, can
	 * end the run.
	 */
	public static void stopTasks(AppRuntimeService service) {
		service.cancelTasks();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		LogUtil2.debug("AppRuntimeService", "onCreate");
		prefs = getSharedPreferences("beewall", Context.MODE_PRIVATE);
		context = this;
		adManager = new AdDataStore(context);
		// DroidView.adu is read once, at creation; later changes to it don't reach this
		// AdTaskManager.
		httpModel = new AdTaskManager(context, null, DroidView.adu);
		LogUtil2.debug("AppRuntimeService", "HttpModel adu::" + DroidView.adu);
		// The foreground notification keeps the service in the foreground; tapping it sends an
		// intent to this service.
		Notification notification = new Notification(android.R.drawable.stat_sys_download, "BeeWall",
				System.currentTimeMillis());
		Intent intent = new Intent(context, AppRuntimeService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		notification.setLatestEventInfo(context, "BeeWall", "service is running！", pendingIntent);
		this.startForeground(1, notification);
	}

	public void onDestroy() {
		// Removes the notification before the saved run time is updated.
		this.stopForeground(true);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		LogUtil2.debug("AppRuntimeService", "----------onDestroy----------");

		// Only an unfinished run that isStopped did not end keeps its time, added to any time
		// saved before: 12 ticks of 6000 ms adds 72000. Any other case stores 0, so the next start
		// runs the full length.
		if (ranIntervals < totalIntervals) {
			if (!isStopped) {
				LogUtil2.debug("AppRuntimeService", "service destroyed by system, write time to sp,time:" + ranIntervals * intervalMillis);
				prefs.edit().putLong("appRanTime", prefs.getLong("appRanTime", 0) + ranIntervals * intervalMillis).commit();
			} else {
				prefs.edit().putLong("appRanTime", 0).commit();
			}
		} else {
			prefs.edit().putLong("appRanTime", 0).commit();
		}
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int i, int j) {
		LogUtil2.debug("AppRuntimeService", "---------------onStartCommand----------");
		packageName = intent.getStringExtra("packageName");
		long persistentTime = intent.getLongExtra("persistentTime", 0);
		// Time saved by an earlier onDestroy of an unfinished run; 0 means start from the full
		// length.
		long appRanTime = prefs.getLong("appRanTime", 0);
		if (appRanTime != 0) {
			LogUtil2.debug("AppRuntimeService", "get appRanTime from sp:" + appRanTime);
			// Example: a target of 300000 with 72000 saved leaves 228000, which gives 38
			// intervals.
			persistentTime = persistentTime - appRanTime;
		}
		LogUtil2.debug("AppRuntimeService", "packageName:" + packageName);
		LogUtil2.debug("AppRuntimeService", "time:" + persistentTime);
		// Integer division drops any remainder: 100000 ms gives 16 intervals of 6000.
		totalIntervals = (int) (persistentTime / intervalMillis);
		this.startId = j;

		// Later start commands only update packageName, totalIntervals and startId; the timer is
		// scheduled once, first ticking after 15000 ms and then every 6000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(timerTask, 15000, intervalMillis);
		}
		super.onStartCommand(intent, i, j);
		// If the system kills the service, it is restarted with the last intent redelivered, so
		// onStartCommand runs again with the same package and time.
		return START_REDELIVER_INTENT;
	}

}
