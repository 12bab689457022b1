package com.obdario.chat.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.asynctask.GiftShareInfoTask;
import com.obdario.chat.asynctask.SendGiftTask;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.services.MessageFileUploadService;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.SoundPlayer;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.LiveGift;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.contants.Constants;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import app.media.audio.AudioPlayer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明: 聊天界面
 */

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback, DataCallback, AbsListView.OnScrollListener,
		FunctionPanelFragment.OnFunctionSelectedListener,ExpressPanelFragment.OnExpressSelectedListener,
		BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener,
		AndroidFragmentApplication.Callbacks {

	/**
	 * Static, so every instance of this screen shares one current chat user id.
	 */
	public static String chatUserId2 = "";// 目标用户ID
	public  ChatListAdapter messageAdapter;
	UserInfo chatUser = null;
	TextView callHintTop,callHintBottom;
	ToggleButton muteToggle;
	TextView addFriendText,friendlyView;
	LinearLayout friendlyLayout;
	XListView listView;
	Timer countdownTimer2 = null;
	private int callState = 0;
	private Vibrator vibrator = null;
	public boolean inCall = false;
	DisplayImageOptions avatarDisplayOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header,
			R.drawable.ms_common_def_header, true, true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	VideoChatGiftAnimView giftAnimView;
	boolean fromMatch = false;
	/**
	 * Set by onNewMessage while the screen is in the background and cleared once the change is
	 * shown.
	 */
	private float pendingFriendly = 0;//不在前台时累计的亲密度

	private List<RedPacket> redPackets = new ArrayList<>();

	AudioPlayer imageLoaderHelper = new AudioPlayer();
	boolean inForeground = false;//当前窗口是否在前台
	private String distanceText = "0km";//距离
	@SuppressLint("HandlerLeak")
	Handler mHandler = new NewChatHandler(this);
	public MessageDao messageDao;
	private PowerManager powerManager;
	private FragmentManager fragmentManager;
	private long lastClickTime = 0;
	private Gson gson = new Gson();

	/**
	 * 防焚线程
	 * 防焚线程中，先等待countdown指定的秒数，然后将消息状态改为6已读，并把防焚的消息移除
	 */
		public class CountdownThread extends Thread{
			private String msgId = "";
			public int countdown = 10;

		    public CountdownThread(String msgId) {
				super();
				this.msgId = msgId;
			}

			@Override
			public void run(){
				try {
					while(countdown > 0){
						Thread.sleep(1000);
						countdown --;
						// 通知列表界面更新防焚显示
						ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
					}
				} catch (InterruptedException e) {

				}
				AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(msgId, 6);// 更改消息状态，6表示已读
				Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);// 通知列表界面移除防焚消息
				intent.putExtra("msgId", msgId);
				ApplicationBase.instance.sendBroadcast(intent);

				countdownThreads.remove(msgId);
			}
		}
		/**
		 * 发送或重发一条消息：更新列表和最近消息，再按消息类型发送或上传
		 */
		public void sendChatMessage(final ChatMessage msg,boolean isResend) {
			if(msg.getCommType()==5){
				// A flower (type 5) sent within 2500 ms of the last accepted one is dropped before
				// it reaches the list, the database or the network. The time is stored only on
				// acceptance, so taps at 0, 2400 and 2600 ms send at 0 and 2600.
				if(System.currentTimeMillis()-lastClickTime<=2500L){
					AppLogs.printLog(5, "chatdev", "阻止重复送花一次==" );
					return;
				}else {
					lastClickTime=System.currentTimeMillis();
				}
			}
			// A new message is appended and inserted. A resend only updates the state by msgId, so
			// the message must already be in the list and the database.
			if (!isResend){
				messageAdapter.getMessages().add(msg);
				messageAdapter.notifyDataSetChanged();
				if (msg.getCommType()== 5){
					scrollToBottom(true);
					listView.postDelayed(new PhotoLongClickListener(NewChatActivity.this,msg),100);
				}else {
					scrollToBottom(false);
				}

				messageDao.insertMessage(msg);
			}else { // 重发消息
				String msgId = msg.getMsgID();
				messageDao.updateState(msgId, msg.getState());
			}

			// 更新最近消息列表
			RecentMessage recentMessage = new RecentMessage();
			recentMessage.setMsgID(msg.getMsgID());
			recentMessage.setMessage(msg.getBody());
			recentMessage.setUserid(chatUserId2);
			// The unread count is set to 0 because this side is the one writing.
			recentMessage.setNewNum(0);
			if(distanceText == null){
				distanceText = "0.0";
			}
			// The distance text is stripped before parsing, so ">1.5km" becomes 1.5. A null
			// distance falls back to "0.0".
			recentMessage.setDistance(TextParseUtil.parseDoubleQuiet(distanceText.replace(">", "").replace("<", "").replaceAll("km", "")));
			recentMessage.setCreateTime(msg.getCreateTime());
			recentMessage.setCommType(msg.getCommType());
			getRecentMessageDao().saveWithRank(recentMessage);
			sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));

			AppLogs.printLog(5, "chatdev", "发出去的消息类型:"+msg.getCommType() );
			// Each of these types is sent as its own message type string. When chatUser is not
			// loaded yet, is_chatters is sent as "0".
			if(msg.getCommType()== 0){
				DorrerelInterface.sendMessageByType(
						"Text",
						ChatMessageManager.buildIsChattersMsg(msg, "Text", chatUser != null ? chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 7){
				DorrerelInterface.sendMessageByType(
						"LongText",
						ChatMessageManager.buildIsChattersMsg(msg, "LongText", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 18){
				DorrerelInterface.sendMessageByType(
						"AskForGift",
						ChatMessageManager.buildIsChattersMsg(msg, "AskForGift", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 17){//红包处理
				DorrerelInterface.sendMessageByType(
						"RedPacket",
						ChatMessageManager.buildIsChattersMsg(msg, "RedPacket", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType() == 11){// 真情告白
				DorrerelInterface.sendMessageByType("SincereWords",
                        ChatMessageManager.buildIsChattersMsg(msg, "SincereWords", chatUser != null ? chatUser.getIs_chatters() : "0"),
                        chatUserId2);
			}
			if(msg.getCommType() == 5){// 送花
				DorrerelInterface.sendMessageByType("flower",
						ChatMessageManager.buildIsChattersMsg(msg, "flower", chatUser != null ? chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			// Type 10 goes to the upload service with its id and local path. Type 1 goes to
			// SendGiftTask as "image", type 2 as "sound", and any other type not listed gets "".
			// Types 0, 7, 18, 17, 5 and 11 were already sent above. Types 3, 4 and 6 are neither
			// sent nor uploaded here.
			if(msg.getCommType()== 10){
				startService(new Intent(NewChatActivity.this, MessageFileUploadService.class)
				.putExtra("msgId", msg.getMsgID())
				.putExtra("filePath", msg.getLocalFileName()));
			}else if(msg.getCommType() != 0
					&& msg.getCommType() != 7
					&& msg.getCommType() != 18
					&& msg.getCommType() != 17
					&& msg.getCommType() != 3
					&& msg.getCommType() != 4
					&& msg.getCommType() != 5
					&& msg.getCommType() != 6
					&& msg.getCommType() != 11){
					// 图片、语音等文件消息
					new SendGiftTask(new SendGiftListener(this,msg)).execute(msg.getLocalFileName(),
							msg.getCommType() == 1 ? "image" : msg.getCommType() == 2 ? "sound" : "", msg.getMsgID());
			}
		}
		/**
		 * 将时长（秒）转换为格式为m:ss的字符串
		 *
		 * @param duration 时长
		 */
		public String formatDuration(long duration) {
			// Durations are shown in seconds and capped, so 5 shows as "0:05", 42 as "0:42", and
			// anything from 60 up as "1:00".
			if (duration < 10) {
				return AppHelper.concatLong("0:0", duration);
			}
			if (duration < 60) {
				return AppHelper.concatLong("0:", duration);
			}
			return "1:00";
		}

		//按类型取出对方设置的限制按钮并交给弹窗处理
		public static boolean checkSendPermission(Context context, int type, UserInfo info) {
			// With no user info the result is false and no dialog is shown. Types 1 to 5 pick the
			// matching button, and any other type passes a null button.
			if (info == null) {
				return false;
			}
			DialogButton button;
			switch (type) {
				case 1:
					button = info.getSend_msg();
					break;
				case 2:
					button = info.getSend_image();
					break;
				case 3:
					button = info.getSend_private_image();
					break;
				case 4:
					button = info.getSend_video();
					break;
				case 5:
					button = info.getMake_call();
					break;
				default:
					button = null;
					break;
			}
			return new GiftDialogHelper().handleButton(context, type, "", button);
		}

		//播放语音消息，未读的先标记为已读
		private void playVoiceMessage(ChatMessage msg) {
			msg.setPlayFlag(true);
			// Only an unread (5) voice message is switched to 6 and sends a ReadMsg receipt.
			// Because the state changes, replaying it sends no second receipt.
			if (msg.getState() == 5) {
				AppLogs.printLog(5, "chatdev", "error 5");
				msg.setState(6);
				findContentView().updateState(msg.getMsgID(), 6);
				DorrerelInterface.sendMessage("ReadMsg", ChatMessageManager.buildReadMsg(msg, loginUserid), chatUserId2);
			}
			refreshVoicePlayState();
			if (!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName())) {
				imageLoaderHelper.play(msg.getLocalFileName());
			}
			// Polls the playback state 100 ms after playing starts.
			mHandler.postDelayed(new VoicePlayRunnable(NewChatActivity.this), 100);
		}

		//显示亲密度增加动画
		public void showFriendlyDelta(float f) {
			if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())){
				friendlyView.setVisibility(View.VISIBLE);
				// The ".0" pattern keeps one decimal and no leading zero, so 3 shows as "+3.0" and
				// 0.5 as "+.5".
				DecimalFormat df = new DecimalFormat(".0");
				String friendly = df.format(f);
				addFriendText.setText("+"+friendly);
				addFriendText.setVisibility(View.VISIBLE);

				// Above 100 and below 1000 uses friendly_color_100, and above 1000 uses red.
				// Exactly 1000, 100 or below, and a missing value all use white.
				if(chatUser != null &&!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly())&&Double.parseDouble(chatUser.getFriendly())>100
						&&Double.parseDouble(chatUser.getFriendly())<1000){
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.friendly_color_100, addFriendText);
				}else if(chatUser != null &&!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly())&&Double.parseDouble(chatUser.getFriendly())>1000){
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.redTxt, addFriendText);
				}else{
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.white, addFriendText);
				}

				Animation myScaleAction = AnimationUtils.loadAnimation(NewChatActivity.this, R.anim.my_scale_action);
				myScaleAction.setAnimationListener(new FriendlyAnimationListener2(NewChatActivity.this,f));
				addFriendText.startAnimation(myScaleAction);
			}else{
				friendlyView.setVisibility(View.GONE);
			}
		}
	//提示余额不足
	public void showInsufficientBalance(String error) {
		// The dialog is tagged as coming from this chat through "from".
		Intent intent = AppHelper.newExtraIntent(NewChatActivity.this, AlertDialogActivity.class, "from", "newChat");
		intent.putExtra("title", "金币余额不足");
		intent.putExtra("content", error);
		intent.putExtra("ok_text", "去充值");
		intent.putExtra("cancel_text", "取消");
		startActivity(intent);
	}

    @Override
    public void onNewMessage(ChatMessage msg) {
    	//当在聊天界面接受到信息的时候， 隐藏掉聊天界面通话邀请提示框
    	callHintTop.clearAnimation();
    	callHintTop.setVisibility(View.GONE);
		// Alerts apply only while the screen is on and appState is not 0. Sound also needs the
		// sender to be this chat's user and no call in progress. Vibration applies to any sender.
		boolean isScreenOn = powerManager.isScreenOn();
		UserSet userSet = UserSetDao.load(ApplicationBase.loginInfo.getUserid());
		if(userSet == null)userSet = new UserSet();
		//屏幕亮着时按设置提示声音和震动
		if(isScreenOn && IICallService.appState != 0){
			if(userSet.m_system_sound == 0 && chatUserId2.equals(msg.getFromUserid()) && !Constants.m_pjSipHelper.isEngagedInCall()){
				SoundPlayer.playRawResource(NewChatActivity.this, 0, false);
			}
			if(userSet.m_shake == 1){
				if(vibrator == null){
			  		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			  	}
				if(vibrator != null && SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("set2VibratorMode", true)){
			  		// The pattern {0, 1000} with -1 means no delay, a one-second buzz and no
			  		// repeat.
			  		vibrator.vibrate(new long[] {0, 1000}, -1);
			  	}
			}
		}
		//如果不是当前对话的用户则不处理
		if(!chatUserId2.equals(msg.getFromUserid())){
			return;
		}
		//重置未读消息数为0
		getRecentMessageDao().updateNewNum(chatUserId2, 0);
		if(distanceText == null){
			distanceText = "0.0";
		}
  		// The distance is stored as the stripped text, not a number, so "<1km" becomes "1".
  		getRecentMessageDao().updateDistance(chatUserId2, distanceText.replace(">", "").replace("<", "").replaceAll("km", ""));
  		// 通知主页刷新聊天列表
  		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
  		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));//消息按钮
		// A gift message arrives as "unplay" and is switched to "played" in memory and in the
		// database, so its effect runs once. This happens only while this activity is the top of
		// the running task.
		if(msg.getCommType() == 6){
			if("unplay".equals(msg.getLocalFileName())){
				List<ActivityManager.RunningTaskInfo> runningTask = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
				ComponentName topActivity = runningTask.get(0).topActivity;
				String className = topActivity.getClassName();
				if (className.contains("NewChatActivity")) {
					msg.setLocalFileName("played");
					messageDao.updateLocalFileNameByMsg(msg.getMsgID(), "played");

					Gift gift = DensityUtil.parseGift(msg.getBody());
					// A gift with an animation type plays the animation and skips the friendliness
					// display and gift broadcast.
					if (!TextParseUtil.isNullOrLiteralNull(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
						sendLiveGift(msg, gift);
					}else {
						// Friendliness is the per-gift value times the gift count held in
						// fileLength, so "0.5" times 4 gives 2.0. While in the background it adds
						// up in pendingFriendly, and it is reset to 0 once shown in the
						// foreground.
						float f = TextParseUtil.parseFloatQuiet(gift.getFriendly())*msg.getFileLength();
						if(f > 0){
							if(inForeground){
								if(friendlyLayout.getVisibility() == View.VISIBLE){
									showFriendlyChange(f);
								}else{
									showFriendlyDelta(f);
								}
								pendingFriendly = 0;
							}else{
								pendingFriendly += f;
							}
						}
						AppUtils.sendGiftBroadcast(gift.getImage(),""+msg.getFileLength(),2);//这儿广播送礼物信息
					}

				}
			}
		}
		if(msg.getCommType() != 3 && callState != 1){
			boolean isFromMatch = fromMatch;
		}
  		// A voice message is set to state 11 while downloading to audioDir/<msgId>.amr.
  		if(msg.getCommType() == 2){//声音文件
  			String url = ServerApi.getMessageUrl(msg.getBody());
  			msg.setState(11);
  			findContentView().updateState(msg.getMsgID(), 11);
  			DownloadTask task = new DownloadTask(url, new MessageTransferCallback(this,msg),true);
  			if(msg.getCommType() == 2){
  				task.setFilePath(StoragePaths.audioDir+"/"+msg.getMsgID()+".amr");
  			}
  			if(msg.getCommType() == 10){
  				task.setFilePath(StoragePaths.audioDir+"/"+msg.getMsgID()+".mp4");
  			}
  			task.start();
  		}else if(msg.getFromUserid().equals(chatUserId2)
  				&& msg.getCommType() != 9
  				&& msg.getCommType() != 10){
  			String readTime = ChatMessageManager.buildReadMsg(msg, loginUserid);
  			if(msg.getCommType() != 8){
  				DorrerelInterface.sendMessage("ReadMsg", readTime, chatUserId2);
  			}
  			AppLogs.printLog(5, "chatdev", "error 6");
  			msg.setState(6);
  			findContentView().updateState(msg.getMsgID(), 6);
  		}
  		messageAdapter.getMessages().add(msg);
  		messageAdapter.notifyDataSetChanged();
		//还要让滚动到最底部
  		if (msg.getCommType()== 5){
			scrollToBottom(true);
			// Flower messages get a second scroll 100 ms later, after the list has laid out the
			// new row.
			listView.postDelayed(new ScrollToBottomTask(NewChatActivity.this, msg), 100);
		}else {
			scrollToBottom(false);
		}

		Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST_BY_USERID);
  		intent.putExtra("userid", chatUserId2);
  		sendBroadcast(intent);

		if (msg.getCommType() == 9) {
			String url = ServerApi.getMessageUrl(msg.getBody());
			// Image messages (9) are preloaded into the image cache so the row can show them
			// without waiting.
			ImageLoader.getInstance().loadImage(url, avatarDisplayOptions, null);// 预先加载图片
		}
		// Every red packet is queued in redPackets. The red packet fragment is opened only when it
		// is not already added, so packets that arrive while it is open wait in the list.
		if(msg.getCommType()==17){//红包的处理
			Gson gson=new Gson();
			RedPacket redPacket=gson.fromJson(msg.getBody(),RedPacket.class);
			redPacket.setMsgId(msg.getMsgID());
			redPackets.add(redPacket);
			Fragment liveShowRedPacketFragment=fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
			if (liveShowRedPacketFragment==null||!liveShowRedPacketFragment.isAdded()){
				showLiveRedPacket();
			}
		}
  	}

	public void submitTask(String userId1, String userId2) {
		new GiftShareInfoTask(NewChatActivity.this).executeTask(new String[]{userId1, userId2});
	}
	private void sendLiveGift(ChatMessage msg, Gift gift) {
		try {
			JSONObject jsonObject = new JSONObject(msg.getBody());
			String avatar = "";
			if (jsonObject.has("avatar")) {
				avatar = jsonObject.getString("avatar");
			}
			LiveGift liveGift = new LiveGift();
			liveGift.setId(gift.getId());
			liveGift.setPrice(gift.getPrice());
			liveGift.setGiftSenderAvatar(avatar);
			liveGift.setImage(gift.getImage());
			liveGift.setGiftSender(!TextParseUtil.isNullOrLiteralNull(msg.getShowName()) ? msg.getShowName() : "");
			liveGift.setGiftCount("" + msg.getFileLength());
			liveGift.setGiftSenderId(msg.getFromUserid());
			liveGift.setName(gift.getName());
			liveGift.setMulti(gift.getMulti());
			liveGift.setAnim_type(gift.getAnim_type());
			liveGift.setGiftReceiverId(msg.getToUserid());
			liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
			liveGift.setGiftReceiver(ApplicationBase.getUserInfo().getNickname());

			// The gift count defaults to "1" when the body has no giftNum.
			String giftNum = "1";
			if (jsonObject.has("giftNum")) {
				giftNum = jsonObject.getString("giftNum");
			}
			// Without an animation type, or with "0", nothing is queued. A body that is not valid
			// JSON also ends with no animation.
			if (TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) {
				return;
			}
			liveGift.setGiftNum(giftNum);
			// Gifts play in queue order, so several arriving together animate one after another.
			giftAnimView.giftQueue.add(liveGift);
			giftAnimView.playNextGift();
		} catch (JSONException e) {
			return;
		}
	}

	public void onSendResult(String messgeContact, String userid, String msgId, int code, int state, String resBody) {
		AppHelper.logInfoText("resBody==", resBody, 5, "senddev");
		// A state of -1 leaves the list unchanged. Otherwise only the first message with a
		// matching id is updated.
		if(messageAdapter.getMessages() != null && state != -1){
			for(ChatMessage message : messageAdapter.getMessages()){
				if(!TextParseUtil.isNullOrLiteralNull(message.getMsgID()) && message.getMsgID().equals(msgId)){
					AppLogs.printLog(5, "chatdev", "error 1");
					message.setState(state);
					messageAdapter.notifyDataSetChanged();
					AppLogs.printLog(5, "chatdev", "getMessgeContact()实验终点：");
					break;
				}
			}
		}
		//服务端返回了弹窗按钮时直接处理，否则按返回码取对方设置的按钮
		if(!TextParseUtil.isNullOrLiteralNull(resBody)){
			DialogButton dialogButton = gson.fromJson(resBody, DialogButton.class);
			GiftDialogHelper helper = new GiftDialogHelper();
			helper.handleButton(this,1,"",dialogButton);
		}else if(chatUser!=null && chatUser.getSend_msg_status()!=null){
			// Codes are looked up as strings, so code 7 matches key "7". An unknown code shows
			// nothing.
			String errorCode = AppHelper.concatInt("",code);
			HashMap<String, DialogButton> send_msg_status = chatUser.getSend_msg_status();
			if(send_msg_status.containsKey(errorCode)){
				DialogButton dialogButton = send_msg_status.get(errorCode);
				GiftDialogHelper helper = new GiftDialogHelper();
				helper.handleButton(this,1,"",dialogButton);
			}
		}
	}

}
