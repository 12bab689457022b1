/*
 * Shows the detail screen for one call-log entry and the actions offered on it. It reads the
 * number, contact id, chat-account id and call id from the launching intent. It then resolves them
 * against phone contacts, friend records and the stored call record, which decides the display
 * name, which of two header layouts is shown and which numbers are listed. onCreateView runs in a
 * fixed order: resolve identity, build views, attach listeners, register a broadcast receiver and
 * load the call history on a logic thread. Dial, SMS and invite actions each gather candidate
 * numbers and act at once for one number or show a picker for several; onDestroyView unregisters
 * the receiver and recycles the header bitmap.
 */
package com.jalreren.views.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.NumbersList;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.TypesettingrLayout;
import com.cysabex.control.adapter.CallLogDetailListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppTool;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.call.daquan.CallDaquanInit;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看通话细节
 */
public class View_LookDialCallLog extends BaseView {

	/**
	 * Broadcast action that the receiver registered in onCreateView listens for; senders must use
	 * this exact string.
	 */
	public static final String LOOLDIALOG_CALL_NOTFINCE = "com.ailiao.lookdialcall";

	
	//#region 私有成员
		
	//views
	ImageView backButton;
	ImageView chatButton;
	
	/**
	 * Shown instead of ailiaoLayout when isAiliaoUser is false; updateHeaderView makes exactly one
	 * of the two layouts visible.
	 */
	LinearLayout nonAiliaoLayout;//非爱聊用户
	ImageView headerImage;
	TextView nonAiliaoNameText;
	
	
	LinearLayout ailiaoLayout;//爱聊用户
	ImageView callButton;
	ImageView ailiaoHeadStateImage;
	ImageView shieldImage;
	TextView ailiaoNameText;
	public ImageView m_iv_frined_sex_img;// 性别图标
	public TextView m_tv_friend_ageText; // 年龄 及 星座
	public TextView m_tv_friend_constellText; // 年龄 及 星座
	ScrollView scrollView;
	
	TextView titleText2;
	NumbersList numbersList;
	private ListView callLogListView;

	
	/**
	 * Defaults to true when the intent lacks the "sys" extra; it is also passed to the stored-call
	 * lookup.
	 */
	boolean isSysCall = false;
	/**
	 * Zero means no phone contact matched; initShowOldCallInfo overwrites it with the matched
	 * contact's id or resets it to 0.
	 */
	long contactId = 0;
	/**
	 * A value above zero alone makes the number count as an account user, even without a friend
	 * record.
	 */
	long ailiaoId = 0;
	long callId = 0;
	String phone;
	/**
	 * Starts as the formatted intent number but may be replaced by the friend's account name or by
	 * "80000", and later lookups then use the replaced value.
	 */
	String formattedPhone;
	String phoneListStr = "";
	String ailiaoListStr = "";
	String displayName = "";
	/**
	 * SendSmsMessage treats a null value as one of the conditions for opening chat directly.
	 */
	DB_MyFriends.MyFriendInfo myFriendInfo;
	
	ContactInfoPhone phoneContact = null;
	ContactInfoAiliao ailiaoContact = null;
	/**
	 * Built by bindPhoneList and may be the same list object as phoneContact.PhoneList;
	 * hasMobilePhone, sendInviteSms and SendSmsMessage read it and treat null as having nothing to
	 * send to.
	 */
	private ArrayList<ContactInfoPhone$PhoneInfo> contactPhoneList = null;
	
	ArrayList<CallLogDetailListAdapter.CallLogItem> callLogItems= null; 
		
	/**
	 * Starts true and is cleared by several identity and friend-info cases; together with
	 * contactId and hasFriendRecord it decides whether a dial is placed as local.
	 */
	public boolean m_hideState = true;
	
	/**
	 * Owned by this view: replaced and recycled in loadHeaderImage and recycled again in
	 * onDestroyView.
	 */
	Bitmap headerBitmap = null;
	
    ReadImageViewDialogs imageViewDialogs = null;
    
    /**
     * roundMenuItemShield shows a confirmation dialog while this is false and runs the shield
     * callback directly when it is true.
     */
    public boolean isShield = false;  //是否屏蔽临时判别
    
    /**
     * Set only when a friend record was found or the number is the secretary number; it changes
     * dial routing, call-log labels and name display.
     */
    boolean hasFriendRecord = false;//判断是否已经是好友
    


	//#endregion 
    
    //#region 初始化操作
	
	boolean isMishuUser = false;  //这个号码是否是小秘书  
	
	public LookDialCallReceiver m_lookLookDialCallReceiver;
	
	public boolean isAiliaoUser = false;//确定是不是爱聊用户
	
	/**
	 * Read once in initShowOldCallInfo; a null oldCallInfo disables every fallback that uses the
	 * stored call.
	 */
	DB_MyOldCall oldCallDb = new DB_MyOldCall();
	DB_MyOldCall.MyOldCallInfo oldCallInfo;


	/**
	 * Each listener is created once per instance and holds this view, so the same objects are
	 * reused on every registration.
	 */
	CallBackListener activityResultListener = new ActivityResultCallBack(this);
	View.OnClickListener clickListener = new HeaderImageClickListener(this);
	FastCallBack phoneListCallBack = new PhoneListCallBack(this);
	CallBackListener shieldCallBack = new ShieldCallBack(this);
	CallBackListener userInfoCallBack = new UserInfoCallBack(this);
	CallBackListener loadCallLogCallBack = new LoadCallLogCallBack(this);
	public Handler myHandler = new LookDialCallHandler(this);

