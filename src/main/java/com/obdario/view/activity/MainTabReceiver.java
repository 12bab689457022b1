/*
 * Receives broadcasts for MainTabActivity and handles them by action. They switch tabs, open
 * profile completion, log out on CLOSE_MAINTAB, update the friend and message badges, and check
 * permissions before starting a live stream.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obdario.cache.db.LoginInfoDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpClient;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.task.StopSearchTask;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

class MainTabReceiver extends BroadcastReceiver {
    final MainTabActivity activity;
    
    MainTabReceiver(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The mapping is not in order: TAB2 selects radioButton3, TAB3 radioButton1, TAB4
        // radioButton4 and TAB5 radioButton2.
        if (action.equals(ActionConstants.SHOW_MAIN_TAB1)) {
            activity.radioButton0.setChecked(true);
        } else if (action.equals(ActionConstants.SHOW_MAIN_TAB2)) {
            activity.radioButton3.setChecked(true);
            // Opening the chat tab also clears chat push notifications.
            ChatPushReceiver.getInstance().clearNotifications();
        } else if (action.equals(ActionConstants.SHOW_MAIN_TAB3)) {
            activity.radioButton1.setChecked(true);
        } else if (action.equals(ActionConstants.SHOW_MAIN_TAB4)) {
            activity.radioButton4.setChecked(true);
        } else if (action.equals(ActionConstants.SHOW_MAIN_TAB5)) {
            activity.radioButton2.setChecked(true);
        } else if (action.equals(ActionConstants.PERFECT_INFORMATION_ACTION)) {
            Intent i = new Intent(activity,UserDetailActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else if (action.equals(ActionConstants.CLOSE_MAINTAB)) {
            // The initialized flag lets logout run only once. After it is set, later CLOSE_MAINTAB
            // broadcasts are ignored.
            if (!activity.initialized) {
                activity.initialized = true;
                int erronIndex = intent.getIntExtra("erronIndex", 0);
                // When a live room or chat room is open, it broadcasts the app exit action with
                // index 404. SystemClock.sleep then holds the thread running onReceive for 1500 ms
                // before logout goes on.
                if (LiveRoomFragment.initialized) {
                    Intent exintent = new Intent(ActionConstants.APP_EXIT_ACTION);
                    exintent.putExtra("index", 404);
                    ApplicationBase.instance.sendBroadcast(exintent);
                    try {
                        SystemClock.sleep(1500);
                    } catch (Exception e) {

                    }
                } else if (ChatRoomChatActivity.instance != null) {
                    Intent exintent = new Intent(ActionConstants.APP_EXIT_ACTION);
                    exintent.putExtra("index", 404);
                    ApplicationBase.instance.sendBroadcast(exintent);
                    try {
                        SystemClock.sleep(1500);
                    } catch (Exception e) {

                    }
                }

                // Logout order: SIP logout, clear the token preference and HTTP cookies, stop a
                // pending match search, clear the token in the login database, then mark the user
                // offline.
                DorrerelInterface.loginOut();
                SharePreferenceHelp.getInstance(activity).setStringValue("token", "");
                HttpClient.clearCookies();
                if (BoySearchingActivity.matched) {
                    new StopSearchTask(null).execute();
                    BoySearchingActivity.matched = false;
                }
                String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                LoginInfoDao loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                if (loginDao != null) {
                    loginDao.clearLoginToken("", userid);
                }
                SharePreferenceHelp.getInstance(activity).setBooleanValue("online", false);
                boolean isKickOff = intent.getBooleanExtra( "isKickOff", false);
                // On a kick-off, the login screen is not opened here and the activity is not
                // finished.
                if (!isKickOff) {
                    Intent i = new Intent(activity, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("erronContact", intent.getStringExtra( "erronContact"));
                    activity.startActivity(i);
                    activity.finish();
                }
            }
        } else if (action.equals(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT)) {
            // Badge count is the user's join-family count plus quit-family count plus unread chat
            // messages. For example, 2 + 0 + 3 = 5 shows the badge with 5, and a total of 0 hides
            // it. chatDao is created once for the stored userid and then reused.
            String loginName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (!TextParseUtil.isNullOrLiteralNull(loginName)) {
                if (activity.chatDao == null) {
                    activity.chatDao = RecentMessageDao.getInstance(loginName);
                }
                int num = AppUtils.getIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_joinFamilyNum", 0);
                num += AppUtils.getIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_quitFamilyNum", 0);
                num += activity.chatDao.getTotalNewNum();
                if (num > 0) {
                    activity.updateFriendBadge(true, num);
                } else {
                    activity.updateFriendBadge(false, 0);
                }
            } else {
                activity.updateFriendBadge(false, 0);
            }
        } else if (action.equals(ActionConstants.SHOW_MORE_POINT)) {
            activity.refreshMoreCount();
        } else if (action.equals(ActionConstants.USER_INFO_MYSELF_REFRESH_ACTION) || action.equals(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION)) {
        } else if (action.equals(ActionConstants.INVITE_RED_PAPER_NUM_ACTION)) {
            activity.updatePacketsNum();
        } else if (action.equals(ActionConstants.INVITE_RED_PAPER_CLICK_ACTION)){
            // Decrements the packet count, shows it on the badge and saves it per user.
            activity.packetsNum--;
            activity.updateMsgBadge(activity.packetsNum);
            AppUtils.saveIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num", activity.packetsNum);
        }else if (action.equals(ActionConstants.LIVE_VERTIFY_ACTION)){
            // API 23 and up request any missing microphone or camera permission with request code
            // 1, asking for both when both are missing. Live starts directly only when both are
            // granted; older APIs always start it.
            if (Build.VERSION.SDK_INT > 22) {
                if(ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
                } else if(ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    activity.startLive();
                }
            }else {
                activity.startLive();
            }
        }else if (action.equals(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION)){
            int showVerifyTips = intent.getIntExtra("showVerifyTips",0);
        }
    }
}
