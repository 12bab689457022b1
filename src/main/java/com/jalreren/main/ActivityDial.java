/*
 * Runs the dial screen. A non-empty number from setInputNumber filters the contact list and shows
 * area or name info in the tip. An empty number shows the call log list, or the empty layout when
 * there is no call log. onCreate registers a broadcast receiver, looks up views, and binds
 * listeners; binding also starts the first call-log refresh and registers a content observer on
 * the call log. onResume re-requests the truth and money state and fetches ad data, which comes
 * back through doAfterAscTask. callLogItems is shared with callLogAdapter: the Update, Edit,
 * Remove and delete methods change entries in place and then notify the adapter. The helper
 * listener and callback classes get this activity and call its package-private methods.
 */
package com.jalreren.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.DialPanelInput;
import com.cysabex.control.DialPanelTip;
import com.cysabex.control.adapter.CallContactAdapterNew;
import com.cysabex.control.adapter.CallLogListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizecProgress;
import com.cysabex.control.info.AdInfo;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.NetState;
import com.cysabex.phone.PhonCalllog;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.DataBaseForArea.PhoneAreaCallback;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.asynctask.GetAdDataAsynctask;
import com.jalreren.interfaces.IAscTaskCallBack;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IAscTaskCallBack so the GetAdDataAsynctask started in onResume can report back. Only
 * doAfterAscTask does any work.
 */
public class ActivityDial extends BaseActivity implements  IAscTaskCallBack {
	CustomizecProgress progress = null;
	DB_MyOldCall dbMyOldCall=null;
	//----
	//-----------------------------------------------------
	String truthFlag=null;
	/**
	 * truthFlag and moneyValue are the raw values read by updateMoneyView. An empty moneyValue
	 * hides the money views, and an empty truthFlag leaves truthShown unchanged.
	 */
	String moneyValue=null;
	/**
	 * Loaded in initConView from AppData under "TruthisShow" plus the user name, rewritten by
	 * updateMoneyView, and used by updateTruthIcon to pick the drawable.
	 */
	boolean truthShown=false;
	//----
	String inputNumber="";
	/**
	 * Set only on screens narrower than 800 when the input is longer than 13 characters; see
	 * updateInputTextSize.
	 */
	private float inputTextSize;
	/**
	 * Set to null by unregisterNotices once it is unregistered, so the null check there stops a
	 * second unregister.
	 */
	private DialNoticeReceiver receiver;
	/**
	 * Activity-private preferences that hold the per-user help flags read by updateHelpVisibility.
	 */
	SharedPreferences prefs;
	//----
	private CallLogObserver observer=null;
	//----
	long lastClickTime=0;
	long lastLogTime=0;
	/**
	 * Busy flag for RefreshListView, checked and set while holding this object's monitor. Whatever
	 * ends a refresh has to set it back to false; otherwise every later RefreshListView call
	 * returns at once.
	 */
	boolean refreshing=false;
	FastCallBack dialPanelCallBack=new DialPanelTipCallBack(this);
	/**
	 * Cached call-log count. refreshCallLogView re-reads it from DB_MyOldCall only when forced.
	 */
	int callLogCount=0;
	CallBackListener dataListener=new DialDataListener(this);
	CallBackListener stateListener=new DialStateListener(this);
	CallBackListener refreshListener=new CallLogRefreshListener(this);
	CallBackListener loginCheckListener=new TruthStateListener(this);
	/**
	 * Message 4 goes through dispatchMessage from setInputMode and requestTruthState. It is
	 * therefore handled at once on the calling thread rather than queued.
	 */
	public Handler myHandler=new DialHandler(this);
	//----控件
	private LinearLayout callLayout;
	LinearLayout dialPanelLayout;
	private LinearLayout emptyLayout;
	/**
	 * Inflated from a separate layout with no parent, and kept GONE.
	 */
	AutoCompleteTextView searchInput;
	DialPanelInput dialPanelInput;
	DialPanelTip dialPanelTip;
	
