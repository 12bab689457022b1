/*
 * Shows a two-tab contacts screen: tab 1 lists phone-book contacts and tab 2 lists in-app friends,
 * each in a BounceListView whose adapter wraps a list held by UserContacts. onCreate builds and
 * wires the views, registers a receiver for UpdateContactTAG broadcasts and sets up an ad WebView.
 * onResume posts delayed handler messages and starts an ad fetch whose result comes back through
 * doAfterAscTask. m_currentShowIndex is the shared state that tab switching, letter scrolling and
 * the search mode all follow. Contact changes come back through NotifyContactItem, which rebinds
 * or refreshes the adapters and hints.
 */
package com.jalreren.main;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.BounceListView;
import com.cysabex.control.ControlSearchT9Tip;
import com.cysabex.control.FriendHolder;
import com.cysabex.control.ScollLetterView;
import com.cysabex.control.TipView;
import com.cysabex.control.adapter.AiliaoListAdapter;
import com.cysabex.control.adapter.ContactListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.AdInfo;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.tool.TipViewSetting;
import com.cysabex.tool.TipViewSetting.TipType;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.MyThread;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.asynctask.GetAdDataAsynctask;
import com.jalreren.interfaces.IAscTaskCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

import java.util.ArrayList;
import java.util.Map;

public class ActivityContact extends BaseActivity implements IAscTaskCallBack
{
	/**
	 * Task type id that doAfterAscTask checks before it reads the "adInfo" entry from the result
	 * map.
	 */
	public static final int            ASYNCTASK_TYPE_GET_AD_INFO       =1;
	private  FrameLayout searchContainer;
	/**联系人列表，索引广播。  **/
	ScollLetterView letterView;
	/**电话联系人适配器。**/
	ContactListAdapter phoneAdapter;
	/**爱聊联系人适配器。**/
	AiliaoListAdapter friendAdapter;
	
	private SharedPreferences preferences;
	//ADLAYOUT
	RelativeLayout webContainer;
	private WebView adWebView;
	private ImageView closeAdImage;
	
	ImageView phoneTabArrow, friendTabArrow;
	/**电话通讯录列表。**/
	BounceListView phoneList;
	/**爱聊好友列表列表。**/
	private BounceListView friendList; 
	/**上面好友。**/
	FriendHolder friendHolder;
	private RelativeLayout topBar;
	/**
	 * Used as the only action in the receiver's IntentFilter, so a broadcast with this action
	 * reaches ContactUpdateReceiver while it is registered.
	 */
	public static final String UpdateContactTAG = "com.jalreren.main.ActivityContact";
	/**
	 * Set in onCreate and set back to null once unregistered.
	 */
	public ContactUpdateReceiver m_reeiver_updateContact;
	
	/** 联系人顶部提示。**/
	private TipView phoneTipView;
	private TipView friendTipView;
	private TextView emptyHint;
	private RadioButton phoneTabRadio, friendTabRadio;
	private RelativeLayout phoneTabLayout, friendTabLayout;
	//下拉提示。
	View phoneSearchHeader , friendSearchHeader;
	//尾部视图。
	View phoneFooter;
	private AutoCompleteTextView phoneSearchEdit;
	private AutoCompleteTextView friendSearchEdit;
	private Button footerButton;
	/**
	 * Tip counters for updateTipViews: 0 means not yet shown (the first show uses the one-argument
	 * setVisibility), 1 means shown before (later shows pass false), and any other value, such as
	 * the 2 set when a header bitmap is cached, leaves the tip as it is.
	 */
	int contactTipShownCount = 0;
	int friendTipShownCount = 0;
	ControlSearchT9Tip searchTip = null;
	/**TAB页标，1联系人，2好友。**/
	public int m_currentShowIndex =1;
	//---------------------------------------------------------------------------
	private FastCallBack phoneFilterCallBack =new ContactFilterCallBack(this);
	private FastCallBack friendFilterCallBack =new AiliaoFilterCallBack(this);
	
