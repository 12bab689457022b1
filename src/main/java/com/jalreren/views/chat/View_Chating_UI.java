/*
 * Runs the chat screen. It finds the widgets, fills the header from chatType, groupId and
 * userName, and wires a set of listener objects that each hold this instance and act on its
 * fields. messageInfoList holds the entries the adapter draws. Helpers such as
 * updateMediaProgress, updateMessageState and onContactUpdated change those entries in place and
 * then redraw through refreshMessageList. initViews finds the widgets before it calls
 * refreshHeader, and bindListeners dereferences the same fields. onResume registers the headset
 * receiver and proximity sensor and resets the bottom panels. onDestroyView releases the controls,
 * saves the typed draft and stores the selected face tab.
 */
package com.jalreren.views.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.InputFilter;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.BounceListView;
import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.ChatSwitchUserBar;
import com.cysabex.control.Chating_Down_View_Control;
import com.cysabex.control.Control_Chat_Seamless_Show;
import com.cysabex.control.MultiGiftControl;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.TipView;
import com.cysabex.control.adapter.ChatingAdapter;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.ChatingDriftDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MsgMedia;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.tool.TipViewSetting;
import com.cysabex.tool.TipViewSetting.TipType;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.DataBaseForArea.PhoneAreaCallback;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.milenex.manager.CallManager;
import com.milenex.manager.IMClientManager;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.MessageSoundManager$MessageSoundRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

/**
 * A BaseView built on the view_chating_ui layout. It works with a View_Chating instance, reached
 * through getChating, for member counts, loading more messages, sending images, state broadcasts
 * and the sound callback.
 */
public class View_Chating_UI extends BaseView {

	public View_Chating getChating() {
		return chating;
	}

	public void setChating(View_Chating chating) {
		this.chating = chating;
	}

	/**
	 * Set through setChating. initExtraViews, the group path of refreshHeader, loadMoreMessages,
	 * updateMediaProgress and savePicToMediaPath dereference it, so it must be set before they
	 * run.
	 */
	View_Chating chating = null;

	/**
	 * Request codes for startActivityForResult. Of these, only PHOTORESOULT is passed in this
	 * file, by startPhotoZoom, so the crop result returns tagged with 3.
	 */
	public static final int SELECT_PICTURE = 0x02;
	public static final int PHOTOHRAPH = 0x01;
	public static final int PHOTORESOULT = 0x03;
	public static final int SETSMSSIGN = 0x04;
	boolean isPaused = false;

	ImageView backgroundIcon;

	LinearLayout bottomBar;

	TextView titleText4;
	TextView tipTextLine;

	ImageView leftIcon;
	ImageView rightIcon;
	TextView smsTipText;
	TextView smsTipSubText;
	ImageView avatarView;
	ImageButton callButton;
	LinearLayout callLayout;

	/**
	 * Static, so one value is shared by every instance of this view and outlives any single
	 * screen.
	 */
	public static int m_seamlessTime = 0;
	public static final int CHATING_SEAMLESS_NOMAL_TIME_START = 5;
	public static final int CHATING_SEAMLESS_NOMAL_TIME = 15;
	boolean seamlessEnabled = false;
	boolean seamlessChecking = false;

	TextView mediaText;
	ImageView mediaImage;
	TextView progressText;
	ProgressBar progressBar;

	EditText inputEdit;
	Button sendMessageButton;

	Control_Chat_Seamless_Show seamlessShow;
	ImageView seamlessLeftIcon;
	ImageView seamlessRightIcon;

	BounceListView messageList;

	RefreshLoadProcessBar refreshProcessBar;
	LinearLayout topTipLayout;
	ImageView mediaIcon;

	/**
	 * setInputMode stores this per friend through DB_MyFriends.SetFriendLastMsgType. For chatType
	 * 1, group chats and the isSecretary case, setInputMode returns before changing it.
	 */
	int inputMode = 0;// 0 normal mode, 1 seamless mode

	ImageView moreIcon;
	ImageView emojiIcon;
	ImageView keyboardIcon;
	ImageButton faceToggleButton;
	LinearLayout funcPanel = null;
	LinearLayout downViewLayout;
	Chating_Down_View_Control faceView;
	TextView tabFaceText;
	TextView tabGifText;
	MultiGiftControl giftControl;
	Chating_Down_View_Control defaultFaceView;
	Chating_Down_View_Control gifFaceView;

	LinearLayout addTipLayout;
	LinearLayout groupInfoLayout;
	ChatSwitchUserBar userSwitchBar;

	View overlayView = null;
	LinearLayout touchLayout = null;
	Toast tipToast = null;
	TextView tipTextView = null;
	static boolean showTipsFlag = true;

	boolean isLoadingMore = false;
	/**
	 * refreshHeader branches on 1 against everything else, while loadChatBackground acts only on
	 * 2. Value 1 takes the recipient-list path; any other value takes the friend or group path.
	 */
	int chatType = 0;
	/**
	 * 0 selects the face tab and 1 the gif tab. onDestroyView saves it to AppData under
	 * Last_Emoindex, and initViews restores it from there.
	 */
	int faceTabIndex = 0;
	Long userId = (long) 0;
	Long friendId = (long) 0;
	Long ailiaoId = (long) 0;
	int lastCount = 0;

	ImageView groupAvatarView;
	ImageView secretaryIcon;
	ImageView addFriendIcon;

	/**
	 * When true, savePicToMediaPath starts ChatingSaveImageThread for photos that are not
	 * drawings.
	 */
	boolean saveToAlbum = false;

	Long contactId = (long) 0;
	String smsSign = null;

	DB_Messages messageDb = null;
	DB_MsgMedia mediaDb = null;
	DB_MessagesGroup groupDb = null;
	int unreadTotal = 0;
	ContactInfoAiliao contactInfo = null;

	String userName;
	String showName;
	int groupMemberCount = 0;
	/**
	 * A positive value marks a group conversation in most branches. A value of 0 is a one-to-one
	 * chat.
	 */
	long groupId = 0;
	long sceneId = 0;
	String sceneTip = null;
	boolean isGroupChat = false;
	boolean canSendSms = false;
	boolean hasTipShown = false;
	boolean isCourierNumber = false;
	/**
	 * refreshHeader sets this only for one-to-one chats with no contact entry. It is 1 when
	 * CheckAiliaoFriendCanSendAddFriendTip allows it, otherwise 2.
	 */
	int addFriendTipType = 0;
	boolean isSecretary = false;
	boolean isFirstEntry = true;
	boolean isLoadingDraft = false;

	ChatingAdapter chatAdapter;
	TipView tipView;
	Timer refreshTimer;
	GestureDetector gestureDetector;

	/**
	 * Every helper that walks this list first returns early on null or empty, so nothing happens
	 * before messages are loaded.
	 */
	ArrayList<DB_Messages.MessageInfo> messageInfoList;

	boolean isSending = false;

	int lastSelectedIndex = -1;
	long lastEventId = -1;

	ChatGiftAnimation giftAnimation = null;

	String chatBgPath = "";

	/**
	 * The bitmap that savePicToMediaPath writes out. onDestroyView recycles it.
	 */
	public Bitmap m_cameraBitmap;
	/**
	 * The output file that startPhotoZoom hands to the crop activity.
	 */
	public String photoFilePath = null;

	public SensorManager m_sManager_Sensor;
	public Sensor m_sensor;

	boolean hasPendingEvent;

	boolean isScrolling = false;
	long lastMessageId = -1;
	boolean voiceMode = false;// current speaker state

	boolean isCreate = false;

	boolean isKeyboardShown = false;

	boolean isShort = false;
	MessageSoundManager$MessageSoundRecord soundRecord = null;

	/**
	 * initExtraViews gives it the stored voice mode as its play model and the chating's sound
	 * callback.
	 */
	MessageSoundManager soundManager = new MessageSoundManager();