	/**
	 * Instance initializers run after the superclass constructor, so this layout exists when the
	 * constructor body sets its content view.
	 */
	TypesettingrLayout typesettingLayout = new TypesettingrLayout(getBaseActivity());

	public TabButtomMenuBar m_tabbar_butoom;
	/**
	 * 构造函数 
	 * @param context
	 * @param tabActivity
	 */
	public View_LookDialCallLog(Context context,  Container_Activity tabActivity)
	{
		super(context, tabActivity);
		
		// The layout must be inflated here, before onCreateView looks up child views by id.
		typesettingLayout.setContentView(R.layout.call_dialog_log_list_view);
		
		setViewLayout(typesettingLayout);
	}
		
	
	@Override
    public void onCreateView(Object initData)
	{
    	// Extract any arguments
    	Intent intent = getIntent();
    	// Extras are read before anything else because initShowOldCallInfo depends on all of them.
    	isSysCall = intent.getBooleanExtra("sys", true);
    	
    	phone = intent.getStringExtra("phone");
    	contactId = intent.getLongExtra("uid", 0);
    	ailiaoId = intent.getLongExtra("ailiao", 0);
    	callId = intent.getLongExtra("callid", 0);
    	
    	phoneListStr = intent.getStringExtra("phone_list");
    	ailiaoListStr = intent.getStringExtra("ailiao_list");
    	
    	// Formatting happens before identity resolution, since contact and friend lookups use the
    	// formatted number.
    	formattedPhone = PhoneNumberUtil.getFormatPhoneNumber(phone);
    	
    	// Identity must be resolved before initViews, because bindPhoneList and updateHeaderView
    	// read contactId, isAiliaoUser, displayName and the contact objects.
    	initShowOldCallInfo();
    	
    	initViews();
		
		// Runs after initViews, since it uses the views found there and hasMobilePhone needs the
		// list built by bindPhoneList.
		bindClickListeners();

		getBaseActivity().setActivityResultCallBack(this.activityResultListener);
				
		m_lookLookDialCallReceiver = new LookDialCallReceiver(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(LOOLDIALOG_CALL_NOTFINCE);
        
        // Registered here and unregistered in onDestroyView; the field is set to null there so it
        // cannot be unregistered twice.
        getBaseActivity().registerReceiver(m_lookLookDialCallReceiver, myIntentFilter);
        
        // The call history is loaded on a logic thread through loadCallLogCallBack, passed as both
        // thread listeners, rather than blocking view creation.
        DelegateAgent delegate = new DelegateAgent();
        delegate.SetThreadListener(this.loadCallLogCallBack,loadCallLogCallBack);
        delegate.executeEvent_Logic_Thread();
    	
	}
	
	/**
	 * 初始化 显示旧的呼叫事件
	 */
	public void initShowOldCallInfo(){
		// Loaded first because the name fallbacks below and bindPhoneList depend on the stored
		// call.
		oldCallInfo = oldCallDb.getCallInfo(callId, isSysCall);

	
		//是否是小秘书的号码
		if(LoginUserSession.CheckNumberIsMishu(phone)){
			// The secretary number skips all contact lookups and uses a fixed friend key, name and
			// number. Long.parseLong throws if MishuId is not a decimal number.
			this.isMishuUser = true;
			this.hasFriendRecord = true;//是小秘也要屏蔽
			this.isAiliaoUser = true;
			this.m_hideState = false;
			
			this.ailiaoContact = UserContacts.getInstance().getFriendContactInfo("80000");
			ailiaoId = Long.parseLong(LoginUserSession.MishuId);
			this.displayName = "爱聊小秘书";
			this.formattedPhone ="80000";
									
		}else{
			
			// The contact is looked up by id first, then by formatted number when the id is
			// missing or unmatched.
			if(contactId > 0)phoneContact = UserContacts.getInstance().getPhoneContactInfo(contactId);
			if(phoneContact == null) phoneContact = UserContacts.getInstance().getPhoneContactInfo(formattedPhone);
			
			if(phoneContact != null)	{
				// contactId is replaced by the matched contact's id, so a number-only match still
				// yields a usable id.
				contactId = phoneContact.ContactId;
				m_hideState = false;//是手机用户状态可用
			}else{
				contactId = 0;
			}
			
			
			// A friend is looked up by number first, then by the account name stored on the phone
			// contact.
			this.ailiaoContact = UserContacts.getInstance().getFriendContactInfo(formattedPhone);//判断号码是否是爱聊用户
			if(this.ailiaoContact == null && (this.phoneContact != null  && !StringUtil.StringEmpty(this.phoneContact.AiliaoName))){
				this.ailiaoContact = UserContacts.getInstance().getFriendContactInfo(this.phoneContact.AiliaoName);//判断号码是否是爱聊用户
			}
			
			if(ailiaoContact != null){
				// From here on formattedPhone holds the account name, so header image lookup and
				// single-number dialing use it.
				formattedPhone = this.ailiaoContact.AiliaoName;
				ailiaoId = ailiaoContact.AiliaoId;
			}
					
			
			// An account id from the intent is enough to count as an account user, but
			// hasFriendRecord needs an actual friend record.
			if(this.ailiaoContact != null || ailiaoId>0){
				isAiliaoUser = true;
				if(ailiaoContact != null){
					hasFriendRecord = true;//只有已经是好友的才需要屏蔽号码
				}
				
			}else{
				// For a number with neither friend nor account id, any stored message for the raw
				// number makes it count as an account user. For example, a count of 3 gives true
				// and 0 gives false.
				m_hideState = false;
				if(!isAiliaoUser){//有消息记录的号码也视为爱聊用户
					int userNums =  DB_Messages.getAllNumsByUsername(this.phone,0L);
					isAiliaoUser = (userNums > 0);
				}
			}
						

			
			// Only when an account list string came in and a friend matched: the friend's name is
			// shown and stored call records are renamed.
			if(!StringUtil.StringEmpty(this.ailiaoListStr)){
				if(this.ailiaoContact != null){
					displayName = this.ailiaoContact.ShowName;
					//更新通话记录中名称
					DB_MyOldCall.UpdateOldCallsName(this.ailiaoListStr, contactId, this.ailiaoContact.ShowName);
				}
			}
	
			
			// Name precedence: the stored call's name overrides anything set above. Next comes the
			// phone contact's name unless it equals the number or is an empty-style name. Then the
			// friend's name is used if still empty and not just its numeric id. Last comes the
			// account id, or the stored number.
			if(oldCallInfo != null)
				displayName = oldCallInfo.phoneName;
			//号码没有爱聊名称那么就查询为手机名称。
			if(this.phoneContact != null && !StringUtil.StringEmpty(this.phoneContact.ShowName) && !this.formattedPhone.equals(this.phoneContact.ShowName) && !SystemPlatform.CheckEmptyUserName(this.phoneContact.ShowName))
				displayName = this.phoneContact.ShowName;
			
			// Example: with no stored name and friend 12345 whose ShowName is "12345", this branch
			// is skipped and the fallback below shows "12345" from ailiaoId.
			if(StringUtil.StringEmpty(displayName) && ailiaoContact != null && !StringUtil.StringEmpty(this.ailiaoContact.ShowName) && !(String.valueOf(this.ailiaoContact.AiliaoId).equals(this.ailiaoContact.ShowName)) && !SystemPlatform.CheckEmptyUserName(this.ailiaoContact.ShowName))
				displayName = this.ailiaoContact.ShowName;
			
			if(StringUtil.StringEmpty(displayName) || SystemPlatform.CheckEmptyUserName(displayName)){
				if(ailiaoId>0)
					displayName = String.valueOf(ailiaoId);
				else if(oldCallInfo != null){
					displayName = this.oldCallInfo.phoneNumber;
				}
			}
			
		}
	
	}

	/**
	 * 头像是否已屏蔽
	 * @param isShield
	 */
	public void setAiliaoHeadState(boolean isShield){
		if(isShield ){
			ailiaoHeadStateImage.setVisibility(View.VISIBLE);
		}else{
			ailiaoHeadStateImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		
		//底部导航栏
		m_tabbar_butoom =  typesettingLayout.getDeskTopButtomBar(); 
		// The bottom bar is tied to the activity and its first tab is focused.
		m_tabbar_butoom.SetContextOnActivity(getBaseActivity());
		this.m_tabbar_butoom.SetFocusToIndex(0);
		
		
		scrollView  =(ScrollView)findViewById_EX(R.id.lay_call_ScrollViewer );
		titleText2 = (TextView)findViewById_EX(R.id.call_log_title_text);
		callLogListView = (ListView)findViewById_EX(R.id.call_log_list);
		chatButton = (ImageView) findViewById_EX(R.id.call_log_header_chat);
		
		numbersList = (NumbersList) findViewById_EX(R.id.numbers_list_layout);//电话列表
		// The callback is assigned before bindPhoneList so the list can report events while it is
		// being bound.
		numbersList.ViewCallBack = this.phoneListCallBack;
		bindPhoneList();
		
        myHandler.sendEmptyMessage(15);
		
		
		nonAiliaoLayout = (LinearLayout) findViewById_EX(R.id.call_log_non_ailiao_layout);
		
		headerImage = (ImageView) findViewById_EX(R.id.call_log_headerphoto);
		nonAiliaoNameText = (TextView) findViewById_EX(R.id.call_log_non_ailiao_name_text);
		
		
		ailiaoLayout = (LinearLayout) findViewById_EX(R.id.call_log_ailiao_layout);
		
		callButton = (ImageView) findViewById_EX(R.id.call_log_header_call);
		ailiaoHeadStateImage = (ImageView) findViewById_EX(R.id.call_log_header_shield_state_image);
		shieldImage = (ImageView) findViewById_EX(R.id.call_log_header_menu_shield);
		
		ailiaoNameText = (TextView) findViewById_EX(R.id.call_log_ailiao_name_text);
		
		
		m_iv_frined_sex_img = (ImageView) findViewById_EX(R.id.iv_friend_info_person_sex);
		m_tv_friend_ageText = (TextView) findViewById_EX(R.id.tv_friend_info_age);
		m_tv_friend_constellText = (TextView) findViewById_EX(R.id.tv_friend_info_constell);
		
		// Called after every header view is found, since it sets visibility and images on them.
		updateHeaderView();
				
		backButton = (ImageView) findViewById_EX(R.id.call_log_back);
		
		
	}
	
	
	private void bindClickListeners() {
		
		// The call button and the header image share one click listener.
		callButton.setOnClickListener(clickListener);
		headerImage.setOnClickListener(clickListener);
		
		chatButton.setOnClickListener(new ChatClickListener(this));

		callLogListView.setOnTouchListener(new CallLogTouchListener(this));
		
		
		//头部返回按钮事件
		backButton.setOnClickListener(new HeadClickListener(this));

		

    	// The invite entry is shown only when hasMobilePhone is true, which excludes every account
    	// user.
    	View inviteView = findViewById_EX(R.id.lockdialog_call_invite);
    	if(hasMobilePhone())
    	{
    		inviteView.setOnClickListener(new InviteClickListener(this));
    		inviteView.setVisibility(View.VISIBLE);
    	} else {
    		inviteView.setVisibility(View.GONE);
    	}
    	
	}
	
	/**
     * 邀请点击事件	
     */
    class InviteClickListener implements View.OnClickListener
    {
    	private View_LookDialCallLog view;
    	
		/**
		 * Keeps an explicit reference to the screen so the click can reach sendInviteSms.
		 */
		public InviteClickListener(View_LookDialCallLog view)
		{
			this.view = view;
		}
		
    	@Override
		public void onClick(View v)
		{
			view.sendInviteSms();
		}
    }
	
    
	/**
	 * 点击弹出框中选择事件
	 */
	class DialMenuListener implements DialogMenu$IDialogsMenuCallBack
    {
		View_LookDialCallLog view;
		DialMenuListener(View_LookDialCallLog view)
		{
			this.view = view;
		}
		@Override
		public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e)
		{
			// The chosen number comes from the item's first text, which sendCallSelect filled with
			// a phone string.
			String phoneNumber = ((DialogsMenuItemInfo) e).MenuOneText;
			
    		//拨打电话
    		
			boolean islocal = true;
			
    		// Same routing rule as the single-number case in sendCallSelect. For example,
    		// contactId 0, no friend record and ailiaoId 500 dials as non-local.
    		if((contactId <= 0 && !hasFriendRecord && ailiaoId  > 0)
    				|| (contactId <= 0 && hasFriendRecord && m_hideState)    			
    			)	islocal = false;
    		
    		AppTool.AlterDialToCall(getBaseActivity(),phoneNumber,contactId,displayName,islocal);
		}
    }
    
    public void sendCallSelect(){
    	
		// Candidates are all numbers of the matched phone contact, or just formattedPhone when
		// none matched.
		List<String> phones = new ArrayList<String>();
		if(phoneContact != null){
		
			if(phoneContact.PhoneList != null && phoneContact.PhoneList.size() > 0){	    		
	    		for(ContactInfoPhone$PhoneInfo pi : phoneContact.PhoneList)
	    			phones.add(pi.m_body);
	    		}
		}else{
			phones.add(formattedPhone);
		}
    	
    	int phoneSize  = phones.size(); 
		
		// Several numbers open a picker, one dials directly, and an empty list does nothing.
		if(phoneSize > 1){
			DialogMenu menu = new DialogMenu(getBaseActivity());
			menu.setTitle(getResources().getString(R.string.select_call_phone_title));
			
			ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(phones.size());
			for (int i = 0; i < phones.size(); i++)
			{
				items.add(new DialogsMenuItemInfo(i, phones.get(i), displayName));
			}	
			menu.SetItems(items);
			menu.SetListener(new DialMenuListener(this));
			menu.show();
			
		} else if(phoneSize == 1){
			
			boolean islocal = true;
			// The dial is non-local only without a phone contact, and then either as a non-friend
			// with an account id or as a friend whose number is hidden.
			if(contactId <= 0 && !hasFriendRecord && ailiaoId  > 0)
				islocal = false;
			else if(contactId <= 0 && hasFriendRecord && m_hideState)
				islocal = false;
			
			AppTool.AlterDialToCall(getBaseActivity(),phones.get(0),contactId,displayName,islocal);
		}
	}
    
	
	public void startActivityToCreateGroup(int createId,long groupId,String phoneStr,long ailiaoID,long automsgid){
		
		// All arguments are passed as extras to the message-creation view under fixed keys.
		Intent i = new Intent();
		i.putExtra("create_id", createId);
		i.putExtra("gid", groupId);
		i.putExtra("phoneStr", phoneStr);
		i.putExtra("ailiaoID", ailiaoID);
		i.putExtra("automsgid", automsgid);
		
		ViewInstance.StartActivity(ViewEventTag.View_CreateMSG, getBaseActivity(), i);
		
		
	}
	
	/**
	 * 判断是否有手机
	 * @return
	 */
	private boolean hasMobilePhone(){
	
		// Account users are never offered an SMS invite.
		if(isAiliaoUser) return false;
		
		if(contactPhoneList != null && contactPhoneList.size() > 0)
		{
			for (ContactInfoPhone$PhoneInfo phoneInfo: contactPhoneList)
			{
				if (PhoneNumberUtil.isMobilePhoneNumber(phoneInfo.m_body))
					return true;
			}
		}

		return false;
	}
	
	final void sendInviteSms()
	{
		// Returns silently when bindPhoneList has not produced a list.
		if (contactPhoneList == null)
			return;
		ArrayList<String> phones = new ArrayList<String>();
		if (contactPhoneList.size() > 0)
		{
			for (ContactInfoPhone$PhoneInfo phoneInfo: contactPhoneList)
			{
				// Only numbers that PhoneNumberUtil recognises as mobile numbers can receive an
				// invite.
				if (PhoneNumberUtil.isMobilePhoneNumber(phoneInfo.m_body))
					phones.add(phoneInfo.m_body);
			}
		} 
		
		int size  = phones.size(); 
		
		// Several mobile numbers open a picker, one sends the invite directly, and none shows an
		// error message.
		if(size > 1){
			DialogMenu menu = new DialogMenu(getBaseActivity());
			menu.setTitle(Function.GetResourcesString(R.string.select_call_phone_title));
			
			ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(phones.size());
			for (int i = 0; i < phones.size(); i++)
			{
				items.add(new DialogsMenuItemInfo(i, phones.get(i), displayName));
			}	
			menu.SetItems(items);
			menu.SetListener(new InviteMenuListener(this));
			menu.show();

			
		} else if(size == 1){
			AppTool.StartSmsToInvite(getBaseActivity(),phones.get(0));
		}else{
			AppTool.showErrorMsg(getBaseActivity(),Function.GetResourcesString(R.string.error_no_sms_receiver));
		}
	}


	public void SendSmsMessage(){
		// Goes straight to chat without a friend record, without a phone contact, for a non-system
		// call, when the number counts as an account user.
		if (myFriendInfo == null && contactId <= 0 && !isSysCall && isAiliaoUser)
		{
	        ViewInstance.StartActivity(ViewEventTag.View_Chating,getBaseActivity(), ViewIntent.View_Chating(ailiaoId, phone,displayName,2));
	        return;
		}
		
		// Numbers returned by the number list's getAilialPhoneList take precedence: one opens chat
		// directly and several open a picker.
		ArrayList<ContactInfoPhone$PhoneInfo> ailialPhoneList = numbersList.getAilialPhoneList();
		if (ailialPhoneList != null && ailialPhoneList.size() > 0)
		{
			if (ailialPhoneList != null && ailialPhoneList.size() > 1)
			{
				DialogMenu menu = new DialogMenu(getBaseActivity());
				menu.setTitle(Function.GetResourcesString(R.string.select_call_phone_title));
				
				ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(ailialPhoneList.size());
				for (int i = 0; i < ailialPhoneList.size(); i++)
				{
					items.add(new DialogsMenuItemInfo(i, ailialPhoneList.get(i).m_body, displayName));
				}	
				menu.SetItems(items);
				menu.SetListener(new SendSmsMenuListener(this));
				menu.show();
			}
			else
			{
				ViewInstance.StartActivity(ViewEventTag.View_Chating,getBaseActivity(), ViewIntent.View_Chating(ailiaoId, ailialPhoneList.get(0).m_body,displayName,2));
			}
			
			// The method ends here whenever that list was non-empty, so later rules apply only
			// when it is empty.
			return;
		}
		
		ArrayList<String> phones = new ArrayList<String>();
		if (contactPhoneList == null)
		{
			return;
		}

		// Any account id opens chat with the raw number, whether or not a phone contact matched.
		if(ailiaoId  > 0){//有爱聊号码不论是手机用户还是非手机用户都可以跳转聊天
			
				ViewInstance.StartActivity(ViewEventTag.View_Chating, getBaseActivity(), ViewIntent.View_Chating(ailiaoId,phone,displayName,2));			
			
			
			return;
		}
		
		// Without an account id, all listed numbers become SMS candidates: several open a picker,
		// one opens the SMS prompt, and none shows an error.
		if (contactPhoneList.size() > 0)
		{
			for (ContactInfoPhone$PhoneInfo phoneInfo: contactPhoneList)
			{
				phones.add(phoneInfo.m_body);
			}
		} 
		
		int size  = phones.size(); 
		
		if(size > 1){

			DialogMenu menu = new DialogMenu(getBaseActivity());
			menu.setTitle(Function.GetResourcesString(R.string.select_call_phone_title));
			
			ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(phones.size());
			for (int i = 0; i < phones.size(); i++)
			{
				items.add(new DialogsMenuItemInfo(i, phones.get(i), displayName));
			}	
			menu.SetItems(items);
			menu.SetListener(new SendSmsListener(this));
			menu.show();

			
		} else if(size == 1){
		
			AppTool.AlertSendToSms(getBaseActivity(),phones.get(0),displayName);
		
		}else{
			AppTool.showErrorMsg(getBaseActivity(),Function.GetResourcesString(R.string.error_no_sms_receiver));
		}
	}
	
	
	public void roundMenuItemShield(){
		
		// Does nothing unless the number counts as an account user.
		if(isAiliaoUser  ){
						
			if (!isShield)													//屏蔽
			{
				CustomizeDialogs dialogs = new CustomizeDialogs(getBaseActivity());
				dialogs.setTitle(R.string.shield_title);
				dialogs.setMessage(R.string.shield_content);
				dialogs.setButtonText(Function.GetResourcesString(R.string.btn_ok), Function.GetResourcesString(R.string.do_cancle), null);
				dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel,new ShieldDialogListener(this));
				dialogs.show();
			}
			else
			{
				// When already shielded, the shield callback runs on a logic thread without asking
				// first.
				DelegateAgent delegateAgent = this.getDelegateAgent();
				delegateAgent.SetThreadListener(this.shieldCallBack,shieldCallBack);					
				delegateAgent.executeEvent_Logic_Thread();								
			}										
			
		}
	}

