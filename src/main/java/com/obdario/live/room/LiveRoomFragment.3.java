package com.obdario.live.room;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.Fragment.ApplyMicListFragment;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.Fragment.LivePkFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.Fragment.LiveUserListFragment;
import com.obdario.live.Fragment.LiveUserOrderFragment;
import com.obdario.live.Fragment.UserManagerFragment;
import com.obdario.live.Fragment.UserRewardFragment;
import com.obdario.live.Fragment.VisitorInfoFragment;
import com.obdario.live.adapter.LiveMessageAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.XgThMlDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.DeleteMessageTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Live room screen. It opens and closes the overlay panels (gift, PK, user info, manager and
 * apply-mic lists, visitor info, reward notice) inside this fragment's containers, and builds and
 * sends chat, join, quit and kick messages over the room channel.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback, ListenableCountDownTimer.TickListener {
  /**
   * Static reference shared by every instance of this class.
   */
  public static LiveRoomFragment instance;
  public LiveRoomInfo roomInfo;//主播信息
  String anchorUserId = ""; //主播的Id

  String liveRoomId;//直播房间Id
  protected String chatRoomId = ""; //聊天房间Id
  String pkId ;
  private String introText; //主播介绍
  int jspkFlag ;

  private String pendingText = "";

  public boolean giftOpened;
  private List<String> blockedWords;
  private Map<String, List<LiveGift>> giftMap;
  List<ChatMessage> chatMessages = new ArrayList<>();  //当前列表展示的聊天数据
  LiveUsersEntity selectedUser;
  PKGiftEntity pkGift;

  String controlFlag;

  public String anchorNickname;

  String chatExtra = "";
  /**
   * Static, so the list is shared across all instances of this fragment.
   */
  public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<LiveUsersEntity>(); //在线用户列表
  // count of overlay panels currently open over the live view
  public static int audienceCount = 0;

  String selectedNickname;

  private ImageView cameraImage;
  private ImageView avatarImage;
  private ImageView avatarImage2;

  TextView titleView;
  EditText inputEdit;
  RelativeLayout rootLayout;

  FrameLayout giftRightDownLayout;
  private LinearLayout bottomLayout2;
  private FrameLayout bottomLayout4;
  private FrameLayout bottomLayout;
  FrameLayout rewardNoticeLayout;
  private FrameLayout userInfoLayout;
  private FrameLayout visitorContainer;
  String extraText;

  private String channelKey ; //频道key
  private LinearLayout chatBarLayout;

  private FrameLayout applymicContainer;

  private CheckBox agreeCheckBox;

  private FrameLayout chatContainer;
  private FrameLayout redPacketLayout;
  private FrameLayout redPacketRecordLayout;
  CircleTextProgressbar countdownBar;
  FragmentManager mFragmentManager;
  private View micingView;
  public static int requestCode = 112;
  /**
   * Starts as "0" and is sent with type 13 join messages.
   */
  private String currentRoomId = "0";

  private FrameLayout livePanelLayout;
  EnterFrameLayout enterFrame;
  GiftFrameLayout giftFrame;
  GiftFrameLayout giftFrame2;
  private FrameLayout liveOrderLayout;

  Micinguser micingUser;
  LiveMessageAdapter chatAdapter;
  ActionCallback callback;
  boolean fragmentOpen = false;
  private DisplayImageOptions displayImageOptions = null;

  String inputValue;

  /**
   * buildLiveMessage takes the OK text before the cancel text, which is the reverse of this
   * method's parameter order. The type is handed to the dialog listener so it can tell which tips
   * dialog was answered.
   */
  private void showTipsDialog(int type, String title, String message, String isCancelText, String isOKText) {
    CustomInputDialogFragment tipsDialogFragment = AppHelper.buildLiveMessage(title, message, isOKText, isCancelText);
    tipsDialogFragment.setCallback(new LiveTipsDialogListener(this, type));
    tipsDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
  }

  /**
   * Closes at most one open panel when isScreenOpen is true. The checks run in a fixed order and
   * the first visible panel found is closed, with an early return. Reordering them changes which
   * panel a single back or outside tap dismisses. When nothing is closed, or isScreenOpen is
   * false, the switch on type opens a new panel.
   */
  public void switchFragment(int type, boolean isScreenOpen) {
    if (isScreenOpen && mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
      if (!LiveScreenShareFragment.sharing) {
        closeScreenShow();
      }
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("usermanager_container") != null && mFragmentManager.findFragmentByTag("usermanager_container").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("usermanager_container");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      bottomLayout.setVisibility(View.GONE);
      setFollowState(true);
      // Every branch that closes a panel lowers audienceCount by one, and every case that opens
      // one raises it by one. Keep each open and close paired, or the shared static count drifts.
      audienceCount--;
      return;

    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveUserInfoFragment") != null && mFragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible()) {
      hideUserInfoFragment();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_vistant") != null && mFragmentManager.findFragmentByTag("fl_live_vistant").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("fl_live_vistant");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      visitorContainer.setVisibility(View.GONE);
      fragmentOpen = false;
      setFollowState(true);
      audienceCount--;
      return;

    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()) {
      closeRedPacketDetail();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()) {
      closeRedPacketRecord();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
      closeShowRedPacket();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()) {
      closeSendRedPacket();
      return;
    }
    // Hiding the menu does not return, so the same call may go on to close another panel or reach
    // closeTopPanel.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("LiveMenuFragment") != null && mFragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()) {
      DensityUtil.hideLiveMenu(mFragmentManager, this);
    }

    if (isScreenOpen && mFragmentManager.findFragmentByTag("managerlist_container") != null && mFragmentManager.findFragmentByTag("managerlist_container").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("managerlist_container");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      chatContainer.setVisibility(View.GONE);
      setFollowState(true);
      audienceCount--;
      return;

    }
    if (isScreenOpen && closeLiveOrderList()) {
      return;
    }
    // This runs for every screen tap that reaches this point, even when the gift or apply-mic
    // checks below then close their own panel.
    if (isScreenOpen) {
      closeTopPanel();
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("GiftFragment") != null && mFragmentManager.findFragmentByTag("GiftFragment").isVisible()) {
      clearChat();
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("ApplymicUserFragment") != null && mFragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("ApplymicUserFragment");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      applymicContainer.setVisibility(View.GONE);
      setFollowState(true);
      audienceCount--;
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("PKGiftListFragment") != null && mFragmentManager.findFragmentByTag("PKGiftListFragment").isVisible()) {
      FragmentManager fragmentManager = mFragmentManager;
      Fragment findFragmentByTag = fragmentManager.findFragmentByTag("PKGiftListFragment");
      if (findFragmentByTag != null) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.remove(findFragmentByTag);
        beginTransaction.commitAllowingStateLoss();
        setFollowState(true);
      }
      bottomLayout4.setVisibility(View.GONE);
      audienceCount--;
      return;
    }

    // Unlike the neighbouring branches, this one has no return. After the PK panel is removed and
    // the panel mode is reset to 0, the checks below still run.
    if (isScreenOpen && mFragmentManager.findFragmentByTag("GiftPKFragment") != null && mFragmentManager.findFragmentByTag("GiftPKFragment").isVisible()) {
      FragmentManager fragmentManager = mFragmentManager;
      Fragment findFragmentByTag = fragmentManager.findFragmentByTag("GiftPKFragment");
      if (findFragmentByTag != null) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.remove(findFragmentByTag);
        beginTransaction.commitAllowingStateLoss();
        setPanelMode(0);
        setFollowState(true);
      }
      audienceCount--;
    }

    if (isScreenOpen && closeLiveUserFragment()) {
      return;
    }
    if (isScreenOpen && mFragmentManager.findFragmentByTag("UserApplymicFragment") != null && mFragmentManager.findFragmentByTag("UserApplymicFragment").isVisible()) {
      Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("UserApplymicFragment");
      AppHelper.removeFragment(mFragmentManager, findFragmentByTag);
      livePanelLayout.setVisibility(View.GONE);
      fragmentOpen = false;
      setFollowState(true);
      audienceCount--;
      return;
    }
    switch (type) {
      case 2: {
        /**
         * 贡献榜
         */
        this.liveOrderLayout.setVisibility(View.VISIBLE);
        FragmentTransaction orderTransaction = this.mFragmentManager.beginTransaction();
        Fragment liveUserOrderFragment = new LiveUserOrderFragment();

        Bundle enterRoompBundle5 = new Bundle();
        enterRoompBundle5.putString("liveUserId", anchorNickname);
        liveUserOrderFragment.setArguments(enterRoompBundle5);
        AppHelper.addFragmentToStack(orderTransaction, R.id.fl_live_orderlist_container, liveUserOrderFragment, "LiveOrderListFragment", "LiveOrderListFragment");
        setFollowState(false);
        audienceCount++;
        break;
      }
      case 3:
        /**
         * 查看用户信息
         */
        if (TextParseUtil.isNotEmpty(selectedNickname)) {
          this.userInfoLayout.setVisibility(View.VISIBLE);
          FragmentTransaction userInfoTransaction = this.mFragmentManager.beginTransaction();
          LiveUserInfoFragment userInfoFragment = new LiveUserInfoFragment();
          Bundle userInfoBundle = new Bundle();

          userInfoBundle.putString("Role", chatExtra);
          userInfoBundle.putString("liveUserId", selectedNickname);
          userInfoBundle.putString("livePlayerid", anchorNickname);
          userInfoBundle.putString("liveRoomid", liveRoomId);
          userInfoFragment.setArguments(userInfoBundle);
          userInfoFragment.setListener(callback);
          // This static flag is set before the transaction is committed.
          LiveUserInfoFragment.isShowing = true;
          userInfoTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
          AppHelper.addFragmentToStack(userInfoTransaction, R.id.fl_live_userinfo_container, userInfoFragment, "LiveUserInfoFragment", "LiveUserInfoFragment");
          setFollowState(false);
          audienceCount++;
        }
        break;
      case 4: {
        /**
         * 送礼
         */
        FragmentManager fragmentManager = this.mFragmentManager;
        String liveRoomId = this.liveRoomId;
        String content = this.pendingText;
        Micinguser mHostUser = new Micinguser();
        // If roomInfo is missing, or lacks a nickname or avatar, the host entry shows the current
        // user's avatar and nickname. Its user id is always anchorUserId.
        if (roomInfo == null || TextParseUtil.isEmpty(roomInfo.getNickname()) || TextParseUtil.isEmpty(roomInfo.getAvatar())) {
          mHostUser.setUserid(anchorUserId);
          mHostUser.setAvatar(ApplicationBase.currentUser.getAvatar());
          mHostUser.setNickname(ApplicationBase.currentUser.getNickname());
        } else {
          mHostUser.setUserid(anchorUserId);
          mHostUser.setAvatar(roomInfo.getAvatar());
          mHostUser.setNickname(roomInfo.getNickname());
        }
        // With giftOpened the gift goes to the anchor. Otherwise it goes to the user on the mic,
        // so micingUser must be set before this case runs with giftOpened false.
        String userId = this.giftOpened ? this.anchorUserId : this.micingUser.getUserid();
        Micinguser micingUser = this.micingUser;

        String exts = chatExtra;
        // Panel mode 1 is set before the gift or PK fragment is shown. Closing the PK fragment
        // sets it back to 0.
        setPanelMode(1);
        LiveGiftFragment liveGiftFragment = new LiveGiftFragment();
        liveGiftFragment.setRoomId(liveRoomId);
        liveGiftFragment.setExtraContent(content);
        liveGiftFragment.setTargetUserId(userId);
        liveGiftFragment.setGiftListener(LiveRoomFragment.this);
        liveGiftFragment.setHostUser(mHostUser);
        liveGiftFragment.setMicingUser(micingUser);
        liveGiftFragment.setRole(exts);
        liveGiftFragment.setActionCallback(callback);
        FragmentTransaction beginTransaction2 = fragmentManager.beginTransaction();
        beginTransaction2.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        // The fragment uses replace, not add, so a second open swaps out the fragment in the gift
        // container. The tag "GiftFragment" is what the close check in this method looks for.
        beginTransaction2.replace(R.id.fl_live_gift_container, liveGiftFragment, "GiftFragment").addToBackStack("GiftFragment");
        beginTransaction2.commitAllowingStateLoss();
        setFollowState(false);
        audienceCount++;
        break;
      }
      case 5: {
        /**
         * 管理界面
         */
        this.bottomLayout.setVisibility(View.VISIBLE);
        FragmentTransaction userManagerBottomTransaction = this.mFragmentManager.beginTransaction();
        UserManagerFragment userManagerBottomFragment = new UserManagerFragment();

        Bundle userManagerBottomBundle = new Bundle();

        userManagerBottomBundle.putString("liveUserId", selectedNickname);
        userManagerBottomBundle.putString("livePlayerid", anchorNickname);
        userManagerBottomBundle.putString("iscontrol", controlFlag);
        userManagerBottomFragment.setArguments(userManagerBottomBundle);
        userManagerBottomFragment.setActionCallback(callback);
        AppHelper.addFragmentToStack(userManagerBottomTransaction, R.id.fl_live_usermanager_container, userManagerBottomFragment, "usermanager_container", "usermanager_container");

        setFollowState(false);
        audienceCount++;
        break;
      }
      case 6: {
        /**
         * 管理员列表
         */
        chatContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction8 = this.mFragmentManager.beginTransaction();
        Fragment liveUserFragment2 = new LiveUserListFragment();
        Bundle enterRoompBundle7 = new Bundle();
        enterRoompBundle7.putString("liveRoomId", liveRoomId);
        enterRoompBundle7.putString("livePlayerid", anchorNickname);//id
        enterRoompBundle7.putInt("from", 2);
        liveUserFragment2.setArguments(enterRoompBundle7);
        AppHelper.addFragmentToStack(transaction8, R.id.fl_live_managerlist_container, liveUserFragment2, "managerlist_container", "managerlist_container");
        setFollowState(false);
        audienceCount++;
        break;
      }
      case 7: {
        /**
         * 访问者信息
         */
        visitorContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction9 = this.mFragmentManager.beginTransaction();
        Fragment visitorInfoFragment = new VisitorInfoFragment();
        Bundle enterRoompBundle8 = new Bundle();
        enterRoompBundle8.putString("introText", introText);
        visitorInfoFragment.setArguments(enterRoompBundle8);
        transaction9.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        AppHelper.addFragmentToStack(transaction9, R.id.fl_live_vistant, visitorInfoFragment, "fl_live_vistant", "fl_live_vistant");
        setFollowState(false);
        audienceCount++;
        break;
      }
      case 8: {
        /**
         * 申请上麦管理
         **/
        this.applymicContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction10 = this.mFragmentManager.beginTransaction();
        ApplyMicListFragment applyMicListFragment = new ApplyMicListFragment();
        applyMicListFragment.setRoomId(liveRoomId);
        Bundle enterRoompBundle9 = new Bundle();
        enterRoompBundle9.putString("liveRoomId", liveRoomId);
        enterRoompBundle9.putString("liveAnchorId", anchorUserId);
        enterRoompBundle9.putInt("from", 5);
        enterRoompBundle9.putInt("jspk", jspkFlag);
        applyMicListFragment.setActionCallback(callback);
        applyMicListFragment.setArguments(enterRoompBundle9);
        AppHelper.addFragmentToStack(transaction10, R.id.fl_live_applymic_container, applyMicListFragment, "ApplymicUserFragment", "ApplymicUserFragment");
        setFollowState(false);
        audienceCount++;
        // jspkFlag is passed once in the bundle and then cleared, so the next apply-mic panel
        // opens with 0 unless it is set again.
        jspkFlag = 0;
        break;
      }
      case 9: {
        /**
         * PK界面
         **/
        FragmentManager fragmentManager4 = this.mFragmentManager;
        LiveRoomInfo roomInfo = this.roomInfo;
        ActionCallback callback = this.callback;
        String liveRoomId2 = this.liveRoomId;
        LiveUsersEntity selectedUser = this.selectedUser;
        PKGiftEntity pkGift = this.pkGift;
        String pkId = this.pkId;

        setPanelMode(1);
        FragmentTransaction transaction6 = fragmentManager4.beginTransaction();
        LivePkFragment entity = new LivePkFragment();
        entity.setRoomInfo(roomInfo);
        entity.setActionListener(callback);
        entity.setRoomId(liveRoomId2);
        entity.setViceAnchor(selectedUser);
        entity.setPkGift(pkGift);
        entity.setPkTime(pkId);

        // This shares fl_live_gift_container with the gift panel but is tagged "GiftPKFragment",
        // so the two are closed by different branches.
        AppHelper.addFragmentToStack(transaction6, R.id.fl_live_gift_container, entity, "GiftPKFragment", "GiftPKFragment");
        setFollowState(false);
        audienceCount++;

        break;
      }

      // Calls itself with type -1 and isScreenOpen true. This closes whichever panel is currently
      // visible, and -1 matches no case, so nothing else is opened. audienceCount is then raised
      // for the PK start panel now shown in bottomLayout4.
      case 10:
        /**
         * 连麦PK进入发起界面
         **/
        bottomLayout4.setVisibility(View.VISIBLE);
        switchFragment(-1, true);
        audienceCount++;
        break;
    }
  }

  /**
   * Static helper that always acts on the given fragment. Any reward notice already showing is
   * closed first, so only one is stacked. Each call raises audienceCount by one.
   */
  static void showRewardNotice(LiveRoomFragment fragment, String reward, String money) {
    if (fragment.isRewardNoticeShowing()) {
      fragment.closeRewardNotice();
    }
    FragmentTransaction transaction = fragment.mFragmentManager.beginTransaction();
    Fragment rewardFragment = new UserRewardFragment();
    Bundle bundle = new Bundle();
    bundle.putString("reward", reward);
    bundle.putString("money", money);
    rewardFragment.setArguments(bundle);
    AppHelper.addFragmentToStack(transaction, R.id.fl_live_notice_reward, rewardFragment, "fl_live_notice_reward", "fl_live_notice_reward");
    fragment.rewardNoticeLayout.setVisibility(View.VISIBLE);
    fragment.setFollowState(false);
    audienceCount++;
  }

  /**
   * Builds an outgoing chat message and hands it to onChatMessage. The exception is type 15, which
   * goes to a DeleteMessageTask instead. Nothing happens when chatRoomId is empty. Types 0 and 7
   * are also dropped when content is empty, while 13, 14 and the default pass empty content
   * through.
   */
  public void sendChatMessage(String content, int commType, String workId, long startTime) {
    String fromNickName = null;
    AppLogs.printLog(5, "Ryan", "commType==" + commType);
    // When there is no user info, the sender nickname falls back to "" rather than null.
    if (ApplicationBase.getUserInfo() != null) {
      fromNickName = ApplicationBase.getUserInfo().getNickname();
    } else {
      fromNickName = "";
    }

    if (!TextParseUtil.isEmpty(chatRoomId)) {
      // The packet id is chatRoomId followed by the current time in milliseconds. For example,
      // room "r1" at 12345 ms gives "r112345". Two sends in the same millisecond from one room get
      // the same id.
      String packetId = AppHelper.logbuildString("").append(chatRoomId).append(String.valueOf(System.currentTimeMillis())).toString();
      switch (commType) {
        case 0:
          // 文字
          if (!TextParseUtil.isEmpty(content)) {
            ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
            onChatMessage(message, false);
          }
          break;
        case 7:
          if (!TextParseUtil.isEmpty(content)) {
            ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
            onChatMessage(message, false);
          }
          break;
        case 13:
          ChatMessage message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message, false);
          break;
        case 14:
          ChatMessage message2 = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message2, false);
          break;
        // Type 15 is never shown or sent through onChatMessage here. The task is given this
        // fragment as its result callback.
        case 15:
          ChatMessage message4 = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          DeleteMessageTask deleteMsgTask = new DeleteMessageTask(LiveRoomFragment.this, message4);
          // The id passed to the task is the text after the last underscore. For example, "a_b_42"
          // gives "42". With no underscore, lastIndexOf returns -1 and the whole content is used.
          // A null content throws here.
          deleteMsgTask.start(new String[]{liveRoomId, content.substring(content.lastIndexOf("_") + 1), chatRoomId});
          break;
        default:
          message = ChatMessageManager.createChatMessage(chatRoomId, liveRoomId, fromNickName, packetId, content, commType, workId, startTime, 0, "send");
          onChatMessage(message, false);
          break;
      }
    }
  }

  /**
   * Shows the message locally, then sends it on channelKey according to its type. When
   * evenNotAllowed is true, the local list is left untouched but the message is still sent.
   */
  public void onChatMessage(ChatMessage message, boolean evenNotAllowed) {
    boolean evenNotAllowedOrRoomUserNotNull = evenNotAllowed;

    if (!evenNotAllowedOrRoomUserNotNull && message != null) {
      if (message.getCommType() == 7) {
        addChatMessage(message);
        LiveRoomFragment.this.chatMessages.add(message);
        chatAdapter.notifyDataSetChanged();
        refreshChatList();
      } else if (message.getCommType() == 0) {
        // A type 0 message is listed only when its sender id is non-empty and not already in
        // blockedWords. The sender id is then added, so later type 0 messages from the same sender
        // are not listed again.
        if (!TextParseUtil.isEmpty(message.getFromUserid()) && !blockedWords.contains(message.getFromUserid())) {
          LiveRoomFragment.this.blockedWords.add(message.getFromUserid());
          addChatMessage(message);
          LiveRoomFragment.this.chatMessages.add(message);
          chatAdapter.notifyDataSetChanged();
          refreshChatList();
        }
      }
    }

    if (message.getCommType() == 0) {
      DorrerelInterface.sendMessageByType("Text", ChatMessageManager.buildClientMsgWithHonor(message, "Text", pendingText, chatExtra, null, null,
              null), channelKey);
    }

    // When agreeCheckBox is checked, the long text is sent with the extra flag "1" and an avatar,
    // and is also shown locally as danmaku from the built message. When it is unchecked, it is
    // sent plain and no danmaku is shown.
    if (message.getCommType() == 7) {
      if (agreeCheckBox.isChecked()) {
        String text = null;
        // The avatar comes from the login info first, then from the user info, and otherwise is
        // "".
        if (TextParseUtil.isEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
          if (TextParseUtil.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            text = "";
          } else {
            text = ApplicationBase.getUserInfo().getAvatar();
          }
        } else {
          text = ApplicationBase.getUserLoginInfo().getAvatar();
        }
        String msg2 = ChatMessageManager.buildClientMsgWithHonor(message, "LongText", pendingText, chatExtra, null, "1", text);
        DorrerelInterface.sendMessageByType("LongText", msg2, channelKey);

        showDanmaku(ChatMessageManager.parseChatMessage(msg2, message.getFromUserid()));
      } else {
        DorrerelInterface.sendMessageByType("LongText", ChatMessageManager.buildClientMsgWithHonor(message, "LongText", pendingText, chatExtra, null, null,
                null), channelKey);
      }
    } else if (message.getCommType() == 13) {
      // The join message carries currentRoomId, which starts as "0" in this class.
      DorrerelInterface.sendMessageByType("join_room", ChatMessageManager.buildJoinRoomMsgWithKey(message, "1", pendingText, chatExtra, currentRoomId, null, null), channelKey);
      AppHelper.logWithBuilder(new StringBuilder().append("mReceiverId=="), channelKey, 5, "Ryan_");
    } else if (message.getCommType() == 14) {
      AppLogs.printLog(5, "ContentFragment", "quit_room");
      DorrerelInterface.sendMessageByType("quit_room", ChatMessageManager.buildQuitRoomMsg(message), channelKey);
    } else if (message.getCommType() == 15) {
      DorrerelInterface.sendMessageByType("kick_out", ChatMessageManager.buildKickOutMsg(message), channelKey);
    }
  }

  private void showMedalGift(XGTHMLAnimEntity entity) {
    XgThMlDialogFragment dialogFragment = new XgThMlDialogFragment();
    dialogFragment.setModel(entity);
    // Shown through the activity's fragment manager, so getActivity() must be non-null when this
    // is called.
    dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
  }

  public void setRoomInfo(LiveRoomInfo roomInfo) {
    this.roomInfo = roomInfo;
  }
}