	LinkedHashMap<Long, DB_Messages.MessageInfo> messageMapA = new LinkedHashMap<Long, DB_Messages.MessageInfo>(
			1);
	LinkedHashMap<Long, DB_Messages.MessageInfo> messageMapB = new LinkedHashMap<Long, DB_Messages.MessageInfo>(
			1);

	boolean isFaceShown = false;

	boolean isRecording = false;
	int faceBarTipIndex = 0;

	AnimationDrawable faceAnimA = null;
	AnimationDrawable faceAnimB = null;
	AnimationDrawable faceAnimC = null;

	boolean inputStateSent = false;// whether the "typing" state was sent to the other side

	boolean isDraftSaved = false;

	ReadImageViewDialogs readImageDialog = null;

	long lastLoadTime;
	Timer checkTimer;

	public boolean m_isShield = false;
	long lastSendTime = 0;
	int pendingCount = 0;

	View_Chating_UI$HeadsetPlugReceiver headsetReceiver = null;

	/**
	 * Each listener object below is created once with a reference back to this view, so the
	 * listeners read and change its fields directly.
	 */
	CallBackListener activityKeyListener = new ChatingKeyDownListener(this);

	View.OnClickListener clickListener = new ChatingClickListener(this);

	FastCallBack chatFastCallBack = new ChatingFastCallBack(this);

	CallBackListener sendCallBack = new ChatingSendCallBack(this);

	CallBackListener seamlessCallBack = new ChatingSeamlessCallBack(this);

	CallBackListener refreshCallBack = new ChatingRefreshCallBack(this);

	FastCallBack tipCloseCallBack = new ChatingTipCloseCallBack(this);

	SensorEventListener sensorListener = new ChatingSensorListener(this);

	CallBackListener chatCallBack = new ChatingEventCallBack(this);

	public View.OnTouchListener m_layout_EditLine_Touch = new ChatingEditLineTouchListener(this);

	/**
	 * Inflates the layout and registers activityKeyListener with the host activity for Home, Power
	 * and both volume keys. From construction on, those key presses reach this view.
	 */
	public View_Chating_UI(Context context, Container_Activity activity) {
		super(context, activity);
		setViewLayout(R.layout.view_chating_ui);
		this.getBaseActivity().setActivityKeyDownListener(
				activityKeyListener,
				new int[] { KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_POWER,
						KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP });

	}

	@Override
	public void onCreateView(Object arges) {

	}

	/**
	 * Stops the adapter's gif helper before destroying the adapter, and drops the panel controls.
	 * It then saves the draft while inputEdit still holds its text and stores faceTabIndex so the
	 * next screen reopens the same tab. Finally it recycles m_cameraBitmap and clears the window
	 * background before requesting a garbage collection.
	 */
	@Override
	public void onDestroyView(Object arges) {
		if (giftAnimation != null) {
			giftAnimation = null;
		}
		if (defaultFaceView != null) {
			defaultFaceView = null;
		}
		if (gifFaceView != null) {
			gifFaceView = null;
		}
		if (giftControl != null) {
			giftControl = null;
		}
		if (faceView != null) {
			faceView = null;
		}
		if (chatAdapter != null) {
			chatAdapter.getFaceGifHelper().stop();
		}
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		chatAdapter = null;

		saveDraft();

		AppData.setIntegerData("Last_Emoindex", faceTabIndex);

		BitmapOperate.BitmapRecycle(m_cameraBitmap);
		getBaseActivity().getWindow().setBackgroundDrawable(null);
		System.gc();
	}

	/**
	 * Pauses gif playback in the adapter; onResume calls play to restart it.
	 */
	@Override
	public void onPause() {
		if (chatAdapter != null) {
			chatAdapter.getFaceGifHelper().pause();
		}
	}

	@Override
	public void onResume() {
		NotificationHelper.cancel(5);// remove the message notification
		MyRingAudio.instance().imMessagePlayStop();

		// Registers the headset receiver and the proximity listener, then restores the default
		// panel layout. The face bar, gift panel, face view and tool bar are hidden and the bottom
		// bar is shown. Showing the bottom bar also hides the keyboard icon and shows the emoji
		// icon through setSendButtonVisible.
		registerHeadsetReceiver();
		registerSensor();
		setFaceBarVisible(false);
		setGiftVisible(false);
		setFaceViewVisible(false);
		setToolBarVisible(false);
		setBottomBarVisible(true);
		if (chatAdapter != null) {
			chatAdapter.getFaceGifHelper().play();
		}
		super.onResume();
	}

	/**
	 * Creates each database helper only while its field is null, so repeated calls keep the
	 * existing instances.
	 */
	void initMessageDbs() {
		if (messageDb == null) {
			DB_Messages db = new DB_Messages();
			messageDb = db;
		}
		if (mediaDb == null) {
			DB_MsgMedia mdb = new DB_MsgMedia();
			mediaDb = mdb;
		}
		if (groupDb == null) {
			DB_MessagesGroup gdb = new DB_MessagesGroup();
			groupDb = gdb;
		}

	}

