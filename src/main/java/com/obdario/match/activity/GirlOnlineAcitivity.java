/*
 * Online switch screen for the female side of matching. The "online" flag in shared preferences
 * decides both what onClick does and how refreshOnlineState draws the button and status texts.
 * Going online runs ValidateResultTask (action 14) and stopping runs StopSearchTask (action 2);
 * both report through onResult, which sets the flag, restarts or cancels the one-second Timer and
 * redraws. timerId is treated as a count of seconds: onPause saves it as durationText and stamps
 * onlineStartTime, and onResume adds the seconds spent away. Static fields carry this state
 * between instances until onDestroy clears it.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.match.task.QueueUsersTask;
import com.obdario.match.task.StopSearchTask;
import com.obdario.match.task.ValidateResultTask;
import com.obdario.more.view.CallChargeSetActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开始速配
 */
public class GirlOnlineAcitivity extends BaseActivity implements View.OnClickListener,ResultCallback {
    private Button onlineButton ;
    private LinearLayout matchingUsersBox;
    private List<String> numbers = new ArrayList<String>();
    private DisplayImageOptions avatarOptions = null;
    private LoadingDialog loadingDialog ;
    TextView statusText ;
    private TextView statusView2_1;
    /**
     * Formatted online time saved in onPause and shown by refreshOnlineState; static, so it
     * outlives this instance until onDestroy or a stop result clears it.
     */
    public static String durationText = "";
    /**
     * Wall-clock time of the last pause while online, or 0 when offline or reset; onResume uses it
     * to add the seconds spent away.
     */
    public static long onlineStartTime = 0;
    /**
     * Shared throttle for the queue and validation requests in onResume, at most one pair per
     * minute.
     */
    public static long lastRequestTime = 0;
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * Count of seconds online: formatDuration reads it as seconds and onResume adds whole seconds
     * to it.
     */
    Long timerId = 0L;

    /**
     * Created while the activity is constructed, so messages posted from other threads are handled
     * on the thread that built the activity.
     */
    Handler handler = new GirlOnlineHandler(this);

