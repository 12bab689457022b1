/*
 * Dispatches the chat screen's broadcasts by matching the intent action against a chain of
 * constants and calling straight into the owning NewChatActivity, whose fields and methods it
 * reads and writes directly. The largest branch handles call-state codes, which it ignores unless
 * the activity is in the foreground. Each code saves an end-of-call record, updates the tracked
 * call message in both the adapter and the message DAO, or changes the call UI. For chats opened
 * from a match, most outcomes also send a contact broadcast and call endCall2, and some then
 * finish the activity. The static NewChatActivity.currentMsgId links every call-state broadcast to
 * the message being tracked. The other branches route send results, incoming messages, alert
 * dialogs, camera and album requests, friendliness changes and gift animation data.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.time.TimeCounter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.LiveGift;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

/** 聊天页的广播接收器 */
class ChatActionReceiver extends BroadcastReceiver {
	/**
	 * The activity every branch reads or mutates, fixed at construction.
	 */
	final  NewChatActivity chatActivity;

	ChatActionReceiver(NewChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogs.logWarning("action = " + intent.getAction());

		// 收到通话状态
		if (intent.getAction().equals(ActionConstants.CALLING_STATE_ACTION)) {
			if (!this.chatActivity.inForeground) {
				return;
			}

			// A missing extra defaults to 0, which lands in the failure-toast case below; codes
			// with no case, such as 1 or 2, do nothing.
			int callingState = intent.getIntExtra("calling_state", 0);
			AppLogs.logWarning("收到通话状态：" + callingState);
			switch (callingState) {

				case 0 :
					MyToast.showToast(this.chatActivity, "呼叫失败,请检查网络", Toast.LENGTH_SHORT);
					break;

				case 3 :
					// endCallAndSave gets a different number per outcome: 19 here, 17 for states 4
					// and 8 and for the timeout broadcast, 18 for 5, 6, 11, 607, 619 and 622, and
					// 16 only in state 10.
					this.chatActivity.endCallAndSave(19);
					// For match chats, states 3, 5 and 6 finish the activity after endCall2, while
					// 4, 8, 607 and 622 only call endCall2 and leave the screen open.
					if (this.chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方不在线");
						this.chatActivity.endCall2();
						this.chatActivity.finish();
					}
					break;

				case 4 :
					this.chatActivity.endCallAndSave(17);
					if (this.chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方暂时无法接通");
						this.chatActivity.endCall2();
					}
					break;

				case 5 :
					this.chatActivity.endCallAndSave(18);
					if (this.chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方正忙");
						this.chatActivity.endCall2();
						this.chatActivity.finish();
					}
					break;

				case 6 :
					this.chatActivity.endCallAndSave(18);
					if (this.chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方拒绝接听");
						this.chatActivity.endCall2();
						this.chatActivity.finish();
					}
					break;
				case 7 : // 对方响铃中
					DorrerelInterface.playVoice(R.raw.ringback);
					// Marks the message only if the tracked id is still in the adapter; otherwise
					// only the ringback sound plays.
					ChatMessage message = this.chatActivity.messageAdapter.findMessage(NewChatActivity.currentMsgId);
					if (message != null) {
						message.setState(20);
						this.chatActivity.messageAdapter.notifyDataSetChanged();
					}
					break;
				case 8 : // 对方未接
					// With no tracked call message id, this broadcast is ignored entirely.
					if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
						this.chatActivity.endCallAndSave(17);
						if (this.chatActivity.fromMatch) {
							AppUtils.sendContactBroadcast("对方未接");
							this.chatActivity.endCall2();
						}
					}
					break;
				case 9 :
					this.chatActivity.cancelTimers();
					SoundPlayer.stopAndRelease();

					// The key is the stored userid with "lastRefuseCallTime" appended; for user
					// "42", "42lastRefuseCallTime" is reset to 0.
					SharePreferenceHelp.getInstance(ApplicationBase.instance)
							.setLongValue(SharePreferenceHelp.getInstance(ApplicationBase.instance)
									.getStringValue("userid") + "lastRefuseCallTime", 0L);
					this.chatActivity.inputVisible = true;
					AppLogs.printLog(5, "chenmo", "开始动画==");
					// isCropping is consumed once: the spinner and delayed task start, then the
					// flag is cleared so later state-9 broadcasts skip them.
					if (this.chatActivity.isCropping) {
						this.chatActivity.rotateLoadingIcon();
						this.chatActivity.startDelayedTask();
						this.chatActivity.isCropping = false;
					}
					ProximityWakeLockManager.getInstance().acquire();
					// Speaker mode is turned on only for match chats with the chat-mode flag set,
					// and the mute toggle is checked along with it; every other case forces
					// speaker mode off.
					if (this.chatActivity.fromMatch && UserConstants.getchatMode()) {
						this.chatActivity.muteToggle.setChecked(true);
						this.chatActivity.setSpeakerMode(true);
					} else {
						this.chatActivity.setSpeakerMode(false);
					}
					this.chatActivity.bodyTextView.setVisibility(View.VISIBLE);
					this.chatActivity.muteToggle.setVisibility(View.VISIBLE);
					this.chatActivity.micToggle.setVisibility(View.VISIBLE);
					NewChatActivity.resetCallUi(this.chatActivity);
					this.chatActivity.startPing();
					// pendingMessage is re-fetched from the adapter by the tracked id and is
					// shared with the rest of this case.
					this.chatActivity.pendingMessage = this.chatActivity.messageAdapter.findMessage(NewChatActivity.currentMsgId);
					// When the logged-in user sent the call message, the phone vibrates, the call
					// button's listener is replaced and the message leaves the adapter list before
					// the fly animation. Otherwise a delayed task is posted, the stored row is
					// marked 14 and the message is removed by id.
					if (this.chatActivity.pendingMessage != null && TextParseUtil.isNotNullOrLiteralNull(this.chatActivity.pendingMessage.getFromUserid())
							&& this.chatActivity.pendingMessage.getFromUserid().equals(chatActivity.loginUserid)) {
						Vibrator vibrator = (Vibrator) chatActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(250);
						// From now on, taps on the call button go to CallEndClickListener, which
						// receives this receiver.
						this.chatActivity.callButton.setOnClickListener(new CallEndClickListener(this));

						this.chatActivity.messageAdapter.getMessages().remove(this.chatActivity.pendingMessage);
						this.chatActivity.playFlyAnimation();
					} else {
						this.chatActivity.inputLayout.postDelayed(new ChatActionRunnable(this), 300);
						if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
							this.chatActivity.messageDao.updateState(NewChatActivity.currentMsgId, 14);
						}
						// These early returns skip the state update and the DAO check below when
						// the adapter has no list or no message was found.
						if (this.chatActivity.messageAdapter.getMessages() == null) {
							return;
						}
						if (this.chatActivity.pendingMessage != null) {
							this.chatActivity.messageAdapter.removeMessage(this.chatActivity.pendingMessage.getMsgID());
							this.chatActivity.messageAdapter.removeMessage(this.chatActivity.pendingMessage.getMsgID());
						} else {
							return;
						}
					}

					// Both paths reach this point only with a non-null pendingMessage: the first
					// by its condition, the second because the null case returned.
					this.chatActivity.pendingMessage.setState(14);
					this.chatActivity.messageAdapter.notifyDataSetChanged();

					// The row is updated only if it exists; in the second path it was already set
					// to 14 above.
					ChatMessage message4 = this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId);
					if (message4 != null) {
						this.chatActivity.messageDao.updateState(NewChatActivity.currentMsgId, 14);
					}
					break;

