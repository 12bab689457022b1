/*
 * Dispatcher for events raised by the room's child fragments. onEventWithArgs and onEvent each
 * branch on a numeric code and turn it into panel changes through switchFragment, updates to
 * shared room fields such as selectedNickname, extraText, multiGift and pkGift, or new activities.
 * Both methods return at once when the fragment has no activity. Several branches store the
 * selected user or item in a room field before calling switchFragment.
 */
package com.obdario.live.room;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.live.Fragment.LivePkFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;

import app.helper.AppHelper;

/**
 * Main event callback from child fragments (gift panel, input, chat list).
 */
class RoomEventListener implements ActionCallback {
    final LiveRoomFragment room;

    RoomEventListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onEventWithArgs(int actionId, Object param1, Object param2, Object param3) {
        // Intent creation and startActivity below need an attached activity, so every event is
        // ignored after detach.
        if (room.getActivity() == null) return;

        if (actionId == 100) {
            ChatMessage chatMsg = (ChatMessage) param1;
            if (chatMsg != null) {
                // The id is the text after the last underscore of the sender id; e.g.
                // "roomchat_42_7781" gives "7781", and an id with no underscore is used whole.
                room.selectedNickname = chatMsg.getFromUserid().substring(chatMsg.getFromUserid().lastIndexOf("_") + 1);
                room.extraText = chatMsg.getShowName();
                room.switchFragment(3, true);
            }
        } else if (actionId == 101) {
            LiveUsersEntity usersEntity = (LiveUsersEntity) param1;
            if (usersEntity != null) {
                // A user entry with no usable id goes to panel 7; otherwise the user's id and
                // nickname are stored and panel 3 opens.
                if (TextParseUtil.isNullOrLiteralNull(usersEntity.getUserid())) {
                    room.switchFragment(7, false);
                } else {
                    room.selectedNickname = usersEntity.getUserid();
                    room.extraText = usersEntity.getNickname();
                    room.switchFragment(3, true);
                    room.hideKeyboard();
                }
            }
        } else if (actionId == 110) {
            String chatUserId = (String) param1;
            if (TextParseUtil.isNotNullOrLiteralNull(chatUserId)) {
                room.switchFragment(0, true);
                room.switchFragment(0, true);
                room.anchorId = chatUserId;
                // If either check on the chosen id passes, the branch stops after closing panels
                // and storing anchorId, so no input dialog opens.
                if (LiveRoomFragment.isSelfUserWithGift(room, room.anchorId) || room.isSelf(room.anchorId)) {
                    return;
                }
                room.showInputDialog();
                room.switchFragment(3, true);
            }
        } else if (actionId == 111) {
            String chatUserId = (String) param1;
            if (TextParseUtil.isNotNullOrLiteralNull(chatUserId)) {
                if (room.isSelf(chatUserId)) {
                    room.switchFragment(0, true);
                } else {
                    room.switchFragment(0, true);
                    // Ids without the "roomchat_" prefix are built from the prefix, liveRoomId and
                    // the user id through AppHelper.appendThree before the type-15 message is
                    // sent.
                    if (!chatUserId.startsWith("roomchat_")) {
                        chatUserId = AppHelper.appendThree(AppHelper.newBuilderFrom("roomchat_"), room.liveRoomId, "", chatUserId);
                    }
                    room.sendChatMessage(chatUserId, 15, "", 0L);
                }
            }
        } else if (actionId == 112) {
            LiveRoomFragment.showManagerChoose(room);
        } else if (actionId == 113) {
            room.switchFragment(0, true);
            room.switchFragment(0, true);
            LiveUsersEntity chatUser = (LiveUsersEntity) param1;
            if (chatUser == null) return;

            // For another user, the input panel opens and "@nickname " is appended to the current
            // text. The mention is also recorded in keywordList, which BackspaceMentionKeyListener
            // uses to delete the whole mention with one backspace.
            if (LiveRoomFragment.isSelfUserWithGift(room, room.selectedNickname)) {
                room.switchFragment(0, true);
            } else {
                room.openInputPanel(100);
                String input = room.inputEdit.getText().toString();
                String name = AppHelper.newBuilderFrom("@").append(chatUser.getNickname()).toString();
                room.keywordList.add(name);
                input = input + name + " ";
                room.inputEdit.setText(input);
                // The cursor moves to the end so typing continues after the inserted mention.
                room.inputEdit.setSelection(room.inputEdit.getText().toString().length());
            }
        } else if (actionId == 114) {
            room.switchFragment(0, true);
            room.switchFragment(6, false);
        } else if (actionId == 115) {
            room.switchFragment(0, true);
        } else if (actionId == 116) {
            if (LiveRoomFragment.isSelfUserWithGift(room, room.selectedNickname)) {
                room.switchFragment(0, true);
            } else {
                room.controlFlag = (String) param2;
                room.switchFragment(5, false);
            }
        } else if (actionId == 117) {
            room.showNotice((String) param1);
        } else if (actionId == 118) {
            // Only the value 0 is acted on: it hides the lower-right gift layout, stops the
            // countdown bar and clears the multi-gift selection and its count.
            int val = (Integer) param1;
            if (val == 0) {
                if (room.giftRightDownLayout != null) room.giftRightDownLayout.setVisibility(View.GONE);
                if (room.countdownBar != null) room.countdownBar.stop();
                room.multiGift = null;
                room.giftCount = 0;
            }
        } else if (actionId == 119) {
            String userId = param1 != null ? (String) param1 : "";
            Intent intent = new Intent(room.getActivity(), GiftShopActivity.class);
            // When giftOpened is set, the anchor nickname is sent instead of the passed id; a null
            // id becomes an empty string.
            intent.putExtra("userId", room.giftOpened ? room.anchorNickname : userId);
            intent.putExtra("index", 10);
            room.startActivity(intent);
            room.switchFragment(0, true);
        } else if (actionId == 120) {
            room.closeTopPanel();
            room.showRedPacketPage(1);
        } else if (actionId == 121) {
            AppLogs.logMessage("");
            room.showNetRedPacket(false);
            room.showRedPacketPage(2);
            // After the red packet page changes, the end is announced app-wide with the
            // LIVE_RED_PACKET_END_ACTION broadcast.
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.LIVE_RED_PACKET_END_ACTION));
        } else if (actionId == 122) {
            // audienceCount is static, so this reset applies to every LiveRoomFragment instance.
            LiveRoomFragment.audienceCount = 0;
            room.showNetRedPacket(true);
            room.closeRedPacketFragment(true);
        } else if (actionId == 123) {
            String privateRoomId = (String) param1;
            room.setRoomId2(privateRoomId);
        } else if (actionId == 125) {
            room.anchorNickname = (String) param1;
            room.switchFragment(2, false);
        } else if (actionId == 200 || actionId == 201 || actionId == 202) {
        } else if (actionId == 203) {
            room.hideUserInfoFragment();
            Intent intent = new Intent(room.getActivity(), NewChatActivity.class);
            intent.putExtra("userid", room.getAnchorUserId());
            room.getActivity().startActivity(intent);
        } else if (actionId == 204) {
            room.followState = 1;
            if (room.focusText != null) room.focusText.setVisibility(View.GONE);
            room.showConcernAnimation(0);
        } else if (actionId == 205) {
            room.showConcernAnimation(-1);
            // The anchor's id and name come from roomInfo when it is set, otherwise from the
            // anchorUserId and anchorName fields.
            room.selectedNickname = room.roomInfo != null ? room.roomInfo.getUserid() : room.anchorUserId;
            room.extraText = room.roomInfo != null ? room.roomInfo.getNickname() : room.anchorName;
            room.switchFragment(3, false);
        } else if (actionId == 206) {
            // Codes 206 to 210 pass the same ad entity with the values 2 to 6 as the second
            // argument.
            room.handleADLive382Click((AdLiveEntity) param1, 2);
        } else if (actionId == 207) {
            room.handleADLive382Click((AdLiveEntity) param1, 3);
        } else if (actionId == 208) {
            room.handleADLive382Click((AdLiveEntity) param1, 4);
        } else if (actionId == 209) {
            room.handleADLive382Click((AdLiveEntity) param1, 5);
        } else if (actionId == 210) {
            room.handleADLive382Click((AdLiveEntity) param1, 6);
        } else if (actionId == 1008) {
            if (param1 != null) {
                String roomNotice = (String) param1;
                room.showMarqueeMessage(roomNotice);
            }
        }
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        if (room.getActivity() == null) return;

        // The PK fragment is looked up by tag on each event; when it is not added the lookup gives
        // null and the setters below are skipped.
        LivePkFragment mGiftPKFragment = (LivePkFragment) room.mFragmentManager.findFragmentByTag("GiftPKFragment");

        // Codes 1001, 1003 and 1005 each store a value on the room (vice anchor, PK gift, PK id),
        // open panel 9 and pass the value to the PK fragment if it exists.
        if (eventCode == 1000) {
            room.jspkFlag = 1;
            room.switchFragment(8, false);
        } else if (eventCode == 1001) {
            room.selectedUser = (LiveUsersEntity) data;
            room.switchFragment(9, true);
            if (mGiftPKFragment != null) mGiftPKFragment.setViceAnchor(room.selectedUser);
        } else if (eventCode == 1002) {
            // Codes 1002 and 1004 differ only in the panel mode set before panel 10 opens.
            room.setPanelMode(0);
            room.switchFragment(10, false);
        } else if (eventCode == 1003) {
            room.pkGift = (PKGiftEntity) data;
            room.switchFragment(9, true);
            if (mGiftPKFragment != null) mGiftPKFragment.setPkGift(room.pkGift);
        } else if (eventCode == 1004) {
            room.setPanelMode(1);
            room.switchFragment(10, false);
        } else if (eventCode == 1005) {
            room.pkId = (String) data;
            room.switchFragment(9, true);
            if (mGiftPKFragment != null) mGiftPKFragment.setPkTime(room.pkId);
        } else if (eventCode == 1006) {
            room.selectedNickname = (String) data;
            room.switchFragment(3, false);
        } else if (eventCode == 1007) {
            room.applyMicLayout.setVisibility(View.VISIBLE);
            room.switchFragment(-100, true);
        } else if (eventCode == 1008) {
            room.playNextGift();
        } else if (eventCode == 1009) {
            room.selectedNickname = (String) data;
            // Panel 3 opens only for a non-empty id that differs from the logged-in user's id.
            if (!TextParseUtil.isNullOrLiteralNull(room.selectedNickname)
                    && !room.selectedNickname.equals(ApplicationBase.userInfo.getUserid())) {
                room.switchFragment(3, false);
            }
        } else if (eventCode == 1010) {
            room.switchFragment(4, true);
        } else if (eventCode == 1011) {
            room.showGiftPanel();
        } else if (eventCode == 1012) {
            LiveGift gift = (LiveGift) data;
            room.handleGift(gift);
        } else if (eventCode == 1013) {
            ChatMessage chatMessage = (ChatMessage) data;
            room.showChatMessage(chatMessage);
        }
    }
}