    /**
     * Online shows the saved durationText and the waiting text; offline shows the prompt and hides
     * the second status line. Both branches set an empty button label and pick the background by
     * state.
     */
    private void refreshOnlineState() {
        if (SharePreferenceHelp.getInstance(this).getBooleanValue("online", false)) {
            onlineButton.setText("");
            onlineButton.setBackgroundResource(R.drawable.match_button2);
            statusText.setText(durationText);
            statusView2_1.setVisibility(View.VISIBLE);
            statusView2_1.setText("正在速配有缘人，等待来电中...");
        } else {
            onlineButton.setText("");
            onlineButton.setBackgroundResource(R.drawable.match_button1);
            statusText.setText("用声音打动他");
            statusView2_1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        clearTranslucentStatus();
        setContentView(R.layout.girl_online_layout);
        //头像图片配置
        avatarOptions = AppHelper.withDefaultDisplayer(new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true))
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7)))
                .build();

        onlineButton = (Button) this.findViewById(R.id.btn_online);

        LinearLayout chargeSetBtn = (LinearLayout) this.findViewById(R.id.btn_charge_set);
        statusText = (TextView) this.findViewById(R.id.txt_online1);
        statusView2_1 = (TextView) this.findViewById(R.id.txt_online2);
        matchingUsersBox = (LinearLayout) this.findViewById(R.id.matching_users_box);
        refreshOnlineState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_online:
                // Without a connection only a toast is shown and no task starts. Otherwise the
                // current flag picks the direction: online stops the search, offline asks to go
                // online. Either way the loading dialog stays up until onResult dismisses it.
                if (NetState.checkNetConnection()) {
                    if (SharePreferenceHelp.getInstance(this).getBooleanValue("online", false)) {
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.showLoading();
                        loadingDialog.showWithAnimation();
                        StopSearchTask task = new StopSearchTask(this);
                        task.execute();
                    } else {
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.setCompactLayout();
                        loadingDialog.showWithAnimation();
                        ValidateResultTask task = new ValidateResultTask(this, 14);
                        task.executeTask(new String[]{"2", "1"});
                    }
                } else {
                    MyToast.showToast(this, "", Toast.LENGTH_LONG);
                    return;
                }
                break;
            case R.id.btn_charge_set:
                AppHelper.startActivity(this, CallChargeSetActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer and all static fields are reset, so a new instance starts from zero and
        // onResume sees onlineStartTime as 0.
        timerId = 0L;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        durationText = "";
        onlineStartTime = 0;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyPress = keyCode;
        if (keyPress == KeyEvent.KEYCODE_BACK) {
            //返回键回到桌面，不关闭页面
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // The Timer is stopped while the page is hidden; the elapsed time is carried instead
        // through durationText and onlineStartTime.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        durationText = formatDuration(timerId);
        // For example, timerId 3725 makes durationText from the parts 1, 2 and 5 for hours,
        // minutes and seconds. The pause time is stamped only while online.
        if (SharePreferenceHelp.getInstance(this).getBooleanValue("online", false)) {
            onlineStartTime = System.currentTimeMillis();
        } else {
            onlineStartTime = 0;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (SharePreferenceHelp.getInstance(this).getBooleanValue("online", false)) {
            refreshOnlineState();
            // 0 means no pause was recorded while online, so counting restarts from zero.
            if (onlineStartTime == 0) {
                timerId = 0L;
                if (null == timer) {
                    dispatchPendingIntent();
                } else {
                    // An old Timer is cancelled before a new one is made, since each
                    // dispatchPendingIntent starts a fresh Timer and an uncancelled one would keep
                    // firing.
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                    timerTask = null;
                    dispatchPendingIntent();
                }
            } else if (System.currentTimeMillis() - onlineStartTime >= 0) {
                // Whole seconds away are added: a pause 90,500 ms ago adds 90, and the remaining
                // 500 ms are dropped.
                timerId += (System.currentTimeMillis() - onlineStartTime)/1000;
                if (null == timer) {
                    dispatchPendingIntent();
                } else {
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                    timerTask = null;
                    dispatchPendingIntent();
                }
            }

            // The user list and the online validation are refreshed together at most once a
            // minute. The timestamp is set before the network check, so a missing connection still
            // counts as a request.
            if (System.currentTimeMillis() - lastRequestTime > 60 * 1000) {
                QueueUsersTask task = new QueueUsersTask(this);
                task.execute();
                lastRequestTime = System.currentTimeMillis();
                if (NetState.checkNetConnection()) {
                    ValidateResultTask vrTask = new ValidateResultTask(this, 14);
                    vrTask.executeTask(new String[]{"2", "1"});
                } else {
                    ToastUtil.getInstance().showBottomToast(this, "");
                }
            }
        }

        super.onResume();
    }

    /**
     * Starts a new Timer thread that runs GirlOnlineTimerTask every 1000 ms after an initial 1000
     * ms delay; callers cancel any previous Timer first.
     */
    public void dispatchPendingIntent() {
        timer =  new Timer();
        timerTask = new GirlOnlineTimerTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Posts the code to handler, so whatever handles that code runs on the handler's thread.
     */
    public void sendHandlerMessage(int what) {
        Message m = new Message();
        m.what = what;
        handler.sendMessage(m);
    }

    @Override
    public void onResult(int action, Map<String, Object> resultMap) {
        // Any result ends the loading dialog started in onClick, including the user-list result.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        switch (action) {
            case 14 :
                // true means the online request was accepted: the flag is stored before
                // refreshOnlineState reads it, and the timer is restarted.
                boolean showStatus = (boolean)resultMap.get("result");
                if (showStatus) {
                    SharePreferenceHelp.getInstance(this).setBooleanValue("online", true);
                    long preOnlineStartTime = onlineStartTime;
                    if (null == timer) {
                        dispatchPendingIntent();
                    } else {
                        timer.cancel();
                        timer = null;
                        timerTask.cancel();
                        timerTask = null;
                        dispatchPendingIntent();
                    }
                    refreshOnlineState();
                } else {
                    MyToast.showToast(this, "", Toast.LENGTH_LONG);
                }
                break;
            case 2 :
                int state = (int)resultMap.get("result");
                // Only state 0 counts as stopped; any other value leaves the flag and timer as
                // they were.
                if (state == 0) {
                    timerId = 0L;
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                    if (null != timerTask) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    durationText = "";
                    onlineStartTime = 0;
                    SharePreferenceHelp.getInstance(this).setBooleanValue("online", false);
                    refreshOnlineState();
                }
                break;
            case 1 :
                List<UserInfo> users = (List<UserInfo>) resultMap.get("users");
                matchingUsersBox.removeAllViews();

                // Avatars are 68 dp squares with a 4 dp right margin. addView comes before
                // getLayoutParams because the params exist only once the view is added. An empty
                // list leaves the box cleared.
                if (users.size() > 0) {
                    for (UserInfo user : users) {
                        ImageView image = new ImageView(this);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        matchingUsersBox.addView(image);
                        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) image.getLayoutParams();
                        imgLp.rightMargin = DeviceUtils.dpToPx(this, 4);
                        imgLp.width = DeviceUtils.dpToPx(this, 68);
                        imgLp.height = DeviceUtils.dpToPx(this, 68);
                        String url = user.getAvatar();
                        ImageLoader.getInstance().displayImage(url,image,avatarOptions);
                    }
                }
                break;
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5. Values
     * under 10 pass through AppHelper.concatLong and others through String.valueOf; concatFive
     * then joins the three with separators. Hours are not capped at 24.
     */
    public String formatDuration(long duration) {
        long hour = duration / (3600);
        long minutes = (duration % (3600)) / 60;
        long seconds = (duration % (3600)) % 60;
        return AppHelper.concatFive(hour < 10 ? AppHelper.concatLong("",hour) : String.valueOf(hour) , "",
                        minutes < 10 ? AppHelper.concatLong("",minutes) : String.valueOf(minutes), "",
                        seconds < 10 ? AppHelper.concatLong("", seconds) : String.valueOf(seconds));
    }
}
