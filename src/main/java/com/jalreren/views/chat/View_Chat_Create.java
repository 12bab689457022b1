/*
 * Lets the user pick contacts to start a chat, build a group or invite people into an existing
 * group, chosen by the create_id, gid, phoneStr and ailiaoID intent extras. onCreateView runs
 * initViews, which reads those extras, builds a filtered and sorted contact adapter and may
 * preselect one contact; bindListeners then wires the tabs, list touches and confirm button.
 * Selected contacts appear as chips in one SelectItemInputContainer shared by both tabs. Its size
 * sets the confirm button's count and enabled state, and it blocks tab switching while anything is
 * selected. Creating a group or adding members fills selectedMembers and hands the work to a
 * DelegateAgent background thread whose callbacks are fields of this view.
 */
package com.jalreren.views.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserComparator$ContactComparator;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.BounceListView;
import com.cysabex.control.ScollLetterView;
import com.cysabex.control.SelectItemInputContainer;
import com.cysabex.control.TipView;
import com.cysabex.control.adapter.AiliaoListAdapter;
import com.cysabex.control.adapter.ContactSelectAdapter;
import com.cysabex.control.info.SelecItemInputInfo;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.TipViewSetting;
import com.cysabex.tool.TipViewSetting.TipType;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.PhoneNumberUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

/**
 * 创建聊天或群
 */
public class View_Chat_Create extends BaseView {

	/**
	 * Only sets the layout; views are looked up and listeners bound later, from onCreateView.
	 */
	public View_Chat_Create(Context context, Container_Activity activity) {
		super(context, activity);
		setViewLayout(R.layout.newchat_layout);
	}

	/** 当前被选中的用户 **/
	ContactInfoAiliao currentUser = null;

	/**
	 * initViews must run before bindListeners, which sets listeners on the tab layouts, lists and
	 * confirm button that initViews assigns; the name buffers are replaced with empty ones on
	 * every call.
	 */
	@Override
	public void onCreateView(Object hashActivity) {
		initViews();
		bindListeners();
		this.contactNameBuffer = new StringBuffer();
		this.groupNameBuffer = new StringBuffer();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}

	/** 好友列表加载回调 **/
	CallBackListener contactsLoadCallBack = new ContactsLoadCallBack(this);

	/**
	 * Chip counts that switchTab records when leaving the contacts tab (contactSelectCount) or the
	 * other tab (groupSelectCount); a non-zero count for the tab being left makes switchTab refuse
	 * the switch.
	 */
	int contactSelectCount = 0, groupSelectCount = 0;
	/** 当前选择TAG标签，0=联系人，1=群好友 . **/
	int currentTab = 0;

	/**
	 * One listener instance is attached to the back button, the action button and both tab
	 * layouts.
	 */
	View.OnClickListener clickListener = new ChatCreateClickListener(this);

	/**
	 * Attached in bindConfirmButton; updateActionButton turns the button's clickability on and off
	 * by selection count.
	 */
	private View.OnClickListener confirmClickListener = new ConfirmButtonClickListener(this);

	RelativeLayout contactTabLayout, groupTabLayout;
	TextView contactTabText, groupTabText;
	/** 建群，手机号码显示提示界面 **/
	private TipView tipView;

	private Button confirmButton;
	private Button actionButton;
	private TextView titleText3;
	private LinearLayout chatTypeLayout;

	/** 字母导航 **/
	private FrameLayout letterContainer;
	private ScollLetterView letterView;