				case 10 : // 通话结束
					// The static call-duration counter is cleared before anything else, even when
					// no message id is tracked.
					TimeCounter.totalSeconds = 0L;
					this.chatActivity.setChatVisible(false);

					if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
						DorrerelInterface.stopVoice();
						// For a call the logged-in user placed, a stored state of 14 saves 16 and
						// any other state saves 17. For example, a row still in state 20 saves 17.
						if (this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId) != null
								&& this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getFromUserid().equals(chatActivity.loginUserid)) {
							if (this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getState() == 14) {
								this.chatActivity.endCallAndSave(16);
							} else {
								this.chatActivity.endCallAndSave(17);
							}
						} else {
							// For a call the user did not place, a connected call refreshes
							// through a task posted 600 ms later on the list view; an unconnected
							// call finishes at once.
							if (this.chatActivity.callConnected) {
								this.chatActivity.listView.postDelayed(new ChatActivityRefreshTask(this),600);
							} else {
								this.chatActivity.finishCallWithWait();
							}
						}
						if (chatActivity.fromMatch) {
							AppUtils.sendContactBroadcast("通话结束");
							this.chatActivity.endCall2();
							this.chatActivity.finish();
						}

						// isRecordingNow is cleared only when a call id was tracked; state 11
						// below clears it unconditionally.
						this.chatActivity.isRecordingNow = false;
					}
					break;

				case 11 : // 通话异常结束
					this.chatActivity.isRecordingNow = false;
					TimeCounter.totalSeconds = 0L;
					// Same sender split as state 10, but without the state-14 check: the caller's
					// side always saves 18. The other side finishes with a wait and, for match
					// chats, broadcasts and calls endCall2.
					if ((this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId) != null) && this.chatActivity.messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getFromUserid().equals(chatActivity.loginUserid)) {
						this.chatActivity.endCallAndSave(18);
					} else {
						this.chatActivity.finishCallWithWait();
						if (chatActivity.fromMatch) {
							AppUtils.sendContactBroadcast("通话异常结束");
							this.chatActivity.endCall2();
						}
					}

					DorrerelInterface.stopVoice();
					break;
				case 51 :// 对方正忙，通话暂停
					// Codes 51 and 52 both forward result code 8; 52 passes empty text.
					this.chatActivity.onResult(8, "对方正忙，通话暂停中...");
					break;
				case 52 :
					this.chatActivity.onResult(8, "");
					break;
				case 607 :
					this.chatActivity.endCallAndSave(18);
					if (chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方正忙");
						this.chatActivity.endCall2();
					}
					break;
				case 619 : // 余额不足
					this.chatActivity.endCallAndSave(18);
					// The newest adapter entry is deleted from the database and removed from the
					// list before the recharge alert opens.
					ChatMessage latestComingMessage = this.chatActivity.messageAdapter.getMessages().get(this.chatActivity.messageAdapter.getMessages().size() - 1);
					this.chatActivity.messageDao.deleteMessage(latestComingMessage.getMsgID());// 删除移除的消息
					this.chatActivity.messageAdapter.getMessages().remove(this.chatActivity.messageAdapter.getMessages().size() - 1);
					this.chatActivity.messageAdapter.notifyDataSetChanged();
					// The "from" value tags this alert; the two 502 alerts below use their own
					// tags.
					Intent intentAlert = new Intent(this.chatActivity, AlertDialogActivity.class);
					intentAlert.putExtra("from", "newChat");
					intentAlert.putExtra("title", "金币余额不足");
					intentAlert.putExtra("content", "无法建立连接，请充值金币");
					intentAlert.putExtra("ok_text", "去充值");
					intentAlert.putExtra("cancel_text", "取消");
					this.chatActivity.startActivity(intentAlert);
					break;
				case 622 : // 对方正忙
					this.chatActivity.endCallAndSave(18);
					if (chatActivity.fromMatch) {
						AppUtils.sendContactBroadcast("对方正忙");
						this.chatActivity.endCall2();
					}
					break;
			}
		}
		// 收到网络状态广播
		else if (intent.getAction().equals(ActionConstants.CALLING_STATE_NET_ACTION)) {
			// A missing network extra defaults to 5; the value is boxed and passed with result
			// code 2.
			int callingNetType = intent.getIntExtra("calling_net_state", 5);
			this.chatActivity.onResult(2, Integer.valueOf(callingNetType));
		}
		// 呼叫已超时的广播
		else if (intent.getAction().equals(ActionConstants.CALLING_TIME_OUT_STATE_ACTION)) {
			// Timeout stops the outgoing call, saves 17 and cancels the second countdown only if
			// it was created.
			this.chatActivity.stopCalling();
			this.chatActivity.endCallAndSave(17);
			if (this.chatActivity.countdownTimer2 != null) {
				this.chatActivity.countdownTimer2.cancel();
			}
			if (chatActivity.fromMatch) {
				AppUtils.sendContactBroadcast("呼叫已超时");
				this.chatActivity.endCall2();
				this.chatActivity.finish();
			}
		}
		else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			// Only the "homekey" reason sets isRecordingNow; other reasons, or none, change
			// nothing.
			String reason = intent.getStringExtra("reason");
			if (reason != null && reason.equals("homekey"))
				this.chatActivity.isRecordingNow = true;
		}
		else if ("private_live_send_message".equals(intent.getAction())) {
			String privateLiveNotice = intent.getStringExtra("private_live_msg");
			// The notice text is sent with 7 as the second argument and empty, zero and null for
			// the rest.
			this.chatActivity.sendMessage(privateLiveNotice, 7, "", 0L, null);
		}
		else if ("notify_msg_state_change".equals(intent.getAction())) {
			int status = intent.getIntExtra("status", 0);
			String msgId = intent.getStringExtra("msgID");
			int msgState = intent.getIntExtra("msgState", 0);
			String resbody = intent.getStringExtra("resbody");
			ChatMessage sendMessage = this.chatActivity.messageAdapter.findMessage(msgId);
			// Results are applied only to messages still in the adapter with state 0 or 1; any
			// other state ignores the broadcast.
			if (sendMessage != null && (sendMessage.getState() == 0 || sendMessage.getState() == 1)) {
				this.chatActivity.onSendResult(sendMessage.getFromUserid(), sendMessage.getToUserid(), msgId, status, msgState, resbody);
			}
		}
		else if (ActionConstants.CALLING_FINISH_VIEW_ACTION.equals(intent.getAction())) {
			this.chatActivity.finish();
		}
		else if (ActionConstants.ADD_MESSAGE_ACTION.equals(intent.getAction())) {
			ChatMessage message = (ChatMessage) intent.getSerializableExtra("chat_message");
			// The message is added when no chat partner is set or when it is addressed to the
			// current partner.
			if ((message != null) && (TextParseUtil.isNullOrLiteralNull(NewChatActivity.chatUserId2) || NewChatActivity.chatUserId2.equals(message.getToUserid())))
				this.chatActivity.addMessage(message);
		}
		else if ("enter_private_live_alert_502".equals(intent.getAction())) {
			// Both 502 alerts copy the content and both button texts, and put the ok button's tag
			// into ok_url; they differ only in the "from" tag.
			Intent intentAlert = new Intent(this.chatActivity, AlertDialogActivity.class);
			intentAlert.putExtra("from", "newChat_enter_private_live_alert_502");
			intentAlert.putExtra("title", "温馨提示");
			intentAlert.putExtra("content", intent.getStringExtra("content"));
			intentAlert.putExtra("ok_text", ((DialogButton) intent.getSerializableExtra("button_ok")).getText());
			intentAlert.putExtra("cancel_text", ((DialogButton) intent.getSerializableExtra("button_cancel")).getText());
			intentAlert.putExtra("ok_url", ((DialogButton) intent.getSerializableExtra("button_ok")).getTag());
			this.chatActivity.startActivity(intentAlert);
		}
		else if ("newchat_starttoprivatelive".equals(intent.getAction())) {
			this.chatActivity.startPrivateLive();
		}
		else if ("private_live_needcoin_alert_502".equals(intent.getAction())) {
			Intent intentAlert = new Intent(this.chatActivity, AlertDialogActivity.class);
			intentAlert.putExtra("from", "newChat_private_live_needcoin_alert_502");
			intentAlert.putExtra("title", "温馨提示");
			intentAlert.putExtra("content", intent.getStringExtra("content"));
			intentAlert.putExtra("ok_text", ((DialogButton) intent.getSerializableExtra("button_ok")).getText());
			intentAlert.putExtra("cancel_text", ((DialogButton) intent.getSerializableExtra("button_cancel")).getText());
			intentAlert.putExtra("ok_url", ((DialogButton) intent.getSerializableExtra("button_ok")).getTag());
			this.chatActivity.startActivity(intentAlert);
		}
		else if (ActionConstants.OPEN_ALBUM_ON_NEWCHAT_ACTION.equals(intent.getAction())) {
			// The album opens with request 2 and the camera permission request uses 1.
			chatActivity.openPictureSelector(2);
		}
		else if (ActionConstants.OPEN_CAMERA_ON_NEWCHAT_ACTION.equals(intent.getAction())) {
			chatActivity.requestCameraPermission(1);
		}
		else if (ActionConstants.OPEN_PRIVATE_IMAGE_ON_NEWCHAT_ACTION.equals(intent.getAction())) {
			chatActivity.sendMediaMessage();
		}
		else if (ActionConstants.SEND_BLOG_GIFT_ACTION.equals(intent.getAction())) {
			// Only a positive offset is shown, and only in the foreground. The change view is used
			// when friendlyLayout is visible, the delta view otherwise. pendingOffsetA is zeroed
			// either way, and isSending is set even for a zero offset.
			float friendOffset = intent.getFloatExtra("friendly", 0.0F);
			if (friendOffset > 0.0F) {
				if (chatActivity.inForeground) {
					if ((chatActivity.friendlyLayout != null) && (chatActivity.friendlyLayout.getVisibility() == View.VISIBLE))
						chatActivity.showFriendlyChange(friendOffset);
					else {
						chatActivity.showFriendlyDelta(friendOffset);
					}
					chatActivity.pendingOffsetA = 0.0F;
				} else {
					chatActivity.pendingOffsetA = 0.0F;
				}
			}
			chatActivity.isSending = true;
		}
		else if (ActionConstants.FIRE_MESSAGE_ACTION.equals(intent.getAction())) {
			String msgId = intent.getStringExtra("msgId");
			// A known message moves to state 6, and a ReadMsg built from it and the logged-in user
			// is sent to the current partner.
			ChatMessage message = chatActivity.messageAdapter.findMessage(msgId);
			if (message != null) {
				AppLogs.printLog(5, "chenmo", "error 4");
				message.setState(6);
				chatActivity.messageAdapter.notifyDataSetChanged();
				String toUserId = NewChatActivity.chatUserId2;
				String sendText = ChatMessageManager.buildReadMsg(message, chatActivity.loginUserid);
				DorrerelInterface.sendMessage("ReadMsg", sendText, toUserId);
				if (chatActivity.animImage.getVisibility() == View.VISIBLE) {
					NewChatActivity.refreshAnimImage(chatActivity);
				}
			}
		}
		else if (ActionConstants.REFRESH_NEWCHAT_LIST_ACTION.equals(intent.getAction())) {
			chatActivity.messageAdapter.notifyDataSetChanged();
		}
		else if (ActionConstants.VIEW_END_CALL_ADD_FRIENDLY_ACTION.equals(intent.getAction())) {
			String friendly = intent.getStringExtra("friendly");
			String location = intent.getStringExtra("userid");
			// Applies only when the "userid" extra equals the current partner; the friendly text
			// is parsed with parseFloatQuiet.
			if (NewChatActivity.chatUserId2 != null && NewChatActivity.chatUserId2.equals(location)) {
				if (chatActivity.friendlyLayout.getVisibility() == View.VISIBLE) {
					chatActivity.showFriendlyChange(TextParseUtil.parseFloatQuiet(friendly));
				} else {
					chatActivity.showFriendlyDelta(TextParseUtil.parseFloatQuiet(friendly));
				}
			}
		}
		else if (intent.getAction().equals(ActionConstants.OPEN_CAMERA_RESULT_ACTION)) {
			String imagePath = intent.getStringExtra("path");
			if (TextParseUtil.isNotNullOrLiteralNull(imagePath)) {
				chatActivity.photoPath = imagePath;
				if (chatActivity.mode == 2) {
					chatActivity.cropPhoto(Uri.parse("file://" + imagePath), 3);
				} else if (chatActivity.mode == 5) {
					chatActivity.cropPhoto(Uri.parse("file://" + imagePath), 6);
				}
			} else {
				ToastUtil.getInstance().showToast(chatActivity, "拍照图片路径返回为空", Toast.LENGTH_LONG);
			}
		} else if (intent.getAction().equals(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION)) {
			Intent intent1 = new Intent(chatActivity, MyCameraQiniuActivity.class);
			chatActivity.startActivityWithAnimation(intent1);
		}
		else if (ActionConstants.LIVE_GIFT_ANIMATION_ACTION.equals(intent.getAction())) {
			LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
			if (gift != null) {
				// The receiver avatar and nickname fall back to "" when blank or the literal
				// "null". The gift is animated only when anim_type is set and not "0".
				gift.setGiftReceiverAvatar(TextParseUtil.isNullOrLiteralNull(chatActivity.chatUser.getAvatar()) ? "" : chatActivity.chatUser.getAvatar());
				gift.setGiftReceiver(!TextParseUtil.isNullOrLiteralNull(chatActivity.chatUser.getNickname()) ? chatActivity.chatUser.getNickname() : "");
				// 显示礼物动画
				if (!TextParseUtil.isNullOrLiteralNull(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
					chatActivity.giftAnimView.addGift(gift);
				}
			}
		}
		else if (ActionConstants.GIFT_LIVE_SEND_ACTION.equals(intent.getAction())) {
			// Both gift-combo branches do nothing while an RTCStreamingActivity instance exists.
			if (RTCStreamingActivity.instance != null) {
				return;
			}
			// The view is reset before the gift, the multi-click count string and the "indexFrom"
			// mode (default 0) are loaded.
			chatActivity.giftMultiView.reset();
			chatActivity.giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
			chatActivity.giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
			chatActivity.giftMultiView.mode = intent.getIntExtra("indexFrom",0);
		}
		else if (ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION.equals(intent.getAction())) {
			if (RTCStreamingActivity.instance != null) {
				return;
			}
			// Progress defaults to 100 when the extra is missing.
			int process = intent.getIntExtra("process", 100);
			chatActivity.giftMultiView.updateProgress(process);
		}
	}
}
