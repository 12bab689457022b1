/*
 * Receives app-wide broadcasts for an open chat room and turns each recognised action into a
 * change on the ChatRoomChatActivity it holds. These cover new messages, member joins, leaves and
 * kicks, red packets, gift animations, camera and album requests, and family notices. onReceive
 * tests the intent action against a chain of ActionConstants and runs only the first branch that
 * matches. The join and status branches lock ChatRoomChatActivity.lock and check that the sender
 * id names the current room before they touch the shared member maps, the member count and the
 * pending-member queue. A red packet that arrives while another is showing waits in
 * redPacketQueue, and a later close notice shows it.
 */
package com.obdario.chatroom.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;

import java.util.ArrayList;

/**
 * Bound to the one activity passed at construction; every branch reads and writes that activity's
 * fields directly rather than keeping state of its own.
 */
class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    final ChatRoomChatActivity activity;
    ChatRoomBroadcastReceiver(ChatRoomChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, since every branch below reads its action and extras.
        if (intent == null) {
            return;
        }
        if (ActionConstants.ADD_MESSAGE_ACTION.equals(intent.getAction())) {
            // The message extra is cast and handed to the activity without a null check here.
            ChatMessage message = (ChatMessage) intent.getSerializableExtra("chat_message");
            activity.onNewMessage(message);
        } else if (ActionConstants.JOIN_NOTICE_ACTION.equals(intent.getAction())) {
            // Joins and status changes hold the same activity-wide lock, so the member maps, the
            // count and the pending queue are never updated by both paths at once.
            synchronized (ChatRoomChatActivity.lock) {
                String fromUserId = intent.getStringExtra("fromUserId");
                // Only sender ids containing "roomchat" are room events; the id is split on
                // underscores and its second part is compared with the current room id, e.g.
                // "roomchat_123" yields "123".
                if (TextParseUtil.isNullOrEmpty(fromUserId) || !fromUserId.contains("roomchat")) {
                    return;
                }
                String []strings = fromUserId.split("_");
                if (activity.sendBean.init.room_id.equals(strings[1])) {
                    String key = intent.getStringExtra("key");
                    ChatRoomMember member = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
                    if (member == null) {
                        return;
                    }
                    // The key extra is copied onto the member before it is stored, so both maps
                    // hold the keyed object.
                    member.key = key;
                    // The member is put into both maps by userid before the membership test, so a
                    // repeated join replaces the stored object but is added to the group only when
                    // containsMember reports it absent.
                    activity.roomMembers.pendingMembers.put(member.userid, member);
                    activity.roomMembers.membersByUserId.put(member.userid, member);
                    boolean isNewMember = !activity.roomMembers.containsMember(member);
                    if (isNewMember) {
                        activity.roomMembers.addToGroup(member);
                    }
                    // With needReload set, the list is refetched instead of counted locally.
                    // Otherwise a newly added member raises the count by one and the gift button
                    // text is refreshed. Leaves and kicks below follow the same rule.
                    if(activity.needReload){
                        activity.requestRoomMembers();
                    }else if (isNewMember){
                        activity.memberCount++;
                        activity.updateGiftButtonText();
                    }
                    // Both flags default to "0" and are read from property strings such as
                    // "nobleLevel_5" by stripping the prefix, which gives "5"; if several
                    // properties match, the last one wins.
                    String liveInvisible = "0";
                    String nobleLevel    = "0";
                    UserExt userExt = member.userExt;
                    if (userExt != null && userExt.propertys != null) {
                        for (Object property : userExt.propertys) {
                            // Each property is cast to String, so the list is expected to hold
                            // only strings.
                            String str = (String) property;
                            if (str.contains("liveInvisible")) {
                                liveInvisible = str.replace("liveInvisible_", "");
                            }

                            if (str.contains("nobleLevel")) {
                                nobleLevel = str.replace("nobleLevel_", "");
                            }
                        }
                    }
                    // Invisible joiners are never added to pendingMembers. A visible member with
                    // noble level 3 or higher is always queued; below 3 the member is queued only
                    // with a non-empty property list and an anim that is neither empty nor "0".
                    // For example, level "2" with anim "0" is skipped, while level "3" is queued
                    // whatever its anim.
                    if (liveInvisible.equals("0")) {
                        if (TextParseUtil.parseIntQuiet(nobleLevel) < 3) {
                            UserExt userExt2 = member.userExt;
                            if (userExt2 != null && userExt2.propertys != null && userExt2.propertys.size() > 0 && !TextParseUtil.isNullOrEmpty(member.userExt.anim) && !"0".equals(member.userExt.anim)) {
                                // The member is added before processPendingMembers runs, so that
                                // call already sees it in the queue.
                                activity.pendingMembers.add(member);
                                activity.processPendingMembers();
                            }
                        } else {
                                activity.pendingMembers.add(member);
                                activity.processPendingMembers();
                        }
                    }
                }
            }
        } else if (ActionConstants.FAMILY_TICKOUT_ACTION.equals(intent.getAction())) {
            // The activity finishes only when the room id from the broadcast equals the current
            // room id; the null checks keep this branch from dereferencing a missing sendBean or
            // init.
            String messageroomid = intent.getStringExtra("messageroomid");
            if (activity.sendBean != null
                    && activity.sendBean.init != null
                    && TextParseUtil.isNotNullOrLiteralNull(activity.sendBean.init.room_id)
                    && activity.sendBean.init.room_id.equals(messageroomid)) {
                ToastUtil.getInstance().showShortToast(activity, "您已被踢出家族");
                activity.finish();
            }
        } else if (ActionConstants.CHATROOM_TOPMSG_BROADCAST_ACTION.equals(intent.getAction())) {
            // The line count defaults to 1 and is applied to the pager height before
            // updateTopMessage runs; when topMessageGlide is null only the refresh happens.
            int lines = intent.getIntExtra("lines", 1);
            if (activity.topMessageGlide != null) {
                activity.topMessageGlide.setPagerHeight(lines);
            }
            activity.updateTopMessage();
        } else if (ActionConstants.CHATROOM_ATME_TIPS_ACTION.equals(intent.getAction())) {
            // Room type 0 keeps a family tip counter that drops by one per notice and never goes
            // below zero, e.g. 2 becomes 1 and 0 stays 0; any other room type resets its own
            // counter to 0.
            if(activity.roomType == 0){
               int roomTip = AppUtils.getIntPreference("room_tip_family", 0);
                AppUtils.saveIntPreference("room_tip_family",roomTip > 0?roomTip - 1:roomTip);
            }
            else{
                AppUtils.getIntPreference("room_tip_otherroom", 0);
                AppUtils.saveIntPreference("room_tip_otherroom",0);
            }
        } else if (ActionConstants.CHAT_FORBIDDEN_ACTION.equals(intent.getAction())) {
            // The gag flag takes the broadcast value and falls back to false when the extra is
            // missing.
            activity.gagged= intent.getBooleanExtra("forbidden_state",false);
        } else if (ActionConstants.USER_STATUS_ACTION.equals(intent.getAction())) {
            synchronized (ChatRoomChatActivity.lock) {
                String fromUserId = intent.getStringExtra("fromUserId");
                if (TextParseUtil.isNullOrEmpty(fromUserId) || !fromUserId.contains("roomchat")) {
                    return;
                }
                String[] strings = fromUserId.split("_");
                if (activity.sendBean.init.room_id.equals(strings[1])) {
                    ArrayList<MemberAction> memberActionList = (ArrayList<MemberAction>) intent.getSerializableExtra("memberActionList");
                    // A missing action list still triggers a member reload when needReload is set,
                    // then stops.
                    if (memberActionList == null) {
                        if(activity.needReload){
                            activity.requestRoomMembers();
                        }
                        return;
                    }
                    MemberAction action;
                    // Actions are handled in list order and null entries are skipped, so one
                    // broadcast can carry several joins, quits and kicks.
                    for (int j = 0; j < memberActionList.size(); j++) {
                        action = memberActionList.get(j);
                        if (action == null) {
                            continue;
                        }
                        // A join with status "0" for the current user shows the action's content
                        // and finishes the activity, though the loop still goes on through the
                        // remaining actions.
                        if ("join".equals(action.action) && "0".equals(action.Status)&&ApplicationBase.getUserInfo().getUserid().equals(action.UserID)) {
                            SingleToast.showToast(action.content);
                            activity.finish();
                        }
                        // Another user's quit with status "1" removes that member only if
                        // membersByUserId knows it, and the count drops only when no reload is
                        // pending.
                        if ("quit".equals(action.action) && "1".equals(action.Status)&&!ApplicationBase.getUserInfo().getUserid().equals(action.UserID)) {
                            ChatRoomMember roomMember = activity.roomMembers.membersByUserId.get(action.UserID);
                            if (roomMember != null) {
                                activity.roomMembers.removeMember(roomMember);
                                if(!activity.needReload){
                                    activity.memberCount--;
                                    activity.updateGiftButtonText();
                                }
                            }
                        }
                        if ("kick".equals(action.action)) {
                            ChatRoomMember roomMember = activity.roomMembers.membersByUserId.get(action.UserID);
                            // The kicker id comes from the From extra, giving three cases. If the
                            // current user kicked someone, status "1" removes the member and any
                            // other status shows the content. If the current user was kicked, the
                            // next branch applies. If a third party was kicked, that member is
                            // removed when known.
                            String fromId = intent.getStringExtra("From");
                            if (ApplicationBase.getUserInfo().getUserid().equals(fromId)) {//自己踢人
                                if ("1".equals(action.Status)) {
                                    if (roomMember != null) {
                                        activity.roomMembers.removeMember(roomMember);
                                        if(!activity.needReload){
                                            activity.memberCount--;
                                            activity.updateGiftButtonText();
                                        }
                                    }

                                } else {
                                    SingleToast.showToast(action.content);
                                }
                            } else if (ApplicationBase.getUserInfo().getUserid().equals(action.UserID)) {//被踢
                                // A successful kick of the current user returns at once, so later
                                // actions in the list and the reload after the loop are skipped.
                                if("1".equals(action.Status)){
                                    SingleToast.showToast(action.content);
                                    // 不是自己的房间时发送退出消息
                                    if (!activity.isOwnRoom()){
                                        activity.sendChatMessage("", 14, "", 0L);
                                    }
                                    activity.pendingResult = 0;
                                    activity.finish();
                                    return;
                                }
                            } else if (roomMember != null) {
                                activity.roomMembers.removeMember(roomMember);
                                if(!activity.needReload){
                                    activity.memberCount--;
                                    activity.updateGiftButtonText();
                                }
                            }
                        }
                    }
                    // After every action is processed, a single reload replaces the per-action
                    // count changes when needReload is set.
                    if(activity.needReload){
                        activity.requestRoomMembers();
                    }
                }
            }
        } else if (ActionConstants.OPEN_ALBUM_ON_CHATROOM_ACTION.equals(intent.getAction())) {
            // 打开相册
            activity.openGalleryPicker();
        } else if (ActionConstants.OPEN_CAMERA_ON_CHATROOM_ACTION.equals(intent.getAction())) {
            // 打开相机
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // API levels above 22 need the runtime camera permission; when it is missing a
                // request with code 1 is made and the camera is not opened by this broadcast.
                if (PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},1);
                } else{
                    activity.openCamera();
                }
            } else {
                activity.openCamera();
            }
        } else if (ActionConstants.FAMILY_UP_ACTION.equals(intent.getAction())) {
            FamilyUpEntity familyUpEntity = (FamilyUpEntity) intent.getSerializableExtra("familyup");
            if (familyUpEntity!=null){
                // The model is set before the animation plays, so the view shows this upgrade's
                // data.
                activity.familyUpView.setModel(familyUpEntity);
                activity.familyUpView.playShowAnimation();
            }
        } else if (ActionConstants.CLOSE_NOTICE_ACTION.equals(intent.getAction())) {
            // A close notice first clears the gift animation, and index 4 also reloads history. If
            // no red packet is showing, the oldest queued packet is shown and then removed from
            // the head, e.g. a queue of [A, B] shows A and leaves [B].
            activity.removeGiftAnimation();
            int index = intent.getIntExtra("index",0);
            if (index == 4) {
                activity.loadMessageHistory();
            }
            if (activity.redPacketQueue.size() > 0&& activity.showingRedPacketCount <=0) {
                activity.redPacket = activity.redPacketQueue.get(0);
                activity.showRedPacket();
                activity.redPacketQueue.remove(0);
            }
        } else if (ActionConstants.APP_EXIT_ACTION.equals(intent.getAction())) {
            int index = intent.getIntExtra("index",0);
            // Only index 404 finishes the activity; exit broadcasts with any other index are
            // ignored here.
            if (index == 404) {
                activity.finish();
            }
        } else if (ActionConstants.LIVE_GIFT_ANIMATION_ACTION.equals(intent.getAction())) {
            LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
            activity.queueGiftAnimation(liveGift);
        } else if (ActionConstants.GIFT_LIVE_SEND_ACTION.equals(intent.getAction())) {
            int multi = intent.getIntExtra("from", 0);
            // Broadcasts with from set to 10 are ignored. Otherwise both the gift and its click
            // count must be present; the fragment's multi-gift total is reset to 0 before
            // sendMultiGift, and progress is then set to 100.
            if (multi != 10) {
                Gift gift = (Gift) intent.getSerializableExtra("gift");
                String multiGiftNum = intent.getStringExtra("multiClickNum");
                if (gift == null || TextParseUtil.isNullOrEmpty(multiGiftNum) ) {
                    return;
                }
                if (activity.giftFragment != null){
                    activity.giftFragment.setGiftNum(multiGiftNum);
                    activity.giftFragment.setSelectedGift(gift);
                    activity.giftFragment.setTotalMultiGiftNum(0);
                    activity.giftFragment.sendMultiGift();
                    activity.updateGiftProgress(100);
                }
            }
        } else if (ActionConstants.FAMILY_ANNOUNCE_ACTION.equals(intent.getAction())) {
            String announce = intent.getStringExtra("text");
            // Only family rooms (type 0) show the announcement, as a local message of comm type 8
            // whose room id is empty when roomId fails isNotNullOrLiteralNull.
            if(activity.roomType == 0&&!TextParseUtil.isNullOrEmpty(announce)){
                    ChatMessage message = new ChatMessage();
                    message.setCommType(8);
                    message.setRoomID(TextParseUtil.isNotNullOrLiteralNull(activity.roomId) ? activity.roomId : "");
                    message.setTipContent("announce");
                    message.setBody("家族公告更新："+announce);
                    if(activity.chatAdapter!=null){
                        // The message is appended straight to the adapter list and redrawn;
                        // nothing in this branch sends it anywhere.
                        activity.chatAdapter.getMessages().add(message);
                        activity.chatAdapter.notifyDataSetChanged();
                    }
            }
        } else if (ActionConstants.FAMILY_MEDAL_ACTION.equals(intent.getAction())) {
                MedalAnimEntity entity = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
                // In the user's own room the medal animation plays at once; in any other room the
                // entity is saved as JSON under a preference key.
                if (activity.isOwnRoom()) { //自己房间
                    activity.showMedalAnimation(entity);
                } else {
                    AppUtils.saveStringPreference("addfamilymedal_Anim", new Gson().toJson(entity));
                }
        } else if (ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction())) {
            Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
            // Only a gift whose non-empty price parses to a negative number clears and then resets
            // the gift animation.
            if (gift != null && !TextParseUtil.isNullOrEmpty(gift.getPrice())  && Integer.parseInt( gift.getPrice())<0){
                activity.removeGiftAnimation();
                activity.resetGiftAnimation();
            }
        } else if (ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION.equals(intent.getAction())) {
            LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
            String roomid = intent.getStringExtra("roomid");
            // A missing room id drops the packet before it is queued or shown.
            if (!TextParseUtil.isNotNullOrLiteralNull(roomid)) {
                return;
            }
            if (liveRedPacket != null) {
                // While a packet is showing, new ones wait in redPacketQueue in arrival order; the
                // close-notice branch shows them one at a time.
                if (activity.showingRedPacketCount > 0) {
                    activity.redPacketQueue.add(liveRedPacket);
                } else {
                    activity.redPacket = liveRedPacket;
                    activity.showRedPacket();
                }
            }

        } else if (ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION.equals(intent.getAction())) {
            // Progress defaults to 100 when the extra is absent.
            int process = intent.getIntExtra("process", 100);
            activity.updateGiftProgress(process);
        } else if (ActionConstants.CHARGE_TIPS_ACTION.equals(intent.getAction())) {
            String content = intent.getStringExtra("content");
            if (!TextParseUtil.isNullOrEmpty(content)) {
                activity.showChargeTips(content);
            }
        }else if (intent.getAction().equals(ActionConstants.OPEN_CAMERA_RESULT_ACTION)) {
            String path = intent.getStringExtra("path");
            if (TextParseUtil.isNotNullOrLiteralNull(path)) {
                activity.cropImage(Uri.parse("file://" + path), 3);
            }else{
                ToastUtil.getInstance().showShortToast(activity,"拍照图片路径返回为空");
            }
        }else if(intent.getAction().equals(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION)){
            // Starts the camera activity through the activity's transition helper, with no extras
            // attached.
            Intent intent1 = new Intent(activity, MyCameraQiniuActivity.class);
            activity.startActivityWithAnimation(intent1);
        }
    }
}
