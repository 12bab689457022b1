/*
 * Routes broadcast intents into one live-room fragment and turns each into UI and state changes
 * there. onReceive compares the intent action against a chain of ActionConstants values, and only
 * the first match runs. That branch reads the intent's extras and then changes the fragment's
 * fields, opens or closes its panels, updates its chat list and adapters, or starts an end screen
 * and finishes the host activity. Many branches build a system ChatMessage with commType 8 and a
 * JSON body holding "content" and "type", append it to fragment.chatMessages, notify the adapter
 * and scroll. Room-scoped notices carry a fromUserId split on underscores: part 1 must equal the
 * fragment's liveRoomId, and part 2 is compared with the anchor's user id.
 */
package com.obdario.live.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.RedPacketShowFragment;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.view.DanmakuFrameLayout;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no state of its own beyond the fragment reference, so every effect of a broadcast lands on
 * that fragment, on LiveRoomFragment's static fields such as audienceCount and liveUsers, or on
 * app-wide singletons.
 */
class LiveRoomBroadcastReceiver extends BroadcastReceiver {
    /**
     * Read on every broadcast. The receiver holds this reference strongly, so the fragment stays
     * reachable for as long as the receiver is registered.
     */
    final LiveRoomFragment fragment;

    /**
     * Binds the receiver to exactly one fragment; the fragment passed in must be the one whose
     * fields the broadcasts are meant to change.
     */
    LiveRoomBroadcastReceiver(LiveRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The action is compared in a fixed order, so when two branches could match the same action,
     * only the earlier one runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops the broadcast when the fragment is detached or its mic flag is on, and this
        // includes exit and anchor-stop notices. Many later branches call getActivity().finish(),
        // and they rely on this non-null check having passed.
        if (intent == null || fragment.getActivity() == null || fragment.isMicOn) {
            return;
        }
        // Works like a back press that closes one layer at a time. If audienceCount is above 0, an
        // overlay is open and switchFragment(0, true) closes it. Otherwise the first match
        // consumes the event: a visible bottomBar4 hides the keyboard, a visible bottomBar resets
        // the tab, chatExtra "10" shows the first-tips dialog, and showFollowTips returning true
        // stops there. Only when none of these apply is the activity finished.
        if (ActionConstants.CLOSE_LIVE_NOTICE_ACTION.equals(intent.getAction())) {
            intent.getIntExtra("index", 0);
            if (LiveRoomFragment.audienceCount > 0) {
                fragment.switchFragment(0, true);
            } else {
                if (fragment.bottomBar4 != null && fragment.bottomBar4.getVisibility() == View.VISIBLE) {
                    fragment.hideKeyboard();
                    return;
                }
                if (fragment.bottomBar != null && fragment.bottomBar.getVisibility() == View.VISIBLE) {
                    fragment.switchTab(-1);
                    return;
                }
                if ("10".equals(fragment.chatExtra)) {
                    fragment.showFirstTipsDialog();
                    return;
                } else if (fragment.showFollowTips()) {
                    return;
                } else {
                    fragment.getActivity().finish();
                }
            }
        } else if (ActionConstants.APP_EXIT_ACTION.equals(intent.getAction())) {
            // Only index 404 sets the fragment live-active again; any other index, including a
            // missing one that reads as 0, leaves the state unchanged.
            if (intent.getIntExtra("index", 0) == 404) {
                fragment.setLiveActive(true);
            }
        } else if (ActionConstants.VIEWER_CLICK_DARK_MEDAL_ACTION.equals(intent.getAction())) {
            // When an anchor nickname is known and equals chatRoomId, the viewer leaves the live
            // instead of sending anything. Note that the red-record branch further down can
            // overwrite anchorNickname, which changes the outcome of this comparison.
            if (!TextParseUtil.isNullOrLiteralNull(fragment.anchorNickname)) {
                if (fragment.chatRoomId.equals(fragment.anchorNickname)) {
                    fragment.exitLive();
                    return;
                }
            }
            // The "id" extra is sent as a chat message only when it is present and is not the
            // literal text "null".
            String stringExtra = intent.getStringExtra("id");
            if (!TextParseUtil.isNullOrLiteralNull(stringExtra)) {
                fragment.sendChatMessage(stringExtra);
            }
        } else if (ActionConstants.CLOSE_NOTICE_ACTION.equals(intent.getAction())) {
            // Runs a sub-dispatch on the "index" extra. A missing extra reads as 0, and both 0 and
            // any value above 17 fall through to the final else, which closes the current overlay.
            int index = intent.getIntExtra("index", 0);
            if (index == 1) {
                // Index 1 acts only for a multi-click gift whose multi flag is "1". After 2000 ms,
                // DelayedStartRunnable runs on giftContainer's message queue; it receives this
                // receiver so it can reach the fragment.
                if (fragment.multiGift != null && TextParseUtil.isNotNullOrLiteralNull(fragment.multiGift.getMulti()) && "1".equals(fragment.multiGift.getMulti())) {
                    fragment.giftContainer.postDelayed(new DelayedStartRunnable(this), 2000);
                }
            } else if (index == 2) {
                // Index 2 closes the send-red-packet panel and hides the keyboard first, so the
                // optional toast is not covered by the input UI. The value 3 passed to MyToast is
                // its display mode argument.
                fragment.closeSendRedPacket();
                fragment.hideKeyboard();
                String content = intent.getStringExtra("content");
                if (TextParseUtil.isNotNullOrLiteralNull(content) && fragment.getActivity() != null) {
                    MyToast.showToast(fragment.getActivity(), content, 3);
                }
            } else if (index == 3) {
                // Index 3 closes the overlay only when audienceCount is exactly 0 or 4. Any other
                // value, such as 1, ignores this index.
                if (LiveRoomFragment.audienceCount == 0 || LiveRoomFragment.audienceCount == 4) {
                    fragment.switchFragment(0, true);
                }
            } else if (index == 4) {
                // Index 4 redisplays page 4 only while the panel tagged
                // "LiveShowRedPacketFragment" exists and is visible. That is the tag used by the
                // PACKETS_REWARD branch at the end, so the request is dropped once that panel has
                // been closed.
                if (fragment.mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null
                        && fragment.mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
                    fragment.showRedPacketPage(4);
                }
            } else if (index == 5) {
                // Index 5 closes the send panel before opening page 5, so the two panels are not
                // shown at the same time.
                fragment.closeSendRedPacket();
                fragment.showRedPacketPage(5);
            } else if (index == 6) {
                // Index 6 replaces currentRedPacket only when the extra is present. Without it,
                // page 4 reopens with the packet that was already stored.
                LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                if (null != redPacket) {
                    fragment.currentRedPacket = redPacket;
                }
                // The record list is closed before page 4 is shown so that the detail page ends up
                // on top.
                fragment.closeRedPacketRecord();
                fragment.showRedPacketPage(4);
            } else if (index == 7) {
                //关闭领取红包详情
                fragment.closeRedPacketDetail();
            } else if (index == 8) {
                //关闭领取红包记录
                fragment.closeRedPacketRecord();
            } else if (index == 9) {
                // Index 9: a showindex of 1 closes the main red-packet panel, and any other value,
                // including a missing extra, shows page 0.
                int showindex = intent.getIntExtra("showindex", 0);
                if (showindex == 1) {
                    fragment.closeRedPacketFragmentFromBack();//关闭主面板

                } else {
                    fragment.showRedPacketPage(0);//显示主面板

                }
            } else if (index == 10) {
                // Index 10 empties the chat list through the fragment.
                fragment.clearChat();
            } else if (index == 11) {
                // Index 11 is ignored while the static sharing flag of LiveScreenShareFragment is
                // set, so an active share keeps its panel open.
                if (LiveScreenShareFragment.sharing) {
                    return;
                }
                //关闭共享屏幕
                if (fragment.mFragmentManager != null) {
                    // Closes the screen-show panel only when the fragment tagged
                    // "fl_live_screen_show" exists and is visible; otherwise nothing happens.
                    if (fragment.mFragmentManager.findFragmentByTag("fl_live_screen_show") != null
                            && fragment.mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                        fragment.closeScreenShow();
                    }
                }
            } else if (index == 12) {
                // Indexes 12 to 15 each close one named panel through a dedicated fragment method.
                fragment.hideUserInfoFragment();//关闭个人信息

            } else if (index == 13) {
                fragment.closeNoticeReward();//关闭打赏提示

            } else if (index == 14) {
                fragment.closeTopPanel();//关闭topfragment

            } else if (index == 15) {
                fragment.closeLiveOrderList();

            } else if (index == 16) {
                // Index 16 looks up the fragment tagged "LiveMenuFragment" and hands it to
                // AppHelper for removal.
                AppHelper.removeFragment(fragment.mFragmentManager, fragment.mFragmentManager.findFragmentByTag("LiveMenuFragment"));

            } else if (index == 17) {
                // Index 17 resets the bottom tab to -1, the same call the close-live cascade makes
                // when bottomBar is visible.
                fragment.switchTab(-1);

            } else {
                // Any index not matched above closes the current overlay, the same as index 0.
                fragment.switchFragment(0, true);

            }
        } else if (ActionConstants.LIVE_REWARD_ACTION.equals(intent.getAction())) {
            // Only reward indexes 1 and 2 with a non-empty "reward" extra act; anything else does
            // nothing.
            int rewardIndex = intent.getIntExtra("index", 0);
            if (rewardIndex == 1 || rewardIndex == 2) {
                String reward = intent.getStringExtra("reward");
                if (TextParseUtil.isNotNullOrLiteralNull(reward)) {
                    if (rewardIndex == 1) {
                        // Index 1 stores the reward as giftId and sets countdown state 1 before
                        // starting the follow countdown, so the countdown starts from that state.
                        fragment.giftId = reward;
                        fragment.handleCountdownState(1);
                        fragment.startFollowCountDown();
                    } else if (rewardIndex == 2) {
                        // Index 2 switches to countdown state 2 and passes the reward and the
                        // "money" extra to requestData; "money" is read without a check, so it may
                        // be null.
                        LiveRoomFragment activity = fragment;
                        activity.handleCountdownState(2);
                        String money = intent.getStringExtra("money");
                        activity.requestData(reward, money);
                    }
                }
            }
        } else if ("Show_live_userinfo".equals(intent.getAction())) {
            //用户id
            fragment.selectedNickname = intent.getStringExtra("liveLookUserid");
            //用户昵称
            fragment.extraText = intent.getStringExtra("liveNickname");
            // If the user-info panel is already showing, it is closed first, so that
            // switchFragment(3, false) opens it again for the user just stored in selectedNickname
            // and extraText.
            if (((LiveUserInfoFragment.isShowing))) {
                fragment.switchFragment(0, true);
            }
            fragment.switchFragment(3, false);
        } else if (ActionConstants.LIVE_SHOW_USERINFO_SMALL_ACTION.equals(intent.getAction())) {
            // Opens the same user panel from a red-packet record. The record's user id becomes
            // selectedNickname, and the packet name overwrites anchorNickname.
            LiveRedRecord redRecord = (LiveRedRecord) intent.getSerializableExtra("RedRecord");
            if (null != redRecord) {
                fragment.selectedNickname = redRecord.getUserid();
                fragment.anchorNickname = redRecord.getPacketsname();
                fragment.switchFragment(3, false);
            }
        } else if ("Update_Live_UserList".equals(intent.getAction())) {
            // Refreshes the audience list from the static LiveRoomFragment.liveUsers. This applies
            // only while chatAdapter2 exists.
            if (fragment.chatAdapter2 != null) {
                fragment.chatAdapter2.setUsers(LiveRoomFragment.liveUsers);
                fragment.chatAdapter2.notifyDataSetChanged();
            } else {
                ActionConstants.LIVE_START_ACTION.equals(intent.getAction());
            }
        } else if (ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION.equals(intent.getAction())) {
            // A missing "process" extra counts as 100.
            int process = intent.getIntExtra("process", 100);
            fragment.updateGiftProgress(process);
        } else if (ActionConstants.LIVE_SET_CONTROL_STR_ACTION.equals(intent.getAction())) {
            // controlFlag is updated only for a non-empty "control" extra, and it is updated
            // whatever the index is.
            String control = intent.getStringExtra("control");
            if (TextParseUtil.isNotNullOrLiteralNull(control)) {
                fragment.controlFlag = control;
            }
            // Index 1 also posts a control line to the chat.
            if (intent.getIntExtra("index", 0) == 1) {
                try {
                    String content = intent.getStringExtra("content");
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid(fragment.chatRoomId);
                    chatMessage.setCommType(8);
                    JSONObject jsonObject = new JSONObject();
                    // The line is prefixed with extraText, the nickname stored by the
                    // Show_live_userinfo branch. For example, extraText "X" and content " muted"
                    // give "X muted". When extraText is empty or the literal "null", only the
                    // content is shown.
                    jsonObject.put("content", (!TextParseUtil.isNullOrLiteralNull(fragment.extraText) ? fragment.extraText : "") + content);
                    jsonObject.put("type", "control");
                    chatMessage.setBody(jsonObject.toString());
                    // 添加到Adapter的数据中
                    if (fragment.chatMessages != null) {
                        fragment.chatMessages.add(chatMessage);
                    }
                    // 更新并滚动到底部
                    if (fragment.chatAdapter != null) {
                        fragment.chatAdapter.notifyDataSetChanged();
                    }
                    // Scrolls whether or not the list or adapter was null.
                    fragment.scrollToNewMessages(); // 滚动到底部
                } catch (JSONException e) {
                    // 忽略异常
                }
            }

        } else if (ActionConstants.GIFT_LIVE_SEND_ACTION.equals(intent.getAction())) {
            // 实时更新余额显示
            fragment.updateGoldCount();

            // A "from" value of 10 only records the multi-click gift, its click count and its
            // total; it does not check the balance or send anything. Every other source goes
            // through the balance check and sends at once.
            int from = intent.getIntExtra("from", 0);
            if (from == 10) {
                // All three values are overwritten together, so later reads of multiGift, giftNum
                // and giftCount always refer to the same broadcast.
                fragment.multiGift = (Gift) intent.getSerializableExtra("gift");
                fragment.giftNum = intent.getStringExtra("multiClickNum");
                fragment.giftCount = intent.getIntExtra("totalMultiGiftNum", 0);
            } else {
                fragment.multiGift = (Gift) intent.getSerializableExtra("gift");
                if (fragment.multiGift != null) {
                    fragment.giftNum = intent.getStringExtra("multiClickNum");
                    // A balance of 0 or less shows the insufficient-balance toast without parsing
                    // the price.
                    if (fragment.goldBalance > 0) {
                        int goldRemains = fragment.goldBalance;
                        int giftPrice = Integer.parseInt(fragment.multiGift.getPrice());
                        int numClick = Integer.parseInt(fragment.giftNum);
                        // The cost is the unit price times the click count. For example, price "5"
                        // with multiClickNum "3" costs 15: a balance of 20 sends the gift, and a
                        // balance of 10 shows the toast.
                        int needCost = giftPrice * numClick;
                        if (goldRemains >= needCost) {
                            fragment.giftCount = TextParseUtil.parseIntQuiet(fragment.giftNum);
                            AppLogs.logWithTag("Kiro", "multiClickNum--" + fragment.giftNum + "goldRemains--" + fragment.goldBalance);
                            //停止所有动画
                            fragment.stopGiftAnimations();
                            fragment.isGiftPlaying = true;
                            //发礼物

                            fragment.sendGift(0, fragment.multiGift);
                        } else {
                            SingleToast.showToast("余额不足");
                        }
                    } else {
                        SingleToast.showToast("余额不足");
                    }
                } else {
                    // Reached when the broadcast carries no gift; the toast ends with a fixed
                    // code.
                    SingleToast.showToast("礼物赠送失败(10)");
                }
            }


        } else if (ActionConstants.LIVE_CONTROL_SET_ACTION.equals(intent.getAction())) {
            // The role in "roleid" is taken into chatExtra only when the affected user
            // ("userid_role") is this fragment's chatRoomId and the role is non-empty. The control
            // line is appended either way.
            String useridRole = intent.getStringExtra("userid_role");
            String roleid = intent.getStringExtra("roleid");
            String content = intent.getStringExtra("content");
            if (TextParseUtil.isNotNullOrLiteralNull(useridRole) && TextParseUtil.isNotNullOrLiteralNull(fragment.chatRoomId)
                    && useridRole.equals(fragment.chatRoomId)) {
                if (TextParseUtil.isNotNullOrLiteralNull(roleid)) {
                    fragment.chatExtra = roleid;
                }
            }
            try {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFromUserid(fragment.chatRoomId);
                chatMessage.setCommType(8);
                JSONObject jsonObject = new JSONObject();
                // The prefix is the logged-in user's nickname from ApplicationBase, not the
                // affected user's nickname.
                jsonObject.put("content", ApplicationBase.getUserInfo().getNickname() + content);
                jsonObject.put("type", "control");
                chatMessage.setBody(jsonObject.toString());
                // 添加到Adapter的数据中
                if (fragment.chatMessages != null) {
                    fragment.chatMessages.add(chatMessage);
                }
                if (fragment.chatAdapter != null) {
                    fragment.chatAdapter.notifyDataSetChanged();
                }
                // The bottom toast is skipped when chatExtra is "10". Because chatExtra may have
                // been set a few lines earlier, a role change to "10" suppresses its own toast.
                if (null != fragment.getActivity() && !"10".equals(fragment.chatExtra)) {
                    ToastUtil.getInstance().showBottomToast(fragment.getActivity(), content);
                }
                fragment.scrollToNewMessages(); // 滚动到底部
            } catch (JSONException e) {
                // 忽略异常
            }
        } else if (ActionConstants.LIVE_AD_NOTICE_ACTION.equals(intent.getAction())) {
            // Ad notices apply only to this room. For example, a fromUserId of "a_123" matches
            // when liveRoomId is "123"; a value with no underscore leaves a single part and is
            // ignored.
            String fromUserId = intent.getStringExtra("fromUserId");
            if (TextParseUtil.isNullOrLiteralNull(fromUserId)) {
                return;
            }
            String[] split = null;
            try {
                split = fromUserId.split("_");
            } catch (Exception e) {
                // 忽略异常;
            }
            if (split != null && split.length > 1 && fragment.liveRoomId.equals(split[1])) {
                AdLiveEntity adLiveEntity = (AdLiveEntity) intent.getSerializableExtra("adLiveEntity");
                if (adLiveEntity != null && TextParseUtil.isNotNullOrLiteralNull(adLiveEntity.position)) {
                    int index = -1;
                    // Maps the position text to a slot number: left_1 to 1, left_2 to 2, left_3 to
                    // 3, left_23 to 23, right_4 to 4 and right_5 to 5. Any other non-empty
                    // position is passed on as -1.
                    if ("left_1".equals(adLiveEntity.position)) {
                        index = 1;
                    } else if ("left_2".equals(adLiveEntity.position)) {
                        index = 2;
                    } else if ("left_3".equals(adLiveEntity.position)) {
                        index = 3;
                    } else if ("left_23".equals(adLiveEntity.position)) {
                        index = 23;
                    } else if ("right_4".equals(adLiveEntity.position)) {
                        index = 4;
                    } else if ("right_5".equals(adLiveEntity.position)) {
                        index = 5;
                    }
                    LiveRoomFragment.showAdLive(fragment, adLiveEntity, index);
                }
            }
        } else if (ActionConstants.LIVE_LEVEL_NOTICE_ACTION.equals(intent.getAction())) {
            // A level-up notice for this room first appends an "anchor_upgrade" chat line. It then
            // may update the anchor's icon and may play an animation for the anchor.
            String fromUserId = intent.getStringExtra("fromUserId");
            if (TextParseUtil.isNullOrLiteralNull(fromUserId)) {
                return;
            }
            String[] split = fromUserId.split("_");
            if (split.length > 1 && fragment.liveRoomId.equals(split[1])) {
                XingguanEntity xingguanEntity = (XingguanEntity) intent.getSerializableExtra("xingguang");
                if (xingguanEntity != null) {
                    AppLogs.logWithTag("Kiro_", "xingguang_back_url==" + xingguanEntity.toString());
                    try {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setFromUserid(fromUserId);
                        chatMessage.setCommType(8);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", xingguanEntity.getContent());
                        jsonObject.put("type", "anchor_upgrade");
                        chatMessage.setBody(jsonObject.toString());
                        // 添加到Adapter的数据中
                        if (fragment.chatMessages != null) {
                            fragment.chatMessages.add(chatMessage);
                        }
                        // 更新并滚动到底部
                        if (fragment.chatAdapter != null) {
                            fragment.chatAdapter.notifyDataSetChanged();
                        }
                        fragment.scrollToNewMessages(); // 滚动到底部
                        // The icon is sent as message what 1 through fragment.handler, and only
                        // when the notice's third part equals anchorUserId. A two-part id such as
                        // "a_123" skips this step.
                        if (TextParseUtil.isNotNullOrLiteralNull(xingguanEntity.getIcon())) {
                            if (split.length > 2 && split[2].equals(fragment.anchorUserId)) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = xingguanEntity.getIcon();
                                fragment.handler.sendMessage(message);
                            }
                        }
                        // The upgrade animation (type 0, with the notice's level and content)
                        // plays only when the logged-in user is the anchor.
                        if (!TextParseUtil.isNullOrLiteralNull(fragment.anchorUserId) && fragment.anchorUserId.equals(ApplicationBase.userInfo.getUserid())) {
                            XGTHMLAnimEntity anim = new XGTHMLAnimEntity();
                            anim.setType(0);
                            anim.setLevel(xingguanEntity.getLevel());
                            anim.setDescription(xingguanEntity.getContent());
                            fragment.showMedalGift(anim);
                        }
                    } catch (JSONException e) {
                        // 忽略异常
                    }
                }
            }
        } else if (ActionConstants.JOIN_NOTICE_ACTION.equals(intent.getAction())) {
            // Join notices must contain "roomchat"; all others are ignored.
            String fromUserId = intent.getStringExtra("fromUserId");
            if (TextParseUtil.isNullOrLiteralNull(fromUserId) || !fromUserId.contains("roomchat")) {
                return;
            }
            String[] split = fromUserId.split("_");
            // The audience counter goes up only for a joiner whose third id part is not the
            // anchor, in this room. For example, a count of 5 becomes 6 and cacheKey "6". The
            // USER_STATUS quit branch decreases the same counter.
            if (split.length > 2 && !split[2].equals(fragment.anchorUserId)
                    && TextParseUtil.isNotNullOrLiteralNull(fragment.liveRoomId) && fragment.liveRoomId.equals(split[1])) {
                ++fragment.giftCount2;
                fragment.cacheKey = String.valueOf(fragment.giftCount2);
            }
            if (TextParseUtil.isNotNullOrLiteralNull(fragment.liveRoomId) && fragment.liveRoomId.equals(split[1])) {
                // Hidden members still reach this point, so the counter above has already counted
                // them.
                ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
                if (null != chatRoomMember) {
                    try {

                        boolean is_hidden = false;
                        String liveInvisible = "0";
                        String level = "0";

                        // Scans the member's property strings. Any entry containing
                        // "liveInvisible" or "nobleLevel" keeps the text after its prefix, and a
                        // later entry overwrites an earlier one. For example, "nobleLevel_4" gives
                        // level "4". Both values stay "0" when there are no properties.
                        Iterator<String> iterator = (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null)
                                ? chatRoomMember.userExt.propertys.iterator() : null;
                        while (iterator != null && iterator.hasNext()) {
                            String next = iterator.next();
                            if (next.contains("liveInvisible")) {
                                liveInvisible = next.replace("liveInvisible_", "");
                            }
                            if (next.contains("nobleLevel")) {
                                level = next.replace("nobleLevel_", "");
                            }
                        }
                        //隐身用户
                        is_hidden = liveInvisible.equals("0") ? false : true;

                        if (!is_hidden) {
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setFromUserid(fromUserId);
                            chatMessage.setCommType(8);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("nickname", chatRoomMember.nickname);
                            // anchorId2 holds the nickname of the latest visible joiner.
                            fragment.anchorId2 = chatRoomMember.nickname;
                            // A member with a named vehicle gets a line naming the car, plus its
                            // gift type. Otherwise a plain joined line is used. Both wordings
                            // switch to the private-room text in private playback or PK mode.
                            if (chatRoomMember.userExt != null && chatRoomMember.userExt.vehicle != null && !TextParseUtil.isNullOrLiteralNull(chatRoomMember.userExt.vehicle.getCarname())) {
                                if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                                    jsonObject.put("content", "开着" + chatRoomMember.userExt.vehicle.getCarname() + "进入私播间");
                                } else {
                                    jsonObject.put("content", "开着" + chatRoomMember.userExt.vehicle.getCarname() + "进入直播间");
                                }
                                jsonObject.put("gifttype", chatRoomMember.userExt.vehicle.getGifttype());
                            } else {
                                if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                                    jsonObject.put("content", "加入了私播");
                                } else {
                                    jsonObject.put("content", "加入了直播");
                                }
                            }
                            jsonObject.put("type", "join_live");
                            chatMessage.setBody(jsonObject.toString());
                            // The member's extension data is attached only when it has a property
                            // list, which the adapter can then use for badges.
                            if (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null) {
                                chatMessage.setUserExt(chatRoomMember.userExt);
                            }
                            // Joins with a vehicle are appended to the scrolling chat list. Plain
                            // joins are not stored there; they are bound into the single
                            // followText view instead, so each new plain join replaces the
                            // previous one.
                            if (chatRoomMember.userExt != null && chatRoomMember.userExt.vehicle != null && !TextParseUtil.isNullOrLiteralNull(chatRoomMember.userExt.vehicle.getCarname())) {
                                // 添加到Adapter的数据中
                                fragment.chatMessages.add(chatMessage);
                                // 更新并滚动到底部
                                fragment.chatAdapter.notifyDataSetChanged();
                            } else {
                                // The text is cleared and the message is stored under the
                                // tv_message tag before binding, so the view holds only this
                                // message.
                                fragment.followText.setText("");
                                fragment.followText.setTag(R.id.tv_message, chatMessage);
                                fragment.chatAdapter.bindSystemMessage(fragment.followText, fragment.leftBar, chatMessage);
                                fragment.chatAdapter.notifyDataSetChanged();
                            }

                            fragment.scrollToNewMessages(); // 滚动到底部
                            // Below noble level 3, the entrance animation is queued only when the
                            // member has properties and an anim value other than "0". Level 3 and
                            // above is always queued. For example, level "4" is queued, while
                            // level "1" with anim "0" is not.
                            if (TextParseUtil.parseIntQuiet(level) < 3) {
                                if (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null
                                        && chatRoomMember.userExt.propertys.size() > 0
                                        && !TextParseUtil.isNullOrLiteralNull(chatRoomMember.userExt.anim)
                                        && !"0".equals(chatRoomMember.userExt.anim)) {
                                    fragment.roomMembers.add(chatRoomMember);
                                    // Members are queued in roomMembers, and showNextEnterAnim
                                    // takes the next one from that queue.
                                    fragment.showNextEnterAnim();
                                }
                            } else {
                                fragment.roomMembers.add(chatRoomMember);
                                fragment.showNextEnterAnim();
                            }
                        }
                        // In private playback or PK mode, any join by someone other than the
                        // anchor refreshes the room details, hidden members included.
                        if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                            if (split.length > 2 && !split[2].equals(fragment.getAnchorUserId())) {
                                fragment.requestRoomDetail();
                            }
                        }
                    } catch (JSONException e) {
                        // 忽略异常
                    }
                }
            }
        } else if (ActionConstants.LIVE_GIFT_ANIMATION_ACTION.equals(intent.getAction())) {
            // The gift is queued even when the extra is missing; addGiftToQueue receives whatever
            // was read.
            LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
            fragment.addGiftToQueue(liveGift);
        } else if (ActionConstants.SCREEN_SHOT_API21_ACTION.equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("sreenimage");
            // Only a failed screenshot is handled here: an empty "sreenimage" path shows the
            // toast, and a valid path is ignored.
            if (!TextParseUtil.isNotNullOrLiteralNull(stringExtra)) {
                SingleToast.showToast("截屏失败(1)");
            }
        } else if (ActionConstants.ADD_MESSAGE_ACTION.equals(intent.getAction())) {
            ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
            fragment.addChatMessage(chatMessage);
        } else if (ActionConstants.LIVE_MISHU_MSG_SHOWER_ACTION.equals(intent.getAction())) {
            // Messages without a recipient are dropped, and only commType 8 is shown. Tips marked
            // "visitant" are inserted at the top of the list, and everything else is appended.
            ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
            if (null != chatMessage) {
                if (TextParseUtil.isNullOrLiteralNull(chatMessage.getToUserid())) {
                    return;
                }
                // 更新界面
                if (chatMessage.getCommType() == 8) {
                    try {
                        if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getTipContent()) && "visitant".equals(chatMessage.getTipContent())) {
                            fragment.chatMessages.add(0, chatMessage);
                        } else {
                            fragment.chatMessages.add(chatMessage);
                        }

                        fragment.chatAdapter.notifyDataSetChanged();
                        fragment.scrollToNewMessages();
                    } catch (Exception e) {
                        // 忽略异常
                    }
                }
            }
        } else if (ActionConstants.USER_STATUS_ACTION.equals(intent.getAction())) {
            // Status batches must name "roomchat" and match this room in part 1. Each MemberAction
            // in the list is then handled in order.
            String fromUserId = intent.getStringExtra("fromUserId");
            String[] split = null;
            if (TextParseUtil.isNullOrLiteralNull(fromUserId) || !fromUserId.contains("roomchat")) {
                return;
            }
            try {
                split = fromUserId.split("_");
            } catch (Exception e) {
                // 忽略异常;
            }
            if (null != fragment.liveRoomId && split != null && split.length > 1 && fragment.liveRoomId.equals(split[1])) {
                ArrayList<MemberAction> memberActionList = (ArrayList<MemberAction>) intent.getSerializableExtra("memberActionList");
                if (null != memberActionList) {
                    for (int i = 0; i < memberActionList.size(); i++) {
                        MemberAction action = memberActionList.get(i);
                        if (action != null) {
                            // A "join" action with Status "0" for the logged-in user shows the
                            // action's content and closes the screen.
                            if ("join".equals(action.action) && "0".equals(action.Status)) {
                                if (ApplicationBase.getUserInfo().getUserid().equals(action.UserID)) {
                                    SingleToast.showToast(action.content);
                                    fragment.getActivity().finish();
                                }
                            }
                            else if ("quit".equals(action.action) && "1".equals(action.Status)) {
                                // A "quit" with Status "1" by the anchor opens LiveEndedActivity
                                // with the room id, the anchor id and live_type "private" during
                                // private playback. Any other quitter decreases the audience
                                // counter.
                                if (TextParseUtil.isNotNullOrLiteralNull(fragment.anchorUserId) && fragment.anchorUserId.equals(action.UserID)) {
                                    Intent intentEnd = new Intent(fragment.getActivity(), LiveEndedActivity.class);
                                    intentEnd.putExtra("roomid", fragment.liveRoomId);
                                    intentEnd.putExtra("userId", fragment.anchorUserId);
                                    intentEnd.putExtra("live_type", (LiveRoomFragment.isPrivatePlayback()) ? "private" : "");
                                    fragment.startActivity(intentEnd);
                                    fragment.getActivity().finish();
                                } else {
                                    --fragment.giftCount2;
                                    fragment.cacheKey = String.valueOf(fragment.giftCount2);
                                    // In private or PK mode, the exit line is bound into
                                    // followText the same way a plain join is, replacing what was
                                    // shown there.
                                    if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.setShowName(action.nickname);
                                        chatMessage.setFromUserid(action.UserID);
                                        chatMessage.setCommType(8);
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("nickname", action.nickname);

                                            if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                                                jsonObject.put("content", "退出了私播");
                                            } else {
                                                jsonObject.put("content", "退出了直播");
                                            }
                                            jsonObject.put("type", "join_live");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        chatMessage.setBody(jsonObject.toString());
                                        fragment.followText.setText("");
                                        fragment.followText.setTag(R.id.tv_message, chatMessage);
                                        fragment.chatAdapter.bindSystemMessage(fragment.followText, fragment.leftBar, chatMessage);
                                        // 更新并滚动到底部
                                        fragment.chatAdapter.notifyDataSetChanged();
                                        fragment.scrollToNewMessages(); // 滚动到底部
                                        // In PK mode, a non-anchor quit also sets the fragment's
                                        // live-active flag to false.
                                        if (LiveRoomFragment.isPkMode()) {
                                            fragment.setLiveActive(false);
                                        }
                                    }
                                }
                                // Every qualifying quit in private or PK mode refreshes the room
                                // details, the anchor's quit included.
                                if (LiveRoomFragment.isPrivatePlayback() || LiveRoomFragment.isPkMode()) {
                                    fragment.requestRoomDetail();
                                }
                            }
                            // For "kick", the "From" extra names who performed it. Three cases
                            // follow: the logged-in user as actor, the logged-in user as the one
                            // kicked, and everyone else.
                            if ("kick".equals(action.action)) {
                                String From = intent.getStringExtra("From");
                                if (ApplicationBase.getUserInfo().getUserid().equals(From)) {
                                    // The actor sees an admin-kick line and the overlay closes
                                    // when Status is "1"; any other status only shows the action's
                                    // content.
                                    if ("1".equals(action.Status)) {
                                        try {
                                            ChatMessage chatMessage = new ChatMessage();
                                            chatMessage.setFromUserid(From);
                                            chatMessage.setCommType(8);
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("content", action.nickname + "已被管理员踢出房间");
                                            jsonObject.put("type", "kick_out");
                                            chatMessage.setBody(jsonObject.toString());
                                            // 添加到Adapter的数据中
                                            if (fragment.chatMessages != null) {
                                                fragment.chatMessages.add(chatMessage);
                                            }
                                            // 更新并滚动到底部
                                            if (fragment.chatAdapter != null) {
                                                fragment.chatAdapter.notifyDataSetChanged();
                                            }
                                            fragment.scrollToNewMessages(); // 滚动到底部
                                        } catch (JSONException e) {
                                            // 忽略异常
                                        }
                                        fragment.switchFragment(0, true);
                                    } else {
                                        SingleToast.showToast(action.content);
                                    }
                                } else if (ApplicationBase.getUserInfo().getUserid().equals(action.UserID)) {
                                    // The kicked user leaves when Status is "1". The return also
                                    // skips any remaining actions in the batch.
                                    if ("1".equals(action.Status)) {
                                        SingleToast.showToast(action.content);
                                        fragment.getActivity().finish();
                                        return;
                                    }
                                } else {
                                    //通知所有人
                                    try {
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.setFromUserid(From);
                                        chatMessage.setCommType(8);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("content", action.nickname + "已被踢出直播间");
                                        jsonObject.put("type", "kick_out");
                                        chatMessage.setBody(jsonObject.toString());
                                        // 添加到Adapter的数据中
                                        if (fragment.chatMessages != null) {
                                            fragment.chatMessages.add(chatMessage);
                                        }
                                        // 更新并滚动到底部
                                        if (fragment.chatAdapter != null) {
                                            fragment.chatAdapter.notifyDataSetChanged();
                                        }
                                        fragment.scrollToNewMessages(); // 滚动到底部
                                    } catch (JSONException e) {
                                        // 忽略异常
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                // When the room id does not match, the batch is only logged and no action is
                // applied.
                AppLogs.logWithTag("Kiro", "liveRoomId--" + fragment.liveRoomId + "--split--" + split[1]);
            }
        } else if (ActionConstants.LIVE_WARNING_ACTION.equals(intent.getAction())) {
            String desc = intent.getStringExtra("desc");
            // The "desc" extra is passed to showAlert exactly as received.
            fragment.showAlert(desc);
        } else if (ActionConstants.LIVE_ANCHOR_STOP_ACTION.equals(intent.getAction())) {
            // 主播停止
            if (LiveRoomFragment.isPkMode()) {
                Intent pkIntent = new Intent(fragment.getActivity(), LiveEndingActivity.class);
                pkIntent.putExtra("roomid", fragment.liveRoomId);
                pkIntent.putExtra("userId", fragment.anchorUserId);
                pkIntent.putExtra("live_type", (LiveRoomFragment.isPkMode()) ? "private" : "");
                fragment.startActivity(pkIntent);
                fragment.getActivity().finish();
            } else {
                Intent endIntent = new Intent(fragment.getActivity(), LiveEndedActivity.class);
                endIntent.putExtra("roomid", fragment.liveRoomId);
                endIntent.putExtra("userId", fragment.anchorUserId);
                endIntent.putExtra("live_type", (LiveRoomFragment.isPrivatePlayback()) ? "private" : "");
                fragment.startActivity(endIntent);
                fragment.getActivity().finish();
            }
        } else if (ActionConstants.LIVE_DANMAKU_ITEM_ADD_ACTION.equals(intent.getAction())) {
            // Tag 1 targets danmakuFrameFirst and tag 2 targets bottomFrame; other tags are
            // ignored. getChildAt returns null on an empty frame, so the first item starts at
            // once. After that, a new item starts only when the last row allows it, and that row's
            // flag is cleared so it accepts one item only.
            int danmakuTag = intent.getIntExtra("DANMAKU_TAG", 0);
            if (danmakuTag == 1) {
                DanmakuFrameLayout danmakuFrameLayout = (DanmakuFrameLayout) fragment.danmakuFrameFirst.getChildAt(fragment.danmakuFrameFirst.getChildCount() - 1);
                if (danmakuFrameLayout == null) {
                    fragment.showNextDanmaku();
                } else if (danmakuFrameLayout.isCanAddDanmakuItem()) {
                    danmakuFrameLayout.setCanAddDanmakuItem(false);
                    fragment.showNextDanmaku();
                }
            } else if (danmakuTag == 2) {
                DanmakuFrameLayout danmakuFrameLayout = (DanmakuFrameLayout) fragment.bottomFrame.getChildAt(fragment.bottomFrame.getChildCount() - 1);
                if (danmakuFrameLayout == null) {
                    fragment.showNextDanmaku();
                } else if (danmakuFrameLayout.isCanAddDanmakuItem()) {
                    danmakuFrameLayout.setCanAddDanmakuItem(false);
                    fragment.showNextDanmaku();
                }
            }
        } else if (ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION.equals(intent.getAction())) {
            // Red packets for other rooms are ignored. While an overlay is open (audienceCount
            // above 0 and not 4), the packet waits in redPacketQueue. Otherwise it becomes
            // currentRedPacket and page 2 opens at once.
            LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
            String liveId = intent.getStringExtra("roomid");
            if (TextParseUtil.isNotNullOrLiteralNull(liveId) && TextParseUtil.isNotNullOrLiteralNull(fragment.liveRoomId)
                    && liveId.equals(fragment.liveRoomId)) {
                if (liveRedPacket != null) {
                    if (LiveRoomFragment.audienceCount > 0 && LiveRoomFragment.audienceCount != 4) {
                        if (fragment.redPacketQueue != null) {
                            fragment.redPacketQueue.add(liveRedPacket);
                        }
                    } else {
                        fragment.currentRedPacket = liveRedPacket;
                        fragment.showRedPacketPage(2);
                    }
                }
            }
        } else if (ActionConstants.LIVE_RED_PACKET_UNPOINT_ACTION.equals(intent.getAction())) {
            // Sets the fragment's follow state to true.
            fragment.setFollowState(true);
        } else if (ActionConstants.LIVE_FOCUS_CANCEL_ACTION.equals(intent.getAction())) {
            // A "focus" extra of true hides the focus button, and false or missing shows it.
            boolean focus = intent.getBooleanExtra("focus", false);
            if (focus) {
                fragment.focusText.setVisibility(View.GONE);
            } else {
                fragment.focusText.setVisibility(View.VISIBLE);
            }

        } else if (ActionConstants.LIVE_BECOME_VIP_ACTION.equals(intent.getAction())) {
            intent.getStringExtra("userid");
            // The VIP line has an empty sender id and shows "content" exactly as received.
            String content = intent.getStringExtra("content");
            try {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFromUserid("");
                chatMessage.setCommType(8);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", content);
                jsonObject.put("type", "becomevip");
                chatMessage.setBody(jsonObject.toString());
                // 添加到Adapter的数据中
                if (fragment.chatMessages != null) {
                    fragment.chatMessages.add(chatMessage);
                }
                // 更新并滚动到底部
                if (fragment.chatAdapter != null) {
                    fragment.chatAdapter.notifyDataSetChanged();
                }
                fragment.scrollToNewMessages(); // 滚动到底部
            } catch (JSONException e) {
                // 忽略异常
            }

        } else if (ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction())) {
            Gift selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
            if (selectedGift != null) {
                // A gift whose price parses below zero clears the chat and opens red-packet page
                // 3. Gifts with an empty price are ignored.
                if (!TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice()) && Integer.parseInt(selectedGift.getPrice()) < 0) {
                    fragment.clearChat();
                    fragment.showRedPacketPage(3);

                }
            }
        } else if (ActionConstants.SHOW_MEDAL_ANIMATION_ACTION.equals(intent.getAction())) {
            // The medal animation starts 4000 ms later on sendButton's queue; MedalAnimRunnable
            // keeps this intent so it can read its extras when it runs.
            fragment.sendButton.postDelayed(new MedalAnimRunnable(this, intent), 4000);
        } else if (ActionConstants.SHOW_MEDAL_ANIMATION2_ACTION.equals(intent.getAction())) {
            MedalAnimEntity medalAnimEntity = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
            fragment.showMedalAnimation(medalAnimEntity);
        } else if (ActionConstants.CHARGE_TIPS_ACTION.equals(intent.getAction())) {
            String content = intent.getStringExtra("content");
            if (!TextParseUtil.isNullOrLiteralNull(content)) {
                fragment.showRechargeTips(content);
            }
        } else if (ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION.equals(intent.getAction())) {
            // Removes this fragment from the fragment's own manager.
            DensityUtil.removeFragment(fragment.mFragmentManager, fragment);
        } else if (ActionConstants.SHOW_XGTHML_ANIMATION_ACTION.equals(intent.getAction())) {
            XGTHMLAnimEntity medalAnimEntity = (XGTHMLAnimEntity) intent.getSerializableExtra("xgthmlAnim");
            // Shares showMedalGift with the anchor level-up branch, but takes its animation data
            // directly from the intent.
            fragment.showMedalGift(medalAnimEntity);
        } else if (intent.getAction().equals(ActionConstants.PACKETS_REWARD_ACTION)) {
            // Builds a RedPacketShowFragment with the packet as its argument and passes it to
            // AppHelper for the gift container, tagged "LiveShowRedPacketFragment". That tag is
            // what CLOSE_NOTICE index 4 checks for visibility.
            LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
            Fragment redPacketFragment = new RedPacketShowFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPacket", redPacket);
            redPacketFragment.setArguments(bundle);
            FragmentTransaction transaction = fragment.mFragmentManager.beginTransaction();
            AppHelper.addFragmentToStack(transaction, R.id.fl_set_gift_container, redPacketFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
        }
    }
}