	private void initViews() {
		findViewById_EX(R.id.btn_back).setOnClickListener(this.clickListener);
		// The tip view is looked up only while the phone-chat tip has not been dismissed;
		// otherwise tipView stays null, and switchTab checks for that before touching it.
		if (!TipViewSetting.getState(TipType.CreatePhoneChat)) {
			this.tipView = (TipView) this.findViewById_EX(R.id.tip_view);
			this.tipView.SetTipString(Function.GetResourcesString(R.string.GP00416));
			this.tipView.SetCloseListener(this.closeCallBack);
		}
		this.contactTabLayout = (RelativeLayout) this.findViewById_EX(R.id.newchat_tab_normal);
		this.groupTabLayout = (RelativeLayout) this.findViewById_EX(R.id.newchat_tab_group);
		this.contactTabText = (TextView) this.findViewById_EX(R.id.newchat_tab_normal_text);
		this.groupTabText = (TextView) this.findViewById_EX(R.id.newchat_tab_group_text);
		this.titleText3 = (TextView) this.findViewById_EX(R.id.title_text3);
		this.chatTypeLayout = (LinearLayout) this.findViewById_EX(R.id.ll_chat_type);
		this.confirmButton = (Button) this.findViewById_EX(R.id.confirm);
		this.actionButton = (Button) findViewById_EX(R.id.iv_addfriend);
		this.actionButton.setOnClickListener(clickListener);

		/** 当前是否群ID,如果>0，则此次操作为邀请群成员好友. **/
		Intent mainIntent = this.getIntent();
		// Missing extras default to 0 (gid, create_id, ailiaoID) or -1 (automsgid); a gid above 0
		// loads that group's members so loadContactAdapter can leave them out of the list, except
		// when createType is 2.
		this.groupId = mainIntent.getLongExtra("gid", 0);/* 当前是否群ID */
		if (this.groupId > 0)
			this.groupMembers = DB_MessagesGroup.getMembers(this.groupId);
		this.createType = mainIntent.getIntExtra("create_id", 0);
		this.phoneStr = mainIntent.getStringExtra("phoneStr");
		this.ailiaoId = mainIntent.getLongExtra("ailiaoID", 0);
		this.autoMsgId = mainIntent.getLongExtra("automsgid", -1);

		// Types 1, 2 and 3 each set their own title; 2 and the default case (for example a missing
		// create_id, which yields 0) keep the chat-type row visible, while 1 and 3 hide it.
		if (createType == 1) {
			this.titleText3.setText(Function.GetResourcesString(R.string.GP00090));
			this.chatTypeLayout.setVisibility(View.GONE);
		} else if (createType == 2) {
			this.titleText3.setText(Function.GetResourcesString(R.string.GP00094));
			this.chatTypeLayout.setVisibility(View.VISIBLE);
		} else if (createType == 3) {
			this.titleText3.setText(Function.GetResourcesString(R.string.GP00096));
			this.chatTypeLayout.setVisibility(View.GONE);
		} else {
			this.chatTypeLayout.setVisibility(View.VISIBLE);
		}

		/** 初始化字母导航 **/
		this.letterContainer = (FrameLayout) this.findViewById_EX(R.id.NewChatLeetContainer);
		this.letterView = new ScollLetterView(this.getActivity());
		this.letterView.m_checkScrollMinSize = true;
		this.letterView.SetLetterChange(new LetterChangeListener(this));
		this.letterContainer.addView(letterView);

		// Both search inputs are created in code and are not added to the view tree here;
		// searchInput later receives the contact adapter in loadContactAdapter.
		this.searchInput = new AutoCompleteTextView(this.getActivity());
		/** 设置触发查询的最小字符数 **/
		this.searchInput.setThreshold(1);
		/** 设置下拉框的宽度，0为自适应 **/
		this.searchInput.setDropDownWidth(0);

		this.letterSearchInput = new AutoCompleteTextView(this.getActivity());
		/** 设置触发查询的最小字符数 **/
		this.letterSearchInput.setThreshold(1);
		/** 设置下拉框的宽度，0为自适应 **/
		this.letterSearchInput.setDropDownWidth(0);

		/** 好友联系人列表 **/
		this.contactListView = (BounceListView) this.findViewById_EX(R.id.newchat_NormalListView);
		this.letterListView = (BounceListView) this.findViewById_EX(R.id.newchat_GroupListView);
		this.inputScrollView = (ScrollView) this.findViewById_EX(R.id.newchat_contact_input_scroll_view);
		this.contactInputContainer = (SelectItemInputContainer) this.findViewById_EX(R.id.newchat_contact_input_root);

		this.contactInputContainer.setScroll(this.inputScrollView, 3);

		// Called with 0 before any adapter exists, so the confirm button starts disabled and the
		// action button shows its default image.
		this.updateActionButton(0);
		// Needs contactListView, searchInput and contactInputContainer already assigned above,
		// because it sets adapters on them and may preselect a contact.
		this.loadContactAdapter();

		// Only type 0 and group building (2) load contacts on the background logic thread and open
		// on the contacts tab; no chip exists yet for these types, so switchTab(0) cannot be
		// refused. Other types only set the input hint.
		if (createType == 0 || createType == 2) {/* 好友联系人 */
			DelegateAgent delegateAgent = new DelegateAgent();
			delegateAgent.SetThreadListener(this.contactsLoadCallBack, this.contactsLoadCallBack);
			delegateAgent.executeEvent_Logic_Thread();
			this.switchTab(0);
		} else {/* 事务联系人 */
			if (contactInputContainer != null) contactInputContainer.setEditTextHintText(Function.GetResourcesString(R.string.GP00587));
		}
		// checkedMembers starts empty each time the views are initialised, reusing the old map if
		// there is one.
		if (this.checkedMembers != null) {
			this.checkedMembers.clear();
		} else {
			this.checkedMembers = new List_HashMap<String, Long>();
		}

		// The check-change listener is attached only after loadContactAdapter; a contact
		// preselected from phoneStr is added to the input container directly, not through this
		// listener.
		if (this.contactAdapter != null && this.contactInputContainer != null) {
			this.contactAdapter.OnClickItemCheckChange = new ContactCheckChangeListener(this);
		}
		if (this.contactInputContainer != null) {
			this.contactInputContainer.m_iViewBack = new InputViewBackListener(this);
		}
	}

