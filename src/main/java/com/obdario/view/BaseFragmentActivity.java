/*
 * Base activity for fragment screens that gives subclasses a translucent, tinted status bar, a
 * gift animation overlay, and optional headset, speaker and wake-lock handling. onCreate goes
 * through createActivity and createActivityWithOptions. These call super.onCreate, make the status
 * bar translucent and register giftReceiver for the gift-animation action; onDestroy unregisters
 * it, so a subclass that overrides onCreate must still reach createActivityWithOptions. Each
 * setContentView variant finds the first child of android.R.id.content, marks it to fit system
 * windows and installs a StatusBarTint. A gift intent is handled in two steps: showGiftFromIntent
 * stores the count and starts the image load, and showGiftAnimation builds the overlay from a
 * bitmap and that stored count. onStop clears ApplicationBase.firstLaunch when another package's
 * task is on top, and the next onResume sets it again and sends a broadcast.
 */
package com.obdario.view;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.StatusBarTint;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.dialog.ProgressDialog2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.umeng.analytics.MobclickAgent;
import com.dorrerel.interfaces.DorrerelInterface;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.util.List;

import app.dimen.DensityUtil;

public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Static, so one handler is shared by all instances of this class and its subclasses;
	 * onDestroy removes all its pending callbacks and messages.
	 */
	private static final Handler mainHandler = new Handler();
	/**
	 * First child of android.R.id.content, set by findContentView; it stays null until a
	 * setContentView variant runs.
	 */
	private View contentView;
	private StatusBarTint statusBarHelper;
	private ActivityManager activityManager;
	/**
	 * True from onResume until onPause or onStop.
	 */
	boolean isResumed;
	
	private HeadsetPlugReceiver headsetReceiver;
	private View giftView;

	/**
	 * These three are dismissed and dropped by releaseResources.
	 */
	MyToast mediaController = null;
	CustomDialog progressDialog = null;
	ProgressDialog2 popupDialog = null;

	private ResultListener activityResultListener = null;
	private ResultListener keyEventListener = null;

	/**
	 * Key codes that keyEventListener claims; when null or empty, onKeyDown passes every key to
	 * the default handling.
	 */
	private int[] keyCodes = null;

	/**
	 * Linear scan of keyCodes; a null or empty array gives false for any key.
	 */
	public boolean CheckKeyCodeInEvent(int key) {
		if (keyCodes == null || keyCodes.length <= 0)
			return false;

		for (int i : keyCodes) {
			if (i == key) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 设置Activity的可读对象，并绑定背景
	 */
	public void SetActivityBackBound(View view) {
		setBackgroundDrawable(R.drawable.activity_list_bg, view);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setContentFitsSystemWindows(boolean fitsSystemWindows) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// contentView must already be set, so this is only valid after setContentView; the
		// setContentView overrides call it in that order.
		contentView.setFitsSystemWindows(fitsSystemWindows);
	}

	/**
	 * A null view means the window itself gets the background, which is how
	 * SetActivityBackBound(null) covers the whole screen.
	 */
	public void setBackgroundDrawable(int resource, View view) {
		if (view == null) {
			this.getWindow().setBackgroundDrawableResource(resource);
		} else {
			view.setBackgroundResource(resource);
		}
	}
	
	public void releaseResources() {
		// The isDestroyed flag set at the end makes a second call a no-op, so dialogs are
		// dismissed at most once.
		if (isDestroyed) {
			return;
		}

		// 注销电源锁
		releaseWakeLock();

		if (mediaController != null) {
			mediaController.cancelToast();
			mediaController = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (popupDialog != null) {
			popupDialog.dismiss();
			popupDialog = null;
		}
		// Listeners are dropped so neither is called after destruction.
		activityResultListener = null;
		keyEventListener = null;
		isDestroyed = true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void clearTranslucentFlag() {
		// FLAG_TRANSLUCENT_STATUS only exists from KitKat, so older versions keep the window
		// untouched; this reverses setTranslucentStatus.
		if (DensityUtil.isKitKatOrLater()) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must follow finish to replace the default exit animation for
		// this close.
		overridePendingTransition(R.anim.activity_fade_out,
				R.anim.activity_left_to_right);
	}

	public void setTranslucentStatus() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// ORs the flag into the existing attributes so the other window flags stay set.
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}
	}

	/**
	 * 隐藏 View
	 */
	protected void hideView(View view) {
		if (view != null) {
			// INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding views do
			// not shift.
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Null until a setContentView variant has run setupStatusBar.
	 */
	public StatusBarTint getStatusBar() {
		return statusBarHelper;
	}

	/**
	 * 注册耳机监听
	 */

	public void registerHeadsetReceiver() {
		// Pair each call with unregisterHeadsetReceiver so the receiver does not outlive the
		// activity.
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, intentFilter);
	}

	/**
	 * 监听耳机插入事件
	 */

	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The platform's ACTION_HEADSET_PLUG "state" extra is 0 for unplugged and 1 for
			// plugged; other values and a missing extra are ignored. Unplugging turns the speaker
			// on and acquires the proximity wake lock; plugging reverses both.
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					DorrerelInterface.setSpeakerOn(true);
					ProximityWakeLockManager.getInstance().acquire();
				} else if (intent.getIntExtra("state", 0) == 1) {
					DorrerelInterface.setSpeakerOn(false);
					ProximityWakeLockManager.getInstance().release();
				}
			}
		}
	}

	/**
	 * 注销耳机监听
	 */
	public void unregisterHeadsetReceiver() {
		// The null check makes a repeated call, or a call without registration, a no-op.
		if (headsetReceiver != null) {
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
	}

	private PowerManager.WakeLock wakeLock = null;
	/**
	 * releaseWakeLock acts only in state 1; after releasing it records 2 and drops the lock.
	 */
	private int wakeLockState = 0; // 0:唤醒状态 1:持有唤醒 2:释放唤醒

	/**
	 * 释放电源锁
	 */
	public void releaseWakeLock() {
		// Releases only in state 1 with a lock present, so the calls from onStop and
		// releaseResources never release twice.
		if (wakeLockState == 1) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLockState = 2;
				wakeLock = null;
			}
			Boolean.valueOf(false);
		}
	}

	/**
	 * 设置免提
	 */
	public void setSpeakerMode(boolean state) {
		// A plugged headset overrides the request: the speaker is turned off in both audio layers
		// whatever state says; otherwise both follow state.
		if (NetworkUtil.getInstance().isHeadsetPlugged()) {
			DorrerelInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
		} else if (state) {
			DorrerelInterface.setSpeakerOn(true);
			MyAudioMng.setSpeakerOn(true);
		} else {
			DorrerelInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
		}
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform dimension by name at runtime; a resourceId of 0 means it was not
		// found, and the method then returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards the result first as TaskMessage(0, data, requestCode, resultCode), then super
		// delivers it to fragments.
		if (activityResultListener != null) {
			activityResultListener.onResult(new TaskMessage(
					0, data, requestCode,
					resultCode));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called here directly; createActivityWithOptions calls it, so this
		// call must stay.
		createActivity(savedInstanceState, false);
	}

	private boolean isDestroyed = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogs.printLog(5, getClass().getSimpleName(), "onDestroy");
		// Dialogs and the wake lock are released before the gift view and receiver are removed.
		releaseResources();
		mainHandler.removeCallbacksAndMessages(null);
		removeGiftAnimation();
		// giftReceiver must have been registered by createActivityWithOptions; unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(giftReceiver);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// A key is consumed, skipping the default handling, only when a listener is set and
			// the key is listed in keyCodes.
			if (keyEventListener != null && CheckKeyCodeInEvent(keyCode)) {
				keyEventListener.onResult(new TaskMessage(keyCode, event));
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (keyEventListener != null && CheckKeyCodeInEvent(keyCode)) {
				keyEventListener.onResult(new TaskMessage(keyCode, event));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		isResumed = false;
	}

	protected void onResume() {
		super.onResume();
		// Startup permissions are checked again on every resume, not only at creation.
		PermissionUtil.checkStartupPermissions(this);
		MobclickAgent.onResume(this);
		// Setting the flag before the broadcast means later resumes send nothing until onStop
		// clears it again.
		if (!ApplicationBase.firstLaunch) {
			ApplicationBase.firstLaunch = true;
			AppUtils.sendBroadcastR(this);
		}
		isResumed = true;
	}

	protected void onStop() {
		// 注销电源锁
		releaseWakeLock();
		super.onStop();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getRunningTasks(1) gives the top task; if its top activity's package differs from the
		// hardcoded one, the app counts as in the background. An empty list leaves it counted as
		// in the foreground.
		List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);
		CharSequence topActivity;
		boolean isAppRunningBackground = false;

		if (!task.isEmpty()) {

			topActivity = task.get(0).topActivity.getPackageName();
			if (!topActivity.equals("com.jalreren")) {
				isAppRunningBackground = true;
			}
		}

		// Clearing firstLaunch lets the next onResume send its broadcast again; sendTaskBroadcast
		// is sent only in this case.
		if (isAppRunningBackground) {
			ApplicationBase.firstLaunch = false;
			AppUtils.sendTaskBroadcast(this);
		}
		isResumed = false;
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Order matters: contentView must be found before fitsSystemWindows is set on it, and the
		// tint is built after the content exists.
		findContentView();
		setContentFitsSystemWindows(true);
		setupStatusBar();
	}

	/**
	 * 显示 View
	 */
	protected void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void createActivity(Bundle savedInstanceState, boolean disableInit) {
		createActivityWithOptions(savedInstanceState, false, disableInit);
	}

	public void createActivityWithOptions(Bundle savedInstanceState,
			boolean validateResume, boolean disableInit) {
		// ActivityInit.prepare runs before super.onCreate.
		ActivityInit.prepare();
		Boolean.valueOf(validateResume);
		super.onCreate(savedInstanceState);

		// The translucent flag is set after super.onCreate but before any subclass sets its
		// content.
		setTranslucentStatus();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.SHOW_GIFT_ANIMATION_ACTION);
		registerReceiver(giftReceiver, intentFilter);// 注册礼物接收广播
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		findContentView();
		setContentFitsSystemWindows(true);
		setupStatusBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		findContentView();
		setContentFitsSystemWindows(true);
		setupStatusBar();
	}
	
	private void findContentView() {
		ViewGroup rootView = (ViewGroup) getWindow().findViewById(
				android.R.id.content);
		// Child 0 is the layout that setContentView just added.
		contentView = rootView.getChildAt(0);
	}
	
	private void setupStatusBar() {
		// A new StatusBarTint is built on each setContentView; getStatusBar returns the latest
		// one.
		statusBarHelper = new StatusBarTint(this);
		statusBarHelper.setEnabled(true);
		statusBarHelper.setTintResource(R.color.title_state_bg);
	}

	public void startActivityWithAnimation(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left,
				R.anim.fade_out);
	}
	
	/**
	 * Registered in createActivityWithOptions and unregistered in onDestroy.
	 */
	private BroadcastReceiver giftReceiver = new BaseFragmentReceiver(this);
	void removeGiftAnimation() {
		// The listener is cleared before the view is removed from android.R.id.content, so the
		// removed view holds no callback into this activity. Any view that is not a
		// ChatGiftAnimation is cast to GiftAnimationView, the only other type that
		// showGiftAnimation assigns.
		if (this.giftView != null) {
			if (this.giftView instanceof ChatGiftAnimation) {
				((ChatGiftAnimation) this.giftView).listener = null;
			} else {
				((GiftAnimationView) this.giftView).setAnimationListener(null);
			}
			((ViewGroup)getWindow().findViewById(android.R.id.content)).removeView(this.giftView);
			this.giftView = null;
		}
	}

	/**
	 * Static entry point for helper classes that are given the activity explicitly.
	 */
	static void dismissGiftAnimation(BaseFragmentActivity activity) {
		activity.removeGiftAnimation();
	}
	
	String giftNumber = null;
	void showGiftFromIntent(Intent intent) {
		final String giftUrl = intent.getStringExtra("gift_image_url");
		// The count is kept in a field rather than passed along, so showGiftAnimation reads the
		// count from the most recent intent.
		giftNumber = intent.getStringExtra("gift_number");
		// A missing "type" extra defaults to 1, which means full screen; for example, type 2 gives
		// isFullScreen false.
		final boolean isFullScreen = intent.getIntExtra("type", 1) == 1;
		if (!TextParseUtil.isNullOrLiteralNull(giftUrl)) {
			// The image is loaded into a new ImageView that is never attached;
			// BaseFragmentBitmapListener receives the load and also carries isFullScreen. A null
			// or literal-null URL starts no load.
			ImageLoader.getInstance().displayImage(giftUrl, new HeldImageViewAware(new ImageView(this)),
					new BaseFragmentBitmapListener(this, isFullScreen));
		}
	}

	static void handleGiftIntent(BaseFragmentActivity activity, Intent intent) {
		activity.showGiftFromIntent(intent);
	}

	/**
	 * 按礼物数量选择单个礼物动画或多个礼物动画并显示
	 */
	static void showGiftAnimation(BaseFragmentActivity activity, Bitmap bitmap, boolean isFullScreen) {
		// One animation at a time: a new gift replaces the one still running, so none is left behind.
		activity.removeGiftAnimation();
		// A null or empty count becomes "1". For example, "1" or "0" picks the single
		// ChatGiftAnimation, while "5" builds a GiftAnimationView constructed with 5.
		if (TextUtils.isEmpty(activity.giftNumber)) {
			activity.giftNumber = "1";
		}
		if (TextParseUtil.parseIntQuiet(activity.giftNumber) <= 1) {
			ChatGiftAnimation animation = new ChatGiftAnimation(activity, null);
			animation.setGiftResource(bitmap);
			animation.listener = new BaseFragmentEventCallback(activity);
			// post queues the setup task on the view, so it runs after the addContentView call
			// below.
			animation.post(new GiftAnimationTaskFragment(activity, animation, isFullScreen));
			activity.addContentView(animation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// Recorded so that the next gift or onDestroy can remove this view.
			activity.giftView = animation;
		} else {
			GiftAnimationView view = new GiftAnimationView(activity, bitmap, TextParseUtil.parseIntQuiet(activity.giftNumber), isFullScreen);
			view.setAnimationListener(new BaseFragmentGiftListener(activity));
			view.post(new GiftViewRefreshFragmentTask(activity, view));
			activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			activity.giftView = view;
		}
	}
}
