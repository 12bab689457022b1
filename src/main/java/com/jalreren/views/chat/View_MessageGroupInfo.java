/*
 * Backs the group chat info screen. On creation it reads the group id from the launching intent,
 * finds its widgets, binds click handlers, registers a broadcast receiver for MessageGroupNotince
 * and starts a background load through DelegateAgent with groupLoadListener. Member data goes from
 * DB_MessagesGroup.getMembers into m_GroupMemberMap, then into MyFriendInfo entries with the
 * current user first, and then into the grid adapter. creatorName decides admin state in the
 * adapter and how many extra grid cells are counted when sizing. receiverVoiceOn and
 * m_UserSeleteState drive the voice toggle and the two setting checkboxes in SetReceiverVoice.
 */
package com.jalreren.views.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.adapter.MessageGroupUserAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MessagesGroup.MessageGroupInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.ScreenManager;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;

import java.util.Map;

/**
 * 群聊信息界面
 */
public class View_MessageGroupInfo extends BaseView {
	private ImageView avatarView;
	private TextView groupNameView;
	private TextView groupInfoView;
	private Button exitGroupButton;
	private CheckBox receiverVoiceCheck;
	private GridView memberGridView;
	private RelativeLayout layoutGroupName;
	private RelativeLayout layoutMembers;
	private RelativeLayout layoutReceiverVoice;
	private RelativeLayout layoutSettingOne;
	private RelativeLayout layoutSettingTwo;
	private ImageView arrowOne;
	private ImageView arrowTwo;
	/**
	 * These two boxes mirror m_UserSeleteState in SetReceiverVoice: A for value 1, B for 2, both
	 * for 3.
	 */
	CheckBox memberCheckA;
	CheckBox memberCheckB;
	
	public MessageGroupInfo GroupInfo;
	public MessageGroupUserAdapter m_aAdapter_messGroup = null;
	/**
	 * Maps login username to member id. ResetOperaMember fills it, and removeMember and addMember
	 * use it directly, so it must be loaded before either of them runs.
	 */
	public List_HashMap<String, Long> m_GroupMemberMap = null;
	public GroupMessageReceiver messageReceiver = null;

	private MyFaceImageGetter faceImageGetter = null;
	/**
	 * Comes from the intent extra "gid" and is 0 when that extra is absent.
	 */
	long groupId = 0;
	/**
	 * Stays empty until setGroupInfo runs, so every creator comparison is false until then.
	 */
	String creatorName = "";
	String groupShowName = "";
	/**
	 * Only group states 0 and 1 change this; any other state keeps the previous value.
	 */
	boolean receiverVoiceOn = true;
	public boolean m_stopLoadImage = false;
	public boolean m_MainMember = false;
	public int m_UserSeleteState = 0;// 两个设置选项的勾选状态：1第一项，2第二项，3两项都选，0都不选
	public static final String MessageGroupNotince = "com.ailiao.chat.View_MessageGroupInfo";

	/**
	 * 在逻辑线程中执行的加载回调
	 */
	CallBackListener groupLoadListener = new GroupMemberLoadCallBack(this);

	CallBackListener groupMemberListener = new GroupNameChangeCallBack(this);

	CallBackListener groupInfoListener = new GroupInfoCallBack(this);
	/**
	 * 接收群来电设置点击
	 */
	View.OnClickListener receiverVoiceListener=new ReceiverVoiceClickListener(this);
	
	View.OnClickListener firstLayoutListener=new FirstLayoutClickListener(this);
	View.OnClickListener secondLayoutListener=new SecondLayoutClickListener(this);

	CallBackListener memberRemoveListener = new MemberRemoveCallBack(this);
	
	

	CallBackListener memberAddListener = new MemberAddCallBack(this);
	
	CallBackListener groupExitListener=new GroupExitCallBack(this);
	/**
	 * 界面返回结果回调
	 */
	CallBackListener activityResultListener = new GroupSettingCallBack(this);
	/**
	 * 群成员条目回调
	 */
	FastCallBack userItemViewListener = new UserItemViewCallBack(this);
	/**
	 * setGroupInfo sends message 1 to this handler, and ResetOperaMember sends message 2 with the
	 * member count as its obj.
	 */
	Handler uiHandler = new UiHandler(this);