    public void bindPhoneList(){
       
    	// With a friend record, the contact's own list is used, else a single entry holding the
    	// account name. Without one, the raw number is used when there is an account id, otherwise
    	// the contact's list or the raw number.
    	if(this.ailiaoContact != null){
    		if(this.phoneContact != null)
    			contactPhoneList = this.phoneContact.PhoneList;
    		else{
    			contactPhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>();
    			ContactInfoPhone$PhoneInfo info = new ContactInfoPhone$PhoneInfo(this.formattedPhone);
    			contactPhoneList.add(info);
    		}
    	}else{
    		contactPhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>();
    	
	    	if(ailiaoId>0){
	    		if(contactId <= 0){
	    		}
	    		contactPhoneList.add(new ContactInfoPhone$PhoneInfo(this.phone));
	    	}else{
	    		if(this.phoneContact != null)
	    			contactPhoneList = this.phoneContact.PhoneList;
	    		else
	    			contactPhoneList.add(new ContactInfoPhone$PhoneInfo(this.phone));
	    	}
		}
		
		
		//显示号码
		ContactInfoAiliao ailiaoApiInfo = null;
		// The friend is looked up by the stored call's number to read its account-hiding flag.
		if(oldCallInfo != null) ailiaoApiInfo = UserContacts.getInstance().getFriendContactInfo(oldCallInfo.phoneNumber);
		
		// The final flag is true only with no phone contact, a non-system call, a stored call of
		// out-type 1, and a friend that is missing or hides account info.
		if(contactId <= 0 && !isSysCall && oldCallInfo != null && oldCallInfo.callOutType == 1 && (ailiaoApiInfo == null || ailiaoApiInfo.m_hideAccountInfo == 1) ){
			numbersList.bindLinearLayout(phone, ailiaoId,displayName, contactPhoneList,true);
		}else{
			numbersList.bindLinearLayout(phone, ailiaoId, displayName, contactPhoneList,false);
		}
       
    }
    
    
	public void bindPhoneCallLogList(){
		// With no items the list is hidden; otherwise it is sorted, bound to a new adapter and
		// sized.
		if(this.callLogItems != null && callLogItems.size()>0){

				//对通话记录进行排序
			sortCallLogList(this.callLogItems);
			CallLogDetailListAdapter dataAdapter  = new CallLogDetailListAdapter(getContext());	
			dataAdapter.setDataList(this.callLogItems);
			
			callLogListView.setAdapter(dataAdapter);
			
			ViewGroup.LayoutParams para = callLogListView.getLayoutParams();//获取listview的布局参数
			// When the list has no layout parameters yet, fresh full-size parameters are created
			// so the height can be set.
			if(para == null){
				para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);	
			}
			// Height fits at most three rows of 45 units scaled to the screen. For example, 5
			// items give min(5,3)*45 = 135 before scaling, and 2 items give 90.
			para.height =ViewConfig.GetScreenScaleSize(  Math.min(this.callLogItems.size(), 3) * 45);//设置高度
			callLogListView.setLayoutParams(para);
			callLogListView.setVisibility(View.VISIBLE);
		}else{
			callLogListView.setVisibility(View.GONE);
		}
	}
   
    private boolean sortCallLogList(List<CallLogDetailListAdapter.CallLogItem> callLogItems){
    	   	
    	boolean isSort = false;
    	try {
    		// A failing comparator leaves the list in its current order; the result reports
    		// whether sorting finished.
    		Collections.sort(callLogItems, new CallLogSortComparator(this));
    		isSort = true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return isSort;
    	
    }
    
	private FaceUtil.MyFaceImageGetter faceImageGetter;
	
	private void initFaceImageGetter(String sign) {
		// Created once per view and then reused.
		if(faceImageGetter == null) {
			faceImageGetter = new FaceUtil.MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceUtil.FaceType.DefaultFace, false);
			faceImageGetter.setImageSizeBySystemSize(Function.GetResourcesDimension(R.dimen.chat_item_my_status_height, 17));
		}
	}

    final boolean loadHeaderImage(final String phone)
    {
        // The header comes from the memory cache keyed by number. On a hit the previous
        // headerBitmap is recycled and replaced, and the method always returns true.
        Bitmap bm = MemoryCache.getInstance().GetHeader(phone);
		if(bm != null){ 			
			callButton.setImageDrawable(new RoundedDrawable(bm, 400, 0));

			BitmapOperate.BitmapRecycle(headerBitmap);
			this.headerBitmap = bm;
		}
		
		String sign = MemoryCache.getInstance().GetSign(phone);

		
		this.initFaceImageGetter(sign);
        return true;
    }
        
    //加工图片的路径
    final String getBusinessImagePath(){
    	if(this.oldCallInfo == null) return null;
    	  	
    	// Only call records with form type 1 yield an image path; every other case returns null.
    	switch(oldCallInfo.m_callComFormType){
    		case 1: return CallDaquanInit.getBuinessImageUrlToPath(oldCallInfo.m_callComFromData);
    	
    	}
    	return null;
    }
    
    /**
	 * 绑定头部信息
	 */
    final void updateHeaderView(){
    	
		// A phone contact's picture is rounded with radius 8 when it is present.
		if(contactId > 0){
			headerBitmap = SystemPlatform.GetPhonePlatformInstance().getContactPicture(contactId);
			if(!BitmapOperate.checkBitmapIsNULL(headerBitmap)){
				headerBitmap = BitmapOperate.getRoundedBitmap(headerBitmap, 8.0F, true);
			}
		}
		
		
		// Non-account users show their name in the plain layout, and a contact-less number may
		// fall back to the call record's business image.
		if (!isAiliaoUser)//非爱聊用户
		{
			nonAiliaoLayout.setVisibility(View.VISIBLE);
			ailiaoLayout.setVisibility(View.GONE);
			this.nonAiliaoNameText.setText(displayName);
			
			
			if(contactId <= 0){
				String path = this.getBusinessImagePath();
				if(!StringUtil.StringEmpty(path))
					headerBitmap = BitmapOperate.GetBitmap(path);
			}
			
			if(!BitmapOperate.checkBitmapIsNULL(headerBitmap)) this.headerImage.setImageDrawable(new RoundedDrawable(this.headerBitmap, 400, 0));
		
		}
		else
		{
			ailiaoLayout.setVisibility(View.VISIBLE);
			nonAiliaoLayout.setVisibility(View.GONE);
			ailiaoNameText.setText(displayName);
			
			// Account users load their header from the cache keyed by formattedPhone, which may
			// now hold the account name.
			loadHeaderImage(formattedPhone);//头像
		
			if(!BitmapOperate.checkBitmapIsNULL(headerBitmap)) 
				this.headerImage.setImageDrawable(new RoundedDrawable(this.headerBitmap, 400, 0));
			
		}
				

	}
         
    /**
     * 设置用户信息
     * @param myFriendInfo
     */
    public void setAiliaoUserInfo(DB_MyFriends.MyFriendInfo myFriendInfo){
    	if(myFriendInfo != null){
	    	
	    	this.setAiliaoHeadState(myFriendInfo.m_ShieldState);
	    	// The friend's own user name replaces the shown name only for friends with no phone
	    	// contact.
	    	if(hasFriendRecord && this.contactId <= 0 && !StringUtil.StringEmpty(myFriendInfo.m_userName)){
	    		this.ailiaoNameText.setText(myFriendInfo.m_userName);
	    	}
	    	
	    	//好友是否不显示我的信息
	    	if (myFriendInfo.m_hideAccountInfo == 0)
			{									//不隐藏
				if(this.hasFriendRecord)
				this.m_hideState = false;								//显示sim状态

			}	else if (myFriendInfo.m_hideAccountInfo == 1 && this.contactId > 0)	//是否不显示号码
			{
					
				this.m_hideState = false;								//显示sim状态
			} 		    	
	    	
	    	// Sex code "0" shows the woman icon, "1" the man icon, and any other non-null value
	    	// hides the icon.
	    	if (myFriendInfo.userSex != null) {
	  			if ("0".equals(myFriendInfo.userSex)) {
	  					
	  				   this.m_iv_frined_sex_img.setImageResource(R.drawable.icon_woman);
					
	  			} else if ("1".equals(myFriendInfo.userSex)) {
	  				
	  					this.m_iv_frined_sex_img.setImageResource(R.drawable.icon_man);
	  				} else {
	  					this.m_iv_frined_sex_img.setVisibility(View.GONE);
	  				}
	  			}
	    	
    	
		   	  // The birthday-derived age defaults to 0 when it cannot be parsed, and ages outside
		   	  // 10 to 80 hide both the age and the constellation. For example, 5 hides both and 25
		   	  // shows them.
		   	  int age = StringUtil.StringToInt(myFriendInfo.FormatBirthday(false),0);													
		   			if (age >= 10 && age <= 80) {
		   				if(!StringUtil.StringEmpty(myFriendInfo.userConstellation)){
		   					this.m_tv_friend_constellText.setVisibility(View.VISIBLE);
		   	    			this.m_tv_friend_constellText.setText(myFriendInfo.userConstellation);
		   				}
		   				
		   	    		if(!StringUtil.StringEmpty(myFriendInfo.FormatBirthday())){
		   	    			this.m_tv_friend_ageText.setVisibility(View.VISIBLE);  		
		   	    			this.m_tv_friend_ageText.setText(myFriendInfo.FormatBirthday());
		   	    		}
		   			} else {
		   				this.m_tv_friend_constellText.setVisibility(View.GONE);
		   				this.m_tv_friend_ageText.setVisibility(View.GONE);
		   			}
    	}
    	
    }
    
    /**
     * 将一条通话记录加入 funDataList，并返回累加后的通话时长
     * @param funDataList
     * @param oldCallInfo
     * @param OfflineTimer
     * @param isAiliaoRemarks
     * @return
     */
    public long getOldCallLogTimer(List<CallLogDetailListAdapter.CallLogItem> funDataList, DB_MyOldCall.MyOldCallInfo oldCallInfo,long OfflineTimer,boolean isAiliaoRemarks)
	{
		CallLogDetailListAdapter.CallLogItem callLogItem = new  CallLogDetailListAdapter.CallLogItem();
		
		// The duration is stopTime minus startTime only when both are set, and is clamped so it is
		// never negative.
		callLogItem.date =  oldCallInfo.CreateTime;
		if (oldCallInfo.startTime > 0 && oldCallInfo.stopTime > 0)
		{
			callLogItem.duration = oldCallInfo.stopTime - oldCallInfo.startTime;
		}
		else
		{
			callLogItem.duration = 0L;
		}
		
		if (callLogItem.duration < 0) callLogItem.duration = 0;
		
		
		String dialType = "";
		switch (oldCallInfo.callOutType)
		{
			case 0:
				if (isAiliaoRemarks)
				{
					dialType = Function.GetResourcesString(R.string.call_info_in_to);
				}	
				else
				{
					dialType = Function.GetResourcesString(R.string.call_info_in_come);
				}
				if (callLogItem.duration > 0)
				{
					//按分钟向上取整累加时长
					long seconds = callLogItem.duration / 1000;
					// Seconds are rounded up to whole minutes before being added in milliseconds.
					// For example, 61000 ms is 61 s, which becomes 2 minutes and adds 120000;
					// 60000 adds 60000. Under 1000 ms the whole-second value is 0, so nothing is
					// added.
					OfflineTimer += (seconds % 60 > 0 ? seconds / 60 + 1 : seconds / 60) * 60 * 1000;
				}
			break;
			case 1:
			case 2:
				if (oldCallInfo.callOutType == 2)
				{
					dialType = Function.GetResourcesString(R.string.call_info_call_out);
				}
				else
					if (oldCallInfo.callOutType == 1)
					{
						if(oldCallInfo.m_videoCall)
							dialType =  Function.GetResourcesString(hasFriendRecord ? R.string.call_info_call_out_video_to : R.string.call_info_call_out_video);
						else
							dialType = Function.GetResourcesString(hasFriendRecord ? R.string.call_info_in_to : R.string.call_info_call_out_ailiao);
					}
				// Out-types 1 and 2 use the same rounding, but only records with callType 0 add to
				// the total.
				if (callLogItem.duration > 0)
				{
					//按分钟向上取整，只有 callType 为 0 时累加时长
					long seconds = callLogItem.duration / 1000;
					long minutes = seconds % 60 > 0 ? seconds / 60 + 1 : seconds / 60;
					if (oldCallInfo.callType == 0)
					{
						OfflineTimer += minutes * 60 * 1000;
					}
				}
			break;
			case 3:
				dialType =  Function.GetResourcesString(R.string.call_info_not_call);
			break;
		}
		// callType 0, 1 and 2 become item types 2, 1 and 3; any other callType adds no item, yet
		// the returned total may still include its time.
		switch(oldCallInfo.callType)
		{
			case 0:
				callLogItem.type = 2;
				callLogItem.dialType = dialType;
				funDataList.add(callLogItem);
			break;
			case 1:
				callLogItem.type = 1;
				callLogItem.dialType = dialType;
				funDataList.add(callLogItem);
			break;
			case 2:
				callLogItem.type = 3;
				callLogItem.dialType = dialType;
				funDataList.add(callLogItem);
			break;
		}
		return  OfflineTimer;
	}
   
    /**
     * 号码属于该联系人时更新名称和联系人id
     * @param name
     * @param contactId
     */
    final void setNameAndContactId(String name,long contactId){
    	
    	// The name and id are applied only when the contact owns a number equal to the raw or
    	// formatted number; the first match stops the loop.
    	if(contactId > 0){
    		ContactInfoPhone phoneContact = UserContacts.getInstance().getPhoneContactInfo(contactId);
        	if(phoneContact != null && phoneContact.GetPhoneListSize() > 0){
        		for(ContactInfoPhone$PhoneInfo info : phoneContact.PhoneList){
            		if(info != null &&	!StringUtil.StringEmpty(info.m_body) &&  
            			(this.phone.equals(info.m_body)  || this.formattedPhone.equals(info.m_body)	)){
        	
	            				this.displayName = name;
	            				this.contactId = contactId;
	            				//更新名字
	            				this.myHandler.sendEmptyMessage(10);
            				break;
	            		}
            		}
        	}
    	}
    }

	@Override
	public void onDestroyView(Object extraData) {
		// The receiver is unregistered only once, because the field is cleared after
		// unregistering.
		if (this.m_lookLookDialCallReceiver != null)
		{
			getBaseActivity().unregisterReceiver(this.m_lookLookDialCallReceiver);
			this.m_lookLookDialCallReceiver = null;
		}

		if (this.headerBitmap != null)
		{
			// The header bitmap is recycled and the reference dropped when the view is destroyed.
			BitmapOperate.BitmapRecycle(headerBitmap);
		}
		this.headerBitmap = null;
		
		
	}

	public String m_bigUserHeaderUrl;
	
}
