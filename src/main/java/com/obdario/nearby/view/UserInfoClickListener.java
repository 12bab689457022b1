/*
 * Dispatches each click on the user detail screen by view id, reading and writing the activity's
 * fields (user info, user id, sign-sound flag, album list, radio buttons) and starting screens,
 * background tasks or dialogs from it. Many network-backed actions first check connectivity and
 * stop with a long toast when offline. The call and chat paths share a gate that can send the
 * current user to a share-or-recharge alert before anything starts; the call path then requests
 * microphone and phone-state permissions above API 22. Ids with no case fall to the default branch
 * and do nothing.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.asynctask.UserPairTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.social.task.RemoveBlackTask;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.utils.ImageEffects;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.net.request2.IndexedResultTask;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;

/**
 * Holds only the owning activity; all state it reads or changes lives there, so each click acts on
 * the activity's current fields.
 */
class UserInfoClickListener implements View.OnClickListener {

    final UserInfoDetailActivity activity;

    UserInfoClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                //返回
                if (activity.isPlayingSignsound) {
                    activity.showSignsoundIdle();
                    activity.isPlayingSignsound = false;
                }
                activity.finish();
                activity.showSignsoundIdle();
                break;

            case R.id.angel_head_img:
                //天使头像
                if (activity.userInfo.getWatch_angle() != null) {
                    UserGuardInfo guardInfo = activity.userInfo.getWatch_angle();
                    if (guardInfo.getIs_angel().equals("1")) {
                        Intent intent = new Intent(activity, GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", activity.userInfo);
                        intent.putExtra("guardInfo", guardInfo);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("userinfo", activity.userInfo);
                        activity.startActivity(intent);
                    }
                } else {
                    if (!NetState.checkNetConnection()) {
                        MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        break;
                    }
                    Intent intent = new Intent(activity, GuardDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userinfo", activity.userInfo);
                    activity.startActivity(intent);
                }
                break;
            case R.id.ll_focus:
                //关注

                DensityUtil.onEvent(21);
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    break;
                }
                // The loading dialog is shown before the follow task starts; the task gets the
                // viewed user's id as its single argument.
                activity.showLoadingDialog();
                new FollowRequestTask(activity).execute(new String[]{activity.userId});
                break;
            case R.id.ll_remove_black:
                //解除拉黑
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    break;
                }
                // Unblocking needs a connection but, unlike follow, shows no loading dialog.
                new RemoveBlackTask(activity).execute(new String[]{activity.userId});
                break;
            case R.id.rightButton:
                //右上角更多选项
                if (activity.isSelf()) {
                    activity.rightBtnClick();
                } else {
                    activity.showSignsoundIdle();
                    activity.showMoreMenu();
                }
                break;
            case R.id.ll_call:
                //电话聊天
                if (NewChatActivity.checkSendPermission(activity, 5, activity.userInfo))
                    break;
                DensityUtil.onEvent(17);
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                } else {

                    // A shown overlay on the live chat instance means a call is already in
                    // progress, so a toast is shown instead of starting another.
                    if (NewChatActivity.instance != null && NewChatActivity.instance.isOverlayShown()) {
                        MyToast.showToast(activity, "通话中，请结束后再试", Toast.LENGTH_LONG);
                        break;
                    }

                    // The share gate reads three preferences: the interval in days as a string,
                    // the force-share switch and the last share time in milliseconds, defaulting
                    // to "0", "0" and 0.
                    String interval = AppUtils.getStringPreference("share_tips_interval", "0");
                    String share_tips = AppUtils.getStringPreference("force_share", "0");
                    Long sharedate = AppUtils.getLongPreference("ShareTime", 0L);
                    // The alert shows only for a present current user with gender "1", a player
                    // level other than "1", force share "1" and at least interval days since the
                    // last share; e.g. interval "3" needs 3 × 86,400,000 = 259,200,000 ms elapsed.
                    // A share time never stored stays 0 here, so the elapsed time is the whole
                    // clock value and that condition holds. Integer.parseInt is reached only when
                    // the earlier conditions hold and throws on a non-numeric interval.
                    if (ApplicationBase.getUserInfo() != null && "1".equals(ApplicationBase.getUserInfo().getGender()) && !ApplicationBase.getUserInfo().getPlayer_level().equals("1") && share_tips.equals("1") && (System.currentTimeMillis() - sharedate >= Integer.parseInt(interval) * 24L * 60 * 60 * 1000)) {
                        // The alert ends the click: no call starts on this path.
                        Intent intent1 = new Intent(activity, AlertDialogActivity.class);
                        intent1.putExtra("from", "userinfodetial");
                        intent1.putExtra("title", "温馨提示");
                        intent1.putExtra("content", "分享爱聊，免费领取金币后，才能与对方发消息哟。");
                        intent1.putExtra("ok_text", "分享爱聊");
                        intent1.putExtra("cancel_text", "充值金币");
                        activity.startActivity(intent1);
                        return;
                    }else {

                        // Runtime permission checks run only above API 22, i.e. from API 23; older
                        // versions start the call directly.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // When both permissions are missing both are requested together,
                            // otherwise only the missing one is requested; every request uses code
                            // 1, and none of these branches starts the call itself.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE},
                                        1);
                            } else {

                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.RECORD_AUDIO},
                                            1);

                                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.READ_PHONE_STATE},
                                            1);

                                } else {
                                    // ok we got permissions
                                    if (activity.userInfo != null) {
                                        CallNavigator.startVideoCall(activity.userInfo);
                                    }
                                }
                            }
                        } else {
                            if (activity.userInfo != null) {
                                CallNavigator.startVideoCall(activity.userInfo);
                            }
                        }

                    }
                }
                break;
            case R.id.ll_call2:
                //电话
                UserPairTask userPairTask = new UserPairTask(activity, 16);
                userPairTask.execute(new String[]{ApplicationBase.getUserInfo().getUserid(), activity.userInfo.getUserid()});
                break;
            case R.id.ll_say:
                //聊天输入框点击进入聊天界面
                {
                    // Event 13 is logged before the network check.
                    DensityUtil.onEvent(13);
                    if (!NetState.checkNetConnection()) {
                        MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    // Ids in the secretary list go straight to the plain chat screen with the
                    // distance, skipping both the share gate and the send-permission check.
                    if (activity.userId != null && UserConstants.secretaryID.contains(activity.userId)) {
                        Intent secretaryintent = new Intent(activity, ChatActivity.class);
                        secretaryintent.putExtra("userid", activity.userId);
                        secretaryintent.putExtra("distance", activity.distance);
                        activity.startActivity(secretaryintent);
                        return;
                    }

                    String interval = AppUtils.getStringPreference("share_tips_interval", "0");
                    String share_tips = AppUtils.getStringPreference("force_share", "0");
                    Long sharedate = AppUtils.getLongPreference("ShareTime", 0L);
                    // Unlike the call path, a share time never stored is first set to now, so the
                    // first chat tap starts the interval instead of passing the gate; with
                    // interval "0" the gate still passes at once, since the elapsed time is at
                    // least 0.
                    if (sharedate == 0L) {
                        AppUtils.saveLongPreference("ShareTime", System.currentTimeMillis());
                        sharedate = System.currentTimeMillis();
                    }
                    // Same conditions as the call gate, but the current user is read without a
                    // null check.
                    if (ApplicationBase.getUserInfo().getGender().equals("1")&&!ApplicationBase.getUserInfo().getPlayer_level().equals("1")&&share_tips.equals("1")&&(System.currentTimeMillis() - sharedate >= Integer.parseInt(interval) * 24L * 60 * 60 * 1000)) {
                        Intent intent1 = new Intent(activity, AlertDialogActivity.class);
                        intent1.putExtra("from", "userinfodetial");
                        intent1.putExtra("title", "温馨提示");
                        intent1.putExtra("content", "分享爱聊，免费领取金币后，才能与对方发消息哟。");
                        intent1.putExtra("ok_text", "分享爱聊");
                        intent1.putExtra("cancel_text", "充值金币");
                        activity.startActivity(intent1);
                        return;
                    }
                    // The send-permission check runs only after the gate; a true result stops
                    // before the chat opens, and this path passes 1.
                    if (NewChatActivity.checkSendPermission(activity, 1, activity.userInfo))
                        break;

                    activity.startChat();
                }
                break;

            case R.id.ll_like:
                // Runs the indexed task with code 1001 and the viewed user's id, with no network
                // check.
                new IndexedResultTask(activity, 1001).execute(new String[]{activity.userId});
                break;
            case R.id.ll_gift:
                Intent giftIntent = new Intent(activity, GiftShopActivity.class);
                giftIntent.putExtra("userId", activity.userId);

                activity.startActivity(giftIntent);
                break;
            case R.id.rl_follow:
                // The follow and fan lists open only on one's own profile; on another user's
                // profile these taps do nothing.
                if (activity.isSelf()) {
                    AppHelper.startActivityFromActivity(activity, FocusListActivity.class);
                }
                break;

            case R.id.rl_fans:
                if (activity.isSelf()) {
                    AppHelper.startActivityFromActivity(activity, FansListActivity.class);
                }
                break;
            case R.id.rl_charms:
                // The charm and goods help pages share this flow and differ only in the helpName
                // extra.
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(activity, SetHelpActivity.class);
                intent.putExtra("helpName", "charm");
                activity.startActivitySlide(intent);
                break;
            case R.id.rl_goods:
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent1 = new Intent(activity, SetHelpActivity.class);
                intent1.putExtra("helpName", "tuhao");
                activity.startActivitySlide(intent1);
                break;
            case R.id.public_contact_head:
                // The picture flag is set on the more-info view before any check, so it is set
                // even when no viewer opens.
                activity.moreInfoView.pictureClicked = true;

                // The viewer opens only when the large avatar is neither null nor the literal null
                // text.
                if (activity.userInfo != null && !TextParseUtil.isNullOrLiteralNull(activity.userInfo.getAvatar_large())) {
                    // The viewer's list always starts with the avatar entry at index 0, marked by
                    // id -1, order -1 and status "1", its praise count parsed with Long.parseLong
                    // from getPictrues, which throws on non-numeric text; album entries follow in
                    // list order, so two album photos give three entries and the viewer opens at
                    // index 0 on the avatar.
                    if (activity.moreInfoView.albumList != null && activity.moreInfoView.albumList.size() >= 1) {
                        int photoSize = 0;
                        UserPhotos photos = new UserPhotos();
                        DragUserAlbumInfo dinfo = null;
                        ArrayList<DragUserAlbumInfo> dinfos = new ArrayList<>();
                        dinfo = new DragUserAlbumInfo();
                        dinfo.m_icoNetWorkUrl = activity.userInfo.getAvatar();
                        dinfo.m_imageNetWorkUrl = activity.userInfo.getAvatar_large();
                        dinfo.m_praiseCount = Long.parseLong(activity.userInfo.getPictrues());
                        dinfo.m_id = -1;
                        dinfo.m_myTreadCount = 0;
                        dinfo.m_ord = -1;
                        dinfo.m_myPraiseCount = 0;
                        dinfo.status = "1";
                        dinfos.add(photoSize, dinfo);
                        // Each album entry is copied field by field into a new object, so the
                        // viewer's list holds no instances from the more-info view's album list.
                        for (int p = 0; p < activity.moreInfoView.albumList.size(); p++) {
                            dinfo = new DragUserAlbumInfo();
                            dinfo.m_icoNetWorkUrl = activity.moreInfoView.albumList.get(p).m_icoNetWorkUrl;
                            dinfo.m_id = activity.moreInfoView.albumList.get(p).m_id;
                            dinfo.m_imageNetWorkUrl = activity.moreInfoView.albumList.get(p).m_imageNetWorkUrl;
                            dinfo.m_myPraiseCount = activity.moreInfoView.albumList.get(p).m_myPraiseCount;
                            dinfo.m_myTreadCount = activity.moreInfoView.albumList.get(p).m_myTreadCount;
                            dinfo.m_ord = activity.moreInfoView.albumList.get(p).m_ord;
                            dinfo.m_praiseCount = activity.moreInfoView.albumList.get(p).m_praiseCount;
                            dinfo.status = activity.moreInfoView.albumList.get(p).status;
                            dinfo.price = activity.moreInfoView.albumList.get(p).price;
                            dinfo.is_praise = activity.moreInfoView.albumList.get(p).is_praise;
                            dinfo.unlock_times = activity.moreInfoView.albumList.get(p).unlock_times;
                            dinfos.add(dinfo);
                        }
                        //启动大图页面
                        photos.setAlbumInfos(dinfos);
                        // The viewer opens only when the user id is neither null nor the literal
                        // null text.
                        if (activity.userInfo != null && TextParseUtil.isNotNullOrLiteralNull(activity.userInfo.getUserid())) {
                            DensityUtil.openUserPhotos(activity.userInfo.getUserid(), photos, 0, true, activity.userInfo.getNickname(), false);
                        }
                    } else {
                        UserPhotos photos = new UserPhotos();
                        DragUserAlbumInfo dinfo = null;
                        ArrayList<DragUserAlbumInfo> dinfos = new ArrayList<>();
                        dinfo = new DragUserAlbumInfo();
                        dinfo.m_icoNetWorkUrl = activity.userInfo.getAvatar();
                        dinfo.m_imageNetWorkUrl = activity.userInfo.getAvatar_large();
                        dinfo.m_praiseCount = Long.parseLong(activity.userInfo.getPictrues());
                        dinfo.m_id = -1;
                        dinfo.m_myTreadCount = 0;
                        dinfo.m_ord = -1;
                        dinfo.m_myPraiseCount = 0;
                        dinfo.status = "1";
                        dinfos.add(dinfo);
                        //启动大图页面
                        photos.setAlbumInfos(dinfos);
                        if (activity.userInfo != null && TextParseUtil.isNotNullOrLiteralNull(activity.userInfo.getUserid())) {
                            DensityUtil.openUserPhotos(activity.userInfo.getUserid(), photos, 0, true, activity.userInfo.getNickname(), false);
                        }
                    }
                }
                break;
            case R.id.layout_xinguang:
                // On one's own profile this opens the starlight help page after a network check;
                // for another user it opens live playback when a play URL exists and the live flag
                // is "1", otherwise the ended-live screen when a room id exists, and otherwise
                // nothing.
                if (activity.userInfo != null) {
                    if (activity.isSelf()) {
                        if (!NetState.checkNetConnection()) {
                            MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        Intent intent2 = new Intent(activity, SetHelpActivity.class);
                        intent2.putExtra("helpName", "starlight");
                        activity.startActivitySlide(intent2);
                    } else {
                        if (TextParseUtil.isNotNullOrLiteralNull(activity.userInfo.getPlayurl()) && TextParseUtil.isNotNullOrLiteralNull(activity.userInfo.getIsliveing()) && "1".equals(activity.userInfo.getIsliveing())) {
                            // When indexFrom is 11 and the saved current live user id matches this
                            // user, a toast says the user is already in that room and no player
                            // opens.
                            if (activity.indexFrom == 11) {
                                String param = AppUtils.getStringPreference("currentLiveUserid", "");
                                if (TextParseUtil.isNotNullOrLiteralNull(param) && param.equals(activity.userInfo.getUserid())) {
                                    MyToast.showToast(activity, "已在当前直播间", Toast.LENGTH_LONG);
                                } else {
                                    Intent intent2 = new Intent(activity, PlaybackActivity.class);
                                    // The play URL and room id pass through decryptParam before
                                    // going to the player; the user id is passed as stored.
                                    intent2.putExtra("videoPath", DeviceUtils.decryptParam(activity.userInfo.getPlayurl()));
                                    intent2.putExtra("liveRoomId", DeviceUtils.decryptParam(activity.userInfo.getRoomid()));
                                    intent2.putExtra("userid", activity.userInfo.getUserid());
                                    activity.startActivitySlide(intent2);
                                }
                            } else {
                                Intent intent2 = new Intent(activity, PlaybackActivity.class);
                                intent2.putExtra("videoPath", DeviceUtils.decryptParam(activity.userInfo.getPlayurl()));
                                intent2.putExtra("liveRoomId", DeviceUtils.decryptParam(activity.userInfo.getRoomid()));
                                intent2.putExtra("userid", activity.userInfo.getUserid());
                                activity.startActivitySlide(intent2);
                            }
                        } else if (TextParseUtil.isNotNullOrLiteralNull(activity.userInfo.getRoomid())) {
                            Intent intent2 = new Intent(activity, LiveEndedActivity.class);
                            intent2.putExtra("roomid", DeviceUtils.decryptParam(activity.userInfo.getRoomid()));
                            intent2.putExtra("userId", activity.userInfo.getUserid());
                            activity.startActivitySlide(intent2);
                        }
                    }
                }
                break;
            //播放个性签名语音
            case R.id.iv_signsound:
                DensityUtil.onEvent(25);
                // The play-voice preference is set to true first; the activity then decides
                // whether to play.
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                activity.playSignsoundIfNeeded();
                break;
            //停止播放个性签名语音
            case R.id.iv_signsound_anim:
                // Local playback stops first, then the stop-voice action is broadcast.
                activity.stopUserVoice();
                activity.sendBroadcast(new Intent(ActionConstants.STOP_VOICE_USERINFO_TO_YINYUAN_ACTION));
                break;
            case R.id.img_record: {
                DensityUtil.onEvent(57);
                Intent intent3 = new Intent(activity, UserBaseInfoActivity.class);
                intent3.putExtra("UserInfo", activity.userInfo);
                activity.startActivitySlide(intent3);
            }
            break;
            case R.id.rel_datum:
                // These rows only check the matching radio button on the activity.
                activity.rbDatum.setChecked(true);
                break;
            case R.id.rel_video:
                activity.rbVideo.setChecked(true);
                break;
            case R.id.ll_send_gift:
                // Offline, only the toast is shown and the gift zone stays closed.
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                } else {
                    // Tag 0 is set on the gift icon before the bounce scale effect runs on it, and
                    // the gift zone opens right after starting it.
                    activity.ivSendGift.setTag(0);
                    ImageEffects.scale(activity.ivSendGift
                            , 1000, 0, false, new BounceInterpolator(), 1f, 1.3f, 1f);


                    activity.showUserGiftZone();
                }
                break;

            default:
                break;
        }
    }
}