    ExpandableListView contactList;
	//----通话记录
	ExpandableListView callLogList;
	/**
	 * Backing list for callLogAdapter. It may be null before the first load. mergeCallLogs inserts
	 * new records at index 0.
	 */
	ArrayList<DB_MyOldCall.MyOldCallInfo> callLogItems;
	CallLogListAdapter callLogAdapter;
	CallContactAdapterNew contactAdapter;
	private ImageView moneyIcon;
	private TextView moneyText;
	private TextView tipText;
	private ImageView sideIconView;
	TextView inputDisplay;
	private ImageView truthIcon;
	private TextView hintText;
	TextView inviteIcon;
	//----帮助
	View helpView;
	View helpSettingView;
	View helpLongClickView;
	/**
	 * The only action in the filter the receiver is registered with in onCreate.
	 */
	public static final String DIAL_NOTFINCE_ACTION = "com.jalreren.main.ActivityDial";
	/**
	 * Static counters and flags kept across instances. m_truthnumber_times grows on each
	 * openDialConfig and is sent to StatisticsManager.operateStep. When m_getValue is true,
	 * requestTruthState does nothing.
	 */
	public static int m_truthnumber_times=0;
	public static int m_gointocharge_times=0;
	public static boolean m_getValue=false;
	public static final int  ASYNCTASK_TYPE_GET_AD_INFO = 1;//获取广告信息
	/**
	 * Set to 2 by dialItem just before it places a call.
	 */
	public static int  m_inType=0;
	//---广告条
	RelativeLayout adLayout;
	private WebView adWebView;
	private ImageView adCloseView;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0,true,false);
		setContentView(R.layout.c_c_c_dial_main);
		// Registered here and unregistered in finish or onDestroy.
		receiver = new DialNoticeReceiver(this);
		IntentFilter filter = new IntentFilter();  
		filter.addAction(DIAL_NOTFINCE_ACTION);  
      registerReceiver(receiver, filter);
		// Order matters: initSQL and initConView must run before bindListeners, which uses the
		// views, dialPanelTip and contactAdapter they create.
		initSQL();
		initConView();
		bindListeners();
		adLayout=(RelativeLayout) findViewById(R.id.dial_ad_layout);
		adWebView=(WebView) findViewById(R.id.dial_ad_web);
		adCloseView=(ImageView) findViewById(R.id.dial_ad_close);
		adCloseView.setOnClickListener(new AdCloseClickListener(this));
		// The ad page runs with JavaScript, a single-column layout and overview mode, and page
		// loads go through AdWebViewClient.
		adWebView.getSettings().setJavaScriptEnabled(true);  
		adWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局  
		adWebView.getSettings().setLoadWithOverviewMode(true);  
		adWebView.setWebViewClient(new AdWebViewClient(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. The state request is skipped once m_getValue is true, the help
		// hints are re-evaluated, and ad data is fetched again, so the banner can reload each time
		// the screen comes back.
		requestTruthState();
		updateHelpVisibility();
		//----拉取广告信息
		new GetAdDataAsynctask(this).execute("1011");
	}
	public void initSQL()
	{
		this.dbMyOldCall=new DB_MyOldCall();
	}
	public void initConView()
	{
		//----公共菜单
		 MenuInfoManager.createPubilicMenu(getMenuManager());
		 //----
        this.dialPanelTip =new DialPanelTip(this); 
        this.dialPanelLayout=(LinearLayout) findViewById(R.id.dial_call_layout_personal);
        // Hands the dial panel layout and its tip view to the main tab's bar, which
        // setDialPanelVisible also informs.
        AppSetting.ThisMainTab.getMainMainBar().setDialPanelInfo(this.dialPanelLayout, dialPanelTip);
        //----
        this.callLayout=(LinearLayout) findViewById(R.id.dial_call_layout);
        this.emptyLayout=(LinearLayout)this.findViewById(R.id.dial_empty);
        this.tipText=(TextView) findViewById(R.id.dial_call_logTips);
        AppTool.SetTextViewSpanned(this, tipText.getText().toString(), tipText);
        this.moneyIcon=(ImageView) findViewById(R.id.dial_ailiao_money_icon);
        this.moneyText=(TextView) findViewById(R.id.dial_money_text);
        this.hintText=(TextView) findViewById(R.id.dial_hint_text);
        this.inviteIcon=(TextView)findViewById(R.id.dial_invite);
        this.inputDisplay=(TextView) findViewById(R.id.dialPanelInputDisplay );
        this.sideIconView=(ImageView)findViewById(R.id.dial_truth_icon_back );
        this.truthIcon=(ImageView)findViewById(R.id.dial_truth_icon);
        // The truth state is stored per user, so the icon matches the logged-in account before any
        // network answer arrives.
        truthShown= AppData.getBooleanData("TruthisShow"+LoginUserSession.UserName, false);
        updateTruthIcon();
        this.dialPanelInput=(DialPanelInput) findViewById(R.id.dialPanelInput);

		this.callLogList=(ExpandableListView) findViewById(R.id.c_c_call);
		callLogList.setCacheColorHint(Color.TRANSPARENT);						
		callLogList.setGroupIndicator(null);
		callLogList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		callLogList.setOnGroupExpandListener(new CallLogGroupExpandListener(this) );
		callLogList.setOnGroupClickListener(new CallLogGroupClickListener(this) );
        //---
		this.contactList=(ExpandableListView) findViewById(R.id.c_c_contact);
		contactList.setCacheColorHint(Color.TRANSPARENT);
		//------
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(
				R.layout.c_c_information_callout_new, null);
		this.searchInput=	(AutoCompleteTextView) view
				.findViewById(R.id.searchet);
		this.searchInput.setVisibility(View.GONE);
		// Suggestions start after one typed character.
		searchInput.setThreshold(1);
		contactAdapter = new CallContactAdapterNew(this,
				UserContacts.getInstance().PhoneContactCompareList);
		//----
		contactAdapter.m_bindListView=contactList;
		//----
		contactAdapter.ItemOperaClickListener=contactOperaCallBack;
		// The adapter keeps a reference to its list and reports item operations through
		// contactOperaCallBack. Its data is UserContacts' PhoneContactCompareList.
		contactList.setAdapter((ExpandableListAdapter) contactAdapter);
		contactList.setGroupIndicator(null);
		contactList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		contactList
				.setOnGroupExpandListener(new ContactGroupExpandListener(this));
		contactList
		.setOnGroupClickListener(new ContactGroupClickListener(this));
		//-----------
		//-------------------------------------------------------
		  // 获取SharedPreferences对象
		prefs = getPreferences(MODE_PRIVATE);
		this.helpView = this.findViewById(R.id.dial_help_button);      
		helpView.setOnClickListener(new HelpClickListener(this));
		this.helpSettingView = this.findViewById(R.id.dial_first_setting);
		this.helpLongClickView = this.findViewById(R.id.dial_first_longtip);
      //-----------------------------------------------------------------
	}
	/**
	 * Shows at most one help hint, using per-user keys prefixed with the last user name; both
	 * flags default to true. The setting hint wins first. The long-click hint appears only when
	 * the call log list is visible and has items. Otherwise the help button and both hints are
	 * hidden. Example: for a new user neither key exists, so the setting hint shows.
	 */
	final void updateHelpVisibility() {
		if (prefs.getBoolean(LoginUserSession.getLastUserName()+"dial_help_setting", true)) {
			this.helpSettingView.setVisibility(View.VISIBLE);
			this.helpLongClickView.setVisibility(View.GONE);
			this.helpView.setVisibility(View.VISIBLE);
		} else if (prefs.getBoolean(LoginUserSession.getLastUserName()+"dial_help_longclick", true) && this.callLogItems != null && callLogItems.size() > 0 && this.callLogList != null && this.callLogList.getVisibility() == View.VISIBLE) {
			this.helpSettingView.setVisibility(View.GONE);
			this.helpLongClickView.setVisibility(View.VISIBLE);
			this.helpView.setVisibility(View.VISIBLE);
		} else {
			this.helpSettingView.setVisibility(View.GONE);
			this.helpLongClickView.setVisibility(View.GONE);
			this.helpView.setVisibility(View.GONE);
		}
	}
	/**
	 * Collapses every index below listView.getCount() except expandedGroup, so -1 collapses them
	 * all. It does nothing until contactAdapter exists, whichever list is passed.
	 */
	void collapseOtherGroups(ExpandableListView listView,
			int expandedGroup) {
		if (null == this.contactAdapter) {
			return;
		}
		int groupCount = listView.getCount();
		for (int i = 0; i < groupCount; i++) {
			if (expandedGroup != i) {
				listView.collapseGroup(i);
			}
		}
	}
	final void updateTruthIcon() {
		if(truthShown){
			this.truthIcon.setImageResource( R.drawable.dial_truth_correct);	
		}
		else
		{
			this.truthIcon.setImageResource( R.drawable.dial_truth_unknown);
		}
	}
	
	/**
	 * Attached to inputDisplay in bindListeners.
	 */
	View.OnLongClickListener mLongClickListener = new InputLongClickListener(this);

	private void bindListeners() {
		View.OnClickListener listener = new DialViewClickListener(this);
		this.truthIcon.setOnClickListener(listener);
		this.sideIconView.setOnClickListener(listener);
		this.callLayout.setOnClickListener(listener);
		this.moneyIcon.setOnClickListener(listener);
		this.moneyText.setOnClickListener(listener);
		//----注册长按时间
		this.inputDisplay.setOnLongClickListener(mLongClickListener);
		AppSetting.ThisMainTab.getMainMainBar().setDialPanelEvent(new DialPanelEventListener(this));
		 this.dialPanelTip.ViewCallBack=this.dialPanelCallBack;
		//----要注册ListView重新刷新;
		 RefreshListView(false);
		//----拨号盘板
		 dialPanelInput.ViewCallBack = new DialPanelInputCallBack(this);
	    this.callLogList.setOnItemClickListener(new CallLogItemClickListener(this));
	    contactAdapter.m_adapterCallBack=this.contactAdapterCallBack;
	    this.contactList.setOnItemClickListener(new ContactItemClickListener(this));
	    this.contactList.setOnItemLongClickListener(this.contactLongClickListener );
	    this.callLogList.setOnItemLongClickListener(this.callLogLongClickListener );
	    DialScrollListener scrollListener=new DialScrollListener(this);
	    this.callLogList.setOnScrollListener(scrollListener);
	    this.contactList.setOnScrollListener(scrollListener);
	    //---注册观察对象
	    observer = new CallLogObserver(this, new Handler());
        this.getContentResolver().registerContentObserver(PhonCalllog.GetContactCallLog(), true, observer);
	}
	 /**
	  * isDial true places the call directly and false goes through dialHistoryItem. For direct
	  * calls, m_callComFormType 1 takes the CallDaquan route first. Otherwise callOutType 1 with a
	  * phoneName that CheckNumberIsMishu rejects takes the CheckAiliaoUser route, and anything
	  * else takes a plain AlterDialToCall.
	  */
	 void dialItem(	DB_MyOldCall.MyOldCallInfo item,boolean isDial) {
		if (isDial) {
			m_inType=2;
			if(item.m_callComFormType==1)
			{
				AppTool.AlterDialToCall_CallDaquan(this, item.phoneNumber,
						item.phoneContactID,item.phoneName,item.m_callComFromData);
			}
			else
			{
				if (item.callOutType == 1&&!LoginUserSession.CheckNumberIsMishu(item.phoneName)) {
					AppTool.AlterDialToCall_CheckAiliaoUser(this, item.phoneNumber, item.friendID, item.phoneContactID, item.phoneName, true);
				} else {
					AppTool.AlterDialToCall(this, item.phoneNumber,
							item.phoneContactID,true);
				}
			}
		} else {
			this.dialHistoryItem(item);
		}
	}
	AdapterView.OnItemLongClickListener contactLongClickListener =new ContactItemLongClickListener(this);
	AdapterView.OnItemLongClickListener callLogLongClickListener =new CallLogItemLongClickListener(this);
    /** 输入的号码变了: 显示号码和归属地, 按号码筛选联系人 */
    final void setInputNumber(String number)
    {
    	// Example "138": the contact list is filtered and shown, the call log is hidden, and
    	// refreshInputText(true) looks up the area. For "": setCallLogVisible(false) brings back
    	// the call log, then refreshInputText resets the tip.
    	this.inputNumber = number;
    	this.inputDisplay.setText(number);
    	if (number.length() > 0) {
    		this.setInputMode(false);
    		this.updateInputTextSize(false);
    		// Filter.filter runs asynchronously, so the contact list updates after this method
    		// returns.
    		this.contactAdapter.getFilter().filter(number);
    		this.callLogList.setVisibility(View.GONE);
    		this.showContactList();
    	} else {
    		this.setCallLogVisible(false);
    	}
    	this.refreshInputText(number.length() > 0);
    }
    /**
     * Sets the tip text for the current input. An empty input clears the tip, refreshes the call
     * log without forcing, and returns to input mode. Fewer than 3 characters shows the no-area
     * string, a number accepted by CheckNumberIsMishu shows a fixed name string, and anything else
     * is looked up with QueryPhoneArea. Example "13": length 2, so no-area.
     */
    void refreshInputText(boolean isCallLog)
    {
    	if (this.inputNumber.length() <= 0) {
    		this.dialPanelTip.setInputText("");
			 this.refreshCallLogView(false);
			 this.setInputMode(true);
		} else {
			// isCallLog false also makes sure the call log list is shown.
			if (!isCallLog)
				this.showCallLogList(false);
			if (this.inputNumber.length() < 3) {
				this.dialPanelTip.setInputText( R.string.c_c_z_dial_noarea);
			} else {
				if(LoginUserSession.CheckNumberIsMishu(this.inputNumber))
				{
					this.dialPanelTip.setInputText(R.string.c_c_a_phonebook_name);
					
				}
				else
				{
					PhoneAreaCallback paModel = DataBaseForArea.QueryPhoneArea(
								this.inputNumber,true);
						// A phoneNumber of "-1" in the result marks a failed lookup.
						if (!paModel.phoneNumber.equals("-1")) {
							this.dialPanelTip.setInputText(paModel.proninceName + paModel.areaName
										+ paModel.cardName);
						} else {
							this.dialPanelTip.setInputText( R.string.c_c_z_dial_noarea);
						}
				}
			}
		}
    }
    void setDialPanelVisible(boolean isVisible)
    {
    	 // Visibility changes only when it differs from the requested state, but the main bar is
    	 // told either way.
    	 if (isVisible) {
             if (this.dialPanelLayout.getVisibility() == View.GONE) {
                 this.dialPanelLayout.setVisibility(View.VISIBLE);
             }
         } else {
             if (this.dialPanelLayout.getVisibility() == View.VISIBLE) {
                 this.dialPanelLayout.setVisibility(View.GONE);
             }
         }
    	AppSetting.ThisMainTab.getMainMainBar().setDialPanelVisibility(isVisible);
    }
//----异步刷新
	public void RefreshListView(boolean isForce)
	{
		// The check and the set happen in one synchronized block, so two callers cannot both pass
		// the guard.
		synchronized (this) {
			if(this.refreshing) return;
			this.refreshing = true;
		}
		if( isForce )
		{
			// A forced refresh before callLogAdapter exists gives up and clears the flag itself,
			// because no refresh will run to clear it.
			if(this.callLogAdapter == null ) { synchronized (this) { this.refreshing = false; } return; }
		}
		DelegateAgent requestAgent = new DelegateAgent();
		// Forced refreshes get priority 4 and normal ones 3. The same refreshListener is used for
		// both thread listeners, and isForce travels in the EventArges.
		if( isForce )
		requestAgent.setThreadPriority(4);
		else
		requestAgent.setThreadPriority(3);
		requestAgent.SetThreadListener(this.refreshListener, this.refreshListener);
		requestAgent.SetLogic_EventArges(new EventArges(this.refreshListener, isForce));
		requestAgent.executeEvent_Logic_Thread();
	}
	final void reloadCallLog()
	{
		// Forced, so callLogCount is re-read from the database.
		refreshCallLogView(true);
	}
	final void refreshCallLogView(boolean forceRefresh)
	{
		if(this!=null)
		{
			// Without forceRefresh the cached callLogCount decides which view shows.
			if(forceRefresh)
				this.callLogCount = DB_MyOldCall.getAiliaoCallCount();
			// A positive count turns off the T9 tip flag, saves it for the current user through
			// DB_UserSetting, and shows the call log. A zero count shows the empty layout instead.
			if (this.callLogCount > 0) {
				Config.g_showCallLogT9Tip = false;
				DB_UserSetting.UpdateShowPhoneOldcall(
						LoginUserSession.UserName, Config.g_showCallLogT9Tip);
				this.showCallLogList(true);
			} 
			else {
				if(this.callLogList!=null)
				this.callLogList.setVisibility(View.GONE);
				if(this.emptyLayout!=null)
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
			// Resets the input text size to the idle size of 22 on narrow screens.
			updateInputTextSize(true);
			onCallLogChanged();
		}
		else
		{
			updateInputTextSize(true);
			showCallLogList(true);
			onCallLogChanged();
		}
	}
	final void showCallLogList(boolean isCallList)
	{
		// The empty layout is always hidden, even when isCallList is false.
		if (emptyLayout.getVisibility() != View.GONE) {
			emptyLayout.setVisibility(View.GONE);
		}
		if(isCallList)
		{
			//----如果通话记录开启，我们就显示(如果联系人为展示其他都不显示);
			if(this.contactList!=null&&this.contactList.getVisibility()==View.VISIBLE)
			{}
			else   
			if(this.callLogList!=null&&this.callLogList.getVisibility()!=View.VISIBLE)
			this.callLogList.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Maps 1 to 4 onto StatisticsManager.operateOwn ids 22 to 25, for example 3 gives 24. Other
	 * values send nothing.
	 */
	private void showStatistics(int num)
	{
		if(num == 1){
			StatisticsManager.operateOwn(this, 22);
		}else if(num == 2){
			StatisticsManager.operateOwn(this, 23);
		}else if(num == 3){
			StatisticsManager.operateOwn(this, 24);
		}else if(num == 4){
			StatisticsManager.operateOwn(this, 25);
		}
	}
	final void setInputMode(boolean input)
	{
		// true is idle mode: the typed-number display and side icon are hidden and the truth icon
		// shows. Message 4 is handled synchronously before the display is hidden.
		if(input)
		{
			this.hintText.setVisibility(View.GONE);
			myHandler.dispatchMessage(myHandler.obtainMessage(4));
			this.inputDisplay.setVisibility(View.GONE);
			this.sideIconView.setVisibility(View.GONE);
			this.truthIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			this.hintText.setVisibility(View.GONE);
			this.moneyIcon.setVisibility(View.GONE);
			this.moneyText.setVisibility(View.GONE);
			this.inputDisplay.setVisibility(View.VISIBLE);
			this.sideIconView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE, so the truth icon keeps its layout space while a number
			// is typed.
			this.truthIcon.setVisibility(View.INVISIBLE);
		}
		
	}
	 /**
	  * Applies only when ViewConfig.screenWidth is below 800; wider screens keep their current
	  * size. inputing true (sent from refreshCallLogView) sets 22. false (sent from
	  * setInputNumber) sets 28, shrinking by 1.1 for each character beyond 13. Example: 16
	  * characters gives 28 - 3 × 1.1 = 24.7.
	  */
	 final void updateInputTextSize(boolean inputing) {
	        if (ViewConfig.screenWidth < 800) {
	            if (inputing) {
	                this.inputDisplay.setTextSize(22);
	            }
	            else {
	                if (this.inputNumber.length() > 13) {
	                	this.inputTextSize = (float) (28.0 - (this.inputNumber.length() - 13) * 1.1);
	                	this.inputDisplay.setTextSize(this.inputTextSize);
	                }
	                else {
	                	this.inputDisplay.setTextSize(28.0f);
	                }
	            }
	        }
	        
	    }
	
	 void dialNumber(String inNumber) {
		 	//从输入内容中分析号码
		 	String dialNumber = PhoneNumberUtil.getDialCallPhoneNumber(inNumber);
		 	//---判断是否是密书号码
		 	boolean isMS = LoginUserSession.CheckNumberIsMishu(dialNumber);
		 	//非密书号码才判断是否为爱聊号码
		 	if(!isMS)
		 	{
		 		// Numbers longer than 15 characters skip the friend lookup. A match opens the P2P
		 		// calling activity and ends the method without a phone call.
		 		ContactInfoAiliao contactInfo = (dialNumber.length() > 15) ? null : UserContacts.getInstance().getFriendContactInfo(StringUtil.StringToLong(dialNumber));
			 	if(contactInfo != null){
			 		Intent intent = ViewIntent.Activity_CallOut_P2P(contactInfo.AiliaoName, contactInfo.AiliaoId, contactInfo.ShowName);
			 		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, this, intent);
			 		return;
			 	}
		 	}
		 	// The second lookup uses the raw input in ailiao phone format. When a friend is found
		 	// with ContactId of 0 or less, dialType becomes "1" or "0" from m_hideAccountInfo;
		 	// otherwise it stays the parsed number.
		 	ContactInfoAiliao dialContactInfo = UserContacts.getInstance().getFriendContactInfo(PhoneNumberUtil.getAiliaoPhoneFormat(inNumber) );
	        String dialType = dialNumber;
		 	if(dialContactInfo!=null&&dialContactInfo.ContactId<=0)
		 	{
		 		dialType =  dialContactInfo.m_hideAccountInfo==1 ? "1" :"0" ; 
		 	}
		 	AppTool.AlterDialToCall(this, inNumber,
					UserContacts.getInstance().getPhoneContactId(inNumber),null,true,dialType);
		 	// Collapses the call log and closes any open child row after the call is handed off.
		 	resetSelection();
		}
	 private void dialHistoryItem(DB_MyOldCall.MyOldCallInfo item)
	 {
		 	// Only ailiao calls with callOutType 1 and a phoneName rejected by CheckNumberIsMishu
		 	// use the friend overload. All other rows pick CallDaquan when m_callComFormType is 1,
		 	// and a plain call otherwise.
		 	if (item.isAiliaoCall) {
		 			if(item.callOutType == 1&&!LoginUserSession.CheckNumberIsMishu(item.phoneName)) {
				    AppTool.AlterDialToCall(this, item.phoneNumber, item.friendID,
	 						item.phoneContactID,item.phoneName);
		 			}
		 			else{
		 				if(item.m_callComFormType==1)
		 				{
		 					AppTool.AlterDialToCall_CallDaquan(this, item.phoneNumber,
		 							item.phoneContactID,item.phoneName,item.m_callComFromData);
		 				}
		 				else
		 				AppTool.AlterDialToCall(this, item.phoneNumber,
				 					item.phoneContactID);
		 			}
			} else {
				if(item.m_callComFormType==1)
				{
					AppTool.AlterDialToCall_CallDaquan(this, item.phoneNumber,
							item.phoneContactID,item.phoneName,item.m_callComFromData);
				}
				else {
					AppTool.AlterDialToCall(this, item.phoneNumber, item.phoneContactID);
				}
			}		 	
	 }
	 /**
	  * Shows an OK-only dialog with the logo icon, a fixed title and the given message.
	  */
	 public void userVilidateDialog(String msg) {
			CustomizeDialogs dialogs = GetDialogs();
			dialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
			dialogs.setTitle(R.string.c_c_enter_hint);
			dialogs.setMessage(msg);
			dialogs.setButtonProperty(SystemEnum.DialogType.ok, null);
			dialogs.show();
	 }
	 final void requestTruthState()
	 {
		 //-----判断如果登录没有获得该信息，我们重新请求
			if(!ActivityDial.m_getValue){
				// Offline, message 4 is handled right away on this thread. Online,
				// loginCheckListener serves as both thread listeners, and no EventArges is set.
				if (NetState.CheckNetConnection()) {
					DelegateAgent requestAgent = new DelegateAgent();
					requestAgent.SetThreadListener(this.loginCheckListener,this.loginCheckListener);
					requestAgent.executeEvent_Logic_Thread();
				} else {
					myHandler.dispatchMessage(myHandler.obtainMessage(4));
				}
			}
	 }
	 final void updateMoneyView()
	 {
			if(this.moneyText!=null)
				{
					if(!StringUtil.StringEmpty(moneyValue))
					{
						// getMoneyToTimer turns the raw value into a number. Above 10000 the text
						// has no suffix; otherwise "个" is appended. Example: 500 gives the string
						// plus "个", and 20000 gives the string alone.
						int money = PublicFunction.getMoneyToTimer (moneyValue,true);
						if(money>10000){
							this.moneyText.setText(Function.GetResourcesString(R.string.c_c_a_dialpanel_money,String.valueOf(money)) );
						}else{
							this.moneyText.setText(Function.GetResourcesString(R.string.c_c_a_dialpanel_money,String.valueOf(money)) +"个");
						}
	                    // The money views show only while no number is typed, matching
	                    // setInputMode(false), which hides them.
	                    if (StringUtil.StringEmpty(this.inputNumber)) {
	                        this.moneyIcon.setVisibility(View.VISIBLE);
	                        this.moneyText.setVisibility(View.VISIBLE);
	                    }
	                    else {
	                        this.moneyIcon.setVisibility(View.GONE);
	                        this.moneyText.setVisibility(View.GONE);
	                    }

					}else
					{
						this.moneyIcon.setVisibility(View.GONE);
						this.moneyText.setVisibility(View.GONE);
					}
				}
			if(!StringUtil.StringEmpty(truthFlag))
			{
				// "1" means shown; any other non-empty value means not shown. The result is saved
				// per user so initConView can restore it.
				if( "1".equals(truthFlag) )
					this.truthShown=true;
				else
					this.truthShown=false;
				AppData.setBooleanData("TruthisShow"+LoginUserSession.UserName,   "1".equals(truthFlag));
				this.updateTruthIcon();
			}
	 }
	 //----
	 void onCallLogChanged()
	 {
		 
	 
	 }
	 //----在后台线程中匹配区域信息
	 void fillAreaInfoAsync(ArrayList<DB_MyOldCall.MyOldCallInfo> list, boolean useCache)
	 {
		 // Starts a new AreaInfoThread on each call, so the list items get their AreaInfo written
		 // from that thread.
		 new AreaInfoThread(this, list, useCache).start();
	 }
	 //----匹配区域信息
	 void fillAreaInfo(ArrayList<DB_MyOldCall.MyOldCallInfo> list, boolean useCache)
	 {
		 try
		 {
			 HashMap<String, String> areaCache = useCache ? new HashMap<String, String>() : null;
			 for (DB_MyOldCall.MyOldCallInfo item : list) {
				 if(LoginUserSession.CheckNumberIsMishu(item.phoneNumber))
					 continue;
				 if(useCache && areaCache!=null && areaCache.containsKey(item.phoneNumber))
				 {
					 item.AreaInfo = areaCache.get(item.phoneNumber);
					 continue;
				 }
				 PhoneAreaCallback paModel = DataBaseForArea.QueryPhoneArea(item.phoneNumber);
				 if(paModel!=null && !paModel.phoneNumber.equals("-1"))
				 {
					 // The province is written once when it equals the area name. Example:
					 // province P, area P and card C give "PC"; province P, area Q and card C give
					 // "PQC".
					 String areaInfo = (paModel.proninceName.equals(paModel.areaName) ? paModel.proninceName
							 : paModel.proninceName + paModel.areaName) + paModel.cardName;
					 item.AreaInfo = areaInfo;
					 if(useCache && !areaCache.containsKey(item.phoneNumber))
						 areaCache.put(item.phoneNumber, areaInfo);
				 }
			 }
			 if(useCache && areaCache!=null)
				 areaCache.clear();
		 }catch(Exception e){}
	 }
	 //----把新记录合并到列表头部，同号码且同一时段的记录合并
	 void mergeCallLogs(ArrayList<DB_MyOldCall.MyOldCallInfo> list)
	 {
		 try
		 {
			 DB_MyOldCall.MyOldCallInfo firstObj = this.callLogItems.get(0);
			 DB_MyOldCall.MyOldCallInfo lastObj = list.get(list.size()-1);
			 if(firstObj.phoneNumber.equals(lastObj.phoneNumber)&&Function.CheckTwoDateIsComp(firstObj.CreateTime, new Date()))
			 {
				 if(firstObj.m_phoneIdList!=null)
				 {
					 if(lastObj.m_phoneIdList==null){
						 lastObj.m_phoneIdList=new ArrayList<Long>();
					 }
					 lastObj.m_phoneIdList.addAll(firstObj.m_phoneIdList);
				 }
				 if(firstObj.m_ailiaoIdList!=null)
				 {
					 if(lastObj.m_ailiaoIdList==null){
						 lastObj.m_ailiaoIdList=new ArrayList<Long>();
					 }
					 lastObj.m_ailiaoIdList.addAll(firstObj.m_ailiaoIdList);
				 }
				 this.callLogItems.remove(firstObj);
			 }
			 fillAreaInfo(list, false);
			 this.callLogItems.addAll(0, list);
		 }catch(Exception e){}
	 }
	 FastCallBack callLogAdapterCallBack=new CallLogAdapterCallBack(this);
	/**
	 * Clears the Set_More_Dial new-tip flag, opens the dial config child screen, and reports the
	 * running count m_truthnumber_times.
	 */
	final void openDialConfig()
	{
		AppNewSetting.setState(AppNewTipType.Set_More_Dial, false);
		ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, this,ViewIntent.updateChild_DialConfig() );
		m_truthnumber_times++;
		StatisticsManager.operateStep(this, 10, m_truthnumber_times);
	}
	FastCallBack dialCallBack=new DialCallBack(this);
	FastCallBack contactOperaCallBack=new ContactOperaCallBack(this);
	FastCallBack contactAdapterCallBack=new ContactAdapterCallBack(this);
	/**
	 * Changes only the first row with a matching call_id. The adapter is notified whenever it
	 * exists, even if nothing matched.
	 */
	public void UpdateP2PVideoState(long recordId) {
		if (callLogItems != null && callLogAdapter != null) {
			for (int i = 0; i < callLogItems.size(); i++) {
				if (callLogItems.get(i).call_id == recordId) {
					callLogItems.get(i).m_videoCall = true;
					break;
				}
			}
		}
		if (callLogAdapter != null) callLogAdapter.notifyDataSetChanged();
	}
	/**
	 * Same search as UpdateP2PVideoState, but it writes callType.
	 */
	public void UpdateP2PState(long recordId,int callType) {
		if (callLogItems != null && callLogAdapter != null) {
			for (int i = 0; i < callLogItems.size(); i++) {
				if (callLogItems.get(i).call_id == recordId) {
					callLogItems.get(i).callType = callType;
					break;
				}
			}
		}
		if (callLogAdapter != null) callLogAdapter.notifyDataSetChanged();
	}
	/**
	 * Needs a positive recordId and a non-empty name. Only an ailiao row with callOutType other
	 * than 3 is renamed, and only in memory; the database is not touched here.
	 */
	public void editCallLogName(long recordId, String name)
	{
		if(recordId>0&&!StringUtil.StringEmpty(name))
		{
			if (callLogItems != null && callLogAdapter != null) {
				for (int i = 0; i < callLogItems.size(); i++) {
					if (callLogItems.get(i).isAiliaoCall&&callLogItems.get(i).callOutType!=3&&callLogItems.get(i).call_id == recordId) {
						callLogItems.get(i).phoneName = name;
						break;
					}
				}

			}
			if (callLogAdapter != null) callLogAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Renames every row whose number is on the contact's phone list. The matching call_ids are
	 * joined with commas for DB_MyOldCall.UpdateOldCallsName; example ids 5 and 9 give "5,9". An
	 * unknown contentId changes nothing.
	 */
	public void EditContentInfo(long contentId,String contentName)
	{
		if(!StringUtil.StringEmpty(contentName))
		{
			ContactInfoPhone contactPhoneInfo=UserContacts.getInstance().getPhoneContactInfo(contentId);
			if (callLogItems != null && callLogAdapter != null&&contactPhoneInfo!=null) {
				ArrayList<Long> logIds = new ArrayList<Long>();
				boolean  needUpdata = false;
				for (int i = 0; i < callLogItems.size(); i++) {
					if(contactPhoneInfo.CheckPhoneOnList(callLogItems.get(i).phoneNumber))
					{
						callLogItems.get(i).phoneName = contentName;
						logIds.add(callLogItems.get(i).call_id);
						needUpdata=true;
					}
				}
				if(needUpdata)
				{
					callLogAdapter.notifyDataSetChanged();
					DB_MyOldCall.UpdateOldCallsName(StringUtil.ArrayListLongJoinString(logIds, ","), contentId, contentName);
					logIds.clear();
				}
			}
		}
	}
	/**
	 * Matches rows whose phoneNumber equals the friend's AiliaoName and saves the name with
	 * contact id 0. An unknown ailiaoId changes nothing.
	 */
	public void EditFriendNickName(String nickName, String ailiaoId)
	{
		if(!StringUtil.StringEmpty(nickName))
		{
			if (callLogItems != null && callLogAdapter != null) {
				ArrayList<Long> logIds = new ArrayList<Long>();
				boolean  needUpdata = false;
				ContactInfoAiliao contactAiliaoInfo=UserContacts.getInstance().getFriendContactInfo(ailiaoId);
				if(contactAiliaoInfo!=null)
				{
					for (int i = 0; i < callLogItems.size(); i++) {
						if(callLogItems.get(i).phoneNumber.equals(contactAiliaoInfo.AiliaoName))
						{
							callLogItems.get(i).phoneName = nickName;
							logIds.add(callLogItems.get(i).call_id);
							needUpdata=true;
						}
					}
				}
				if(needUpdata)
				{
					callLogAdapter.notifyDataSetChanged();
					DB_MyOldCall.UpdateOldCallsName(StringUtil.ArrayListLongJoinString(logIds, ","), 0, nickName);
					logIds.clear();
				}
			}
		}
	}
	final void resetSelection()
	{
		// -1 collapses every group of the call log list.
		collapseOtherGroups(this.callLogList, -1);
		
		// Type 1 clears the open child row of the call log adapter.
		resetChildViewOpen(1);
	}
	final void  showContactList()
	{
		if (emptyLayout.getVisibility() != View.GONE) {
			emptyLayout.setVisibility(View.GONE);
		}
		if(this.contactList!=null&&this.contactList.getVisibility()!=View.VISIBLE)
			this.contactList.setVisibility(View.VISIBLE);
	}
	//----展开数据列表
	final void setCallLogVisible(boolean isCallLog)
	{
		// true only shows the empty layout. false hides the contact list and refreshes the call
		// log from the cached count.
		if(isCallLog)
		{
			if(emptyLayout.getVisibility() != View.VISIBLE)
				emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			if(this.contactList!=null&&this.contactList.getVisibility()!=View.GONE)
				  this.contactList.setVisibility(View.GONE);
			refreshCallLogView(false);
		}
	}

	/**
	 * 1 targets the call log adapter and 2 the contact adapter; any other value does nothing.
	 */
	private void resetChildViewOpen(int type)
	{
		if(type == 1){
			if(callLogAdapter != null)
				this.callLogAdapter.SetChildViewOpenPosition(-1);
		}else if(type == 2){
			if(contactAdapter != null)
				this.contactAdapter.SetChildViewOpenPosition(-1);
		}
		
	}
	/**
	 * finish and onDestroy both unregister, because either may run first.
	 */
	@Override
	public void finish() {
		unregisterNotices();
		super.finish();
	}
	@Override
	protected void onDestroy() {
		unregisterNotices();
		super.onDestroy();
	}
	/**
	 * Each unregister has its own try, so a failure in one still lets the other run. receiver and
	 * observer are set to null so finish and onDestroy, whichever comes second, do not unregister
	 * them again.
	 */
	private void unregisterNotices() {
		try {
			if(receiver!=null)
			{
				unregisterReceiver(receiver);
				receiver=null;
			}
	    } catch (Exception e) { }
		try {
	    	if(observer != null){
	    		getContentResolver().unregisterContentObserver(observer);
	    		observer=null;
	    	}
		}catch (Exception ex) { }
	}
	/**
	 * Removes the row with recordId. If it sat between two rows that share a number and that
	 * CheckTwoDateIsComp accepts, the lower row's id lists are folded into the upper one and the
	 * lower row is removed too, because the two would otherwise become adjacent duplicates.
	 * Example: [A, B, A] with B removed becomes [A]. The first and last rows are simply removed.
	 */
	public void RemoveItem(long recordId,boolean ailiaoCall)
	{
		if(this.callLogItems!=null)
		{
			int iIndex = 0;
			DB_MyOldCall.MyOldCallInfo tempCallLog=null;
			for (DB_MyOldCall.MyOldCallInfo callLog : this.callLogItems) {
				if(callLog.call_id ==recordId)
				{
					tempCallLog = callLog;
					break;
				}
				iIndex++;
			}
			if(tempCallLog!=null)
			{
				if(iIndex>0&&iIndex<this.callLogItems.size()-1)
				{
					DB_MyOldCall.MyOldCallInfo preObj = this.callLogItems.get(iIndex-1);
					DB_MyOldCall.MyOldCallInfo nextObj = this.callLogItems.get(iIndex+1);
					if(preObj!=null&&preObj.phoneNumber!=null&&preObj.phoneNumber.equals(nextObj.phoneNumber)&&Function.CheckTwoDateIsComp(preObj.CreateTime, nextObj.CreateTime))
					{
						if(nextObj.m_phoneIdList!=null)
						{
							if(preObj.m_phoneIdList==null){
								preObj.m_phoneIdList=new ArrayList<Long>();
							}
							preObj.m_phoneIdList.addAll(nextObj.m_phoneIdList);
						}
						if(nextObj.m_ailiaoIdList!=null)
						{
							if(preObj.m_ailiaoIdList==null){
								preObj.m_ailiaoIdList=new ArrayList<Long>();
							}
							preObj.m_ailiaoIdList.addAll(nextObj.m_ailiaoIdList);
						}
						this.callLogItems.remove(nextObj);
						this.callLogItems.remove(tempCallLog);
					}
					else
					{
						this.callLogItems.remove(tempCallLog);
					}	
				}
				else
				this.callLogItems.remove(tempCallLog);	
			}
			
			// Expects callLogAdapter to exist. It runs even when no row matched, and then
			// reloadCallLog re-reads the count from the database.
			callLogAdapter.notifyDataSetChanged();
			this.reloadCallLog();
		}
	}
	
	void viewCallLog(DB_MyOldCall.MyOldCallInfo callLog)
	{
		// The id lists are passed as comma-joined strings, as in EditContentInfo.
		Intent intent = ViewIntent.View_LookDialCallLog(callLog.phoneNumber,callLog.isAiliaoCall,callLog.call_id,StringUtil.ArrayListLongJoinString(callLog.m_ailiaoIdList, ","),StringUtil.ArrayListLongJoinString(callLog.m_phoneIdList, ","),callLog.phoneContactID,callLog.friendID);
		ViewInstance.StartActivity(ViewEventTag.View_DialCallLog, this, intent);


	}
	void dialContact(DB_MyOldCall.MyOldCallInfo callLog,int callType)
	{
		// Fills an empty friendName first from the MemoryCache stranger name, when the row is
		// marked strangeruser and the cache has that number, then from phoneName. The row object
		// keeps the filled name.
		if( StringUtil.StringEmpty(callLog.friendName) && callLog.strangeruser && MemoryCache.getInstance().checkStranegUserName( callLog.phoneNumber )  )
		{
			String strangeName=MemoryCache.getInstance().getStrangeUserName( callLog.phoneNumber );
			if(!StringUtil.StringEmpty(strangeName))
			{
				callLog.friendName=strangeName; 
			}
		}
		if( StringUtil.StringEmpty(callLog.friendName) && !StringUtil.StringEmpty(callLog.phoneName) )
		{
			callLog.friendName=callLog.phoneName; 
		}
		AppTool.AlterDialToCall_ByCheckNumber(this, callLog.phoneNumber,
				callLog.phoneContactID,callLog.friendID,callLog.friendName,false,callType,callLog.phoneNumber);
		resetSelection();
	}

	void deleteCallLogByNumber(String number)
	{
		// An empty number or an empty or null list returns before the database delete as well.
		if(StringUtil.StringEmpty(number)||this.callLogItems == null|| this.callLogItems.size()<=0)
		return;
			try
			{
				synchronized (callLogItems) {
					int count = this.callLogItems.size();
					// Walks backwards so remove(i) never shifts rows not yet visited. Example [x,
					// y, x] removes index 2, then index 0.
					for(int i=count-1;i>=0;i--)
					{
						DB_MyOldCall.MyOldCallInfo item = this.callLogItems.get(i);
						if(item!=null&&item.phoneNumber.equals(number))
							this.callLogItems.remove(i);
					}
				}
			}catch (Exception e) { }
			// The adapter is notified and the database rows are deleted even if the removal loop
			// threw.
			callLogAdapter.notifyDataSetChanged();
			DB_MyOldCall.DeleteOldCallByNum(number);
	}
	//-------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			getMenuManager().show(true);
			return true;
		case KeyEvent.KEYCODE_BACK:
			AppSetting.ThisApplication.GoToDesk();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * No work is done before or during the ad task, or when it is cancelled.
	 */
	@Override
	public void dobeforeAscTask(int taskId, Map<String, Object> paramter) {
		
	}
	@Override
	public void doInAscTask(int taskId, Map<String, Object> paramter) {
		
	}
	@Override
	public void doAfterAscTask(int taskId, Map<String, Object> paramter) {
		// 获取广告信息
		if (taskId == ASYNCTASK_TYPE_GET_AD_INFO){
			AdInfo adInfo = (AdInfo)paramter.get("adInfo");
			if (adInfo != null){
				AppLogs.PrintLog("tester", adInfo.getUrl());
				adLayout.setVisibility(View.VISIBLE);
				adWebView.loadUrl(adInfo.getUrl());  
			}
		}
			
	}
	@Override
	public void doWhenCancelAscTask(int taskId, Map<String, Object> paramter) {
	
	}
	
}