	/**
	 * 群名称更新标示
	 */
	public static final int g_updateGroupNameResult=898989;
	/**
	 * 添加群成员更新
	 */
	public static final int g_addGroupMemberResult=999999;
	/**
	 * Sets the layout and installs activityResultListener as the activity's result callback, both
	 * before onCreateView looks up any view.
	 */
	public View_MessageGroupInfo(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.setViewLayout(R.layout.view_message_group_info);
		this.getBaseActivity().setActivityResultCallBack(activityResultListener);
	}

	@Override
	public void onCreateView(Object param) {
		// A missing extra gives 0.
		groupId = this.getIntent().getLongExtra("gid", 0);
		initViews();
		bindClickListeners();
		// The receiver is held in a field so onDestroyView can unregister it from the same
		// activity.
		this.messageReceiver = new GroupMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(View_MessageGroupInfo.MessageGroupNotince);
		this.getBaseActivity().registerReceiver(messageReceiver, filter);
		DelegateAgent agent = new DelegateAgent();
		// This raises the load thread to NORM_PRIORITY + 3, which is 8.
		agent.setThreadPriority(Thread.NORM_PRIORITY + 3);
		agent.SetThreadListener(groupLoadListener, groupLoadListener);
		agent.executeEvent_Logic_Thread();
	}

	/**
	 * Must run before bindClickListeners, which dereferences these fields.
	 */
	private void initViews() {
		avatarView = (ImageView) this
				.findViewById_EX(R.id.view_message_group_pic);
		memberGridView = (GridView) this
				.findViewById_EX(R.id.view_message_group_members);
		groupNameView = (TextView) this
				.findViewById_EX(R.id.view_message_group_name);
		groupInfoView = (TextView) this.findViewById_EX(R.id.group_info);
		layoutGroupName = (RelativeLayout) this
				.findViewById_EX(R.id.group_name);
		layoutReceiverVoice = (RelativeLayout) this
				.findViewById_EX(R.id.receiver_group_voice_layout);
		receiverVoiceCheck = (CheckBox) this
				.findViewById_EX(R.id.receiver_group_voice_check);
		exitGroupButton = (Button) this.findViewById_EX(R.id.exit_group_btn);
		/*
		 * 群成员列表适配器
		 */
		m_aAdapter_messGroup=new MessageGroupUserAdapter(this.getBaseActivity(),new  List_HashMap<String, MyFriendInfo>());
		m_aAdapter_messGroup.m_IviewCallBack = userItemViewListener;
		memberGridView.setAdapter(m_aAdapter_messGroup);
		memberGridView.setOnTouchListener(new GridViewTouchListener(this));
		this.layoutSettingOne = (RelativeLayout) this
				.findViewById_EX(R.id.layout_setting_one);
		this.layoutSettingTwo = (RelativeLayout) this
				.findViewById_EX(R.id.layout_setting_two);
		this.memberCheckA = (CheckBox) this
				.findViewById_EX(R.id.setting_check_a);
		this.memberCheckB = (CheckBox) this
				.findViewById_EX(R.id.setting_check_b);
		this.arrowOne = (ImageView) this.findViewById_EX(R.id.setting_img_one);
		this.arrowTwo = (ImageView) this.findViewById_EX(R.id.setting_img_two);
		layoutMembers = (RelativeLayout) this
		.findViewById_EX(R.id.group_members);
		
	}

	/*
	 * 将自己排在群成员第一位
	 */
	void moveSelfToTop(List_HashMap<String, MyFriendInfo> memberlist) {
		// Removing the entry and reinserting it at index 0 moves the current user first. If the
		// user is not a member, the order is unchanged.
		if (memberlist.containsKey(LoginUserSession.UserName)) {
			/*
			 * 将自己排在第一位
			 */
			MyFriendInfo frinfo = memberlist
					.remove(LoginUserSession.UserName);
			if (frinfo != null)
				memberlist.insert(0,frinfo.loginUsername, frinfo);
		}
	}

