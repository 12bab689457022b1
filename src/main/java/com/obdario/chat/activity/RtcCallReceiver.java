/*
 * Receives broadcasts for a one-to-one video call screen and dispatches on the intent action.
 * Call-state broadcasts update the call controller, show a toast and mostly close the screen. A
 * conference broadcast stores the room id and token and starts the conference. Gift broadcasts
 * feed either the animation view or the multi-send view. Close-notice and red-packet broadcasts
 * swap fragments in the content container. The static RTCStreamingActivity.activeSessions marks
 * which red-packet screen is up: 3 for a packet, 5 for its detail, 0 after closing. Incoming
 * packets are queued while it is positive and not 4.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.net.request.RoomInfoRequest;
import com.obdario.live.Fragment.LiveRedPacketDetailFragment;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.action.ActionConstants;
import com.dorrerel.interfaces.DorrerelInterface;

class RtcCallReceiver extends BroadcastReceiver {
    final RTCStreamingActivity activity;

    RtcCallReceiver(RTCStreamingActivity rTCStreamingActivity) {
        this.activity = rTCStreamingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ActionConstants.CALLING_STATE_ACTION)) {
                // A missing calling_state extra defaults to 0, which takes the failure toast path.
                int intExtra = intent.getIntExtra("calling_state", 0);
                AppHelper.logInfoCode("\u6536\u5230\u89c6\u9891\u901a\u8bdd\u72b6\u6001\uff1a", intExtra, 5, "Morgan");
                // States 4, 5, 6 and 607 run identical steps: mark received, show the same toast
                // and finish. State 101 and any unlisted state are ignored.
                switch (intExtra) {
                    case 0:
                        this.activity.showToast("\u547c\u53eb\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        return;
                    // State 3 records a leave on the controller before the screen closes.
                    case 3:
                        this.activity.videoCallView.callController.updateStatusLeave();
                        this.activity.showToast("\u5bf9\u65b9\u4e0d\u5728\u7ebf");
                        this.activity.finish();
                        return;
                    case 4:
                        this.activity.videoCallView.callController.updateStatusReceived();
                        this.activity.showToast("\u5bf9\u65b9\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        this.activity.finish();
                        return;
                    case 5:
                        this.activity.videoCallView.callController.updateStatusReceived();
                        this.activity.showToast("\u5bf9\u65b9\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        this.activity.finish();
                        return;
                    case 6:
                        this.activity.videoCallView.callController.updateStatusReceived();
                        this.activity.showToast("\u5bf9\u65b9\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        this.activity.finish();
                        return;
                    case 7:
                        // State 7 only plays the ringback sound and leaves call state unchanged.
                        DorrerelInterface.playVoice(R.raw.ringback);
                        return;
                    case 8:
                        this.activity.videoCallView.callController.updateStatusKicked();
                        this.activity.showToast("\u5bf9\u65b9\u6682\u65f6\u65e0\u6cd5\u63a5\u901a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        this.activity.finish();
                        return;
                    case 9:
                        // State 9 stops both sound players and marks the call connected. Only the
                        // callee side, where callOut is false, starts the private call here.
                        SoundPlayer.stopAndRelease();
                        DorrerelInterface.stopVoice();
                        this.activity.videoCallView.connected = true;
                        if (!this.activity.callOut) {
                            this.activity.startPrivateCall();
                        }
                        return;
                    // State 10 ends the call. The room info request and the finish message are
                    // sent only if state 9 set connected earlier, and only the callee makes the
                    // request. stopConference then runs before finish whether or not the call
                    // connected.
                    case 10:
                        if (this.activity.videoCallView.connected) {
                            if (!this.activity.callOut) {
                                new RoomInfoRequest(this.activity, 1).executeTask(new String[]{this.activity.liveRoom.roomid});
                            }
                            // The finish message carries the elapsed-time text currently shown in
                            // timeText.
                            this.activity.videoCallView.callController.finishMessage(this.activity.videoCallView.timeText.getText().toString());
                        }
                        this.activity.stopConference();
                        this.activity.finish();
                        return;
                    case 101:
                        return;
                    case 607:
                        this.activity.videoCallView.callController.updateStatusReceived();
                        this.activity.showToast("\u5bf9\u65b9\u6b63\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        this.activity.finish();
                        return;
                    case 619:
                        // State 619 opens the recharge dialog with an empty argument and keeps the
                        // call screen open.
                        this.activity.showRechargeDialog("");
                        return;
                    case 622:
                        this.activity.videoCallView.callController.updateStatusReceived();
                        this.activity.showToast("\u5bf9\u65b9\u8bbe\u7f6e\u4e86\u514d\u6253\u6270\uff0c\u6682\u65f6\u65e0\u6cd5\u901a\u8bdd\uff01");
                        this.activity.finish();
                        return;
                    default:
                        return;
                }
            } else if (action.equals(ActionConstants.LIVE_CONFERENCE_ACTION)) {
                // The room id extra is passed through decryptParam before use, while the token is
                // used as received.
                String decryptParam = DeviceUtils.decryptParam(intent.getStringExtra("roomid"));
                String stringExtra = intent.getStringExtra("roomtoken");
                AppLogs.printLog(5, "Morgan", "roomid==" + decryptParam);
                // Both values must be non-null and not a literal null string. Otherwise the
                // broadcast is ignored and liveRoom keeps its old values.
                if (!TextParseUtil.isNullOrLiteralNull(decryptParam) && !TextParseUtil.isNullOrLiteralNull(stringExtra)) {
                    // liveRoom is created on first need, so the red-packet branches that read
                    // liveRoom.roomid find an object once a conference has started.
                    if (this.activity.liveRoom == null) {
                        this.activity.liveRoom = new LiveRoomEntity();
                    }
                    this.activity.liveRoom.roomid = decryptParam;
                    this.activity.liveRoom.roomtoken = stringExtra;
                    this.activity.startConference(decryptParam, stringExtra);
                }
            } else if (action.equals(ActionConstants.LIVE_GIFT_ANIMATION_ACTION)) {
                LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (liveGift != null) {
                    if (this.activity.videoCallView.userInfo != null) {
                        // The receiver avatar and nickname come from the call partner's info, when
                        // that info is loaded.
                        liveGift.setGiftReceiverAvatar(this.activity.videoCallView.userInfo.getAvatar());
                        liveGift.setGiftReceiver(this.activity.videoCallView.userInfo.getNickname());
                    }
                    // The gift is added here only when multi is "1" and anim_type is null, a
                    // literal null string or "0". For example, multi "1" with anim_type "0" is
                    // added, while anim_type "2" skips this and goes to the queue below.
                    if (!(TextParseUtil.isNullOrLiteralNull(liveGift.getMulti()) || !(TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) || !"1".equals(liveGift.getMulti()))) {
                        liveGift.setVersion("3.7.2");
                        this.activity.videoCallView.giftAnimView.addGift(liveGift);
                    }
                    // Any other anim_type is queued and the next gift is played. The two tests on
                    // anim_type are opposite, so a gift never takes both paths.
                    if (!TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                        this.activity.videoCallView.giftAnimView.giftQueue.add(liveGift);
                        this.activity.videoCallView.giftAnimView.playNextGift();
                    }
                }
            } else if (ActionConstants.GIFT_LIVE_SEND_ACTION.equals(intent.getAction())) {
                // The multi-send view is reset for every send broadcast, before any new gift or
                // counts are loaded.
                this.activity.videoCallView.giftMultiView.reset();
                // When from is 10, gift, click count and total are only loaded into the view, with
                // no balance check and no send.
                if (intent.getIntExtra("from", 0) == 10) {
                    this.activity.videoCallView.giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
                    this.activity.videoCallView.giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    this.activity.videoCallView.giftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    this.activity.videoCallView.giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
                    if (this.activity.videoCallView.giftMultiView.gift != null) {
                        this.activity.videoCallView.giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                        // The check rejects a send when goldRemains is zero or less, or below
                        // price times click count. For example, price 10 and multiClickNum 3 need
                        // at least 30. Both strings go through Integer.parseInt, so they must be
                        // numeric.
                        if (this.activity.videoCallView.giftMultiView.goldRemains <= 0 || this.activity.videoCallView.giftMultiView.goldRemains < Integer.parseInt(this.activity.videoCallView.giftMultiView.gift.getPrice()) * Integer.parseInt(this.activity.videoCallView.giftMultiView.multiClickNum)) {
                            SingleToast.showToast("\u4f59\u989d\u4e0d\u8db3");
                            return;
                        }
                        // With enough funds, the click count becomes the total, the balance is
                        // reloaded, and the gift is sent with 0 as its first argument.
                        this.activity.videoCallView.giftMultiView.totalMultiGiftNum = TextParseUtil.parseIntQuiet(this.activity.videoCallView.giftMultiView.multiClickNum);
                        this.activity.videoCallView.giftMultiView.loadGoldRemains();
                        this.activity.videoCallView.giftMultiView.sendGift(0, this.activity.videoCallView.giftMultiView.gift);
                        return;
                    }
                    // This is reached only when the gift extra is missing from the broadcast.
                    SingleToast.showToast("\u793c\u7269\u8d60\u9001\u5931\u8d25(10)");
                }
            } else if (action.equals(ActionConstants.CLOSE_NOTICE_ACTION)) {
                int index = intent.getIntExtra("index", 0);
                // Index 1 schedules ProgressUpdateRunnable two seconds later, only for a current
                // gift whose multi value is "1".
                if (index == 1) {
                    if (this.activity.videoCallView.giftMultiView.gift != null && TextParseUtil.isNotNullOrLiteralNull(this.activity.videoCallView.giftMultiView.gift.getMulti()) && "1".equals(this.activity.videoCallView.giftMultiView.gift.getMulti())) {
                        this.activity.videoCallView.postDelayed(new ProgressUpdateRunnable(this), 2000L);
                    }
                } else if (index == 4) {
                    // Index 4 pops the back stack and removes any packet fragment still showing.
                    // It then adds the detail fragment for currentRedPacket and sets
                    // activeSessions to 5.
                    this.activity.getSupportFragmentManager().popBackStack();
                    Fragment showFragment = this.activity.getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (showFragment != null) {
                        FragmentTransaction removeTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                        removeTransaction.remove(showFragment);
                        // commitAllowingStateLoss lets the removal go through even if the activity
                        // has already saved its state.
                        removeTransaction.commitAllowingStateLoss();
                    }
                    FragmentTransaction addTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                    Fragment liveRedPacketDetailFragment = new LiveRedPacketDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", this.activity.currentRedPacket);
                    liveRedPacketDetailFragment.setArguments(bundle);
                    AppHelper.addFragmentToStack(addTransaction, R.id.fl_content_container, liveRedPacketDetailFragment, "fl_live_redpacket_detail", "fl_live_redpacket_detail");
                    RTCStreamingActivity.activeSessions = 5;
                } else if (index == 7 || index == 9) {
                    // Index 7 or 9 resets activeSessions to 0 before closing the packet screen. If
                    // packets are waiting, the oldest is shown next and activeSessions goes back
                    // to 3.
                    RTCStreamingActivity.activeSessions = 0;
                    this.activity.getSupportFragmentManager().popBackStack();
                    Fragment showFragment = this.activity.getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (showFragment != null) {
                        FragmentTransaction removeTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                        removeTransaction.remove(showFragment);
                        removeTransaction.commitAllowingStateLoss();
                    }
                    // show the next queued red packet, if any
                    if (this.activity.redPacketQueue.size() > 0) {
                        this.activity.currentRedPacket = this.activity.redPacketQueue.get(0);
                        FragmentTransaction addTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                        Fragment liveRedPacketFragment = new LiveRedPacketFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", this.activity.currentRedPacket);
                        bundle.putSerializable("roomid", this.activity.liveRoom.roomid);
                        liveRedPacketFragment.setArguments(bundle);
                        AppHelper.addFragmentToStack(addTransaction, R.id.fl_content_container, liveRedPacketFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
                        // Taking index 0 and then removing it makes the queue first-in, first-out.
                        this.activity.redPacketQueue.remove(0);
                        RTCStreamingActivity.activeSessions = 3;
                    }
                }
            } else if (action.equals(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION)) {
                // Progress defaults to 100 when the extra is missing.
                int process = intent.getIntExtra("process", 100);
                this.activity.videoCallView.giftMultiView.updateProgress(process);
            } else if (ActionConstants.JOIN_NOTICE_ACTION.equals(intent.getAction())) {
                // A join notice sends a room message with empty text and zero numbers.
                this.activity.videoCallView.callController.sendRoomMessage("", 0, "", 0L);
            } else if (ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                // Only a price that parses to a negative int shows this toast. The price must be
                // numeric for parseInt.
                if (gift != null && !TextParseUtil.isNullOrLiteralNull(gift.getPrice()) && Integer.parseInt(gift.getPrice()) < 0) {
                    SingleToast.showToast("\u7ea2\u5305\u529f\u80fd\u6682\u4e0d\u53ef\u7528\uff0c\u53d1\u4e2a\u793c\u7269\u7ed9TA\u5427");
                }
            } else if (ActionConstants.LIVE_RED_PACKET_RECEIVER_ACTION.equals(intent.getAction())) {
                LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomId = intent.getStringExtra("roomid");
                // The packet is handled only when it is present, both room ids are non-null and
                // not a literal null string, and the room ids are equal.
                if (TextParseUtil.isNotNullOrLiteralNull(roomId) && TextParseUtil.isNotNullOrLiteralNull(this.activity.liveRoom.roomid) && roomId.equals(this.activity.liveRoom.roomid) && liveRedPacket != null) {
                    // queue the packet while another red packet screen is showing
                    if (RTCStreamingActivity.activeSessions > 0 && RTCStreamingActivity.activeSessions != 4) {
                        if (this.activity.redPacketQueue != null) {
                            this.activity.redPacketQueue.add(liveRedPacket);
                        }
                    } else {
                        // Otherwise any send-packet fragment is closed, the packet becomes current
                        // and its screen is added. activeSessions becomes 3, so later packets
                        // queue until index 7 or 9 resets it.
                        this.activity.getSupportFragmentManager().popBackStack();
                        Fragment sendFragment = this.activity.getSupportFragmentManager().findFragmentByTag("LiveSendRedPacketFragment");
                        if (sendFragment != null) {
                            FragmentTransaction removeTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                            removeTransaction.remove(sendFragment);
                            removeTransaction.commitAllowingStateLoss();
                        }
                        this.activity.currentRedPacket = liveRedPacket;
                        FragmentTransaction addTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                        Fragment liveRedPacketFragment = new LiveRedPacketFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", this.activity.currentRedPacket);
                        bundle.putSerializable("roomid", this.activity.liveRoom.roomid);
                        liveRedPacketFragment.setArguments(bundle);
                        AppHelper.addFragmentToStack(addTransaction, R.id.fl_content_container, liveRedPacketFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
                        RTCStreamingActivity.activeSessions = 3;
                    }
                }
            }
        }
    }
}
