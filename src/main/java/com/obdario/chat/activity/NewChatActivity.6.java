package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.obdario.action.ActionConstants;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.MsgConfigDao;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.text.MessageTextUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.html.HttpHelper;
import com.obdario.net.callback.ResultCallback;
import com.obdario.ui.scroll.ScrollListenerBinder;
import com.obdario.user.model.UserInfo;
import app.helper.AppHelper;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback
		, DataCallback, AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener,
		ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener,
		SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {
	public static String chatUserId2 = "";
	public static String currentMsgId = "";
	public static int headerHeight = 0;
	private static String coinPriceHint = "20金币起";
	ChatMessage pendingMessage;
	TextView bodyTextView;
	ToggleButton muteToggle;
	ToggleButton micToggle;
	public MessageDao messageDao;
	private RecentMessageDao recentMessageDao;
	XListView listView;
	CircleGiftMultiView giftMultiView;
	public ChatListAdapter messageAdapter;
	TextView titleView;
	private TextView distanceView;
	TextView callHintTop;
	LinearLayout friendlyLayout;
	int mode;
	TextView callHintBottom;
	TextView friendlyView;
	ImageButton recordButton;
	Button callButton;
	LinkedList<String> messageIds;
	RelativeLayout inputLayout;
	ImageView fallHead;
	ImageView animImage;
	private PowerManager.WakeLock wakeLock2;
	private int cameraRequestCode;
	EditText inputEdit;
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	BigExpressPopup emotionView;
	public boolean isForeground = false;
	private String distanceText = "0km";
	String chatUserId = "";
	UserInfo chatUser = null;
	boolean hasLoadedHistory = false;
	Timer countdownTimer2 = null;
	TimerTask callTimerTask = null;
	private int callPermission = 0;
	boolean hasActiveCall = false;
	String photoPath = null;
	private int callState = 0;
	boolean fromMatch = false;
	private boolean isOnline = true;
	private Callback.Cancelable downloadTask = null;
	private View.OnTouchListener touchListener = new RecordTouchListener(this);
	int historyStart = 0;
	int pageSize = 15;
	boolean chatModeUnlocked = false;
	boolean chatModeChecked = false;

	// Counts down a message's remaining seconds, then marks it expired
	public class CountdownThread extends Thread {
		private String msgId = "";
		public int secondsLeft = 10;

		public CountdownThread(String msgId) {
			this.msgId = msgId;
		}

		@Override
		public void run() {
			try {
				while (secondsLeft > 0) {
					Thread.sleep(1000L);
					secondsLeft--;
					ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_MSG_COUNTDOWN_TICK));
				}
			} catch (InterruptedException e) {
			}
			AppHelper.getMessageDao(ApplicationBase.instance, "userid").updateState(msgId, 6);
			Intent intent = new Intent(ActionConstants.ACTION_MSG_COUNTDOWN_END);
			intent.putExtra("msgId", msgId);
			ApplicationBase.instance.sendBroadcast(intent);
			NewChatActivity.countdownThreads.remove(msgId);
		}
	}

	private void initChat(String userId) {
		int unlockNum = 0;
		hasLoadedHistory = false;
		if (!TextParseUtil.isNullOrLiteralNull(loginUserid)) {
			messageDao = MessageDao.getInstance(loginUserid);
			recentMessageDao = RecentMessageDao.getInstance(loginUserid);
			if (!TextParseUtil.isNullOrLiteralNull(userId)) {
				NewChatActivity.chatUserId2 = userId;
			}
			messageDao.markMessagesRead(chatUserId2, chatUserId2);
		}
		LinkedList<ChatMessage> list = new LinkedList<>();
		if (messageDao != null) {
			messageDao.ensureTable();
			messageIds = messageDao.getMessageIds(chatUserId2, chatUserId2, 0, 1000);
			list.addAll(buildMessageList(messageIds, historyStart, pageSize));
		}
		new ScrollListenerBinder().bind(listView, this, messageAdapter);
		messageAdapter.setMessages(list);
		listView.setAdapter(messageAdapter);
		scrollToBottom(true);
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
		titleView = (TextView) findViewById(com.jalreren.R.id.tv_title1);
		distanceView = (TextView) findViewById(com.jalreren.R.id.tv_title2);
		distanceText = getIntent().getStringExtra("distance");
		if ("0.0km".equals(distanceText)) {
			distanceText = "0.01km";
		}
		chatUserId = getIntent().getStringExtra("friendShowName");
		if (!TextParseUtil.isNullOrLiteralNull(chatUserId2)) {
			if (!fromMatch) {
				chatUser = AppHelper.getPreferenceValue(ApplicationBase.instance, "userid") == null ? null
						: FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
						.getStringValue("userid")).getUser(chatUserId2);
				giftMultiView.setmUserInfo(chatUser);
			}
			if (chatUser != null) {
				callPermission = TextParseUtil.parseInt(chatUser.getAllow_call());
				if (TextParseUtil.isNotEmpty(chatUser.getFriendly()) && friendlyLayout.getVisibility() == View.GONE) {
					String friendlyPrefix = TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext()) ? "" : chatUser.getFriendly_ext();
					friendlyView.setText(AppHelper.newBuilderFrom(friendlyPrefix)
							.append(ResourceUtil.getString(com.jalreren.R.string.chating_friendly_text,
							chatUser.getFriendly())).toString());
					// Highlight the friendliness value depending on its level
					if (Double.parseDouble(chatUser.getFriendly()) > 100.0 && Double.parseDouble(chatUser.getFriendly()) < 1000.0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(friendlyView.getText().toString());
						builder.setSpan(new ForegroundColorSpan(getResources()
								.getColor(com.jalreren.R.color.friendly_color_100)), 4, friendlyView.length(), 33);
						friendlyView.setText(builder);
					} else if (Double.parseDouble(chatUser.getFriendly()) > 1000.0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(friendlyView.getText().toString());
						builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.jalreren.R.color.redTxt)),
								4, friendlyView.length(), 33);
						friendlyView.setText(builder);
					} else {
						AppHelper.setTextColor(this, com.jalreren.R.color.white, friendlyView);
					}
				}
				if (callPermission != 1 && !fromMatch) {
					showCallHint();
				} else {
					callHintBottom.setVisibility(View.GONE);
					callHintTop.clearAnimation();
					callHintTop.setVisibility(View.GONE);
					callButton.setVisibility(View.VISIBLE);
				}
				if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getNickname())) {
					chatUserId = chatUser.getNickname();
				} else {
					if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getUsername())) {
						chatUserId = chatUser.getUsername();
					}
				}
				messageAdapter.setUserInfo(chatUser);
			}
			fetchNearbyInfo();
		}
		if (fromMatch) {
			if (UserConstants.getchatMode() && !chatModeChecked && !chatModeUnlocked) {
				titleView.setText("有缘人");
			} else {
				titleView.setText(chatUserId);
			}
		} else {
			titleView.setText(chatUserId);
		}
		distanceView.setText(distanceText);
		loadAvatar();
		getRecentMessageDao().setUnreadCount(NewChatActivity.chatUserId2, 0);
		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
		sendBroadcast(new Intent(ActionConstants.ACTION_CHAT_OPENED));
		AppLogs.printLog(5, "chatlog", "初始化的callRight:" + callState);
		if (callPermission == 1 || chatUser == null || fromMatch) {
			callHintBottom.setVisibility(View.GONE);
			callHintTop.clearAnimation();
			callHintTop.setVisibility(View.GONE);
			callButton.setVisibility(View.VISIBLE);
		}
		String friendId = NewChatActivity.chatUserId2;
		MsgConfigDao configDao = MsgConfigDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.getStringValue("userid"));
		Map map = configDao.getConfig(friendId);
		if (map.size() <= 0) {
			int minCount = Integer.parseInt(AppUtils.getStringPreference("msg_m", "0"));
			int maxCount = Integer.parseInt(AppUtils.getStringPreference("msg_n", "0"));
			// Pick a random unlock count between msg_m and msg_n
			if (minCount != 0 || maxCount != 0) {
				double random = Math.random();
				double range = maxCount - minCount + 1;
				unlockNum = (int) (random * range) + minCount;
			}
			map.put("userid", friendId);
			if (unlockNum != 0) {
				map.put("unlockNum", "" + unlockNum);
				map.put("islock", "false");
				configDao.saveConfig(friendId, "false", "" + unlockNum);
			} else {
				map.put("unlockNum", "" + unlockNum);
				map.put("islock", "true");
				configDao.saveConfig(friendId, "true", "" + unlockNum);
			}
		}
		scrollToBottom(true);
	}

	public void sendTextIfFromMatch(String text) {
		if (fromMatch) {
			AppUtils.saveMatchText(text);
			endCall2();
		}
	}

	private void openPictureSelector(int requestCode) {
		mode = requestCode;
		PictureSelector selector = PictureSelector.create(this);
		PictureMimeType.ofImage();
		selector.openGallery(1)
				.theme(com.jalreren.R.style.picture_default_style)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(1)
				.isCamera(true)
				.isZoomAnim(true)
				.enableCrop(false)
				.compress(false)
				.synOrAsy(true)
				.glideOverride(160, 160)
				.withAspectRatio(1, 1)
				.minimumCompressSize(100)
				.forResult(requestCode);
	}

	// Top of the list child used to keep the scroll position: the third child on the first row, else the first
	static int getVisibleChildTop(NewChatActivity activity, int position, int visibleCount) {
		int top = 0;
		View childAt;
		if (position == 0) {
			childAt = activity.listView.getChildAt(2);
		} else {
			childAt = activity.listView.getChildAt(0);
		}
		return childAt != null ? childAt.getTop() : top;
	}

	static void sendFileMessage(NewChatActivity activity, String fileName, long fileLength) {
		activity.sendMessage("", 2, fileName, fileLength, null);
	}

	public void handleShareBody(String shareBody) {
		if (!checkSendPermission(this, 1, chatUser)) {
			if (!TextParseUtil.isNullOrLiteralNull(getIntent().getStringExtra("shareBody"))) {
				sendMessage(getIntent().getStringExtra("shareBody"), 7, "", 0L, null);
				getIntent().putExtra("shareBody", "");
			} else {
				sendMessage(MessageTextUtil.format(shareBody), 7, "", 0L, null);
			}
			inputEdit.getText().clear();
		}
	}

	static void dismissEmotionView(NewChatActivity activity) {
		BigExpressPopup emotionView = activity.emotionView;
		if (emotionView != null) {
			emotionView.dismiss();
		}
	}

	private void requestInviteVerify(final String userid) {
		RequestParams params = new RequestParams(AppHelper.concatStrings(AppHelper.newBuilderFrom("http://user."),
				"/invite_avatar_verify.php"), null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("pwd", MyCrpty.MD5(MyCrpty.MD5(userid) + "PWD_SALT_PLACEHOLDER"));
		downloadTask = x.http().get(params, new InviteVerifyCallback(this));
	}

	public void scrollToBottom(boolean isChangeState) {
		if (!isOnline) {
			return;
		}
		if (isChangeState) {
			ListView view = listView;
			view.setSelection(view.getBottom());// 滚动到最后一行
			//可以不停的等待一会，在滚一小点
			listView.postDelayed(new ScrollToBottomRunnable(this), 30L);
		} else {
			ListView view = listView;
			int offset = DeviceUtils.dpToPx(this, 145.0F) * 2;
			int itemHeight = headerHeight;
			view.smoothScrollBy((messageAdapter.getMessages().size() - 1) * itemHeight + offset, 1500);
			listView.postDelayed(new ScrollToBottomRunnable(this), 30L);
		}
	}

	public void endCallAndSave(final int state) {
		callHintTop.clearAnimation();
		callHintTop.setVisibility(View.GONE);
		cancelTimers();
		DorrerelInterface.stopVoice();
		SoundPlayer.stopAndRelease();
		setSpeakerMode(true);
		hasActiveCall = false;
		AppLogs.printLog(5, "chatlog", "waitToFinish3()");
		AppLogs.printLog(5, "chatlog", "state:" + state);
		final Animation an = fallHead.getAnimation();
		if (an != null) {
			AppLogs.printLog(5, "chatlog", "an is null" + (an == null));
			an.setAnimationListener(null);
			an.cancel();
		}
		fallHead.clearAnimation();
		fallHead.setVisibility(View.GONE);
		callButton.setOnClickListener(this);
		if (pendingMessage != null) {
			messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());
			pendingMessage.setBody(bodyTextView.getText().toString());
		}
		callButton.setText("");
		callButton.setBackgroundResource(com.jalreren.R.drawable.call_button_bg);
		recordButton.setImageResource(com.jalreren.R.drawable.chat_record_bg);
		recordButton.setOnTouchListener(touchListener);
		recordButton.setOnClickListener(null);
		if (countdownTimer2 != null)
			countdownTimer2.cancel();
		if (callTimerTask != null)
			callTimerTask.cancel();

		bodyTextView.postDelayed(new ResetInputPanelRunnable(this), 500L);
		if (fromMatch && UserConstants.getchatMode()) {
			if (chatModeChecked || chatModeUnlocked) {

				if (pendingMessage != null) {
					if (messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getState() == 14) {
						messageDao.updateStateAndFileLength(currentMsgId, state, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
					}
					pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
					pendingMessage.setState(state);
					pendingMessage.setCreateTime(System.currentTimeMillis());
					messageAdapter.notifyDataSetInvalidated();
					messageAdapter.getMessages().add(pendingMessage);
					messageDao.resendMessage(currentMsgId);
				} else {
					ChatMessage message = messageAdapter.findMessage(currentMsgId);
					message.setState(state);
					messageDao.updateState(currentMsgId, state);
				}
			}
		} else {
			if (pendingMessage != null) {
				if (messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getState() == 14) {
					messageDao.updateStateAndFileLength(currentMsgId, state, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
				}
				pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
				pendingMessage.setState(state);
				pendingMessage.setCreateTime(System.currentTimeMillis());
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(pendingMessage);
				messageDao.resendMessage(currentMsgId);
			} else {
				ChatMessage message = messageAdapter.findMessage(currentMsgId);
				message.setState(state);
				messageDao.updateState(currentMsgId, state);
			}
		}


		ProximityWakeLockManager.getInstance().release();
		currentMsgId = "";
		messageAdapter.notifyDataSetChanged();
		scrollToBottom(false);

		if (callPermission == 1) {
			callHintBottom.setVisibility(View.GONE);
			callHintTop.clearAnimation();
			callHintTop.setVisibility(View.GONE);
			callButton.setVisibility(View.VISIBLE);
		} else {
			showCallHint();
		}

		if (state == 17 || state == 18 || state == 13 || state == 20) {
			openFunctionPage(32);
		}

		final Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
		if (fromMatch && UserConstants.getchatMode() && !chatModeChecked && !chatModeUnlocked) {
			intent.putExtra("userid", chatUserId2);
		}
		sendBroadcast(intent);
		// After a call of at least a minute, suggest sending a gift
		if (fromMatch && UserConstants.getchatMode() && pendingMessage != null) {
			if (chatModeChecked && pendingMessage.getFileLength() >= 60L) {
				final ChatMessage message = new ChatMessage();
				message.setMsgID(AppHelper.newBuilderFrom("").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).append(String.valueOf(System.currentTimeMillis())).toString());
				message.setCommType(8);
				AppLogs.printLog(5, "chatlog", "error 3");
				message.setState(6);
				message.setFromUserid(chatUserId2);
				message.setToUserid(loginUserid);
				message.setMsgSendType("receiver");
				message.setAck(0);
				message.setBody("觉得对方不错，送个礼物则增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + NewChatActivity.chatUserId2 + "\">送礼物</tag>");
				messageDao.insertMessage(message);
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(message);
				messageAdapter.notifyDataSetChanged();

			}
		} else {
			if (pendingMessage != null && pendingMessage.getFileLength() >= 60L) {
				final ChatMessage message = new ChatMessage();
				message.setMsgID(AppHelper.newBuilderFrom("").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).append(String.valueOf(System.currentTimeMillis())).toString());
				message.setCommType(8);
				AppLogs.printLog(5, "chatlog", "error 3");
				message.setState(6);
				message.setFromUserid(chatUserId2);
				message.setToUserid(loginUserid);
				message.setMsgSendType("receiver");
				message.setAck(0);
				message.setBody("觉得对方不错，送个礼物则增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + NewChatActivity.chatUserId2 + "\">送礼物</tag>");
				messageDao.insertMessage(message);
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(message);
				messageAdapter.notifyDataSetChanged();

			}
		}


		pendingMessage = null;

		AppLogs.printLog(5, "chatlog", AppHelper.newBuilderFrom("fromMatch:").append(fromMatch).toString());
		if (wakeLock2.isHeld()) wakeLock2.release();
		NotificationHelper.cancelNotification(123456789);
		muteToggle.setChecked(false);
		micToggle.setChecked(false);
		DorrerelInterface.setMicMute(false);
	}

	private void switchFragment(Class<? extends Fragment> clazz) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.detach(currentFragment);
		}

		Fragment toFragment = fragmentManager.findFragmentByTag(clazz.getName());
		if (toFragment == null) {
			toFragment = Fragment.instantiate(this, clazz.getName());
			transaction.add(com.jalreren.R.id.toolPanel, toFragment, clazz.getName());
		} else {
			transaction.attach(toFragment);
		}
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();

		currentFragment = toFragment;
	}

	public void openFunctionPage(int form) {
		switch (form) {
			case 30:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(30, 1);
				break;
			case 31:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(31, 1);
				break;
			case 32:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(32, 1);
				break;
			case 33:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(33, 1);
				break;
			case 38:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(38, 1);
				break;
			case 39:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(39, 1);
				break;
			case 40:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(40, 1);
				break;
			case 41:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(41, 1);
				break;
			case 42:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(42, 1);
				break;
			case 43:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(43, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * 摄像头权限
	 */
	private void requestCameraPermission(int action) {
		this.cameraRequestCode = action;
		//安卓6.0以上动态申请权限
		if (Build.VERSION.SDK_INT > 22) {
			if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
			} else {
				DeviceUtils.captureImageTo(this, photoPath, this.cameraRequestCode);
			}
		} else {
			DeviceUtils.captureImageTo(this, photoPath, this.cameraRequestCode);
		}
	}

	public void updateMessageFile(String msgId, String localFileName) {
		ChatMessage message = messageAdapter.findMessage(msgId);
		if (message != null) {
			message.setState(5);
			message.setLocalFileName(localFileName);
		}
		MessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateStateAndLocalFile(msgId, 5, localFileName);
	}
}