	/*
	 * 获取群成员
	 */
	List_HashMap<String, MyFriendInfo> buildFriendInfoMap(List_HashMap< String, Long> memlist) {
		List_HashMap<String, MyFriendInfo> mapList = null;
		// A null input returns null, and an empty input yields an empty map.
		if (memlist != null && memlist.size() >= 0) {
			mapList = new List_HashMap<String, MyFriendInfo>(memlist.size());
			/*
			 * 开始加载群成员
			 */
			/*
			 * 要显示的群成员
			 */
			MyFriendInfo memberFriendInfo;
			for (Map.Entry<String, Long> entry : memlist.entrySet()) {
				/*
				 * 用户信息
				 */
				memberFriendInfo = getShowInfoItem(entry.getKey(),
						entry.getValue());
				// The key is the entry's loginUsername, which in the contact branch is
				// contact.AiliaoName rather than the source key. Equal names overwrite one
				// another.
				mapList.put(memberFriendInfo.loginUsername,
						memberFriendInfo);
			}
			/*
			 * 将自己排在第一位
			 */
			moveSelfToTop(mapList);
		}
		return mapList;
	}

	/*
	 * 重新赋值更新
	 */
	void refreshShowNames(List_HashMap<String, MyFriendInfo> mapList) {
		if (mapList != null && mapList.size() >= 0) {
			/*
			 * 有名称才复制
			 */
			MyFriendInfo memberFriendInfo;
			ContactInfoAiliao contact;
			for (Map.Entry<String, MyFriendInfo> entry : mapList
					.entrySet()) {
				memberFriendInfo = entry.getValue();
				/*
				 * 有名称才复制
				 */
				contact = UserContacts.getInstance().getFriendContactInfo(
						entry.getKey());
				// A ShowName equal to the numeric id counts as having no real name, so the
				// existing m_userName is kept.
				if (contact != null && !StringUtil.StringEmpty(contact.ShowName)&& !contact.ShowName.equals(String.valueOf(memberFriendInfo.AiliaoId))) {
					memberFriendInfo.m_userName = contact.ShowName;
				}
			}
		}
	}
	/**
	 * 获取 用户信息条目
	 * @param key 用户名
	 * @param value 用户ID
	 * @return 要显示的用户信息
	 */
	public MyFriendInfo getShowInfoItem(String key,long value){
		MyFriendInfo friendinfo;
		/*
		 * 如果本地群成员有好友，直接获取好友的名称并返回对象
		 */
		ContactInfoAiliao contact = UserContacts.getInstance().
				getFriendContactInfo(key);
		if (contact != null && !StringUtil.StringEmpty(contact.ShowName) && !contact.ShowName.equals(String.valueOf(value))) {
			friendinfo = new MyFriendInfo();
			friendinfo.AiliaoId = contact.AiliaoId;
			friendinfo.loginUsername = contact.AiliaoName;
			friendinfo.m_userName = contact.ShowName;
		} else {
			friendinfo = DB_MyFriends.getFriendInfo(key);
			if (friendinfo == null) {
				friendinfo = new MyFriendInfo();
				friendinfo.AiliaoId = value;
				friendinfo.loginUsername = key;
				friendinfo.m_userName = String.valueOf(value);
			}
		}
		return friendinfo;
	}
	/*
	 * 设置GridView_添加按钮高度
	 */
	public void getGirdViewDefaultHeight(int membercount,boolean isInvalid) {
		// Example with Density 2: itemHeight is (int)184.5 = 184 and colWidth is (int)180.5 = 180.
		// On a 720 px screen that gives 4 columns.
		int itemHeight = (int) (92.0F * ViewConfig.Density + 0.5F);
		int colWidth = (int) (90.0F * ViewConfig.Density + 0.5F);
		/*
		 * 如果用户有删除权限，需添加删除按钮
		 */
		membercount += ((LoginUserSession.UserName.equals(creatorName) ? 2
				: 1));
		android.view.ViewGroup.LayoutParams params = memberGridView
				.getLayoutParams();

		int cols = ViewConfig.screenWidth / colWidth;
		if (cols < 4) {
			cols = 4;
		}
		// An exact fit such as 8 cells gives 2 rows, but isInvalid forces one more row, giving 3.
		if (membercount % cols == 0 && !isInvalid) {
			params.height = (membercount / cols) * itemHeight;
		} else {
			params.height = (membercount / cols + 1) * itemHeight;
		}
		memberGridView.setLayoutParams(params);
		memberGridView.setNumColumns(cols);
		// Broadcasts event_tag 9 with the group id and the member count after the extra cells are
		// subtracted again.
		Intent intent = new Intent("com.ailiao.chating");
		intent.putExtra("event_tag", 9);
		intent.putExtra("gid", groupId);
		intent.putExtra("count", membercount - (((LoginUserSession.UserName
				.equals(creatorName) ? 2 : 1))));
		ReceiverBase.SendBroadcast(this.getBaseActivity(),intent);
	}

