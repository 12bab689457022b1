/*
 * Base activity that the app's screens extend to share setup, lifecycle handling and helpers.
 * performCreate, reached from onCreate through onCreateWith, prepares screen metrics and the
 * translucent status bar and registers appReceiver for the gift-animation action; onDestroy undoes
 * this after calling release. Each setContentView overload then finds the layout root, makes it
 * fit system windows and creates a StatusBarTint. Key presses and activity results go to listeners
 * held in fields, and onResume and onStop use ApplicationBase.firstLaunch to send a broadcast when
 * the app leaves and when it returns to the foreground.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.StatusBarTint;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.dialog.ProgressDialog2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.view.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	/**
	 * Created with the activity, registered in performCreate and unregistered in onDestroy;
	 * unregisterReceiver throws for a receiver that was never registered, so the two calls must
	 * stay paired.
	 */
	private BroadcastReceiver appReceiver = new ActivityBroadcastReceiver(this);
	/**
	 * Key codes that keyListener intercepts in onKeyDown; null or empty means none are
	 * intercepted.
	 */
	private int[] keyCodes = null;
	/**
	 * Root view of the current layout, found by findContentView after each setContentView; it is
	 * null before that, so setContentFitsSystemWindows must not run earlier.
	 */
	private View contentView;
	MyToast sessionDialog = null;
	/**
	 * Set by release so that a second call, such as the one from onDestroy after an earlier
	 * explicit call, does nothing.
	 */
	private boolean cleanedUp = false;
	CustomizeDialog2 dialog = null;
	ProgressDialog2 popup = null;
	LoadingDialog progressDialog = null;
	private ResultListener activityResultListener = null;
	private ResultListener keyListener = null;
	private StatusBarTint statusBar;
	/**
	 * True between onResume and the next onPause or onStop.
	 */
	boolean resumed;

	/**
	 * Overlay last added by showGiftAnimation, either a ChatGiftAnimation or a GiftAnimationView;
	 * removeGiftView casts on the assumption that it is one of these two.
	 */
	private View giftView;

	/**
	 * Child 0 of android.R.id.content is the layout passed to setContentView; views added later
	 * with addContentView come after it, so child 0 stays the layout root.
	 */
	private void findContentView() {
		// 获取内容部件
		contentView = ((ViewGroup) getWindow().findViewById(
				android.R.id.content)).getChildAt(0);
	}

	/**
	 * A new tint object is made on every setContentView call and replaces the previous one in
	 * statusBar.
	 */
	private void initStatusBar() {
		statusBar = new StatusBarTint(this);
		statusBar.setTintEnabled(true);
		statusBar.setTintColor(R.color.title_state_bg);
	}

	/**
	 * The listener is cleared before the view leaves the hierarchy so the animation can no longer
	 * call back into this activity through it; a null giftView makes this a no-op.
	 */
	void removeGiftView() {
		if (giftView != null) {
			if (giftView instanceof ChatGiftAnimation) {
				((ChatGiftAnimation) giftView).listener = null;
			} else {
				((GiftAnimationView) giftView).setAnimationListener(null);
			}

			ViewGroup vg = ((ViewGroup) getWindow().findViewById(
					android.R.id.content));
			vg.removeView(giftView);
			giftView = null;
		}
	}

	/**
	 * Linear scan of keyCodes that returns false when no codes are set. Example: with
	 * {KEYCODE_BACK} only the back key matches.
	 */
	public boolean CheckKeyCodeInEvent(int keyCode) {
		boolean result = false;
		if (keyCodes != null && keyCodes.length > 0) {
			for (int i : keyCodes) {
				if (i == keyCode) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Passing null applies the list background to the whole window instead of a single view, as
	 * SetBackground decides.
	 */
	public void SetActivityBackBound(View activityBound) {
		SetBackground(R.drawable.activity_list_bg, activityBound);
	}

	/**
	 * 判断是否需要设置装饰着色View的空间占用（PS：必须在setContentView之后调用）
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setContentFitsSystemWindows(boolean flag) {
		// 如果需要着色View的话则设置占用相关高度值，否则不设置
		contentView.setFitsSystemWindows(flag);
	}

	/**
	 * Runs at most once per activity: releases the wake lock, cancels the toast, dismisses both
	 * dialogs and drops both listeners. progressDialog is not touched here; updateProgressDialog
	 * owns it.
	 */
	public void release() {
		if (this.cleanedUp) {
			return;
		}
		releaseWakeLock();
		if (this.sessionDialog != null) {
			this.sessionDialog.cancelToast();
			this.sessionDialog = null;
		}

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		if (this.popup != null) {
			this.popup.dismiss();
			this.popup = null;
		}
		this.activityResultListener = null;
		this.keyListener = null;
		this.cleanedUp = true;
	}

	/**
	 * Returns true and shows the earpiece tip only while the FirstPlay preference is unset; the
	 * flag is written right after the toast thread starts, so later calls return false without
	 * showing anything.
	 */
	public boolean showFirstPlayTip() {
		boolean firstPlay = true;
		if (SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
			firstPlay = false;
		} else {
			Toast toast = Toast.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			Thread thread = new Thread(new ToastRepeatRunnable(this, 5, toast));
			thread.start();
			SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay",
					true);
		}
		return firstPlay;
	}

	/**
	 * The transition override follows super.finish so it replaces the default exit animation.
	 */
	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.activity_fade_out,
				R.anim.activity_left_to_right);
	}

	/**
	 * Acts only on API 19 and later; the flag is ORed in, so other window flags are kept.
	 */
	public void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
	}

	/**
	 * INVISIBLE keeps the view's layout space; null views are ignored, as in showView.
	 */
	protected void hideView(View v) {
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	public StatusBarTint getStatusBar() {
		return statusBar;
	}

	private HeadsetPlugReceiver hpr;

	/**
	 * Each call makes a new receiver and overwrites hpr, and unregisterHeadsetReceiver only
	 * unregisters the instance stored there, so register and unregister calls go in pairs.
	 */
	public void registerHeadsetReceiver() {
		hpr = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(hpr, intentFilter);
	}

	/**
	 * Acts only while wakeLockState is 1 (held) and a lock exists; after release the state becomes
	 * 2 and the lock is dropped, so the repeated calls from release and onStop do nothing.
	 */
	public void releaseWakeLock() {
		if (wakeLockState == 1) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLockState = 2;
				wakeLock = null;
			}
		}
	}

	/**
	 * Reacts to the headset-plug broadcast: on unplug it routes audio to the speaker and acquires
	 * the proximity lock, on plug it does the reverse; intents without a state extra, or with any
	 * other value, change nothing.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				if (0 == intent.getIntExtra("state", 0)) {
					// 耳机拔出
					DorrerelInterface.setSpeakerOn(true);
					// 开启距离感应传感器，控制手机屏幕开关
					ProximityWakeLockManager.getInstance().acquire();

				} else if (1 == intent.getIntExtra("state", 0)) {
					// 耳机插入
					DorrerelInterface.setSpeakerOn(false);
					ProximityWakeLockManager.getInstance().release();
				}
			}
		}
	}

	public void unregisterHeadsetReceiver() {
		if (hpr != null) {
			unregisterReceiver(hpr);
			hpr = null;
		}
	}

	/**
	 * Reads the platform status_bar_height dimension by name; returns 0 when the identifier lookup
	 * yields 0.
	 */
	public int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Forwards the result as TaskMessage(0, data, requestCode, resultCode) before the default
	 * handling; with no listener set only super runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.activityResultListener != null) {
			this.activityResultListener.onResult(new TaskMessage(0, data,
					Integer.valueOf(requestCode), Integer
							.valueOf(resultCode)));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Delegates through onCreateWith to performCreate, where super.onCreate is actually called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreateWith(savedInstanceState, false);
	}

	public void onCreateWith(Bundle savedInstanceState, boolean blurBackground) {
		performCreate(savedInstanceState, false, blurBackground);
	}

	public void performCreate(Bundle savedInstanceState,
							  boolean appStartAnimation, boolean restoreInstance) {
		ScreenUtil.initScreenMetrics();
		super.onCreate(savedInstanceState);
		AppLogs.printLog(5, getClass().getSimpleName(), "onCreate");
		setTranslucentStatus();

		IntentFilter appFilter = new IntentFilter();
		appFilter.addAction(ActionConstants.SHOW_GIFT_ANIMATION_ACTION);
		registerReceiver(appReceiver, appFilter);
	}

	/**
	 * mainHandler is static, so removeCallbacksAndMessages(null) drops the pending messages and
	 * callbacks posted by every instance, not just this one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogs.printLog(5, getClass().getSimpleName(), "onDestroy");
		this.release();
		mainHandler.removeCallbacksAndMessages(null);
		removeGiftView();
		unregisterReceiver(appReceiver);
	}

	/**
	 * A registered key with a listener set is consumed by returning true, so super never sees it;
	 * every other key falls through to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.keyListener != null && this.CheckKeyCodeInEvent(keyCode)) {
				this.keyListener.onResult(new TaskMessage(
						Integer.valueOf(keyCode), event));
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (this.keyListener != null && this.CheckKeyCodeInEvent(keyCode)) {
				this.keyListener.onResult(new TaskMessage(
						Integer.valueOf(keyCode), event));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		resumed = false;
	}

	/**
	 * A false firstLaunch, as left by onStop when another package was on top, makes this resume
	 * send sendBroadcastR once and set the flag so later resumes skip it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (!ApplicationBase.firstLaunch) {
			ApplicationBase.firstLaunch = true;
			AppUtils.sendBroadcastR(this);
		}
		resumed = true;
	}

	/**
	 * After stopping, checks the single top running task; if its package is not com.jalreren the
	 * app is treated as backgrounded. Example: pressing Home puts the launcher on top, so
	 * firstLaunch is cleared, sendTaskBroadcast runs, and the next onResume sends sendBroadcastR.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onStop() {
		releaseWakeLock();
		super.onStop();
		
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// 应用切到后台时
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals("com.jalreren")) {
				
				ApplicationBase.firstLaunch = false;
				AppUtils.sendTaskBroadcast(this);
			}
		}
		resumed = false;
	}

	/**
	 * All three overloads run the same steps in this order: the layout must be set before
	 * findContentView can see it, and the tint is created last.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.findContentView();
		// 设置view可以话决系统view
		setContentFitsSystemWindows(true);
		initStatusBar();
	}

	protected void showView(View v) {
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a full-screen gift overlay only when the gift image is already in the image loader's
	 * disk cache and decodes; an empty URL, a missing file or a failed decode returns silently. A
	 * missing gift_number counts as 1, and type 1, the default, sets isSelf. Example: gift_number
	 * "3" builds a GiftAnimationView with count 3, while "1" builds a single ChatGiftAnimation.
	 */
	void showGiftAnimation(Intent intent) {
		String giftImageUrl = intent.getStringExtra("gift_image_url");
		if (TextUtils.isEmpty(giftImageUrl)) {
			return;
		}

		File giftFile = ImageLoaderInitializer.imageLoader.getDiskCache().get(
				giftImageUrl);

		if (giftFile == null || !giftFile.exists()) {
			return;
		}

		Bitmap b = BitmapFactory.decodeFile(giftFile.getPath());
		if (b == null) {
			return;
		}

		String giftNumber = intent.getStringExtra("gift_number");
		if (TextUtils.isEmpty(giftNumber)) {
			giftNumber = "1";
		}

		boolean isSelf = false;
		int type = intent.getIntExtra("type", 1);
		if (type == 1) {
			isSelf = true;
		}

		if (TextParseUtil.parseIntQuiet(giftNumber) <= 1) {
			ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this,
					null);
			chatGiftAnimation.setGiftResource(b);
			chatGiftAnimation.listener = new BaseActivityEventListener(this);
			chatGiftAnimation.showGift(isSelf);
			AppLogs.printLog(5, "", System.currentTimeMillis() + "");
			addContentView(chatGiftAnimation,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.FILL_PARENT));
			giftView = chatGiftAnimation;
		} else {
			GiftAnimationView giftAnimationView = new GiftAnimationView(this,
					b, TextParseUtil.parseIntQuiet(giftNumber), isSelf);
			giftAnimationView
					.setAnimationListener(new GiftAnimationListener(this));
			giftAnimationView.start();
			addContentView(giftAnimationView,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.FILL_PARENT));
			giftView = giftAnimationView;
		}

	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.findContentView();
		// 设置view可以话决系统view
		setContentFitsSystemWindows(true);
		initStatusBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.findContentView();
		// 设置view可以话决系统view
		setContentFitsSystemWindows(true);
		initStatusBar();
	}

	/**
	 * Replaces any earlier key set with the back key alone.
	 */
	public void setBackKeyListener(ResultListener resultListener) {
		this.setKeyListener(resultListener, new int[]{KeyEvent.KEYCODE_BACK});
	}

	/**
	 * Listener and codes are replaced together; a null listener stops all interception.
	 */
	public void setKeyListener(ResultListener resultListener, int[] keyCodes) {
		this.keyListener = resultListener;
		this.keyCodes = keyCodes;

	}

	/**
	 * A plugged headset forces the speaker off whatever needOn says; otherwise both audio layers
	 * follow needOn.
	 */
	public void updateSpeakerOn(boolean needOn) {
		if (NetworkUtil.getInstance().isHeadsetPlugged()) {
			com.dorrerel.interfaces.DorrerelInterface.setSpeakerOn(false);
			com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(false);
		} else if (needOn) {
			com.dorrerel.interfaces.DorrerelInterface.setSpeakerOn(true);
			com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(true);
		} else {
			com.dorrerel.interfaces.DorrerelInterface.setSpeakerOn(false);
			com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(false);
		}
	}

	/**
	 * Reuses the toast while its system-window style matches the request; a mismatch cancels the
	 * old one and builds a new one.
	 */
	public MyToast obtainDialog(Boolean mustShowSystemWindow) {
		if (sessionDialog == null) {
			sessionDialog = new MyToast(this, mustShowSystemWindow);
		} else if (sessionDialog.isSystemStyle() != mustShowSystemWindow) {
			sessionDialog.cancelToast();
			sessionDialog = new MyToast(this, mustShowSystemWindow);
		}
		return sessionDialog;
	}

	public void SetBackground(int bitmap, View activityBound) {
		if (activityBound == null) {
			getWindow().setBackgroundDrawableResource(bitmap);
		} else {
			activityBound.setBackgroundResource(bitmap);
		}
	}

	/**
	 * State 0 shows the loading dialog, creating it on first use and reusing it after that; state
	 * 1 dismisses and drops it; any other value does nothing.
	 */
	public void updateProgressDialog(int state) {
		if (state == 0) {
			if (this.progressDialog == null) {
				this.progressDialog = new LoadingDialog(this);
			}
			this.progressDialog.setCompactLayout();
			this.progressDialog.showWithAnimation();
		} else if (state == 1 && this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left,
				R.anim.fade_out);
	}

	private ActivityManager activityManager;

	private PowerManager.WakeLock wakeLock = null;

	// 1 时持有唤醒锁，释放后为 2
	private int wakeLockState = 0;

	/**
	 * Shared by all BaseActivity instances; see onDestroy.
	 */
	private final static Handler mainHandler = new Handler();

}
