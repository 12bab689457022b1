/*
 * Settings screen that loads the user's UserSet, mirrors its quiet-mode and video flags on two
 * checkboxes, and routes clicks to logout, sub-settings, help, about, VIP rights, privacy and
 * beauty screens. userSet is loaded from UserSetDao in onCreate, loaded again on every onResume
 * and on a type-5 SETTING_DISTURB_ACTION broadcast, and falls back to a new UserSet whenever the
 * load gives null. The static saveVideoSwitch and saveNotDisturb helpers write into that shared
 * userSet and submit it through a BackgroundTask with updateCallback. A SETTING_CLEAR_DATA_ACTION
 * broadcast calls the static dispatchPendingIntent, which clears several global share and user
 * fields. The receiver is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import app.helper.AppHelper;
import app.dimen.DensityUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.common.GlobalState;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.obdario.db.album.UserSetDao;
import com.obdario.model.entity.UserSet;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.share.NewMarkPreferences;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetChangePWDActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SystemSettingsActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class MoreSettingActivity extends BaseActivity implements View.OnClickListener {

    //版本跟新提示
    private ImageView       updateNewIcon;
    private TextView        aboutText;
    private CheckBox        soundCheckBox, videoCheckBox;
    private SettingReceiver settingReceiver;

    /**
     * Default quiet-hours window covering the whole day, from 00:00 to 23:59.
     */
    String               notDisturbStart = "00:00", notDisturbEnd = "23:59";
    ImageView            privacyTopLine;
    RelativeLayout       privacyLayout;
    /**
     * Current settings record, shared by refreshSwitches, the click intents and the two static
     * save helpers; every load path replaces a null result with a new UserSet.
     */
    UserSet              userSet         = null;
    /**
     * Its about-new flag drives the update dot and is cleared when the about row is clicked.
     */
    NewMarkPreferences   messageSwitch   = new NewMarkPreferences();
    int                  retryCount      = 0;
    int                  retryLimit      = 0;
    Handler              handler         = new MoreSettingHandler(this);
    /**
     * Handed to every BackgroundTask that the save helpers start.
     */
    ResultListener       updateCallback  = new RetryUserSetCallback(this);
    private LinearLayout vipRightsBar;
    private RelativeLayout beautySetLayout;
    private RelativeLayout feedbackLayout;
    private RxPermissions permissions;

    /**
     * Static so the receiver can call it without an activity: it drops ChatPushReceiver.instance,
     * blanks the three share keys and clears the nobility info on the global user info.
     */
    public static void dispatchPendingIntent() {
        ChatPushReceiver.instance = null;
        ShareKeys.shareAppId = "";
        ShareKeys.shareRedirectUrl = "";
        ShareKeys.shareAppSecret = "";
        ApplicationBase.userInfo.setNobility_info(null);
    }

    /**
     * Maps the stored flags inversely onto the checkboxes: a value of 1 leaves a box unchecked and
     * any other value checks it, so video_switch 0 checks videoCheckBox. Returns early while
     * userSet is still null.
     */
    private void refreshSwitches() {
        if (userSet == null) return;

        if (1 == userSet.Not_Disturb_Start_Boolean) {
            // setChecked notifies the change listeners attached in onCreate whenever the checked
            // state actually changes.
            soundCheckBox.setChecked(false);
        } else {
            soundCheckBox.setChecked(true);
        }

        if (1 == userSet.video_switch) {
            videoCheckBox.setChecked(false);
        } else {
            videoCheckBox.setChecked(true);
        }

        if (messageSwitch.isAboutNew()) {
            updateNewIcon.setVisibility(View.VISIBLE);
        } else {
            updateNewIcon.setVisibility(View.GONE);
        }

        // The privacy row and its divider appear only when the global invisible list is non-null
        // and non-empty.
        if (ApplicationBase.userInfo.getInvisible_list() == null || ApplicationBase.userInfo.getInvisible_list().size() == 0) {
            privacyTopLine.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
        } else {
            privacyTopLine.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the download screen with index 1 when isBeautyModelReady returns true and no saved
     * model path exists, or the saved path points to a missing file; otherwise it opens
     * BeautySettingActivity directly.
     */
    final void openBeautySettings() {
        String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");

        // 当前去下载页面下载模型  &&  也没有已经正在调用的模型
        if (UpLoadingActivity.isBeautyModelReady() == true && (!TextParseUtil.isNotNullOrLiteralNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
            Intent intent = new Intent(this, UpLoadingActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        } else {
            AppHelper.startActivityFromActivity(this, BeautySettingActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_out: {// 退出登录
                DensityUtil.reportClick(64);
                // The confirm dialog appears when last_login_type is true or isFirstRegiser is
                // empty; otherwise the user goes to SetChangePWDActivity and this screen closes.
                boolean lastLoginType = AppUtils.getBooleanPreference("last_login_type", false);
                String isFirstRegiser = SharePreferenceHelp.getInstance(MoreSettingActivity.this).getStringValue("isFirstRegiser");
                if (lastLoginType || StrUtil.isEmpty(isFirstRegiser)) {
                    CustomizeDialog2 logoutDialog = new CustomizeDialog2(MoreSettingActivity.this);
                    logoutDialog.setTitle("确定要退出吗？");
                    logoutDialog.setMessage("退出后不会删除历史数据，下次登录时需要手动输入账号和密码");
                    logoutDialog.setCancelable(true);
                    logoutDialog.setButtonTexts("退出", "取消", null);
                    logoutDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new MoreSettingExitDialogListener(this));
                    logoutDialog.show();
                } else {
                    startActivity(new Intent(this, SetChangePWDActivity.class));
                    this.finish();
                }
                break;
            }
            case R.id.rl_new_im: {// 系统设置
                DensityUtil.reportClick(61);
                Intent intent = new Intent(this, SystemSettingsActivity.class);
                // The target screen receives the current userSet as an extra; the not-disturb row
                // below does the same.
                intent.putExtra("userSet", userSet);
                startActivity(intent);
                break;
            }
            case R.id.rl_block_layout: {// 黑名单
                DensityUtil.reportClick(63);
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            }
            case R.id.receive_not_disturb_layout: {// 消息免打扰
                DensityUtil.reportClick(62);
                Intent intent = new Intent(this, SetNotDisturbActivity.class);
                intent.putExtra("userSet", userSet);
                startActivity(intent);
                break;
            }
            case R.id.tableRow_liaoba_fankuei: {// 意见反馈
                DensityUtil.reportClick(49);
                startActivitySlide(new Intent(this, SetFanngkActivity.class));
                break;
            }
            case R.id.set_about_userhelp_layout: {// 使用说明
                DensityUtil.reportClick(52);
                startActivitySlide(new Intent(this, SetHelpActivity.class));
                break;
            }
            case R.id.tableRow_about: {// 关于
                DensityUtil.reportClick(51);
                // Clears the new-version flag before opening, so the dot is hidden when
                // refreshSwitches runs again on the next resume.
                messageSwitch.setAboutNew(false);
                startActivity(new Intent(this, SetAboutActivity.class));
                break;
            }
            case R.id.leftButton: {//结束当前界面返回
                finish();
                break;
            }
            case R.id.vipRightsSettingsBar:
                startActivity(new Intent(this, VipRightsSettingsActivity.class).putExtra("from", 1));
                break;
            case R.id.beauty_set:// 美颜设置
                // Camera and microphone are requested together; the result goes to
                // MicPermissionObserver, which is given this activity.
                permissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
                        .subscribe(new MicPermissionObserver(this));
                break;
            case R.id.privacy_layout: {// 隐私设置
                AppHelper.startActivityFromActivity(this, SetPrivacyActivity.class);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.more_setting_activity);
        // Created in onCreate so it exists before any click on the beauty row can use it.
        permissions = new RxPermissions(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.tableRow_liaoba_fankuei);
        feedbackLayout.setOnClickListener(this);

        vipRightsBar = (LinearLayout) findViewById(R.id.vipRightsSettingsBar);
        // The VIP rights row is shown only when the buy_noble preference is exactly 1.
        if (AppUtils.getIntPreference("buy_noble", 0) == 1) {
            vipRightsBar.setVisibility(View.VISIBLE);
        } else {
            vipRightsBar.setVisibility(View.GONE);
        }

        // Any exception from the load is swallowed and leaves userSet null, and the check below
        // turns that into defaults.
        try {
            userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());
        } catch (Exception e) {
        }

        if (userSet == null) {
            userSet = new UserSet();
        }

        beautySetLayout = (RelativeLayout) findViewById(R.id.beauty_set);
        // The beauty row works only under the "com.obdario" package name. In any other package it
        // is hidden and has no click listener.
        if(!"com.obdario".equals(getPackageName())){
            beautySetLayout.setVisibility(View.GONE);
        } else{
            beautySetLayout.setOnClickListener(this);
        }

        soundCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_sound_checkbox);
        videoCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_video_checkbox);
        TextView textView = (TextView) findViewById(R.id.text_disturb_text);
        updateNewIcon = (ImageView) findViewById(R.id.img_check_update_newico);
        aboutText = (TextView) findViewById(R.id.tv_about_ms);
        aboutText.setText(GlobalState.getTexts().getAboutText());
        privacyTopLine = (ImageView) findViewById(R.id.privacy_layout_top_line);
        privacyLayout = (RelativeLayout) findViewById(R.id.privacy_layout);

        // The listeners are attached before refreshSwitches, so the setChecked calls made there
        // can already reach them.
        soundCheckBox.setOnCheckedChangeListener(new DoNotDisturbListener(this));
        videoCheckBox.setOnCheckedChangeListener(new VideoSwitchListener(this));

        refreshSwitches();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.SETTING_DISTURB_ACTION);
        filter.addAction(ActionConstants.SETTING_CLEAR_DATA_ACTION);
        settingReceiver = new SettingReceiver();
        registerReceiver(settingReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(settingReceiver);//注销广播
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the checkboxes and the update dot reflect whatever is stored
        // when the screen returns to the front.
        userSet = UserSetDao.load(ApplicationBase.getUserLoginInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSwitches();
    }

    // 保存视频开关并异步提交设置
    static void saveVideoSwitch(MoreSettingActivity activity, int videoSwitch) {
        // The value is written into the shared userSet first, and then that same object is queued;
        // the callback is set on the task before the message is added and run.
        activity.userSet.video_switch = videoSwitch;
        BackgroundTask runner = new BackgroundTask();
        runner.runWithCallback(activity.updateCallback);
        runner.addPending(new TaskMessage(activity.userSet));
        runner.runPending();
    }

    // 保存免打扰设置并异步提交
    static void saveNotDisturb(MoreSettingActivity activity, int notDisturbOn, int notDisturbAll, String start,
            String end) {
        // All four not-disturb fields are updated in place on the shared userSet, which is then
        // submitted with the same callback-queue-run order as saveVideoSwitch.
        UserSet set = activity.userSet;
        set.Not_Disturb_Start_Boolean = notDisturbOn;
        set.m_not_disturb_all = notDisturbAll;
        set.m_not_disturb_start = start;
        set.m_not_disturb_end = end;
        BackgroundTask runner = new BackgroundTask();
        runner.runWithCallback(activity.updateCallback);
        runner.addPending(new TaskMessage(activity.userSet));
        runner.runPending();
    }

    /**
     * An inner class, so it can replace userSet and call refreshSwitches on this activity
     * directly.
     */
    private class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ActionConstants.SETTING_DISTURB_ACTION)) {
                int type = intent.getIntExtra("type", 0);
                if (type == 5) {
                    // Only type 5 reloads the settings. If the load returns null, defaults are
                    // used instead.
                    userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());
                    if (userSet == null) {
                        userSet = new UserSet();
                    }
                    refreshSwitches();
                }
            } else if (intent.getAction().equals(ActionConstants.SETTING_CLEAR_DATA_ACTION)) {
                // The clear-data action resets the global fields through the static helper and
                // does not touch this screen's views.
                MoreSettingActivity.dispatchPendingIntent();
            }
        }
    }
}