	/**
	 * 创建类型
	 * 1=聊天，2=建群，3=邀请群
	 * **/
	int createType;
	/**
	 * Phone number that selectContactByPhone preselects when createType is 1, and that
	 * createGroupChat uses as the key for ailiaoId.
	 */
	String phoneStr;
	/**
	 * A value of 0 or less makes loadContactAdapter and selectContactByPhone take their non-group
	 * paths.
	 */
	long groupId;
	private long ailiaoId;// 从通信录选取用户的至联用户ID
	long autoMsgId;
	/** 初化始群成员用户名集合 **/
	List_HashMap<String, Long> groupMembers;

	/**
	 * Adapter for the second tab; scrollToLetter and updateActionButton null-check it and use it
	 * while currentTab is 1.
	 */
	public ContactSelectAdapter m_adapter_newchat_contact;
	AiliaoListAdapter contactAdapter;
	BounceListView contactListView;
	/** 对讲全拼列表 **/
	BounceListView letterListView;
	AutoCompleteTextView searchInput;
	AutoCompleteTextView letterSearchInput;
	private ScrollView inputScrollView;
	/**
	 * Holds one chip per selected contact for both tabs; its size is the selection count read by
	 * updateActionButton, switchTab and selectAllContacts.
	 */
	SelectItemInputContainer contactInputContainer;