	/**
	 * Sets the header widgets, showName, isGroupChat and the group and secretary flags from
	 * chatType, userName, groupId and contact lookups. It can rewrite userName and showName. It
	 * ends by putting showName in the title and reapplying the current inputMode without
	 * animation. It reads many widget fields, so initViews must have found them first. isGroupChat
	 * is reset on entry and set again only by the branches that detect a group.
	 */
	void refreshHeader() {
		isGroupChat = false;
		// For chatType 1, a userName containing commas is a list of recipients. For example,
		// "a,b,c" gives groupMemberCount 3.
		if (chatType == 1) {
			if (userName.indexOf(",") > -1) {
				isGroupChat = true;
				ArrayList<String> listName = StringUtil.StringToArrayList(userName,
						",");
				if (listName != null) {
					this.groupMemberCount = listName.size();
				}
			} else {
				// The leave-message tip is created only while TipViewSetting has not recorded
				// MessChating. Otherwise tipView stays null, which bindListeners checks before
				// attaching its go-to listener.
				if (!TipViewSetting.getState(TipViewSetting.TipType.MessChating)) {
					tipView = (TipView) findViewById_EX(R.id.tipLeaveMsg);
					tipView.SetTipString(Function
							.GetResourcesString(R.string.leave_message_tip));
					tipView.SetCloseToGoToButton(true);
					tipView.SetCloseListener(tipCloseCallBack);
					tipView.setVisibility(View.VISIBLE, showTipsFlag);
				}

			}
			// For a number that CheckNumberIsMishu accepts, isSecretary is set, the call button is
			// hidden and userName becomes the fixed value "80000". setInputMode, sendInputState
			// and startCall then take their isSecretary paths.
			if (LoginUserSession.CheckNumberIsMishu(userName)) {
				isSecretary = true;
				callButton.setVisibility(View.GONE);
				userName = "80000";
				tipTextLine.setText(Function
						.GetResourcesString(R.string.friend_call));
			} else if (isGroupChat) {// several recipients
				tipTextLine.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
				avatarView.setVisibility(View.VISIBLE);
				secretaryIcon.setVisibility(View.GONE);
				addFriendIcon.setVisibility(View.GONE);
				groupAvatarView.setVisibility(View.GONE);

				// The label is the first recipient plus a suffix. With "a,b,c" and an empty
				// showName, the result is "a" followed by group_name_etc_count_format filled with
				// 3. A showName that contains commas is cut at its first comma in the same way. A
				// showName without commas is replaced by the first recipient plus group_name_etc.
				if (StringUtil.StringEmpty(showName) && chatType == 1) {
					if (groupMemberCount > 0) {
						showName = userName.substring(0, userName.indexOf(","))
								+ Function.GetResourcesString(
										R.string.group_name_etc_count_format,
										groupMemberCount);
					} else {
						showName = userName.substring(0, userName.indexOf(","))
								+ Function
										.GetResourcesString(R.string.group_name_etc);
					}
				} else if (showName.indexOf(",") > -1) {
					if (groupMemberCount > 0) {
						showName = showName.substring(0,
								showName.indexOf(","))
								+ Function.GetResourcesString(
										R.string.group_name_etc_count_format,
										groupMemberCount);
					} else {
						showName = showName.substring(0,
								showName.indexOf(","))
								+ Function
										.GetResourcesString(R.string.group_name_etc);
					}
				} else {
					showName = userName.substring(0, userName.indexOf(","))
							+ Function
									.GetResourcesString(R.string.group_name_etc);
				}
				if (groupInfoLayout != null)
						groupInfoLayout.setVisibility(View.GONE);

			} else {
				// A single recipient gets an area line from QueryPhoneArea: province, area and
				// card name joined together. A phoneNumber of "-1" in the result means no match,
				// and a fixed fallback text is shown instead. The courier flag comes from the same
				// lookup.
				String address = "";
				// phone area, carrier and courier number lookup
				DataBaseForArea.PhoneAreaCallback callback = DataBaseForArea
						.QueryPhoneArea(userName);
				if (!callback.phoneNumber.equals("-1")) {
					address = callback.proninceName + callback.areaName
							+ callback.cardName;
					isCourierNumber = callback.IsCourryNumber;
				} else {
					address = "未知";
				}
				tipTextLine.setText(address);
				callButton.setVisibility(View.GONE);
				tipTextLine.setVisibility(View.VISIBLE);
				avatarView.setVisibility(View.VISIBLE);
				addFriendIcon.setVisibility(View.GONE);
				groupAvatarView.setVisibility(View.GONE);
				secretaryIcon.setVisibility(View.GONE);
				
				// contactInfo may stay null here. openContactDetail later uses it to decide which
				// screen opens.
				contactInfo = UserContacts.getInstance().getFriendContactInfo(userName);
				if (contactInfo != null) {
					ailiaoId = contactInfo.AiliaoId;
				}

			}

			// The send signature belongs to the logged-in user, not the recipient.
			// setSmsTipVisible builds its tip text from it.
			smsSign = DB_MyUsers.GetSmsSendSign(LoginUserSession.UserName);
			setSeamlessIconsVisible(false);
		} else {
			isSecretary = false;
			// Chats other than chatType 1 cap typed input at 200 characters.
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					200) });// length limit
			if (groupId > 0) {// group
				addFriendIcon.setVisibility(View.GONE);
				secretaryIcon.setVisibility(View.GONE);
				groupAvatarView.setVisibility(View.VISIBLE);
				avatarView.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
				isGroupChat = true;

				// The group name falls back first to the stored group name and then to the
				// group_chat text. Either way the member count from getChating().getMemberCount is
				// appended, for example the stored name followed by group_member_count_format
				// filled with 5.
				if (StringUtil.StringEmpty(showName)) {
					showName = DB_MessagesGroup.getDbShowName(groupId);
				}

				if (StringUtil.StringEmpty(showName))
					showName = Function
							.GetResourcesString(R.string.group_chat)
							+ Function.GetResourcesString(
									R.string.group_member_count_format,
									getChating().getMemberCount(groupId));
				else
					showName = showName
							+ Function.GetResourcesString(
									R.string.group_member_count_format,
									getChating().getMemberCount(groupId));
				if (groupInfoLayout != null)
					groupInfoLayout.setVisibility(View.GONE);
				setSeamlessIconsVisible(false);

			} else {
				// For a known contact, showName, ailiaoId and userName are replaced with the
				// contact's values. The list is redrawn only when SetResetHeader returns true.
				contactInfo = UserContacts.getInstance().getFriendContactInfo(
						userName);
				if (contactInfo != null) {
					contactId = contactInfo.ContactId;
					addFriendIcon.setVisibility(View.GONE);
					secretaryIcon.setVisibility(View.GONE);
					groupAvatarView.setVisibility(View.GONE);
					avatarView.setVisibility(View.VISIBLE);
					callButton.setVisibility(View.VISIBLE);

					showName = contactInfo.ShowName;
					ailiaoId = contactInfo.AiliaoId;
					userName = contactInfo.AiliaoName;
					if (UserChatingHelper.SetResetHeader(userName, false,
							chatType)) {
						refreshMessageList();
					}
				} else {
					// A stranger gets SetResetHeader with true. An empty showName is filled from
					// the MemoryCache stranger name when one exists.
					addFriendIcon.setVisibility(View.GONE);
					secretaryIcon.setVisibility(View.GONE);
					groupAvatarView.setVisibility(View.GONE);
					avatarView.setVisibility(View.VISIBLE);
					callButton.setVisibility(View.VISIBLE);
					if (UserChatingHelper.SetResetHeader(userName, true,
							chatType)) {
						refreshMessageList();
					}

					if (StringUtil.StringEmpty(showName)) {
						String strangerName = MemoryCache.getInstance().getStrangeUserName(userName);
						 
						if (!StringUtil.StringEmpty(strangerName))
						{
								showName = strangerName;
						}						
					}

					if (DB_Messages.CheckAiliaoFriendCanSendAddFriendTip(userName)) {
						addFriendTipType = 1;
					} else {
						addFriendTipType = 2;
					}

				}
				// An empty, blank or userName-equal showName falls back to the numeric ailiaoId.
				// For example, with no contact found and ailiaoId still 0, the title becomes "0".
				if (showName == null || "".equals(showName.trim())
						|| userName.equals(showName)) {
					showName = String.valueOf(ailiaoId);
				}
				// For a number that CheckNumberIsMishu accepts, this overrides the contact values
				// above: userName becomes "80000", showName becomes a fixed name and isSecretary
				// is set.
				if (LoginUserSession.CheckNumberIsMishu(userName)) {
					userName = "80000";
					showName = "爱聊小秘书";
					isSecretary = true;
				}
				if (callLayout != null)
					callLayout.setVisibility(View.VISIBLE);
			}

			// Shared ending for chats other than chatType 1: the SMS tip lines are hidden, then
			// the icons are chosen. isSecretary wins over the group check. A groupId of 0 shows
			// the personal avatar, and a positive groupId hides every per-user control.
			smsTipText.setVisibility(View.GONE);
			smsTipSubText.setVisibility(View.GONE);
			tipTextLine.setVisibility(View.GONE);
			if (isSecretary) {
				secretaryIcon.setVisibility(View.VISIBLE);
				avatarView.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
				setSeamlessIconsVisible(false);
			} else if (groupId == 0) {
				secretaryIcon.setVisibility(View.GONE);
				avatarView.setVisibility(View.VISIBLE);
			} else if (groupId > 0) {
				secretaryIcon.setVisibility(View.GONE);
				avatarView.setVisibility(View.GONE);
				addFriendIcon.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
			}
		}
		titleText4.setText(showName);

		// chatType 1 hides the face toggle and shows the SMS tip. Other chat types show the more
		// and emoji icons.
		if (chatType == 1) {
			faceToggleButton.setVisibility(View.GONE);
			setSmsTipVisible(true);
		} else {
			moreIcon.setVisibility(View.VISIBLE);
			emojiIcon.setVisibility(View.VISIBLE);
		}
		// Reapplies the stored mode so the hint and the seamless icons match the chat that was
		// just set up.
		setInputMode(inputMode, false);
	}

	/**
	 * Finds the header, list and input widgets, then runs initExtraViews and refreshHeader, which
	 * depends on those fields. It then restores and selects the saved face tab. initSeamlessViews
	 * runs after refreshHeader, so the seamless icons are still null during that first header pass
	 * and its setSeamlessIconsVisible calls pass over them.
	 */
	void initViews() {
		addTipLayout = (LinearLayout) findViewById_EX(R.id.addTipLayout);
		userSwitchBar = (ChatSwitchUserBar) findViewById_EX(R.id.switchUserBar);
		userSwitchBar.bindLinearLayout(getBaseActivity());
		overlayView = findViewById_EX(R.id.overlayView);
		groupAvatarView = (ImageView) findViewById_EX(R.id.groupAvatarView);
		avatarView = (ImageView) findViewById_EX(R.id.headerImageView);
		secretaryIcon = (ImageView) findViewById_EX(R.id.mishuIcon);
		callButton = (ImageButton) findViewById_EX(R.id.callButton);
		smsTipText = (TextView) findViewById_EX(R.id.textView1);
		smsTipSubText = (TextView) findViewById_EX(R.id.textView2);
		addFriendIcon = (ImageView) findViewById_EX(R.id.addContainIcon);

		messageList = (BounceListView) findViewById_EX(R.id.listView1);
		messageList.setDivider(null);
		messageList.setAnimationCacheEnabled(false);
		messageList.setDrawingCacheEnabled(false);
		refreshProcessBar = (RefreshLoadProcessBar) findViewById_EX(R.id.listLoadProcess);
		refreshProcessBar.setVisibility(View.GONE);
		titleText4 = (TextView) findViewById_EX(R.id.textView4);
		leftIcon = (ImageView) findViewById_EX(R.id.headerLeftImageView);
		rightIcon = (ImageView) findViewById_EX(R.id.headerRightImageView);
		tipTextLine = (TextView) findViewById_EX(R.id.textView_tip_line);
		inputEdit = (EditText) findViewById_EX(R.id.inputEditText);
		faceToggleButton = (ImageButton) findViewById_EX(R.id.openInputImageButton);
		sendMessageButton = (Button) findViewById_EX(R.id.sendMessageButton);
		backgroundIcon = (ImageView) findViewById_EX(R.id.imageView_Background);

		SetViewFocus(this.findViewById_EX(R.id.chat_focus_view));

		initExtraViews();
		refreshHeader();
		faceTabIndex = AppData
				.getIntegerData("Last_Emoindex", 0);
		initSeamlessViews();
		switchFaceTab(faceTabIndex);
	}

	/**
	 * Finds the panel widgets and binds the two face flows. It applies the stored voice mode to
	 * soundManager, raises the call volume and hands soundManager the chating's sound callback. It
	 * then builds a long tip toast, placed 80 pixels up from the bottom, that shows a white-text
	 * view on the chat toast background.
	 */
	private void initExtraViews() {
		moreIcon = (ImageView) findViewById_EX(R.id.moreIcon);
		emojiIcon = (ImageView) findViewById_EX(R.id.emojiIcon);
		keyboardIcon = (ImageView) findViewById_EX(R.id.keyboardIcon);
		downViewLayout = (LinearLayout) findViewById_EX(R.id.downViewLayout);
		faceView = (Chating_Down_View_Control) findViewById_EX(R.id.faceViewControl);
		defaultFaceView = (Chating_Down_View_Control) findViewById_EX(R.id.defaultfaceViewControl);
		gifFaceView = (Chating_Down_View_Control) findViewById_EX(R.id.gifFaceViewControl);
		giftControl = (MultiGiftControl) findViewById_EX(R.id.giftViewControl);
		tabFaceText = (TextView) findViewById_EX(R.id.tabFace);
		tabGifText = (TextView) findViewById_EX(R.id.tabGif);
		defaultFaceView.bindLinearLayout(MyViewFlowsType.DefaultFace);
		gifFaceView.bindLinearLayout(MyViewFlowsType.DefaultGifFace);
		bottomBar = (LinearLayout) findViewById_EX(R.id.bottomBar);
		funcPanel = (LinearLayout) findViewById_EX(R.id.funcViewLayout);

		topTipLayout = (LinearLayout) findViewById_EX(R.id.topTipLayout);
		progressText = (TextView) findViewById_EX(R.id.progressText);
		progressBar = (ProgressBar) findViewById_EX(R.id.progressBar);

		// touchLayout is the view whose id is callLayout. setToolBarVisible swaps it with
		// bottomBar.
		touchLayout = (LinearLayout) findViewById_EX(R.id.callLayout);
		mediaText = (TextView) findViewById_EX(R.id.mediaText);
		mediaImage = (ImageView) findViewById_EX(R.id.mediaImage);
		mediaIcon = (ImageView) findViewById_EX(R.id.mediaIcon);

		voiceMode = DB_UserSetting.GetUserVoiceMode();
		soundManager.setPlayModel(voiceMode);
		setCallVolumeMax();

		soundManager.m_messageSoundListener = getChating().soundCallBack;

		tipToast = new Toast(getBaseActivity());
		tipToast.setDuration(Toast.LENGTH_LONG);
		tipToast.setGravity(Gravity.BOTTOM, 0, 80);

		tipTextView = new TextView(getBaseActivity());
		tipTextView.setBackgroundResource(R.drawable.chat_tip_toast_bg);
		tipTextView.setPadding(6, 6, 6, 6);
		tipTextView.setTextColor(Color.rgb(255, 255, 255));
		tipToast.setView(tipTextView);
		// gift animation
		giftAnimation = (ChatGiftAnimation) findViewById_EX(R.id.giftAnimation);
	}

	private void initSeamlessViews() {
		seamlessShow = (Control_Chat_Seamless_Show) findViewById_EX(R.id.imageShowView);
		seamlessLeftIcon = (ImageView) findViewById_EX(R.id.seamlessLeftIcon);
		seamlessRightIcon = (ImageView) findViewById_EX(R.id.seamlessRightIcon);
	}

	/**
	 * The hidden state uses INVISIBLE rather than GONE, so the icons keep their space in the
	 * layout.
	 */
	private void setSeamlessIconsVisible(boolean visible) {
		if (visible) {
			if (seamlessLeftIcon != null)
				seamlessLeftIcon.setVisibility(View.VISIBLE);
			if (seamlessRightIcon != null)
				seamlessRightIcon.setVisibility(View.VISIBLE);
		} else {
			if (seamlessLeftIcon != null)
				seamlessLeftIcon.setVisibility(View.INVISIBLE);
			if (seamlessRightIcon != null)
				seamlessRightIcon.setVisibility(View.INVISIBLE);
		}
	}

	void setCallVolumeMax() {
		CallAudioVolume.Instance().setCallMaxVolume();
	}

	/**
	 * Attaches the shared clickListener to the title, SMS tip, call, avatar, background, tab and
	 * send widgets. The list, input box and face toggle each get their own listener objects. Every
	 * field used here is dereferenced, so initViews must already have run.
	 */
	void bindListeners() {
		userSwitchBar.m_iBarOnClickListener = new ChatingSwitchUserBarListener(this);

		titleText4.setOnClickListener(clickListener);
		smsTipText.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);

		addFriendIcon.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);
		groupAvatarView.setOnClickListener(clickListener);
		secretaryIcon.setOnClickListener(clickListener);
		sendMessageButton.setOnClickListener(clickListener);

		backgroundIcon.setOnClickListener(clickListener);
		tabFaceText.setOnClickListener(clickListener);
		tabGifText.setOnClickListener(clickListener);

		if (tipView != null) {
			tipView.SetGoToListener(new ChatingTipGoToListener(this));
		}

		messageList.ScrollOverListener = new ChatingScrollOverListener(this);

		messageList.setOnScrollListener(new ChatingScrollListener(this));

		messageList.setOnTouchListener(new ChatingListTouchListener(this));

		inputEdit.addTextChangedListener(new ChatingInputTextWatcher(this));

		inputEdit.setOnKeyListener(new ChatingInputKeyListener(this));
		inputEdit.setOnClickListener(new ChatingInputClickListener(this));
		faceToggleButton.setOnClickListener(new ChatingFaceToggleClickListener(this));

		inputEdit.setOnFocusChangeListener(new ChatingInputFocusListener(this));

		bindFaceListeners();
	}

	/**
	 * One ChatingBarClickListener instance serves the panel and all three bar icons. Each face,
	 * gif and gift control gets its own callback.
	 */
	private void bindFaceListeners() {
		ChatingBarClickListener barClickListener = new ChatingBarClickListener(this);

		downViewLayout.setOnClickListener(barClickListener);
		emojiIcon.setOnClickListener(barClickListener);
		keyboardIcon.setOnClickListener(barClickListener);
		moreIcon.setOnClickListener(barClickListener);

		defaultFaceView.SetViewCallBackListener(new ChatingDefaultFaceCallBack(this));

		gifFaceView.SetViewCallBackListener(new ChatingGifFaceCallBack(this));

		giftControl.SetViewCallBackListener(new ChatingGiftCallBack(this));

		touchLayout.setOnTouchListener(new ChatingTouchLayoutListener(this));
	}

	/**
	 * Chooses the activity background. For chatType 2 one-to-one chats with a scene id of 0 or
	 * below, the friend's stored scene is looked up; a value of -1 skips that lookup. A positive
	 * scene id is stored in the field together with its tip. A non-empty path from getChatBgPath
	 * wins, and "-1" there means the default drawable. Otherwise a positive scene uses its cached
	 * scene image, and when none is cached a broadcast with event_tag 4 and the scene id goes out
	 * while the default background is shown.
	 */
	void loadChatBackground(long sceneId) {
		if (chatType == 2 && groupId <= 0 && sceneId <= 0 && sceneId != -1) {
			sceneId = DB_Messages.getFriendOnSceneId(userName);
		}
		if (chatType == 2 && groupId <= 0 && sceneId > 0) {
			this.sceneId = sceneId;
			sceneTip = SearchUserCondition.getSceneTipItem(this.sceneId);
		}
		chatBgPath = UserChatingHelper.getChatBgPath(sceneId, groupId,
				userName, chatType);
		if (!StringUtil.StringEmpty(chatBgPath)) {
			if ("-1".equals(chatBgPath)) {
				getBaseActivity().SetActivityBackBound(
						 R.drawable.chat_default_background  , null);  
			} else {
				getBaseActivity().SetActivityBackBound(chatBgPath,
						 R.drawable.chat_default_background  , null);
			}
		} else if (chatType == 2 && groupId <= 0 && sceneId > 0) {
			chatBgPath = MediaManager.ImMessageMediaSearch(
					String.valueOf(sceneId),
					MediaManager.FileType.SceneImage, true);
			if (chatBgPath == null) {
				// ask the service to download the scene image
				Intent newsceneE = new Intent(
						"com.jalreren.IICallService.nofince");
				newsceneE
						.putExtra(
								"event_tag",
								4);
				newsceneE
						.putExtra("sceneId", sceneId);
				ReceiverBase.SendBroadcast(AppSetting.ThisApplication,
						newsceneE);
				getBaseActivity().SetActivityBackBound(
						R.drawable.chat_default_background ,
						null);
			} else {
				getBaseActivity().SetActivityBackBound(chatBgPath,
						  R.drawable.chat_default_background  ,
						null);
			}
		} else {
			getBaseActivity()
					.SetActivityBackBound(
							R.drawable.chat_default_background ,
							null);
		}
	}

	/**
	 * Stores the flag as 1 or 0 for this userName in DB_MyFriends.
	 */
	void setCanSeamless(boolean canSeamless) {
		seamlessEnabled = canSeamless;
		DB_MyFriends.SetFriendIsCanSeamless(userName, seamlessEnabled ? 1 : 0);
	}

	/**
	 * Sets the input mode: 0 normal mode, 1 seamless mode
	 * 
	 * @param mode
	 */
	void setInputMode(int mode, boolean needAnimation) {
		// For chatType 1, group chats and isSecretary, the mode is neither stored nor saved: the
		// hint is cleared and the seamless icons hidden. Otherwise mode 1 highlights the left icon
		// and sets the live-talk hint, and any other value highlights the right icon. The mode is
		// saved per friend. With needAnimation, the input box shrinks through animateInputBox(0)
		// and a notice dialog names the new mode.
		if (inputEdit == null)
			return;
		if (chatType == 1 || groupId > 0 || isSecretary) {
			inputEdit.setHint("");
			setSeamlessIconsVisible(false);
			return;
		}
		inputMode = mode;
		if (mode == 1) {
			inputEdit.setHint(R.string.live_talk_mode_hint);
		} else {
			inputEdit.setHint("");
		}

		if (mode == 1) {
			if (seamlessLeftIcon != null)
				seamlessLeftIcon
						.setBackgroundResource(R.drawable.seamless_switch_selected);
			if (seamlessRightIcon != null)
				seamlessRightIcon
						.setBackgroundResource(R.drawable.seamless_switch_unselected);
		} else {
			if (seamlessLeftIcon != null)
				seamlessLeftIcon
						.setBackgroundResource(R.drawable.seamless_switch_unselected);
			if (seamlessRightIcon != null)
				seamlessRightIcon
						.setBackgroundResource(R.drawable.seamless_switch_selected);
		}
		DB_MyFriends.SetFriendLastMsgType(userName, inputMode);
		if (needAnimation) {
			animateInputBox(0);
			ShowDialogForSeamless(mode == 1 ? Function
					.GetResourcesString(R.string.switched_to_live_talk_mode)
					: Function
							.GetResourcesString(R.string.switched_to_normal_mode));
		}
	}

	/**
	 * Starts a check only when seamless is false and seamlessChecking is false. A DelegateAgent
	 * then runs seamlessCallBack on its logic thread, with autoAdd wrapped in EventArges. A true
	 * value only stores the flag.
	 */
	public void startCheckSeamless(boolean seamless, boolean autoAdd) {
		this.seamlessEnabled = seamless;
		if (!this.seamlessEnabled && !seamlessChecking) {
			DelegateAgent agent = new DelegateAgent();
			agent.SetLogic_EventArges(new EventArges(Boolean.valueOf(autoAdd)));
			agent.SetThreadListener(seamlessCallBack, seamlessCallBack);
			agent.executeEvent_Logic_Thread();
		}

	}

	/**
	 * Builds a two-item menu: id 1 is normal mode and id 2 is live-talk mode. With inputMode 1,
	 * the normal item uses chat_mode_selected_text, the live item is white and its icon is the
	 * "on" one. Any other mode reverses the colours and uses the "off" icon. setDefaultItem
	 * receives inputMode itself.
	 */
	void showModeMenu(View view) {
		ChatingDriftDialogs dialogs = new ChatingDriftDialogs(
				getBaseActivity(), R.style.chat_mode_menu_dialog);
		ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(
				2);
		DialogsMenuItemInfo mode = new DialogsMenuItemInfo(
				1,
				Function.GetResourcesString(R.string.normal_mode),
				-1);
		mode.SetOneTextColor(1 == inputMode ? R.color.chat_mode_selected_text
				: android.R.color.white);
		items.add(mode);
		DialogsMenuItemInfo model = new DialogsMenuItemInfo(
				2,
				Function.GetResourcesString(R.string.live_talk_mode),
				1 == inputMode ? R.drawable.live_talk_menu_icon_on
						: R.drawable.live_talk_menu_icon_off);
		model.SetOneTextColor(1 == inputMode ? android.R.color.white
				: R.color.chat_mode_selected_text);

		items.add(model);
		dialogs.SetItems(items);
		dialogs.setDefaultItem(inputMode);
		dialogs.SetListener(new ChatingModeMenuListener(this));
		dialogs.show(view);
	}

	/**
	 * A notice dialog with the logo icon, a single close button, and dismissal by touching outside
	 * it.
	 */
	public void ShowDialogForSeamless(String message) {
		CustomizeDialogs dialog = new CustomizeDialogs(getBaseActivity());
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialog.setTitle(R.string.dialog_title_notice);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(message);
		dialog.setButtonProperty(SystemEnum.DialogType.ok, null);
		dialog.setButtonText(R.string.close, -1, -1);
		dialog.show();
	}

	/**
	 * Runs only for a positive groupId and a non-empty userName. It first records the scene entry
	 * for the friend. It then continues only when a friend record exists whose m_userName is
	 * empty. In that case it queries FriendServerHelper on the calling thread and saves the result
	 * only when it is a MyFriendInfo.
	 */
	void checkFriendScene(long groupId) {
		if (groupId > 0 && !StringUtil.StringEmpty(userName)) {
			DB_MyFriends.setUserEnterSceneState(userName);
			// a friend record without a user name is completed from the server
			DB_MyFriends.MyFriendInfo info = DB_MyFriends.getFriendInfo(userName);
			if (info == null || !StringUtil.StringEmpty(info.m_userName)) {
				return;
			}

			Object seachInfo = FriendServerHelper.seachFriendInfo(userName);
			if (seachInfo != null
					&& seachInfo.getClass().equals(
							DB_MyFriends.MyFriendInfo.class)) {
				DB_MyFriends.MyFriendInfo myfriend = (DB_MyFriends.MyFriendInfo) seachInfo;
				if (myfriend != null) {
					DB_MyFriends.UpdateFriendInfo(myfriend);
				}
			}
		}
	}

	/**
	 * Returns whether more messages are stored than are shown; when clickLoad
	 * is set, starts loading them.
	 * 
	 * @return
	 */
	private boolean loadMoreMessages(boolean clickLoad) {
		// Returns false at once while isLoadingMore is set. Otherwise it compares the number of
		// entries shown with the stored total for userName and groupId. For example, 20 shown of
		// 35 stored returns true, and with clickLoad it also shows the loading bar, sets
		// isLoadingMore and asks getChating() for more. 35 of 35, or a null list, returns false.
		boolean b = true;
		synchronized (messageList) {
			if (isLoadingMore)
				return false;
		}
		if (messageDb == null) {
			DB_Messages db = new DB_Messages();
			messageDb = db;
		} else {
			isLoadingMore = false;
		}
		if (messageInfoList != null) {
			if (messageInfoList.size() >= DB_Messages.getAllNumsByUsername(userName, groupId)) {
				isLoadingMore = false;
				b = false;
			} else {
				if (clickLoad) {
					setLoadingVisible(1);
					isLoadingMore = true;
					getChating().getMoreMessages();
				}
			}
		} else {
			isLoadingMore = false;
			b = false;
		}
		return b;
	}

	void hideTitleTip(String fullName, boolean isZdjButton, String userName,
			boolean isCall) {
		// Only fullName is read: any non-null value hides the tip line.
		if (fullName != null) {
			this.tipTextLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 0 hides the loading bar and any other value shows it.
	 */
	void setLoadingVisible(int visible) {
		if (refreshProcessBar != null) {
			if (visible == 0) {
				refreshProcessBar.setVisibility(View.GONE);
			} else {
				// A disabled transcript mode stops the list from jumping to the bottom while older messages
				// are added at the top.
				messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
				refreshProcessBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * setData is called only when bindLinearLayout returns 1 for that flow type. Every call
	 * attaches a new ChatingMenuCallBack.
	 */
	void showChatMenu(MyViewFlowsType flowsType) {
		if (faceView == null)
			return;
		if (faceView.bindLinearLayout(flowsType) == 1) {
			faceView.setData(flowsType);
		}
		faceView.SetViewCallBackListener(new ChatingMenuCallBack(this));
	}

	/**
	 * Updates the first list entry that matches msgId and has media. A group entry (m_Gid above 0)
	 * must match gid, and any other entry must match friendUsername. progress -2 sets state 4,
	 * redraws and returns. progress 100 stores the non-empty url and file name, sets state 6 and
	 * redraws. Any other value only stores the percentage: progress 45 sets m_percent to 45 and
	 * leaves the state unchanged, with no redraw.
	 */
	void updateMediaProgress(long msgId, String userName, int progress,
			String netUrl, String fileName, boolean isUp, long gid,
			String moneyStr) {
		if (userName == null || messageInfoList == null
				|| messageInfoList.size() <= 0)
			return;

		for (DB_Messages.MessageInfo tempInfo : messageInfoList) {
			if (tempInfo == null || tempInfo.msgID != msgId
					|| (tempInfo.m_Gid > 0 ? gid != tempInfo.m_Gid
							: !tempInfo.friendUsername.equals(userName))
					|| tempInfo.mediaType <= 0 || tempInfo.m_mediaInfo == null) {
				continue;
			}
			tempInfo.m_mediaInfo.m_percent = progress;

			if (progress == -2) {// failed
				tempInfo.state = 4;

				if (tempInfo.m_Gid <= 0
						&& !StringUtil.StringEmpty(moneyStr)) {
					// The balance check with type 3 runs only for one-to-one messages that carry a
					// cost string. A false result shows the low-balance error with that cost, and
					// the state broadcast happens either way.
					if (!AppTool.CheckMoneyGoExtMoney(
							getBaseActivity(),
							3, moneyStr)) {
						AppTool.showErrorMsg(getBaseActivity(),
								Function.GetResourcesString(
										R.string.balance_low_send_cost_format,
										moneyStr));
					}

					getChating().broadcastMessageState(tempInfo,
							tempInfo.state);
				}

				refreshMessageList();
				return;
			} else if (progress == 100) {// done
				if (netUrl != null && !"".equals(netUrl)) {
					tempInfo.m_mediaInfo.networkUrl = netUrl;
				}

				if (fileName != null && !"".equals(fileName)) {
					tempInfo.m_mediaInfo.m_localFileName = fileName;
				}

				tempInfo.state = 6;

				refreshMessageList();
			}
			break;
		}
	}

	/**
	 * Skipped for isSecretary and for groups. Otherwise it remembers isSend in inputStateSent and
	 * sends it to userName through IMClientManager.
	 */
	void sendInputState(boolean isSend, String name) {
		if (isSecretary || this.groupId > 0)
			return;

		inputStateSent = isSend;
		IMClientManager.getInstance().ClientMsgInputState(
				userName,
				inputStateSent,
				name);
	}

	/**
	 * The sensor manager and the proximity sensor are looked up once and cached. The listener is
	 * registered at UI delay on every call.
	 */
	void registerSensor() {
		try {
			if (m_sManager_Sensor == null) {
				m_sManager_Sensor = (SensorManager) getActivity()
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (m_sensor == null) {
				m_sensor = m_sManager_Sensor.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			}
			// Any failure, such as a device without a
			// proximity sensor, is swallowed, and the screen then gets no sensor updates.
			m_sManager_Sensor.registerListener(sensorListener, m_sensor, SensorManager.SENSOR_DELAY_UI);
		} catch (Exception ex) {
		}
	}

	/**
	 * Each call creates a fresh receiver and registers it for ACTION_HEADSET_PLUG. headsetReceiver
	 * keeps only the most recent one.
	 */
	void registerHeadsetReceiver() {// listens for the headset state broadcast
		headsetReceiver = new View_Chating_UI$HeadsetPlugReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		this.getActivity().registerReceiver(headsetReceiver, intentFilter);
	}

	/**
	 * Redraws through the adapter. After onDestroyView has nulled chatAdapter this does nothing,
	 * and any exception from the redraw is ignored.
	 */
	void refreshMessageList() {
		try {
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			}
		} catch (Exception mressEx) {

		}
	}

	/**
	 * Counts the stored members for a positive groupId and caches the count in groupMemberCount. A
	 * groupId of 0 or below returns 0 and leaves groupMemberCount unchanged.
	 */
	int getMemberCount(long groupId) {
		int count = 0;
		if (groupId > 0) {
			List_HashMap<String, Long> members = DB_MessagesGroup
					.getMembers(groupId);
			if (members != null)
				count = members.size();
			this.groupMemberCount = count;
		}
		return count;
	}

	/**
	 * Proceeds only when CallManager.CheckPhoneIsTalk returns true. A chatType 2 non-secretary
	 * chat dials with ailiaoId, contactId and showName. The isSecretary case starts a VOIP call
	 * out to "80000" through Activity_Calling. Any other case dials userName with contactId only.
	 */
	void startCall() {
		if (CallManager.CheckPhoneIsTalk(getBaseActivity(),
				View_Chating.class)) {
			if (chatType == 2 && !isSecretary) {
				AppTool.AlterDialToCall(getBaseActivity(), userName, ailiaoId,
						contactId, showName);
			} else if (isSecretary) {
				Intent intent = ViewIntent
						.Activity_CallOut_VOIP("80000", false);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling,
						getBaseActivity(), intent);
			} else {
				AppTool.AlterDialToCall(getBaseActivity(), userName, contactId);
			}
		}

	
	}

	/**
	 * For a chatType 1 single recipient, a known contact opens the friend view. Failing that, a
	 * positive contactId opens the contact view, and otherwise a new-contact editor seeded with
	 * userName opens. A chatType 1 group does nothing. chatType 2 always opens the friend view
	 * with ailiaoId and sceneId.
	 */
	void openContactDetail() {
		if (chatType == 1) {
			if (!isGroupChat) {
				if (contactInfo != null) {
					Intent intent = ViewIntent.View_LookFriend(userName,
							ailiaoId, 0, sceneId, "");
					ViewInstance.StartActivity(ViewEventTag.View_LookFriend,
							getBaseActivity(), intent);
				} else if (contactId > 0) {
					Intent intent = ViewIntent.View_LookContact(contactId);
					ViewInstance.StartActivity(ViewEventTag.View_LookContact,
							getBaseActivity(), intent);
				} else {
					Intent intent = ViewIntent.View_ContactEdit(0L, userName,
							null, 2,
							4, null, null);
					ViewInstance.StartActivity(ViewEventTag.View_EditContact,
							getBaseActivity(), intent);
				}
			}
		} else if (chatType == 2) {
			Intent intent = ViewIntent.View_LookFriend(userName, ailiaoId, 0,
					sceneId, "");
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend,
					getBaseActivity(), intent);
		}
	}

	/**
	 * Groups, or a true isSecretary argument, get ChatMenu_Base. chatType 1, or the isSecretary
	 * field, gets ChatMenu_CutVideoOnly. Every other case gets ChatMenu_Full, after contactInfo
	 * has been looked up if it was null.
	 */
	void updateChatMenu(long groupId, boolean isSecretary, boolean hasTipShown) {
		if (groupId > 0 || isSecretary) {
			showChatMenu(MyViewFlowsType.ChatMenu_Base);
		} else {
			if (chatType == 1 || this.isSecretary) {
				showChatMenu(MyViewFlowsType.ChatMenu_CutVideoOnly);
			} else {
				if (contactInfo == null) {
					contactInfo = UserContacts.getInstance()
							.getFriendContactInfo(userName);
				}
				if (contactInfo != null || hasTipShown
						|| DB_Messages.isToShowVoiceTips(userName, 10, true)) {
					showChatMenu(MyViewFlowsType.ChatMenu_Full);
				} else {
					showChatMenu(MyViewFlowsType.ChatMenu_Full);
				}
			}
		}
	}

	/**
	 * Changes every sent entry (msgSendType 0) with this msgId whose m_Gid equals a positive
	 * groupId or whose friendUsername equals userName. State 4 applies only to entries still at 0,
	 * and any other state applies unless the entry is at 3. For example, state 4 leaves an entry
	 * at 6 as it is. Redraws once at the end, even when nothing matched.
	 */
	void updateMessageState(long groupId, long msgId, String userName,
			int state, String moneyStr) {
		if (messageInfoList == null || messageInfoList.size() <= 0)
			return;

		for (DB_Messages.MessageInfo tempInfo : messageInfoList) {
			if (tempInfo.msgID == msgId
					&& tempInfo.msgSendType == 0) {
				if ((groupId > 0 && groupId == tempInfo.m_Gid)
						|| tempInfo.friendUsername.equals(userName)) {
					if (state == 4) {
						if (tempInfo.state == 0) {
							tempInfo.state = state;
						}
					} else {
						if (tempInfo.state != 3)
							tempInfo.state = state;
					}
				}
			}
		}

		refreshMessageList();
	}

	/**
	 * Acts only when the intent carries a non-empty name and its phones list contains userName. A
	 * positive cid is adopted when no contactId is set yet. With check true in chatType 2, it
	 * stops if showName is already something other than the numeric ailiaoId, so an existing name
	 * is kept. Otherwise one-to-one chats take the new name for the title and the stored messages.
	 */
	void onContactUpdated(Intent intent) {

		long cid = intent.getLongExtra("cid", 0);
		String name = intent.getStringExtra("name");
		if (!StringUtil.StringEmpty(name)) {
			String[] phone = intent.getStringArrayExtra("phones");
			ArrayList<String> toList = StringUtil.FormatStringArray(phone);
			if (toList != null && toList.size() > 0
					&& toList.contains(userName)) {
				boolean nulls = intent.getBooleanExtra("check", false);
				if (contactId <= 0 && cid > 0) {
					contactId = cid;
				}
				if (nulls && chatType == 2
						&& !showName.equals(String.valueOf(ailiaoId))) {
					return;
				}

				if (groupId <= 0) {
					showName = name;
					titleText4.setText(name);
					DB_Messages.UpdateMsgUserName(userName, showName, chatType);
				}

				// chatType 2 entries with CommType 30 or 32 get the new ShowName, with one redraw
				// for each matching entry.
				if (chatType == 2 && messageInfoList != null) {
					for (DB_Messages.MessageInfo info : messageInfoList) {
						if (info != null
								&& (info.CommType == 30 || info.CommType == 32)) {
							info.ShowName = showName;
							refreshMessageList();
						}
					}
				}

			}
		}
	}

	/**
	 * The trimmed text is stored per groupId and userName only when it is non-empty. An empty box
	 * writes nothing in this call.
	 */
	void saveDraft() {
		if (inputEdit != null) {
			String value = inputEdit.getText().toString().trim();
			if (!StringUtil.StringEmpty(value))
				UserChatingHelper.addReadSendData(groupId, userName, value);
		}
	}

	/**
	 * Always overwrites the input box, either with the stored draft or with an empty string.
	 */
	void loadDraft() {
		if (inputEdit != null) {
			String value = UserChatingHelper.getReadSendData(groupId, userName);
			if (!StringUtil.StringEmpty(value)) {
				inputEdit.setText(value);
			} else {
				inputEdit.setText("");
			}
		}
	}

	void setFaceBarVisible(boolean value) {
		if (downViewLayout != null) {
			if (value) {
				downViewLayout.setVisibility(android.view.View.VISIBLE);
			} else {
				downViewLayout.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Stores the index even when downViewLayout is null. 0 shows the face flow and 1 the gif flow;
	 * other values change only faceTabIndex.
	 */
	void switchFaceTab(int index) {
		faceTabIndex = index;
		if (downViewLayout != null) {
			if (index == 0) {
				if (tabFaceText != null)
					tabFaceText
							.setBackgroundResource(R.drawable.face_tab_selected_bg);
				if (tabGifText != null)
					tabGifText
							.setBackgroundResource(R.drawable.face_tab_normal_bg);
				if (defaultFaceView != null)
					defaultFaceView.setVisibility(android.view.View.VISIBLE);
				if (gifFaceView != null)
					gifFaceView.setVisibility(android.view.View.GONE);
			} else if (index == 1) {
				if (tabFaceText != null)
					tabFaceText
							.setBackgroundResource(R.drawable.face_tab_normal_bg);
				if (tabGifText != null)
					tabGifText
							.setBackgroundResource(R.drawable.face_tab_selected_bg);
				if (defaultFaceView != null)
					defaultFaceView.setVisibility(android.view.View.GONE);
				if (gifFaceView != null)
					gifFaceView.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/**
	 * touchLayout and bottomBar take turns: showing one hides the other.
	 */
	void setToolBarVisible(boolean value) {
		if (value) {
			if (touchLayout != null)
				touchLayout.setVisibility(android.view.View.VISIBLE);
			if (bottomBar != null)
				bottomBar.setVisibility(android.view.View.GONE);
		} else {
			if (touchLayout != null)
				touchLayout.setVisibility(android.view.View.GONE);
			if (bottomBar != null)
				bottomBar.setVisibility(android.view.View.VISIBLE);
		}
	}

	/**
	 * Also switches the emoji and keyboard icons through setSendButtonVisible, but only when
	 * bottomBar exists.
	 */
	void setBottomBarVisible(boolean value) {
		if (bottomBar != null) {
			if (value) {
				bottomBar.setVisibility(android.view.View.VISIBLE);
			} else {
				bottomBar.setVisibility(android.view.View.GONE);
			}
			setSendButtonVisible(value);
		}

	}

	/**
	 * With true this acts as a toggle, so an already visible face view is hidden. False always
	 * hides it.
	 */
	void setFaceViewVisible(boolean value) {
		if (faceView != null) {
			if (value && faceView.getVisibility() != android.view.View.VISIBLE) {
				faceView.setVisibility(android.view.View.VISIBLE);
			} else {
				faceView.setVisibility(android.view.View.GONE);
			}

		}
	}

	/**
	 * Works like setFaceViewVisible, and reloads the gift data each time the panel is shown.
	 */
	void setGiftVisible(boolean value) {
		if (giftControl != null) {
			if (value && giftControl.getVisibility() != android.view.View.VISIBLE) {
				giftControl.setVisibility(android.view.View.VISIBLE);
				giftControl.regetValue();
			} else {
				giftControl.setVisibility(android.view.View.GONE);
			}

		}
	}

	/**
	 * @param value
	 *            true is send button show
	 **/
	void setSendButtonVisible(boolean value) {
		// true shows the emoji icon and hides the keyboard icon; false does the reverse. Both
		// cases then request the SMS tip, which setSmsTipVisible limits to chatType 1.
		if (value) {
			if (keyboardIcon != null)
				keyboardIcon.setVisibility(android.view.View.GONE);
			if (emojiIcon != null)
				emojiIcon.setVisibility(android.view.View.VISIBLE);
		} else {
			if (keyboardIcon != null)
				keyboardIcon.setVisibility(android.view.View.VISIBLE);
			if (emojiIcon != null)
				emojiIcon.setVisibility(android.view.View.GONE);
		}
		setSmsTipVisible(true);

	}

	/**
	 * Rebuilds the tip text from smsSign every time it is shown.
	 */
	void setSmsTipVisible(boolean value) {
		if (chatType != 1)
			return;
		if (smsTipText != null) {
			if (value) {
				String tipString = UserChatingHelper.getSmsTipText(false,
						smsSign);
				smsTipText.setText(tipString);
				smsTipText.setVisibility(android.view.View.VISIBLE);
				smsTipSubText.setVisibility(android.view.View.VISIBLE);
			} else {
				smsTipText.setVisibility(android.view.View.GONE);
				smsTipSubText.setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * Hides the soft keyboard for the window that actionView's token identifies.
	 */
	void hideKeyboard(android.view.View actionView) {
		InputMethodManager imm = (InputMethodManager) getBaseActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(actionView.getWindowToken(), 0);
	}

	// crops the picture with CropPhoto
	public void startPhotoZoom(Uri uri) {
		// Both output sides come from getSendImageSize, with a 1:1 aspect, cropping off, quality
		// 80 and the current inputMode as showindex. The result is written to photoFilePath, which
		// must be set first because new File rejects a null path, and returns under PHOTORESOULT.
		// A missing crop activity shows the not-supported notice.
		final int mOutputX = UserChatingHelper.getSendImageSize();
		final int mOutputY = mOutputX;
		try {
			Intent intent = new Intent(getBaseActivity(), CropPhoto.class);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", false);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", mOutputX);
			intent.putExtra("outputY", mOutputY);
			intent.putExtra("scale", false);
			intent.putExtra("return-data", false);
			intent.putExtra("quality", 80);
			intent.putExtra("showindex", inputMode);
			intent.putExtra("output",
					Uri.fromFile(new File(photoFilePath)));
			getBaseActivity().startActivityForResult(intent, PHOTORESOULT);
		} catch (ActivityNotFoundException ex) {
			AppTool.ShowActivityNotSupper(getBaseActivity());
		}
	}

	public void savePicToMediaPath(String savePath, boolean isDrawIt) {

		// With a usable m_cameraBitmap, the full-size bitmap is saved under the image media path
		// with the same file name. A copy scaled to the width from getImageSize is then written to
		// savePath, and only a successful write sends the image through getChating().
		if (!BitmapOperate.checkBitmapIsNULL(m_cameraBitmap)) {
			String saveFileName = MediaManager.getFileName(savePath);
			// keeps the uncompressed original
			String mediaPath = MediaManager
					.CreateImMessageMediaPath(MediaManager.FileType.Image,
							saveFileName, true);
			int KakiWidth = m_cameraBitmap.getWidth();
			int KakiHeight = m_cameraBitmap.getHeight();
			MediaManager.SaveImage(m_cameraBitmap, mediaPath);
			// KakiWidth is reused to hold the target width that getImageSize computes from the
			// original width and height.
			KakiWidth = UserChatingHelper.getImageSize(KakiWidth, KakiHeight);
			Bitmap storeBitmap = BitmapOperate.ZoomBitmapWidth(KakiWidth,
					m_cameraBitmap);
			if (MediaManager.SaveImage(storeBitmap, savePath)) {
				getChating().sendMsgImage(saveFileName, false);
			}

			// Drawings never start the album thread. Photos start it only when saveToAlbum is set,
			// at one step above normal priority.
			if (!isDrawIt && saveToAlbum && !BitmapOperate.checkBitmapIsNULL(m_cameraBitmap)) {
				Thread saveThread = new ChatingSaveImageThread(this);
				saveThread.setPriority(Thread.NORM_PRIORITY + 1);
				saveThread.start();
			}
		} else {
			// The failure message depends on isDrawIt: one for a drawing that could not be saved,
			// another for a photo that could not be loaded.
			if (isDrawIt)
				Toast.makeText(getBaseActivity(),
						Function.GetResourcesString(R.string.save_drawing_failed),
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseActivity(),
						Function.GetResourcesString(R.string.load_photo_failed),
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Scale animation of the input box
	 * 
	 * @param animatType
	 *            0 hide, 1 show, 2 show the face toggle button without animation
	 */
	void animateInputBox(final int animatType) {
		// Types 0 and 1 scale only horizontally, around the centre, over 150 ms: 0 goes from full
		// width to zero and 1 from zero to full width. ChatingInputAnimationListener receives the
		// type. Type 2 only shows faceToggleButton, and other values do nothing.
		if (animatType == 0 || animatType == 1) {
			ScaleAnimation animation = null;

			if (animatType == 0) {
				animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			} else {
				animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			}
			animation.setAnimationListener(new ChatingInputAnimationListener(this, animatType));
			animation.setDuration(150);
			if (inputEdit != null)
				inputEdit.setAnimation(animation);
		} else if (animatType == 2) {
			faceToggleButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the arguments into the extras create_id, gid, phoneStr, ailiaoID and automsgid, then
	 * opens View_CreateMSG.
	 */
	void startCreateMessage(int createId, long gid, String phoneStr,
			long ailiaoID, long autoMsgId) {
		Intent intent = new Intent();
		intent.putExtra("create_id", createId);
		intent.putExtra("gid", gid);
		intent.putExtra("phoneStr", phoneStr);
		intent.putExtra("ailiaoID", ailiaoID);
		intent.putExtra("automsgid", autoMsgId);
		ViewInstance.StartActivity(ViewEventTag.View_CreateMSG,
				getBaseActivity(), intent);
	}

	/**
	 * Returns false in this view.
	 */
	protected boolean shouldIgnoreBack() {
		return false;
	}
}
