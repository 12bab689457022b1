/*
 * Base Android activity that plays gift animations described by queued intents one at a time over
 * the content frame, routes call audio between speaker and earpiece, and forwards key events and
 * activity results to registered listeners. onCreate hands off to initActivityWithState, which
 * calls the superclass onCreate and registers a receiver for the gift-animation action; every
 * setContentView overload then locates the content root and installs a status-bar tint. Gift
 * playback is gated by the resumed and idle flags: onResume and the delay task both call
 * dispatchPendingIntent, while onPause and onStop clear resumed. onDestroy tears down dialogs,
 * listeners, the shared handler's queue and the receiver.
 */
package com.obdario.view;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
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
import com.obdario.common.activity.BaseShareActivity;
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
import com.obdario.control.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseShareActivity {
    /**
     * Created once per class load and shared by every BaseActivity instance; it binds to the
     * looper of the thread that first initialises the class, and any instance's onDestroy clears
     * callbacks posted by all instances.
     */
    private static final Handler handler = new Handler();
    /**
     * Fetched lazily by the audio mode methods, so it is null until one of them runs.
     */
    private AudioManager audioManager = null;
    MyToast overlayController=null;
    CustomDialog dialog=null;
    private HeadsetPlugReceiver headsetReceiver;
    private ActivityManager activityManager;

    /**
     * Created on demand by getPopupDialog and dismissed and nulled by removeGiftView, after which
     * the next getPopupDialog builds a fresh one.
     */
    ProgressDialog2 popupDialog=null;
    private ResultListener resultListener = null;
    private ResultListener keyListener = null;
    /**
     * Key codes the keyListener wants; null or empty means no key is forwarded.
     */
    private int[] keyCodes = null;
    /**
     * The gift animation view most recently added by showGiftFromIntent; removeGiftView2 detaches
     * it.
     */
    private View giftView2;
    /**
     * Gift intents waiting to be played, consumed head-first by dispatchPendingIntent; the list is
     * package-visible.
     */
    List<Intent> pendingIntents = new ArrayList<Intent>();
    private BroadcastReceiver actionReceiver = new BaseActivityReceiver(this);
    /**
     * True when no gift is in its 500 ms start window; dispatchPendingIntent clears it and the
     * delay task sets it again.
     */
    boolean idle = true;
    /**
     * Set in onResume and cleared in onPause and onStop, so queued gifts wait while the activity
     * is not in front.
     */
    boolean resumed;
    private View contentView;
    private StatusBarTint titleBar;

    /**
     * Guards removeGiftView so its teardown runs at most once per activity.
     */
    private boolean destroyed = false;
    /**
     * Linear scan of keyCodes; e.g. with the default {KEYCODE_BACK}, back returns true and a
     * volume key returns false.
     */
    public boolean CheckKeyCodeInEvent(int keyCode) {
        if (this.keyCodes != null && this.keyCodes.length > 0) {
            for (int index = 0; index < this.keyCodes.length; index++) {
                int c = this.keyCodes[index];
                if (c == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the list background drawable to targetView, or to the window background when
     * targetView is null.
     */
    public void SetActivityBackBound(View targetView){
        setBackgroundRes(R.drawable.activity_list_bg,targetView);
    }

    private void findContentView() {
        // Takes the first child of the system content frame, the root view just set; it is
        // non-null only after super.setContentView has run, which is why each setContentView
        // overload calls this afterwards.
        contentView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setContentFitsSystemWindows(boolean fits) {
        // Throws NullPointerException if called before any setContentView, since contentView is
        // still null then.
        contentView.setFitsSystemWindows(fits);
    }

    public com.obdario.control.dialog.ProgressDialog2 getPopupDialog() {
        if (popupDialog == null) {
            popupDialog = new com.obdario.control.dialog.ProgressDialog2(this);
        }
        return popupDialog;
    }

    void dispatchPendingIntent() {
        // Plays at most one gift per call and only when resumed, the queue is non-empty and idle.
        // idle is cleared first so any dispatch before the delay task finishes returns without
        // playing; e.g. with [A, B] queued, A plays and is removed, then 500 ms later the delay
        // task sets idle and B plays.
        if (resumed && pendingIntents.size() > 0 && idle) {
            this.idle = false;
            Intent intent = pendingIntents.get(0);
            showGiftFromIntent(intent);
            pendingIntents.remove(0);
        }
    }

    private void initTitleBar() {
        // Called from every setContentView, so each call replaces the previous StatusBarTint with
        // a new one.
        titleBar = new StatusBarTint(this);
        titleBar.setTintEnabled(true);
        titleBar.setTintResource(R.color.title_state_bg);
    }

    @Override
    public void finish() {
        // The transition is applied after super.finish so it replaces the default exit animation.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
    }

    public void routeAudioToEarpiece() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Only turns the speakerphone off; the audio mode is left as it was.
        audioManager.setSpeakerphoneOn(false);
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 切换为通话模式
     */
    public void enterCallAudioMode() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Speaker goes off before the switch to communication mode; enterSpeakerAudioMode sets the
        // mode first and then turns the speaker on.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    /**
     * 免提模式
     */
    public void enterSpeakerAudioMode() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }
    /**
     * 显示第一次使用的提示
     * @return  True:  第一次使用
     *         False: 不是第一次使用
     */
    public boolean showFirstPlayTip() {
        SharePreferenceHelp _spHelp = SharePreferenceHelp.getInstance(this);
        boolean isFirstPlay = _spHelp.getBooleanValue("FirstPlay");
        // The stored FirstPlay flag becomes true on the first call that finds it false, so only
        // that call shows the tip and returns true.
        if (!isFirstPlay) {
            final Toast toast = Toast.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Repetition is handed to a background ToastRepeater thread, and the flag below is
            // written right away without waiting for it.
            Thread t = new Thread(new ToastRepeater(this, 5, toast));
            t.start();

            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);

            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void clearTranslucentStatus() {
        // Only on KitKat or later, where the translucent-status flag exists.
        if (DensityUtil.isKitKatOrLater()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    public void setFullscreenFlag() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Adds the hardware-acceleration window flag by OR, keeping any flags already set; no
        // fullscreen flag is touched.
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        window.setAttributes(winParams);
    }

    public void setTranslucentStatus() {
        // Skipped below KitKat; the flag is OR-ed into the current attributes so other window
        // flags remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system headset-plug broadcast reports 0 for unplugged and 1 for plugged; a
            // missing extra or any other value changes nothing. Unplugging turns the speaker on
            // and acquires the proximity wake lock, plugging reverses both.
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

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            // Wraps data, request code and result code into a TaskMessage with first argument 0
            // and hands it to the listener before the superclass sees the result.
            resultListener.onResult(new TaskMessage(0, data, requestCode, resultCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here directly; initActivity reaches it through
        // initActivityWithState, so subclasses must keep that path.
        initActivity(savedInstanceState, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeGiftView performs the general teardown (wake lock, overlay, dialogs, listeners)
        // and marks the activity destroyed.
        removeGiftView();
        // Because the handler is static, this drops delayed actions posted by every BaseActivity,
        // not only this one.
        handler.removeCallbacksAndMessages(null);
        removeGiftView2();
        // Pairs with the registration in initActivityWithState; unregisterReceiver throws
        // IllegalArgumentException if that registration never happened.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down events are forwarded and consumed for any key in keyCodes; other actions reach the
        // listener only for volume keys. Anything not consumed falls through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyListener != null) {
                if (CheckKeyCodeInEvent(keyCode)) {
                    keyListener.onResult(new TaskMessage(keyCode, event));
                    return true;
                }
            }

        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (keyListener != null) {
                    if (CheckKeyCodeInEvent(keyCode)) {
                        keyListener.onResult(new TaskMessage(keyCode, event));
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng analytics session for this page, matching the call in onResume.
        MobclickAgent.onPause(this);
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Startup permissions are rechecked on every resume, not only the first.
        PermissionUtil.checkStartupPermissions(this);

        MobclickAgent.onResume(this);
        // firstLaunch is a process-wide flag shared with onStop: e.g. pressing Home makes onStop
        // see another package on top, reset it to false and send the task broadcast; the next
        // onResume finds false, sets true and sends sendBroadcastR once.
        if (!ApplicationBase.firstLaunch) {
            ApplicationBase.firstLaunch = true;
            AppUtils.sendBroadcastR(this);
        }
        resumed = true;
        // Runs after resumed is set so gifts that arrived while paused start now.
        dispatchPendingIntent();
    }


    @Override
    protected void onStop() {
        // Released before super.onStop so the wake lock does not outlive visibility.
        releaseWakeLock();
        super.onStop();
        activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is needed to tell whether the app is still in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            //获取栈顶的Activity所在包名
            String topActivityClsName = runningTaskInfos.get(0).topActivity.getPackageName();
            // Any package other than com.jalreren on top counts as leaving the app.
            if (!topActivityClsName.equals("com.jalreren")) {
                ApplicationBase.firstLaunch = false;
                AppUtils.sendTaskBroadcast(this);

            }
        }
        resumed = false;
    }


    public StatusBarTint getTitleBar() {
        return titleBar;
    }

    /**
     * Each call registers a new receiver; pair it with unregisterHeadsetReceiver.
     */
    public void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

    }

    /**
     * 0是没有初始化，1是新建一个WakeLock，2是释放掉WakeLock
     */
    private int wakeLockState = 0;
    private PowerManager.WakeLock wakeLock = null;

    public void releaseWakeLock() {
        // Does nothing unless the state is 1 and a lock is held; afterwards the state is 2 and the
        // lock null, so repeated calls from onStop and removeGiftView do nothing more.
        if (wakeLockState == 1) {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLockState = 2;
                wakeLock = null;
            }
        }
    }

    public void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            try {
                // Failures such as the receiver not being registered are swallowed, and the
                // reference is cleared either way.
                unregisterReceiver(headsetReceiver);
            } catch (Exception ex) {
            }

            headsetReceiver = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload repeats the same three steps after the superclass call: find the content
        // root, make it fit system windows, and recreate the status-bar tint.
        super.setContentView(layoutResID);
        findContentView();
        setContentFitsSystemWindows(true);
        initTitleBar();
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void removeGiftView() {
        // Runs at most once; onDestroy calls it, and once destroyed is set later calls return
        // immediately.
        if (destroyed) {
            return;
        }
        releaseWakeLock();
        if (overlayController != null) {
            overlayController.cancelToast();
            overlayController=null;
        }
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        if(popupDialog!=null){
            popupDialog.dismiss();
            popupDialog=null;

        }
        // Listeners are dropped so no callback reaches the activity after teardown.
        resultListener = null;
        keyListener = null;
        destroyed = true;
    }

    /**
     * 设置免提（同 BaseFragmentActivity.setSpeakerMode）：插着耳机时总是关闭
     */
    public void setSpeakerMode(boolean state) {
        // A plugged headset wins: e.g. state true with a headset plugged gives on=false; both
        // audio layers below get the same value.
        boolean on = state && !NetworkUtil.getInstance().isHeadsetPlugged();
        DorrerelInterface.setSpeakerOn(on);
        com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(on);
    }

    public void applyAudioRoute(boolean isAngelChat) {
        // Three outcomes: earpiece when NetworkUtil says so, speaker with normal mode for angel
        // chat, otherwise communication mode; that last branch leaves the DorrerelInterface and
        // MyAudioMng speaker flags unchanged.
        if(NetworkUtil.getInstance().shouldUseEarpiece()){
            // 设置扬声器
            DorrerelInterface.setSpeakerOn(false);
            com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(false);
            routeAudioToEarpiece();
        }else{
            if (isAngelChat) {
                // 设置扬声器
                DorrerelInterface.setSpeakerOn(true);
                com.calmevik.dorrerel.sua.MyAudioMng.setSpeakerOn(true);
                enterSpeakerAudioMode();
            } else {
                enterCallAudioMode();
            }
        }


    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; an identifier of 0 means it is absent and the
        // method returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findContentView();
        setContentFitsSystemWindows(true);
        initTitleBar();
    }

    public void removeGiftView2() {
        if (giftView2 != null) {
            // showGiftFromIntent stores only these two view types; the listener is cleared before
            // the view is detached from the content frame.
            if (giftView2 instanceof ChatGiftAnimation) {
                ChatGiftAnimation view = (ChatGiftAnimation) giftView2;
                view.listener = null;
            } else {
                GiftAnimationView view = (GiftAnimationView) giftView2;
                view.setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftView2);
            giftView2 = null;
        }

    }

    class SplashDelayTask implements Runnable {
        private BaseActivity activity;

        public SplashDelayTask(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Interruption is ignored, so the pause may be shorter than 500 ms but the
                // follow-up still runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            // The next gift's views are made and the queue is read on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.idle = true;
                    activity.dispatchPendingIntent();
                }
            });
        }

    }

    public void showGiftFromIntent(Intent intent) {
        String imageUrl = intent.getStringExtra("gift_image_url");
        // Nothing is shown unless the URL is non-empty, the image is already in the loader's disk
        // cache and it decodes to a bitmap; no network fetch happens here.
        if (!TextUtils.isEmpty(imageUrl)) {
            File imageFile = ImageLoaderInitializer.imageLoader.getDiskCache().get(imageUrl);
            if (imageFile != null && imageFile.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath());
                if (bmp != null) {
                    String gcount = intent.getStringExtra("gift_number");
                    // A missing or empty count means a single gift.
                    if (TextUtils.isEmpty(gcount)) {
                        gcount = "1";
                    }
                    // type defaults to 1, so an intent without it is treated as isSelf.
                    boolean isSelf = intent.getIntExtra("type", 1) == 1;
                    // Counts of 1 or less use the single ChatGiftAnimation; e.g. gift_number "5"
                    // builds a GiftAnimationView for 5 gifts.
                    if (TextParseUtil.parseIntQuiet(gcount) <= 1) {
                        ChatGiftAnimation giftAnimationView = new ChatGiftAnimation(this, null);
                        giftAnimationView.setGiftResource(bmp);
                        giftAnimationView.listener = new BaseActivityEventCallback(this);
                        // The start task is posted so it runs after addContentView below has
                        // attached the view.
                        giftAnimationView.post(new GiftAnimationTask(this, giftAnimationView, isSelf));
                        addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        giftView2 = giftAnimationView;
                    } else {
                        GiftAnimationView view = new GiftAnimationView(this, bmp, TextParseUtil.parseIntQuiet(gcount), isSelf);
                        view.setAnimationListener(new BaseActivityGiftListener(this));
                        view.post(new GiftViewRefreshTask(this, view));
                        addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        giftView2 = view;
                    }
                    // Starts the 500 ms delay that sets idle again and dispatches the next queued
                    // gift.
                    Thread thread = new Thread(new SplashDelayTask(this));
                    thread.start();
                }
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        findContentView();
        setContentFitsSystemWindows(true);
        initTitleBar();

    }

    public void startActivitySlide(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void showToastRes(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showToastText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void initActivity(Bundle savedInstanceState, boolean permission) {
        // The second argument is passed on as requestTranslucentStatus, with requestFullState
        // false.
        initActivityWithState(savedInstanceState, false, permission);
    }

    public void initActivityWithState(Bundle savedInstanceState, boolean requestFullState, boolean requestTranslucentStatus) {

        // ActivityInit.prepare runs before the superclass onCreate.
        ActivityInit.prepare();
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied on KitKat and later regardless of the flags passed
        // in.
        setTranslucentStatus();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ACTION_SHOW_GIFT_ANIMATION);
        // Registered here and unregistered in onDestroy.
        registerReceiver(actionReceiver, filter);
    }

    public void setKeyListener(ResultListener listener) {
        // By default only the back key is forwarded.
        setKeyListenerWithCodes(listener, new int[]{KeyEvent.KEYCODE_BACK});
    }

    public void setKeyListenerWithCodes(ResultListener listener, int[] keyCodes) {
        this.keyListener = listener;
        this.keyCodes = keyCodes;
    }

    public void postOnUi(Runnable action) {
        // Default delay of 200 ms on the shared static handler.
        postOnUiDelayed(action, 200);
    }

    public void postOnUiDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public void setBackgroundRes(int imageRes, View targetView) {
        // A null target sets the window background instead.
        if (targetView == null) {
            getWindow().setBackgroundDrawableResource(imageRes);
        } else {
            targetView.setBackgroundResource(imageRes);
        }
    }

    public void startActivitySlideForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

}