	private void bindClickListeners() {
		avatarView.setOnClickListener(new AvatarClickListener(this));
		layoutGroupName.setOnClickListener(new GroupNameClickListener(this));
		layoutMembers.setOnClickListener(new GroupMemberClickListener(this));
		groupInfoView.setOnClickListener(new GroupInfoClickListener(this));
		exitGroupButton.setOnClickListener( new ExitGroupClickListener(this));
		layoutReceiverVoice.setOnClickListener(receiverVoiceListener);
		this.layoutSettingOne.setOnClickListener(firstLayoutListener);
		this.layoutSettingTwo.setOnClickListener(secondLayoutListener);
	}

	/**
	 * Removes any open View_Chating before showing a dialog that cannot be cancelled. The dialog's
	 * only button is handled by DialogOkClickListener.
	 */
	void showMessageDialog(String message) {
		// 破坏聊天界面
		ScreenManager.getScreenManager().ClearSpecifyView(
				View_Chating.class);
		CustomizeDialogs dialog = new CustomizeDialogs(this.getBaseActivity());
		dialog.setTitle(R.string.dialog_title_notice);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setButtonProperty(DialogType.ok, new DialogOkClickListener(this));
		dialog.show();
	}
	
	
	/** 在工作线程重新读群资料和成员 */
	void reloadGroup() {
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(groupLoadListener, groupLoadListener);
		agent.executeEvent_Logic_Thread();
	}
	/**
	 * Reloads members from the database and replaces the adapter's items. The count goes to
	 * uiHandler instead of touching views here. A null or empty result leaves the adapter's old
	 * items in place.
	 */
	public void ResetOperaMember() {
		this.m_GroupMemberMap = DB_MessagesGroup.getMembers(groupId);
		List_HashMap<String, MyFriendInfo> mapList = buildFriendInfoMap(this.m_GroupMemberMap);
		if (mapList != null && mapList.size() > 0) {
			m_aAdapter_messGroup.addItems(mapList,true);
			this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2, mapList.size()));
		}
	}

	/**
	 * The catch keeps an unregister failure from stopping the rest of the teardown. Setting the
	 * field to null prevents a second unregister.
	 */
	@Override
	public void onDestroyView(Object param) {
		// 退出时注销广播接收器并停止加载图片
		try {
			if (messageReceiver != null) {
				this.getBaseActivity().unregisterReceiver(messageReceiver);
				messageReceiver = null;
			}
		} catch (Exception e) {
		}
		this.m_stopLoadImage = true;
	}

	/**
	 * Copies the creator and display name and refreshes the adapter's admin flags before message 1
	 * is posted. Nothing happens while GroupInfo is null.
	 */
	public void setGroupInfo() {
		if (this.GroupInfo != null) {
			this.creatorName = GroupInfo.m_creator;
			this.groupShowName = GroupInfo.m_showName;
			this.m_aAdapter_messGroup.m_rootAiliaoName = this.creatorName;// 更新管理员信息
			this.m_aAdapter_messGroup
					.m_isRootGroup = LoginUserSession.UserName
					.equals(this.creatorName);// 更新管理员信息
			/*
			 * 群状态为1不接收，为0接收
			 */
			if (GroupInfo.m_state == 1) {
				receiverVoiceOn = false;
			} else if (GroupInfo.m_state == 0){
				receiverVoiceOn = true;
			}
			uiHandler.sendEmptyMessage(1);
		}
	}


	/**
	 * Applies the same admin flags as setGroupInfo, but only when the adapter exists.
	 */
	void refreshAdminState() {
		if (this.m_aAdapter_messGroup != null) {
			this.m_aAdapter_messGroup.m_rootAiliaoName = creatorName;// 更新管理员信息
			this.m_aAdapter_messGroup
					.m_isRootGroup = (LoginUserSession.UserName
					.equals(creatorName));
		}

	}

	/*
	 * 删除用户
	 */
	void removeMember(String memberAiliaoName,boolean isInvalid) {
		if (!StringUtil.StringEmpty(memberAiliaoName)) {
			m_GroupMemberMap.remove(memberAiliaoName);
			if (m_aAdapter_messGroup != null) {
				m_aAdapter_messGroup.removeUserItem(memberAiliaoName,isInvalid);
				m_aAdapter_messGroup.notifyDataSetChanged();
			}
		}
		getGirdViewDefaultHeight(m_aAdapter_messGroup
				.getCount()-(LoginUserSession.UserName.equals(creatorName) ? 2
						: 1),isInvalid);
	}

	/*
	 * 添加用户
	 */
	void addMember(String memberAiliaoName, long ailiaoId) {
		// Requires a non-empty name and a positive id. The map entry is added only if missing, and
		// the grid is redrawn only when addUserItem returns true. This path does not resize the
		// grid.
		if (!StringUtil.StringEmpty(memberAiliaoName) && ailiaoId > 0) {
			if (!m_GroupMemberMap.containsKey(memberAiliaoName)) {
				m_GroupMemberMap.add(memberAiliaoName,
						ailiaoId);
			}

			if (m_aAdapter_messGroup != null
					&& m_aAdapter_messGroup
							.addUserItem(getShowInfoItem(memberAiliaoName, ailiaoId))) {
				m_aAdapter_messGroup.notifyDataSetChanged();
			}
		}
	}

	/**
	 * FaceUtil turns face codes in the name into images through the shared getter.
	 */
	public void setGroupName(String groupName) {
		groupNameView.setText(FaceUtil.GetFaceShowString(groupName,
				getFaceImageGetter(), true));
	}

	MyFaceImageGetter getFaceImageGetter() {
		// The getter is created on first use and reused after that.
		if (faceImageGetter == null) {
			faceImageGetter = new MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceType.DefaultFace);
			faceImageGetter
					.setImageSizeBySystemSize(
							Function.GetResourcesDimension(R.dimen.info_face_size, 17));
		}
		return faceImageGetter;
	}

	
	/**
	 * When voice is off, the two setting rows and their arrows are hidden, but the checkbox states
	 * are still set from m_UserSeleteState.
	 */
	public void SetReceiverVoice() {
		receiverVoiceCheck.setChecked(receiverVoiceOn);
		if (receiverVoiceOn == false) {
			layoutReceiverVoice
					.setBackgroundResource(R.drawable.group_receive_voice_off_bg);
			this.layoutSettingOne.setVisibility(View.GONE);
			this.layoutSettingTwo.setVisibility(View.GONE);
			this.arrowOne.setVisibility(View.GONE);
			this.arrowTwo.setVisibility(View.GONE);
		} else {
			layoutReceiverVoice
					.setBackgroundResource(R.drawable.group_receive_voice_on_bg);
			this.layoutSettingOne.setVisibility(View.VISIBLE);
			this.layoutSettingTwo.setVisibility(View.VISIBLE);
			this.arrowOne.setVisibility(View.VISIBLE);
			this.arrowTwo.setVisibility(View.VISIBLE);
		}
		if (this.m_UserSeleteState == 3) {
			this.memberCheckA.setChecked(true);
			this.memberCheckB.setChecked(true);
		} else if (this.m_UserSeleteState == 1) {
			this.memberCheckA.setChecked(true);
			this.memberCheckB.setChecked(false);
		} else if (this.m_UserSeleteState == 2) {
			this.memberCheckA.setChecked(false);
			this.memberCheckB.setChecked(true);
		} else {
			this.memberCheckA.setChecked(false);
			this.memberCheckB.setChecked(false);
		}
	}
	
	
}
