/*
 * UI handler for NewChatActivity's call screen. Message 1 carries the tip text: it updates the
 * body text, may unlock chat mode, ends the call when coins run out, and shows or cancels the
 * notification. Message 4 cancels countdownTimer2, 12 handles an incoming-call timeout, 13 and 15
 * refresh the list, and 14 applies a send result.
 */
package com.obdario.chat.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.time.TimeCounter;
import com.nostra13.universalimageloader.core.ImageLoader;

class ChatEventHandler extends Handler {

	final NewChatActivity activity;

	ChatEventHandler(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				String goldCoinDeductTips = (String) msg.obj;
				activity.bodyTextView.setText(goldCoinDeductTips);
				// The unlock requires no active call, a chat from a match, chat mode on, and a
				// non-zero unlock time. The counter must also equal that time exactly, so the
				// unlock happens on a single tick.
				if (!activity.hasActiveCall && activity.fromMatch && UserConstants.getchatMode() && UserConstants.getUnlockTime() != 0 && TimeCounter.totalSeconds == UserConstants.getUnlockTime()) {
					activity.chatModeChecked = true;
					// The cached avatar is used when present. Otherwise it is loaded, and
					// AvatarLoadingListener draws it when the load finishes.
					if (activity.avatarBitmap != null){
						activity.recordButton.setImageBitmap(
								AppUtils.makeCircleAvatar(false, activity.avatarBitmap,
										Math.min(activity.fallHead.getWidth(), activity.fallHead.getHeight()),
										activity.getResources().getDimensionPixelSize(R.dimen.head_image_pop_round_stroke_width), Color.WHITE));
					}else {
						ImageLoader.getInstance().loadImage(activity.chatUser.getAvatar(), activity.avatarDisplayOptions,new AvatarLoadingListener(ChatEventHandler.this));
					}
					activity.titleView.setText(activity.chatUserId);
				}

				if (!TextParseUtil.isNullOrLiteralNull(activity.goldCoin) && activity.chatVisible
						&& !activity.inCall && !TextParseUtil.isNullOrLiteralNull(activity.chatUser.getGoldcoin())) {
					int gold = Integer.parseInt(activity.chatUser.getGoldcoin());
					if (gold > 0) {
						// 每满一分钟检查金币是否用尽
						long totalSeconds = TimeCounter.totalSeconds;
						// The coin check runs only on whole minutes. For example, totalSeconds 120
						// at a rate of 5 gives ceil(2) * 5 = 10 coins, so a balance of 10 or less,
						// or a balance of 0, ends the call.
						if (totalSeconds % 60 == 0) {
							double minutes = Math.ceil((double) totalSeconds / 60);
							Double deductedCoins = minutes * gold;
							if (Double.parseDouble(activity.goldCoin) == 0 || deductedCoins >= Double.parseDouble(activity.goldCoin)) {
								activity.finishCallWithCallmode();
							}
						}
					}
				}
				// 展示通知
				if (activity.isRecordingNow) {
					NotificationHelper.showChatNotification(123456789,
							goldCoinDeductTips, activity.avatarBitmap,
							NewChatActivity.chatUserId2);
				} else {
					NotificationHelper.cancelNotification(123456789);
				}
				break;
			case 4:
				AppLogs.logWarning("超时关闭界面");
				if (activity.countdownTimer2 != null) {
					activity.countdownTimer2.cancel();
				}
				break;
			case 12:
				AppLogs.logWarning("被叫主动检测导致超时");
				// The incoming call is answered with code 486 and then finished. If the chat came
				// from a match, the timeout text is also broadcast and the screen is closed.
				activity.answerCall(486);
				activity.finishCallWithWait();
				if (activity.fromMatch){
					AppUtils.sendContactBroadcast("呼叫已超时");
					activity.endCall2();
					activity.finish();
				}
				break;
			case 15:
				activity.messageAdapter.notifyDataSetChanged();
				break;
			case 13:
				activity.messageAdapter.notifyDataSetChanged();
				break;
			case 14:
				String msgID = msg.getData().getString("msgID");
				int status = msg.getData().getInt("status");
				int msgState = msg.getData().getInt("msgState");
				String resBody = msg.getData().getString("resBody");

				// The bundle keys match the what 14 messages built by ChatMessageReceiver. If no
				// stored message has this id, the message is ignored.
				ChatMessage message = activity.messageDao.getMessageByMsgId(msgID);
				if (message != null) {
					activity.onSendResult(message.getFromUserid(),
							message.getToUserid(), msgID, status, msgState, resBody);
				}
				break;
			default:
				break;
		}

	}
}