	/**
	 * Receives messages 3 and 4, which onResume posts with delays.
	 */
	Handler handler = new ContactHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,true,false);
		setContentView(R.layout.activity_contact);
		initViews();
		bindListeners();
		//接收联系人改变。
		m_reeiver_updateContact = new ContactUpdateReceiver(this);
		IntentFilter m_callSatateIntentFilter = new IntentFilter();
		m_callSatateIntentFilter.addAction(UpdateContactTAG);
		// From here the receiver stays registered until finish or onDestroy calls
		// unregisterUpdateContactReceiver.
		registerReceiver(m_reeiver_updateContact, m_callSatateIntentFilter);
		AppSetting.ThisMainTab.getMainMainBar().SetTabbuttomBarNewVisibility(AppNewTipType.Set_Tab_Contact, true);
		// doAfterAscTask makes webContainer visible and loads the ad URL into adWebView, so both
		// must be bound before onResume starts the ad task.
		webContainer = (RelativeLayout) this.findViewById(R.id.webContainer);
		adWebView = (WebView) this.findViewById(R.id.webView);
		closeAdImage = (ImageView) this.findViewById(R.id.closeAdImage);
		closeAdImage.setOnClickListener(new CloseAdClickListener(this));
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		adWebView.setWebViewClient(new AdWebViewClient(this));
	}

	
	
	@Override
	protected void onResume() {
		UserContacts.backgroundCheckUserMoneyState(true);
		// Message 3, with arg1 also 3, is posted after one second only when ServerModel is not 2.
		// Message 4 is posted after 500 ms on every resume. The ad task runs on every resume with
		// "1012", so the ad is fetched again each time the screen comes back.
		if(IICallService.ServerModel !=2)
		{
			handler.sendMessageDelayed( handler.obtainMessage(3, 3,0),1000);
		}
		super.onResume();
		handler.sendEmptyMessageDelayed(4,500);
		new GetAdDataAsynctask(this).execute("1012");
	}
	
	private void initViews()
	{
		
		/**1公共菜单。**/
		MenuInfoManager.createPubilicMenu(this.getMenuManager());
		
		// The phone tip's close button is turned into a go-to button; go-to clicks are handled by
		// PhoneTipGoToListener.
		phoneTipView = (TipView)findViewById(R.id.phoneTip);
		phoneTipView.SetTipString(R.string.activity_contact_phone_tip);
		phoneTipView.SetCloseToGoToButton(true);
		phoneTipView.SetCloseListener(friendFilterCallBack);
		phoneTipView.SetGoToListener(new PhoneTipGoToListener(this));
		
		friendTipView = (TipView) findViewById(R.id.friendTip);
		emptyHint = (TextView) findViewById(R.id.phone_noresult);
		
		//是否已经开通。
		Bitmap headerBit = MemoryCache.getInstance().GetHeader(LoginUserSession.UserName);
		// With no cached header bitmap for the logged-in user, the friend tip gets its text and
		// its close and go-to listeners. Otherwise friendTipShownCount becomes 2 and the Friend
		// tip state is stored as true, so updateTipViews hides that tip. The bitmap is only needed
		// for this check, so it is recycled and released from the cache at once.
		if(headerBit==null)
		{
			friendTipView.SetCloseListener(friendFilterCallBack);
			friendTipView.SetCloseToGoToButton(true);
			friendTipView.SetTipString(R.string.activity_contact_friend_tip);
			friendTipView.SetGoToListener(new FriendTipGoToListener(this));
		}
		else
		{
			friendTipShownCount = 2;
			TipViewSetting.setState( TipViewSetting.TipType.Friend,true);
			
			//释放头像占用的内存。
			BitmapOperate.BitmapRecycle(headerBit);
			MemoryCache.getInstance().ReleaseHeader(LoginUserSession.UserName);	
		}
		// letterView and searchTip share searchContainer. searchTip starts GONE, and
		// updatePhoneFooter reads that visibility to decide whether the footer may appear.
		searchContainer = (FrameLayout) findViewById(R.id.searchContainer);
		letterView = new ScollLetterView(this);
		letterView.SetLetterChange(new LetterChangeListener(this));
		searchContainer.addView(letterView);
		searchTip = new ControlSearchT9Tip(this);
		searchTip.setVisibility(View.GONE);
		searchContainer.addView(searchTip);
		phoneTabRadio = (RadioButton) findViewById(R.id.phone_radio);
		friendTabRadio = (RadioButton) findViewById(R.id.friend_radio);
		phoneTabLayout = (RelativeLayout) findViewById(R.id.phoneTab);
		friendTabLayout = (RelativeLayout) findViewById(R.id.friendTab);
		phoneTabArrow = (ImageView) findViewById(R.id.phone_arrow);
		friendTabArrow = (ImageView) findViewById(R.id.friend_arrow);
		phoneList = (BounceListView) findViewById(R.id.phoneContactList);
		friendList = (BounceListView) findViewById(R.id.friendList);
		//顶部的那个布局
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		// Both tabs inflate the same search header layout separately, so each tab gets its own
		// keywords field.
		phoneSearchHeader = LayoutInflater.from(this).inflate(R.layout.activity_contact_header_search, null);
		friendSearchHeader = LayoutInflater.from(this).inflate(R.layout.activity_contact_header_search, null);
		phoneFooter = LayoutInflater.from(this).inflate(R.layout.activity_contact_footer_loadmore, null);
		footerButton = (Button) phoneFooter.findViewById(R.id.phoneMoreContact);
	
		//搜索控件。
		phoneSearchEdit =	(AutoCompleteTextView) phoneSearchHeader.findViewById(R.id.keywords);
		// Filtering starts at the first typed character. phoneAdapter serves as both the list
		// adapter and this field's adapter, so typing filters the list itself.
		phoneSearchEdit.setThreshold(1);//输入1个字母就开始查询
		phoneSearchEdit.setDropDownWidth(0);
		// The phone list gets two headers, the search header and then the add-user row.
		// scrollToLetter adds getHeaderViewsCount to an adapter index, so adapter index 10 becomes
		// list position 12.
		phoneList.addHeaderView(phoneSearchHeader);
		phoneList.addFooterView(phoneFooter);
		preferences = this.getPreferences(MODE_PRIVATE);
		//通讯录附加
		View addUser = LayoutInflater.from(this).inflate(R.layout.activity_contact_add, null);
		phoneList.addHeaderView(addUser);
		friendSearchEdit  = (AutoCompleteTextView) friendSearchHeader.findViewById(R.id.keywords);
		friendSearchEdit.setThreshold(1);//输入1个字母就开始查询
		friendSearchEdit.setDropDownWidth(0);
		//米书好友选择。
		friendHolder = new FriendHolder(this);
		friendHolder.showMishu(true);
		friendHolder.m_showMaxCount =5;
		friendHolder.setTitle(Function.GetResourcesString(R.string.activity_contact_friend_header_popular));
		// The inflated friend header is cast to LinearLayout, turned vertical, and given the
		// FriendHolder below the search field at full width. It is then added as the friend list's
		// header.
		LinearLayout FriendSearchHeaderAdd = (LinearLayout) friendSearchHeader;
		LinearLayout.LayoutParams m_Mayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FriendSearchHeaderAdd.setOrientation(LinearLayout.VERTICAL);
		FriendSearchHeaderAdd.addView(friendHolder, m_Mayout);
		friendList.addHeaderView(FriendSearchHeaderAdd);
		// Index 0 pairs with search mode 0 set in showPhoneTab, and index 1 with mode 1 set in
		// showFriendTab.
		searchTip.setEditView(0, phoneSearchEdit,false);
		searchTip.setEditView(1, friendSearchEdit,false);
		//设置顶部contain.
		searchTip.setTopBarView(topBar);
		 //适配器。
		phoneAdapter = new ContactListAdapter( this, UserContacts.getInstance().PhoneContactList);
		phoneAdapter.getFilter().m_iFilterCallBack =phoneFilterCallBack;
	    phoneList.setAdapter(phoneAdapter);
	    phoneSearchEdit.setAdapter(phoneAdapter);
	    //联系人适配器
	    friendAdapter = new AiliaoListAdapter(this,UserContacts.getInstance().FriendContactList);
	    friendAdapter.m_superUserHide =true;
	    friendAdapter.getFilter().m_iFilterCallBack =phoneFilterCallBack;
	    friendList.setAdapter(friendAdapter);
		friendSearchEdit.setAdapter(friendAdapter);
		refreshPhoneHint();
		refreshFriendHint();
		//显示最后标记的tab。
		if(m_currentShowIndex ==1)
		{
			showPhoneTab();
		}
		else if(m_currentShowIndex ==2)
		{
			showFriendTab();
		}
		//刷新用户手机识别。
		 DelegateAgent agent =new  DelegateAgent();
		 agent.setThreadPriority(1);
		 agent.SetThreadListener(delegateCallBack, delegateCallBack);
		 agent.executeEvent_Logic_Thread();
	}
	CallBackListener contactCallBack = new ContactEventCallBack(this);
	//---------------------------------------------------------------------------------------
	void scrollToLetter(boolean ishow,String letter)
	{
		//找到字母显示的地方。
		if(ishow)
		{
			// Nothing happens unless ishow is true. letter must hold at least one character
			// because of charAt(0). An index of -1 means no entry starts with that letter, and the
			// list is not moved. The friend list adds 1 for its single header.
			if(m_currentShowIndex ==1)
			{
				//phone
				if(phoneAdapter!=null)
				{
					///找到开头是字母的地方。
					int Selection=phoneAdapter.getLetterIndex(letter.charAt(0));
					if(Selection!=-1)phoneList.setSelection(Selection+phoneList.getHeaderViewsCount());
				}
			}
			else if(m_currentShowIndex ==2)
			{
				if(friendAdapter!=null)
				{
					///找到开头是字母的地方。
					int Selection=friendAdapter.getLetterIndex(letter.charAt(0));
					if(Selection!=-1)friendList.setSelection(Selection+1);
				}
			}
		}
	}
	//---------------------------------------------------------------------------------------
	CallBackListener delegateCallBack =new DelegateEventCallBack(this);

	/** 绑定联系人主界面监听器。**/
	private void bindListeners()
	{ 
		// One listener serves the two tab layouts, both arrows and the footer button, so it has to
		// tell them apart by the clicked view.
		TabClickListener tabClickListener=new TabClickListener(this);
		phoneTabLayout.setOnClickListener(tabClickListener);
		friendTabLayout.setOnClickListener(tabClickListener);
		phoneTabArrow.setOnClickListener(tabClickListener);
		footerButton.setOnClickListener(tabClickListener);
		friendTabArrow.setOnClickListener(tabClickListener);
		phoneList.setOnItemClickListener(new PhoneItemClickListener(this));
		phoneList.setOnItemLongClickListener(new PhoneItemLongClickListener(this));
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		friendList.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		phoneAdapter.OnClickItemCheckChange =new ItemCheckChangeListener(this);
		//-------------------------------------------------------------------------------
		friendHolder.m_cabllBack = new FriendHolderCallBack(this);
		//-------------------------------------------------------
		searchTip.ViewCallBack =  new SearchTipCallBack(this);
		//-------------------------------------------------------
		ListTouchListener listTouchListener=new ListTouchListener(this);
		// The same touch listener is shared by both lists.
		phoneList.setOnTouchListener(listTouchListener);
		friendList.setOnTouchListener(listTouchListener);
	}
	
	//显示一个确定框
	void showConfirmDialog(String msg) 
	{
		// Shows an ok/cancel dialog with the logo icon; both buttons go to ConfirmDialogListener.
		CustomizeDialogs dialog = GetDialogs();
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialog.setTitle(R.string.global_system_tip);
		dialog.setMessage(msg);
		dialog.setButtonProperty(SystemEnum.DialogType.ok_cancel,new ConfirmDialogListener(this));
		dialog.show();
	}
	
	 
	
	
	/**
	 * The friend tip is hidden first, then the phone tip is shown according to
	 * contactTipShownCount and the stored Contact state. Search mode 0 and the contact no-result
	 * text go with this tab.
	 */
	final void showPhoneTab()
	{
		m_currentShowIndex=1;
		friendTabArrow.setVisibility(View.GONE);
		phoneTabArrow.setVisibility(View.VISIBLE);
		updateTipViews(true, false);
		updateTipViews(false, true);
		phoneTabRadio.setChecked(true);
		friendTabRadio.setChecked(false);
		if (phoneList != null && friendList != null) 
		{
			phoneList.setVisibility(View.VISIBLE);
			friendList.setVisibility(View.GONE);
		}
		emptyHint.setVisibility( View.GONE);
		searchTip.setSeacherModel(0);
		searchTip.setNoResultInfo( String.format( Function.GetResourcesString(R.string.global_noresult),"联系人"));
	}

	/**
	 * Mirror of showPhoneTab: the phone tip is hidden, the friend tip is shown by its own counter,
	 * and search mode 1 is set.
	 */
	final void showFriendTab() 
	{
		m_currentShowIndex=2;
		friendTabArrow.setVisibility(View.VISIBLE);
		phoneTabArrow.setVisibility(View.GONE);
		updateTipViews(false, false);
		updateTipViews(true, true);
		phoneTabRadio.setChecked(false);
		friendTabRadio.setChecked(true);
		if (phoneList != null && friendList != null) {
			phoneList.setVisibility(View.GONE);
			friendList.setVisibility(View.VISIBLE);
		}
		emptyHint.setVisibility( View.GONE);
		searchTip.setSeacherModel(1);
		searchTip.setNoResultInfo( String.format( Function.GetResourcesString(R.string.global_noresult),"好友"));
	}
	
	/**
	 * The hint is formatted with the current phone contact count, and the footer is then rechecked
	 * against that count.
	 */
	void refreshPhoneHint() {
		if (phoneSearchEdit != null)
		{
			phoneSearchEdit.setHint(Function.GetResourcesString(R.string.activity_contact_search_phone
					,UserContacts.getInstance().getPhoneContactCount()));
			//更新尾部。
			updatePhoneFooter();
		}
	}
	
	/** 看是否 开始加载更多。 **/
	void updatePhoneFooter()
	{
		
		// With contacts, a hidden footer becomes visible only while searchTip is GONE, and a
		// footer that is already visible stays visible. With zero contacts, a visible footer is
		// hidden.
		if (UserContacts.getInstance().getPhoneContactCount() > 0)
		{
			if(phoneFooter.getVisibility()!=View.VISIBLE)
			{
				if (searchTip.getVisibility() == View.GONE)
				{
					phoneFooter.setVisibility(View.VISIBLE);
				}
				else
				{
					phoneFooter.setVisibility(View.GONE);
				}
			}
		}
		else 
		{
			if(phoneFooter.getVisibility()==View.VISIBLE)
			{
				phoneFooter.setVisibility(View.GONE);
			}
		} 
	}

	void refreshFriendHint() {
		if (friendSearchEdit != null) {
			// The hint text is built in code from the friend count, not taken from a string
			// resource.
			String s = "共有" + UserContacts.getInstance().getAiliaoContactCount() + "个爱聊好友";
			friendSearchEdit.setHint(s);
		}
	}
	
	/**
	 * ishow false hides the chosen tip without the first-show call. ishow true shows it only when
	 * its TipType state is false and its counter is 0 or 1. For the contact tip, a true state
	 * leaves the visibility unchanged; for the friend tip, a true state hides it.
	 */
	private void updateTipViews(boolean isfriend, boolean ishow)
	{
		if (ishow) 
		{
			if (isfriend) {
				if (!TipViewSetting.getState(TipType.Friend)) {
					if (friendTipShownCount == 0) {
						friendTipShownCount = 1;
						friendTipView.setVisibility(View.VISIBLE);
					} else if(friendTipShownCount == 1) {
						friendTipView.setVisibility(View.VISIBLE, false);
					}
				} else {
					friendTipView.setVisibility(View.GONE, false);
				}
			} else {
				if (!TipViewSetting.getState(TipType.Contact)) {
					if (contactTipShownCount == 0) {
						contactTipShownCount = 1;
						phoneTipView.setVisibility(View.VISIBLE);
					} else if(contactTipShownCount == 1) {
						phoneTipView.setVisibility(View.VISIBLE, false);
					}
				}
			}
		} 
		else
		{
			if (!isfriend) {
				phoneTipView.setVisibility(View.GONE, false);
			} else {
				friendTipView.setVisibility(View.GONE, false);
			}
		}
	}
	
	/**查看联系人信息。**/
	public void lookContactInfo(ContactInfoPhone ItemInfo) 
	{
		 // A contact with no AiliaoName opens the contact view by ContactId; otherwise it opens
		 // the friend view by AiliaoName.
		 if(StringUtil.StringEmpty(ItemInfo.AiliaoName))
		 {
			ViewInstance.StartActivity(ViewEventTag.View_LookContact, this, ViewIntent.View_LookContact(ItemInfo.ContactId));
		 }
		 else
		 {
			 ViewInstance.StartActivity(ViewEventTag.View_LookFriend, this, ViewIntent.View_LookFriend(ItemInfo.AiliaoName));
		 }
	} 
	
	void showFriendMenu(int position)
	{
		ContactInfoAiliao contact = friendAdapter.getItemConvert(position);
		// No menu for the friend named "80000" or for the one whose AiliaoId equals
		// LoginUserSession.MishuId, so neither can be deleted from here.
		if ("80000".equals(contact.AiliaoName) || LoginUserSession.MishuId.equals(contact.AiliaoId)) {
			return;
		}
		// The only menu item is delete with the friend's ShowName. The position goes to
		// FriendMenuListener, and the contact goes in as the dialog tag.
		ArrayList<DialogsMenuItemInfo> ListItem = new ArrayList<DialogsMenuItemInfo>(1);
		ListItem.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.global_menu_detele, contact.ShowName)));
		DialogMenu dialog = new DialogMenu(this);
		dialog.setTag(contact);
		dialog.SetItems(ListItem);
		dialog.setTitle(R.string.activity_dialog_title_menu);
		dialog.SetListener(new FriendMenuListener(this, position));
		dialog.show();
	}
	
	/**设置界面的时候，弹出菜单。**/
	void showPhoneMenu(int position) 
	{
		// The dialog carries the contact as its tag, and no position is passed to
		// PhoneMenuListener.
		ContactInfoPhone ItemInfo = phoneAdapter.getItemConvert(position);
		ArrayList<DialogsMenuItemInfo> ListItem = new ArrayList<DialogsMenuItemInfo>(1);
		
		ListItem.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.global_menu_detele, ItemInfo.ShowName)));

		DialogMenu dialog = new DialogMenu(this);
		dialog.setTag(ItemInfo);
		dialog.SetItems(ListItem);
		dialog.setTitle(R.string.activity_dialog_title_menu);
		dialog.SetListener(new PhoneMenuListener(this));
		dialog.show();
	}
	
	/**删除联系人。 **/
	void deleteContact(long ContachtId) {
		//phone 临听改变记录
		UserContacts.uNListenerContactChange();
		//联系人删除客户端部分
		//从电话通讯录中删除。
		if (SystemPlatform.GetPhonePlatformInstance().deleateContact(ContachtId)) {
			// The cache list is keyed by contact id. If it returns null, the adapter is not
			// touched and no background thread starts, but the list still refreshes and the
			// success tip still shows.
			ContactInfoPhone contactInfo = UserContacts.getInstance().PhoneContactList.remove(ContachtId);
			if (contactInfo != null) {
				try {
					// Any exception from the adapter removal is printed and ignored, so the delete
					// flow continues.
					phoneAdapter.GetItems().remove(contactInfo.ContactId);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The removed contact is passed in Tag1, and the thread runs at maximum priority.
				MyThread thread =new ContactDeleteThread(this,ContachtId);
				thread.Tag1 =contactInfo;
				thread.setPriority(Thread.MAX_PRIORITY);
				thread.start();
			}
			if (phoneAdapter != null) {
				phoneAdapter.notifyDataSetChanged();
				refreshPhoneHint();
			}
			AppTool.showTip(this,Function.GetResourcesString(R.string.activity_contact_delete_success));
		} else {
			// On failure only this tip is shown, and contact-change listening is still resumed
			// below in both branches.
			AppTool.showTip(this,Function.GetResourcesString(R.string.activity_contact_delete_fail));
		}
		//恢复后台监听。
		UserContacts.listenerContactChange();
	} 

	/** 关闭联系人界面。**/
	@Override
	public void finish()
	{
		unregisterUpdateContactReceiver();
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		unregisterUpdateContactReceiver();
		super.onDestroy();
	}

	/** Pairs with the registerReceiver call in onCreate; finish or onDestroy, whichever comes first. **/
	private void unregisterUpdateContactReceiver()
	{
		if(m_reeiver_updateContact !=null) {
			this.unregisterReceiver(m_reeiver_updateContact);
			// Clearing the field makes the later of the two calls skip unregisterReceiver.
			m_reeiver_updateContact = null;
		}
	}

	/** 通知联系人更新变化。**/
	public void NotifyContactItem(int PhoneOrFriend)
	{
		// PhoneOrFriend -1 refreshes both tabs, 0 only the phone tab and 1 only the friend tab.
		// When a search field has text, only notifyDataSetChanged runs, so the filtered view
		// stays. When it is empty, SetItems rebinds the full list. For example, 1 leaves the phone
		// tab alone and refreshes the friend adapter, the FriendHolder and the friend hint.
		// emptyHint is hidden for every value.
		if (phoneAdapter != null && (PhoneOrFriend == -1 || PhoneOrFriend == 0)) {
			if (phoneSearchEdit.getText().length() > 0){
				phoneAdapter.notifyDataSetChanged();
			}
			else{
				 phoneAdapter.SetItems(UserContacts.getInstance().PhoneContactList);
			}
			refreshPhoneHint();
		}
		if (friendAdapter != null && (PhoneOrFriend == -1 || PhoneOrFriend == 1)) {
			if (friendSearchEdit.getText().length() > 0) {
				friendAdapter.notifyDataSetChanged();
			} else {
				friendAdapter.SetItems(UserContacts.getInstance().FriendContactList);
			}
			friendHolder.refresh();
			refreshFriendHint();
		}
		emptyHint.setVisibility(View.GONE);
	}
	
	/** 按下按钮。**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// MENU opens the menu manager, and BACK sends the app to the desktop instead of closing
		// this screen. Both return true so the event is consumed; every other key goes to the
		// superclass.
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_MENU:
				this.getMenuManager().show(true);
			break;
		case KeyEvent.KEYCODE_BACK:
			AppSetting.ThisApplication.GoToDesk();
			break;
		default: 
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	void updateFriendHolder(boolean add, String nickname, long contactId) {
		// An empty nickname or a missing FriendHolder leaves the holder unchanged.
		if (StringUtil.StringEmpty(nickname) || friendHolder == null) {
			return;
		}
		if (add) {
			friendHolder.addOneItem(nickname);
		} else {
			friendHolder.deleteOneItem(nickname);
		}
	}

	/**
	 * Only doAfterAscTask acts on task results; this callback and the others are empty.
	 */
	@Override
	public void dobeforeAscTask(int typeId,Map<String, Object> result) {
		
	}

	@Override
	public void doInAscTask(int typeId,Map<String, Object> result) {
		
	}

	@Override
	public void doAfterAscTask(int typeId,Map<String, Object> result) {
		// A missing or null "adInfo" entry leaves the ad area as it was. Otherwise the URL is
		// logged, the container is shown and the page is loaded.
		if(typeId == ASYNCTASK_TYPE_GET_AD_INFO) {
			AdInfo  adInfo = (AdInfo)result.get("adInfo");
			if(adInfo !=null) {
				//打开远程网页
				AppLogs.PrintLog("AdDebug", adInfo.getUrl());
				webContainer.setVisibility(View.VISIBLE);
				adWebView.loadUrl(adInfo.getUrl());
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int typeId,Map<String, Object> result) {
		
	}
}