	/**
	 * 加载内部通信联系人数据
	 */
	private void loadContactAdapter() {
		// With a group id the list drops existing members and non-mobile names; if the member
		// query gave null, the whole friend list is shown with no filtering or sorting here.
		if (this.groupId > 0) {
			if (this.groupMembers != null) {/* 群成员操作 **/
				List_HashMap<String, ContactInfoAiliao> newMembers = new List_HashMap<String, ContactInfoAiliao>();
				List_HashMap<String, String> defMembers = new List_HashMap<String, String>();// 自己+群成员标识
				/** 不是建群，添加原群的成员列表 **/
				if (this.createType != 2) {
					for (java.util.Map.Entry<String, Long> objEntry : this.groupMembers.entrySet()) {
						defMembers.add(objEntry.getKey(), objEntry.getKey());
					}
				}
				/** 检测好友及非群成员的集合 **/
				for (java.util.Map.Entry<String, ContactInfoAiliao> objEntity : UserContacts.getInstance().FriendContactList.entrySet()) {
					ContactInfoAiliao entity = objEntity.getValue();
					// A friend is kept when it is non-null, has a mobile number, and either
					// createType is 2 or its name is not in defMembers; for example, inviting
					// (type 3) into a group that already contains a friend's number leaves that
					// friend out.
					if (entity != null
							/** 非群成员，并再次验证，是否移动号码 **/
							&& (this.createType == 2 || !defMembers.containsKey(entity.AiliaoName)) && PhoneNumberUtil.isMobilePhoneNumber(entity.AiliaoName)) {
						newMembers.add(objEntity.getKey(), objEntity.getValue());
					}
				}
				(new UserComparator$ContactComparator(newMembers)).sort();
				// m_superUserHide is set on both filtered adapters but not on the unfiltered
				// fallback.
				this.contactAdapter = new AiliaoListAdapter(this.getBaseActivity(), newMembers);
				this.contactAdapter.m_superUserHide = true;
			} else {
				this.contactAdapter = new AiliaoListAdapter(this.getBaseActivity(), UserContacts.getInstance().FriendContactList);
			}
		} else {/* 建群操作 **/
			List_HashMap<String, ContactInfoAiliao> newMembers = new List_HashMap<String, ContactInfoAiliao>();
			/** 过滤掉，虚拟号 **/
			for (java.util.Map.Entry<String, ContactInfoAiliao> objEntity : UserContacts.getInstance().FriendContactList.entrySet()) {
				ContactInfoAiliao entity = objEntity.getValue();
				// Without a group id, friends whose name passes CheckNumberIsMishu or fails the
				// mobile-number check are left out.
				if (entity != null && !LoginUserSession.CheckNumberIsMishu(entity.AiliaoName) && PhoneNumberUtil.isMobilePhoneNumber(entity.AiliaoName))
					newMembers.add(objEntity.getKey(), objEntity.getValue());
			}

			(new UserComparator$ContactComparator(newMembers)).sort();
			this.contactAdapter = new AiliaoListAdapter(this.getBaseActivity(), newMembers);
			this.contactAdapter.m_superUserHide = true;
		}
		// Multiple choice is applied whichever branch built the adapter, and the same adapter also
		// feeds the searchInput suggestions.
		this.contactAdapter.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE, this.contactListView);
		this.contactListView.setAdapter(this.contactAdapter);
		this.searchInput.setAdapter(this.contactAdapter);
		/**加载指定对象 **/
		this.selectContactByPhone(createType, phoneStr);
	}

	/**
	 * 选择联系人，传入号码，自动选择联系人
	 */
	private void selectContactByPhone(int tag, String phone) {
		// Preselection happens only outside a group (groupId <= 0) and for createType 1; phone
		// must be non-null there because it is the receiver of equals.
		if (groupId <= 0 && this.contactAdapter != null && tag == 1) {
			ContactInfoAiliao user;
			ContactInfoAiliao curUser = null;
			// Linear scan by row: the first row whose AiliaoName equals phone is selected and the
			// loop stops, so later rows with the same name stay unselected.
			for (int _l = 0, _count = this.contactAdapter.getCount(); _l < _count; _l++) {
				user = this.contactAdapter.getItem(_l);
				if (user != null && phone.equals(user.AiliaoName)) {
					curUser = user;
					this.contactAdapter.SelectItem(curUser.AiliaoName, true);
					// 添加Input控件
					SelecItemInputInfo inputInfo = new SelecItemInputInfo();
					inputInfo.m_tag1 = curUser;
					inputInfo.m_text = curUser.ShowName;
					inputInfo.position = _l;
					// The chip is keyed by the user object's hashCode and remembers the row
					// position; updateActionButton then receives the container's new size.
					this.contactInputContainer.addInfoItem(curUser.hashCode(), inputInfo);
					this.updateActionButton(this.contactInputContainer.getListSize());
					this.contactAdapter.notifyDataSetChanged();
					this.searchInput.setText("");
					this.contactInputContainer.m_ev_edit.setText("");
					break;
				}
			}
		}
	}

	/**
	 * Scrolls the visible tab's list to the first entry for the letter's first character; letter
	 * must be non-empty, and an index of -1 (no entry) leaves the list where it is.
	 */
	void scrollToLetter(String letter) {
		if (this.currentTab == 0) {
			if (this.contactAdapter != null) {
				int index = this.contactAdapter.getLetterIndex(letter.charAt(0));
				if (index != -1) {
					this.contactListView.setSelection(index);
				}
			}
		} else {
			if (m_adapter_newchat_contact != null) {
				int index = this.m_adapter_newchat_contact.getLetterIndex(letter.charAt(0));
				if (index != -1) {
					this.letterListView.setSelection(index);
				}
			}
		}
	}

	// 切换TAG标签
	void switchTab(int index) {
		// The chip count is saved for the tab being left before currentTab changes; because both
		// tabs share one input container, this snapshot tells switchTab which tab the current
		// chips came from.
		if (this.currentTab == 0) {
			// Tab从联系人切换到分组
			this.contactSelectCount = this.contactInputContainer.getListSize();
		} else {
			// Tab从分组切换到联系人
			this.groupSelectCount = this.contactInputContainer.getListSize();
		}
		if (contactInputContainer != null) contactInputContainer.setEditTextHintText(Function.GetResourcesString(R.string.GP00587));
		this.currentTab = index;
		if (this.currentTab == 0) {
			// Asking for tab 0 while tab 1 holds chips keeps currentTab at 1 and only shows a
			// toast; the styling below runs only for an accepted switch.
			if (this.groupSelectCount > 0) {
				this.currentTab = 1;
				this.getBaseActivity().GetToast(false).SetShowText(R.string.GP00375).Show(1);
			} else {
				this.contactTabLayout.setBackgroundResource(R.drawable.contact_tab_selected_bg);
				this.groupTabLayout.setBackgroundResource(R.drawable.group_tab_normal_bg);
				this.contactTabText.setTextColor(0xFF0D6B9F);
				this.groupTabText.setTextColor(0xFF5E5E5E);

				this.contactListView.setVisibility(View.VISIBLE);
				this.letterListView.setVisibility(View.GONE);
			}
			// The tip is hidden whenever tab 0 is requested, whether or not the switch went
			// through.
			if (this.tipView != null) this.tipView.setVisibility(View.GONE, false);
		} else {
			// Example: with 2 contacts picked on tab 0, switchTab(1) stores contactSelectCount =
			// 2, resets currentTab to 0 and shows the GP00375 toast.
			if (this.contactSelectCount > 0) {
				this.currentTab = 0;
				this.getBaseActivity().GetToast(false).SetShowText(R.string.GP00375).Show(1);
			} else {
				this.contactTabLayout.setBackgroundResource(R.drawable.contact_tab_normal_bg);
				this.groupTabLayout.setBackgroundResource(R.drawable.group_tab_selected_bg);
				this.contactTabText.setTextColor(0xFF5E5E5E);
				this.groupTabText.setTextColor(0xFF0D6B9F);

				this.contactListView.setVisibility(View.GONE);
				this.letterListView.setVisibility(View.VISIBLE);
			}
			// The tip reappears on a tab 1 request only while the phone-chat tip is still
			// undismissed.
			if (this.tipView != null && !TipViewSetting.getState(TipType.CreatePhoneChat)) this.tipView.setVisibility(View.VISIBLE, false);
		}
	}

	/**
	 * 更新操作按钮状态
	 * 
	 * @param count
	 */
	/** 全选当前好友列表 (已全选时全部取消) */
	final void selectAllContacts() {
		if (this.contactAdapter == null) return;
		// Toggles the whole list. With fewer chips than rows it selects every row, otherwise it
		// deselects them all: 2 chips over 5 rows selects the 3 missing rows, and 5 chips over 5
		// rows clears all 5.
		boolean select = this.contactInputContainer.getListSize() < this.contactAdapter.getCount();
		for (int i = 0; i < this.contactAdapter.getCount(); i++) {
			Object item = this.contactAdapter.getItem(i);
			// A row counts as selected when its item object is itself some chip's m_tag1; the size
			// check skips the scan when there are no chips.
			boolean selected = this.contactInputContainer.getInfoItemList().size() > 0 && isInputItem(item);
			if (select != selected) {
				this.contactAdapter.SelectItem(i, select);
				// Each change goes through OnClickItemCheckChange (1 = checked, 0 = unchecked) so
				// the chips follow the rows; initViews sets that listener only when the input
				// container exists.
				this.contactAdapter.OnClickItemCheckChange.callback(select ? 1 : 0, item);
			}
		}
		this.contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Compares by reference, so only the exact adapter item object stored as m_tag1 matches, not
	 * an equal copy.
	 */
	private boolean isInputItem(Object item) {
		for (com.cysabex.control.info.SelecItemInputInfo info : this.contactInputContainer.getInfoItemList()) {
			if (info.m_tag1 == item) return true;
		}
		return false;
	}

	/**
	 * Above 0 the confirm button turns white and clickable, at 0 it turns grey and unclickable;
	 * either way its text is GP00371 formatted with the count.
	 */
	final void updateActionButton(int count) {
		String buttonInfo;
		// 更新确定按钮的状态
		if (this.confirmButton != null) {
			if (count > 0) {
				this.confirmButton.setTextColor(0xFFFFFFFF);
				this.confirmButton.setClickable(true);
			} else {
				this.confirmButton.setTextColor(this.getResources().getColor(R.color.grey_holo_light));
				this.confirmButton.setClickable(false);
			}

			buttonInfo = String.format(Function.GetResourcesString(R.string.GP00371), count);
			this.confirmButton.setText(buttonInfo);
		}
		// 更新操作按钮状态
		if (this.actionButton != null) {
			int size = 0;
			if (this.currentTab == 0) {
				if (this.contactAdapter != null) {
					size = this.contactAdapter.getCount();
				}
			} else if (this.currentTab == 1) {
				if (m_adapter_newchat_contact != null) {
					size = this.m_adapter_newchat_contact.getCount();
				}
			}
			// The action button shows newchat_addfriend only when every row of the current tab is
			// selected: count 5 with 5 rows gives it, while count 3 with 5 rows or count 0 gives
			// imglist_img_default; with a null adapter the size is 0 and any positive count
			// qualifies.
			this.actionButton.setBackgroundResource(count > 0 && count >= size ? R.drawable.newchat_addfriend : R.drawable.imglist_img_default);
		}
	}

	private void bindListeners() {
		// 切换TAG标签
		this.contactTabLayout.setOnClickListener(this.clickListener);
		this.groupTabLayout.setOnClickListener(this.clickListener);
		this.bindConfirmButton();
		// 列表触摸事件获取焦点，显示键盘
		this.contactListView.setOnTouchListener(new ListTouchListener2(this));
		this.letterListView.setOnTouchListener(new SelectListTouchListener(this));
	}

	/**
	 * 释放变量，对象
	 */
	private void releaseFields() {
		// Drops view and data references; any callback, handler message or listener that runs
		// after onDestroyView finds these fields null.
		this.contactInputContainer = null;
		this.contactListView = null;
		this.letterListView = null;
		this.m_adapter_newchat_contact = null;
		this.inputScrollView = null;
		this.currentUser = null;
		this.letterView = null;
		this.letterContainer = null;
		this.searchInput = null;
		this.letterSearchInput = null;
		this.selectedMembers = null;
		this.groupMembers = null;
		this.checkedMembers = null;
	}

	/** 当前选中的联系人,传递给群创建回调使用 **/
	List_HashMap<String, Long> selectedMembers;
	/**
	 * Both buffers are null until onCreateView creates them.
	 */
	StringBuffer contactNameBuffer = null;
	StringBuffer groupNameBuffer = null;
	/** 勾选过的联系人,每次重新加载 **/
	List_HashMap<String, Long> checkedMembers = null;

	private void bindConfirmButton() {
		// 确定按钮点击事件
		this.confirmButton.setOnClickListener(this.confirmClickListener);
	}

	/**
	 * 启动群创建操作
	 * 
	 * @param members
	 *            被选中的联系人集合
	 */
	final void createGroupChat(List_HashMap<String, Long> members, String phoneStr, String groupName) {
		// A null or empty member list does nothing: no dialog is shown and no thread starts.
		if (members != null && members.size() > 0) {
			this.getBaseActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.GP00048));
			this.getBaseActivity().GetProgreeDialogs().setCancelable(true);
			this.getBaseActivity().GetProgreeDialogs().show();

			// selectedMembers is reused across calls and rebuilt from scratch each time.
			if (this.selectedMembers == null) {
				this.selectedMembers = new List_HashMap<String, Long>();
			} else {
				this.selectedMembers.clear();
			}
			/** 至联用户,加入到群成员里 **/
			if (ailiaoId > 0 && this.phoneStr != null) {
				// The field phoneStr, not the parameter of the same name, supplies the key for the
				// ailiaoId entry, which goes in before the chosen members; the parameter phoneStr
				// goes into the EventArges with groupName.
				this.selectedMembers.add(this.phoneStr, ailiaoId);
			}
			this.selectedMembers.addAll(members);
			DelegateAgent delegateAgent = new DelegateAgent();
			// The same callback object serves as both thread listeners, and selectedMembers is
			// complete before the thread starts.
			delegateAgent.SetThreadListener(this.groupCreateCallBack, this.groupCreateCallBack);
			delegateAgent.SetLogic_EventArges(new EventArges(phoneStr, groupName));
			delegateAgent.executeEvent_Logic_Thread();
		}
	}

	/** 群创建回调 **/
	CallBackListener groupCreateCallBack = new GroupCreateCallBack(this);

	/**
	 * Same flow as createGroupChat but with the GP00049 dialog title; no ailiaoId entry is added
	 * and only groupName is passed to the background task.
	 */
	void addMembersToGroup(List_HashMap<String, Long> members, String groupName) {
		if (members != null && members.size() > 0) {
			this.getBaseActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.GP00049));
			this.getBaseActivity().GetProgreeDialogs().setCancelable(true);
			this.getBaseActivity().GetProgreeDialogs().show();

			if (this.selectedMembers == null) {
				this.selectedMembers = new List_HashMap<String, Long>();
			} else {
				this.selectedMembers.clear();
			}
			this.selectedMembers.addAll(members);
			DelegateAgent delegateAgent = new DelegateAgent();
			delegateAgent.SetThreadListener(this.addMembersCallBack, this.addMembersCallBack);
			delegateAgent.SetLogic_EventArges(new EventArges(groupName));
			delegateAgent.executeEvent_Logic_Thread();
		}
	}

	/** 群成员添加 **/
	CallBackListener addMembersCallBack = new AddMembersCallBack(this);

	Handler handler = new ChatCreateHandler(this);

	/**
	 * 提示关闭回调
	 */
	private FastCallBack closeCallBack = new TipCloseCallBack2(this);

	/**
	 * contactAdapter is nulled only here, not in releaseFields, which then clears the remaining
	 * references.
	 */
	@Override
	public void onDestroyView(Object hashActivity) {
		if (this.contactAdapter != null) {
			this.contactAdapter = null;
		}
		if (this.m_adapter_newchat_contact != null) {
			m_adapter_newchat_contact = null;
		}
		this.releaseFields();
	}
}
