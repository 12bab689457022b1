/*
 * Lists the users of one scene, with paging, a sex filter and a city filter. onCreateView reads
 * the scene id, loads the saved SearchUserCondition, registers MyListenerReceiver and, depending
 * on nearby mode and the known GPS position, starts the first requestUsers. requestUsers runs
 * requestCallback through a DelegateAgent, guarded by loadingFlag. requestCallback fills userList
 * through FriendServerHelper and broadcasts t=2 (redraw) and then t=1 (finish), which the receiver
 * uses to hide the progress bars and clear the per-request flag. Scrolling to the end, the filter
 * dialogs and several broadcast codes call requestUsers again, and onDestroyView tears everything
 * down and nulls listView to stop late callbacks.
 */
package com.jalreren.views.friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.adapter.SearchSceneListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.GpsLbs;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.views.BaseView;

import java.util.HashMap;

public class View_SnsScene_SearchUser extends BaseView {
	/*查询场景用户列表All*/
	public static  final String SearchSceneNotince="com.jalreren.view.SearchSceneUserList";	
	/*TAB菜单*/
	public  TabButtomMenuBar m_curst_tabMenuBar;
			
	/*用户列表*/
	BounceListView listView;
	private TextView titleText7;
	private ImageView sexIcon;
	private ImageView settingIcon;
	private AdViewLinearLayout adView;
	private Button actionButton;
	SearchSceneListAdapter listAdapter;
	RefreshLoadProcessBar loadingBar,footerBar;
	TextView tipText;
	/*用户列表 end*/
	
	List_HashMap<String,DB_MyFriends.MyFriendInfo> userList = new List_HashMap<String,DB_MyFriends.MyFriendInfo>();
	/**
	 * Maps the hashCode of each request's token object to whether its t=1 finish broadcast is
	 * still expected; the receiver acts only on true entries and then sets them to false.
	 */
	HashMap<Integer, Boolean> requestFlags=new HashMap<Integer, Boolean>();
	double userLongitude=0.0,userLatitude=0.0;
	long sceneId=0;
	public boolean m_isNearby=false;
	public String m_SceneTitleStr="";
	public Boolean m_AutoLoad=true;
	public  String m_showName="";
	public  boolean m_isAlbum=false;
	int selectedIndex=-1;
	MyToast loadingToast = null;
	
	public DB_MyUsers$MyUsersInfo m_UsersInfo=new DB_MyUsers$MyUsersInfo();
	/**
	 * Static, so it counts entries across all instances; each count is reported to
	 * StatisticsManager as step 8.
	 */
	public static int m_goin_times=0;
	public SearchUserCondition m_ConditionInfo=new SearchUserCondition();
	/**
	 * Holds Boolean true while a request runs; requestUsers refuses to start another, and
	 * requestCallback resets it at its end.
	 */
	Object loadingFlag = false;
	public Boolean m_HandSelect=false;
	
	private String cityName=null;
	
	
	/*分页*/
	int pageCount=0;
	
	/*触摸起点*/
	float startX=0.0f;
	float startY=0.0f;
	
	public View_SnsScene_SearchUser(Context context, Container_Activity activity) {
		super(context, activity);
		setViewLayout(R.layout.view_sns_scene_search_user);
		// Any key press on the host activity reaches keyDownListener, which closes the loading
		// toast.
		getBaseActivity().setActivityKeyDownListener(keyDownListener);
	}
	
	@Override
	public  void onCreateView(Object obj){
		/*初始化参数*/
		pageCount=0;
		// A missing or non-positive "sid" makes onCreateView finish the activity without building
		// any views or registering the receiver.
		sceneId=this.getIntent().getLongExtra("sid",0);
		m_SceneTitleStr=this.getIntent().getStringExtra("sname");
		m_isNearby=this.getIntent().getBooleanExtra("nearby", false);
		// Fills m_ConditionInfo with the saved filter, then overrides the scene id and starts at
		// page 0.
		SearchUserCondition.getSearchCondition(m_ConditionInfo);
		m_ConditionInfo.m_SceneId=sceneId;//场景id
		m_ConditionInfo.m_pageIndex=0;
		// Only positive coordinates replace the values loaded by getSearchCondition.
		if(GpsLbs.m_Longitude>0)
			m_ConditionInfo.m_Longitude=GpsLbs.m_Longitude;
		if(GpsLbs.m_Latitude>0)
			m_ConditionInfo.m_Latitude=GpsLbs.m_Latitude;
		
		/*初始化参数完毕*/
		
		
		if(sceneId<=0){
			/*场景ID不存在*/
			getBaseActivity().finish();
		}
		else{
				initConView();
				
				/*绑定通知更新*/
				searchReceiver =new MyListenerReceiver();
				// Registered on the base activity; onDestroyView unregisters it and sets it to
				// null, so a second destroy does nothing.
				IntentFilter intentToReceiveFilter = new IntentFilter();
				intentToReceiveFilter.addAction(SearchSceneNotince);
				getBaseActivity().registerReceiver(searchReceiver, intentToReceiveFilter); 
				
				refreshSexIcon();
				// Set type 1 filters by the user's city, so the address is resolved before the
				// first request.
				if(m_ConditionInfo.m_SetType==1){
					m_ConditionInfo.m_Address=resolveCity();
				}
				// Shown before any request starts; the t=1 handling, onPause, onDestroyView, a key
				// press or the nearby dialog closes it.
				loadingToast=new MyToast(getBaseActivity(),false);
				loadingToast.SetShowText(R.string.loading_toast);
				loadingToast.setToastIco(SystemEnum.DialogsIco.LoadIng);
				loadingToast.setViewShowState(true);
				loadingToast.Show(0);
				
				boolean isNearbyLoad=AppData.get_isNearby("isNearby");
				
				// With a known GPS fix, or in a non-nearby scene, the coordinates are copied and
				// the list loads at once, unless AppData.get_isNearby is true in a nearby scene;
				// then a notice is shown instead.
				if((GpsLbs.m_Longitude>0&&GpsLbs.m_Latitude>0)||!m_isNearby){
					userLongitude=GpsLbs.m_Longitude;
					userLatitude = GpsLbs.m_Latitude;				
					if(m_isNearby&&isNearbyLoad){
						loadingToast.Cancal();
						CustomizeDialogs customizeDialogs = new CustomizeDialogs(getBaseActivity());
						customizeDialogs.setTitle(R.string.dialog_title_notice);
						customizeDialogs.setMessage(Function.GetResourcesString(R.string.nearby_search_unavailable));
						customizeDialogs.setCancelable(true);
						customizeDialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack() {
							@Override
							public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
								if(dialogCmdID != SystemEnum.DialogPick.ok)
									return;
								if(getBaseActivity()==null)
									return;
								// A down and an up BACK event act like a back press, so OK on the
								// notice leaves the screen.
								getBaseActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
								getBaseActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
							}
						});
						customizeDialogs.show();
					}
					else
						requestUsers(true);
					
					if(!m_isNearby){
						IICallService.getNewGPS(true,0,1);
					}
				}
				else{
					// A nearby scene without a GPS fix either shows the same notice or only asks
					// for a new position; no list request is made here.
					if(m_isNearby&&isNearbyLoad){
						loadingToast.Cancal();
						CustomizeDialogs customizeDialogs = new CustomizeDialogs(getBaseActivity());
						customizeDialogs.setTitle(R.string.dialog_title_notice);
						customizeDialogs.setMessage(Function.GetResourcesString(R.string.nearby_search_unavailable));
						customizeDialogs.setCancelable(true);
						customizeDialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack() {
							@Override
							public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
								if(dialogCmdID != SystemEnum.DialogPick.ok)
									return;
								if(getBaseActivity()==null)
									return;
								getBaseActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
								getBaseActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
							}
						});
						customizeDialogs.show();
					}
					else{
						IICallService.getNewGPS(true,0,1);
					}
				}
				
				// The entry count is incremented only after a valid scene id, so finished screens
				// are not counted.
				m_goin_times++;
				/*加入统计机制*/
				StatisticsManager.operateStep(getBaseActivity(), 8,m_goin_times);
			}
	}
	
	/*更新性别样式*/
	void refreshSexIcon(){
		// Sex -1 clears the icon and 0 or 1 picks an icon, except in scenes 15, 16, 19, 20 and 21,
		// where the icon is hidden and nothing here shows it again. The 0 and 1 cases apply only
		// after listAdapter exists.
		if(m_ConditionInfo!=null){
			if(m_ConditionInfo.m_sex==-1){
				if(sceneId==15||sceneId==16||sceneId==19||sceneId==20||sceneId==21){
					sexIcon.setVisibility(View.GONE);
				}
				else
					sexIcon.setImageResource(0);//不指定
			}
			else if(listAdapter!=null){
				if(m_ConditionInfo.m_sex==0){//女
					if(sceneId==15||sceneId==16||sceneId==19||sceneId==20||sceneId==21){
						sexIcon.setVisibility(View.GONE);
					}
					else
						sexIcon.setImageResource(R.drawable.search_condition_female_icon);
				}
				else if(m_ConditionInfo.m_sex==1){//男
					if(sceneId==15||sceneId==16||sceneId==19||sceneId==20||sceneId==21)
						sexIcon.setVisibility(View.GONE);
					else
						sexIcon.setImageResource(R.drawable.search_condition_male_icon);
				}
			}
		}
	}
	
	public void initConView(){
		/*底部菜单*/
		m_curst_tabMenuBar = (TabButtomMenuBar)this.findViewById_EX(R.id.tabButtomMenuBar);
		m_curst_tabMenuBar.bindLinearLayout(this.getBaseActivity(),this.getBaseActivity());
		m_curst_tabMenuBar.SetFocusToIndex(3);
		
		sexIcon = (ImageView)this.findViewById_EX(R.id.top_sex);
		titleText7 = (TextView)this.findViewById_EX(R.id.top_title);
		titleText7.setText(m_SceneTitleStr);
		settingIcon = (ImageView)this.findViewById_EX(R.id.top_search);
		
		actionButton=(Button)this.findViewById_EX(R.id.topaction);
		if(sceneId==20||sceneId==21||sceneId==15||sceneId==16||sceneId==19)
			actionButton.setVisibility(View.GONE);
		tipText=(TextView)this.findViewById_EX(R.id.srcin);
		listView=(BounceListView)this.findViewById_EX(R.id.list);	
		loadingBar = (RefreshLoadProcessBar)this.findViewById_EX(R.id.loadingbar);
		loadingBar.setBackgroundResource(R.color.active_button_text);
		loadingBar.setText(R.string.list_loading);
		
		// The footer is added before setAdapter, which older ListView versions require.
		footerBar = new RefreshLoadProcessBar(getBaseActivity());
		footerBar.setBackgroundResource(R.color.active_button_text);
		footerBar.setText(R.string.list_loading);
		listView.addFooterView(footerBar);
		
		listAdapter = new SearchSceneListAdapter(getBaseActivity(), userList,sceneId);
		// Scene 20 also hides the action button but does not get ranked rows.
		if(sceneId==15||sceneId==16||sceneId==19||sceneId==21)
			listAdapter.rank=true;	
		listView.setAdapter(listAdapter);
		
		setBarVisible(footerBar,false);
		setBarVisible(loadingBar,false);
		
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		settingIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Scenes 15, 16 and 19 open the sex-only dialog; other scenes also offer the set
				// type.
				if(sceneId==15||sceneId==16||sceneId==19){
					showSceneNearPepelSetDialog(getBaseActivity());
				}else{
					showSceneSetDialog(getBaseActivity());
				}
			}
		});
		
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Manual refresh restarts paging at page 0 with an empty list.
				if(userList!=null&&userList.size()>0)
					userList.clear();
				pageCount=0;
				requestUsers(true);
			}
		});
		
		tipText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x=event.getX();
				float y=event.getY();
				// Records where the finger went down; the swipe is measured when it lifts.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					startX=x;
					startY=y;
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(sceneId==15||sceneId==16||sceneId==19){
						// In scenes 15, 16 and 19, a horizontal swipe wider than GpsLbs.flingX
						// toggles the location. Swiping right selects nationwide by zeroing
						// coordinates and the district. Swiping left restores the last saved GPS,
						// the city label and, for set type 1, the city filter.
						if(x>startX+GpsLbs.flingX){
							actionButton.setText("全国");
							m_ConditionInfo.m_Address = "";
							GpsLbs.m_Longitude=0;
							GpsLbs.m_Latitude=0;
						}else if(x<startX-GpsLbs.flingX){
							cityName=resolveCity();
							if(m_ConditionInfo.m_SetType==1)
								m_ConditionInfo.m_Address=cityName;
							actionButton.setText(cityName);
							GpsLbs.m_Longitude=StringUtil.StringToDouble(AppData.getStringData("Longitude", "0"));
							GpsLbs.m_Latitude=StringUtil.StringToDouble(AppData.getStringData("Latitude", "0"));
						}
					}
				}
				// Consuming every event keeps the gesture on this view, so the ACTION_UP is
				// received.
				return true;
			}
		});
	}
	
	private MyListenerReceiver searchReceiver=null;
	
	private class MyListenerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int ft = intent.getIntExtra("ft",0);
			// Only broadcasts with ft 0 are handled; t selects the action.
			if(ft==0){
				switch (intent.getIntExtra("t",0)) {
				case 1:/*更新加载*/
					// Unknown or already-handled flags give false, so a repeated finish broadcast
					// changes nothing.
					if(getRequestFlag(intent.getIntExtra("flag", 0))){
						String result = intent.getStringExtra("key");
			
						if(!StringUtil.StringEmpty(result)){
							// requestCallback sends only "" or "0" here; a positive count from
							// another sender loads the next page with requestUsers(false). "0"
							// shows the empty tip.
							if(Integer.parseInt(result)>0){
								requestUsers(false);	
							}else{
								setBarVisible(loadingBar,false);
								setBarVisible(footerBar,false);
								tipText.setVisibility(View.VISIBLE);
							}
						}else{
							// An empty key hides both bars and hides the tip only when some rows
							// are loaded.
							setBarVisible(loadingBar, false);
							setBarVisible(footerBar,false);
							if(userList.size()>0)
								tipText.setVisibility(View.GONE);
						}
						loadingToast.Cancal();
						// Marks this request as handled so its entry is never acted on twice.
						requestFlags.put(intent.getIntExtra("flag", 0), false);
					}
					
					break;
				case 2:
					NotifyContactItem();
					break;
				case 3:
					showSceneSetDialog(getBaseActivity());
					break;
				case 4:
					ShowDialog("没有权限操作","friendsetingshownull",0);
					break;
				case 5:
					ShowDialog("不能操作自己","friendusershowthime",0);
					break;
				case 6:
					ShowDialog("您的好友数限制","userpermissionToUseMoment",0);
					break;
				case 10:
					requestUsers(true);
					break;
				case 11:
					requestUsers(true);
					break;
				case 12:
					// Code 12 carries an int count: below 1 shows a toast, otherwise the list
					// reloads from the current page state.
					int count=intent.getIntExtra("key",0);
					if(count<1)
						MyToast.SystemToast(getBaseActivity(), "还沒有该地区的用户", 2);
					else
						requestUsers(true);
					break;
				case 13:
					// Calls this view's onResume directly, which reloads or restarts the ad and
					// requests GPS when no fix is known.
					onResume();
					break;
				case 14:
					getBaseActivity().finish();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Returns 0 when counts is null or any of the first three values is -1. Otherwise it returns 1
	 * when counts[1]+counts[2] reaches counts[0], else 2. For example, {30,10,20} gives 1 and
	 * {30,10,5} gives 2; counts must have at least three entries.
	 */
	public int controlShowLoadUser(int[] counts){
		int flag=0;
		if(counts!=null&&counts[0]!=-1&&counts[1]!=-1&&counts[2]!=-1){
			if(counts[1]+counts[2]>=counts[0]){
				flag=1;
			}else{
				flag=2;
			}
		}else flag=0;
		return flag;
	}
	
	
	public void NotifyContactItem(){
		if(listAdapter!=null)
			listAdapter.setAll(userList); // the adapter keeps its own copy of the rows
	}
	@Override
	public void onPause() {
		// Closes the toast and pauses the ad before the base class pauses.
		if(loadingToast!=null)
			loadingToast.Cancal();

		if(adView!=null)
			adView.PauseAd();

		super.onPause();
	}
	@Override
	public  void onResume() {	
		/*广告发送*/
		if(adView==null){
			// The ad view is created on the first resume. Later resumes reload it when the time
			// since its last load, from AppTool.compareTime with 1, reaches the stored
			// refresh_time (default 60). Otherwise they restart it.
			adView=(AdViewLinearLayout)this.findViewById_EX(R.id.adviewlayout);
			adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST, getBaseActivity(),true);
		}else if(AppTool.compareTime(AppData.getLongData("adview_load_TimeV260"+AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST.getAdviewTipeCode(),0),1)>=AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST.getAdviewTipeCode(),60)){
			adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST, getBaseActivity(),true);
		}
		else if(adView!=null)
			adView.RestartAd();
		/*广告显示结束*/
		if(GpsLbs.m_Longitude>0&&GpsLbs.m_Latitude>0){}
		else{
			// Asks for a new position only when either coordinate is not positive.
			IICallService.getNewGPS(false,0);
		}
		super.onResume();
	}
	@Override
	public  void onDestroyView(Object obj){
		// Unregisters first so no broadcast reaches views that are released below.
		if(searchReceiver!=null){
			getBaseActivity().unregisterReceiver(searchReceiver);
			searchReceiver=null;
		}

		if(loadingToast!=null)
			loadingToast.Cancal();
		
		if(adView!=null)
			adView.StopAdViewSwitch();
		
		// Nulling listView makes isDestroy return true, so a requestCallback still running skips
		// its UI work.
		if(listView!=null)
			listView=null;

		loadingBar=null;
		footerBar=null;
		m_curst_tabMenuBar=null;
		if(listAdapter!=null)
			listAdapter.destroy();
		
		if(listAdapter!=null){
			listAdapter.clear();
			listAdapter=null;
		}
		
		if(userList!=null&&userList.size()>0)
			userList.clear();
		
		if(requestFlags!=null){
			requestFlags.clear();
		}
		adView=null;
		pageCount=0;
		System.gc();
	}
	
	/**
	 * Great-circle distance in metres using the haversine formula on a sphere of radius 6378137 m,
	 * rounded to 4 decimals. For example, two points one degree of latitude apart on the same
	 * meridian give about 111319.4908 m.
	 */
	public static double getDistance(double longitude1,double latitude1,double longitude2, double latitude2)
	    {
	        double Lat1 = rad(latitude1);
	        double Lat2 = rad(latitude2);
	        double a = Lat1 - Lat2;
	        double b = rad(longitude1) - rad(longitude2);
	        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2)* Math.pow(Math.sin(b / 2), 2)));
	        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
	        s = Math.round(s * 10000) / 10000.0;
	        return s;
	    }
	private static double rad(double d)
    {
        return d * Math.PI / 180.0;
    }
	/*点击用户*/
	AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
			// Tapping a row returns that friend only when picking from a nearby scene, with
			// ResultCode 1 and the row's login name as data.
			if(m_isNearby&&m_HandSelect&&view.getTag() instanceof DB_MyFriends.MyFriendInfo){//好友选择
				Intent intentfriend= new Intent();
				/*指定ResultCode*/
				intentfriend.putExtra("ResultCode", 1);
				intentfriend.putExtra("data", ((DB_MyFriends.MyFriendInfo)view.getTag()).loginUsername);
				getBaseActivity().setResult(Activity.RESULT_OK, intentfriend);
				getBaseActivity().finish();
			}
		}
	};

	public void showSceneSetDialog(Context context){
		LayoutInflater inFlater = LayoutInflater.from(context);
		View view = inFlater.inflate(R.layout.search_user_filter_dialog, null);
		// Preselects the radios from the current condition; a sex value other than 0, 1 or -1
		// leaves none checked, and OK then stores -1.
		int sex=m_ConditionInfo.m_sex;
		int stype=m_ConditionInfo.m_SetType;
		RadioButton carshow=(RadioButton)view.findViewById(R.id.carshow);
		RadioButton liveshow=(RadioButton)view.findViewById(R.id.liveshow);
		RadioButton sexFemal=(RadioButton)view.findViewById(R.id.sex_femal);
		RadioButton sexMle=(RadioButton)view.findViewById(R.id.sex_male);
		RadioButton sexAny=(RadioButton)view.findViewById(R.id.sex_any);
	
		if(stype==1)
			carshow.setChecked(true);
		if(stype==0)
			liveshow.setChecked(true);
			
		
		switch (sex) {
			case 0:
				sexFemal.setChecked(true);
				break;
			case 1:
				sexMle.setChecked(true);
				break;
			case -1:
				sexAny.setChecked(true);
				break;
		}
		
		CustomizeDialogs customizeDialogs = new CustomizeDialogs(context);
		customizeDialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
		customizeDialogs.setTitle(Function.GetResourcesString(R.string.filter));
		customizeDialogs.setContentView(view);
		customizeDialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack() {
			@Override
			public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
				if(dialogCmdID != SystemEnum.DialogPick.ok)
					return;
				if(getBaseActivity()==null)
					return;
				
				// Anything but the car-show radio means set type 0.
				if(carshow.isChecked()){
					m_ConditionInfo.m_SetType=1;
				}else
					m_ConditionInfo.m_SetType=0;
							
				if(sexFemal.isChecked()){
					m_ConditionInfo.m_sex=0;
				}else if(sexMle.isChecked()){
					m_ConditionInfo.m_sex=1;
				}else if(sexAny.isChecked()){
					m_ConditionInfo.m_sex=-1;
				}else
					m_ConditionInfo.m_sex=-1;
				//存储筛选条件到本地
				SearchUserCondition.updateSearchCondition(m_ConditionInfo);
					
				refreshSexIcon();
				// Resolves the city again so a switch to set type 1 filters by the current city.
				if(m_ConditionInfo.m_SetType==1){
					m_ConditionInfo.m_Address=resolveCity();
				}

				// A changed filter invalidates loaded rows, so paging restarts from page 0.
				if(userList!=null&&userList.size()>0)
					userList.clear();
				pageCount=0;
				requestUsers(true);
			}});
		customizeDialogs.show();
	}
	
	
	public void showSceneNearPepelSetDialog(Context context){
		LayoutInflater inFlater=LayoutInflater.from(context);
		View view=inFlater.inflate(R.layout.search_user_filter_dialog,null);
		int sex=m_ConditionInfo.m_sex;
		RadioGroup set_type=(RadioGroup)view.findViewById(R.id.set_type);
		// Hiding the set type group leaves m_SetType unchanged in this dialog.
		set_type.setVisibility(View.GONE);
		
		
		RadioButton mSex_femal=(RadioButton)view.findViewById(R.id.sex_femal);
		RadioButton mSex_male=(RadioButton)view.findViewById(R.id.sex_male);
		RadioButton mSex_any=(RadioButton)view.findViewById(R.id.sex_any);
		
		switch (sex) {
			case 0:
				mSex_femal.setChecked(true);
				break;
			case 1:
				mSex_male.setChecked(true);
				break;
			case -1:
				mSex_any.setChecked(true);
				break;
		}
		
		CustomizeDialogs customizeDialogs = new CustomizeDialogs(context);
		customizeDialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
		customizeDialogs.setTitle(Function.GetResourcesString(R.string.filter));
		customizeDialogs.setContentView(view);
		customizeDialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack() {
			@Override
			public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
				if(dialogCmdID != SystemEnum.DialogPick.ok)
					return;
				if(getBaseActivity()==null)
					return;
				if(mSex_femal.isChecked()){
					m_ConditionInfo.m_sex=0;
				}else if(mSex_male.isChecked()){
					m_ConditionInfo.m_sex=1;
				}else if(mSex_any.isChecked()){
					m_ConditionInfo.m_sex=-1;
				}else
					m_ConditionInfo.m_sex=-1;
				
				// Only the sex is saved here; the address and set type keep their previous values.
				SearchUserCondition.updateSearchCondition(m_ConditionInfo);
				refreshSexIcon();
				
				if(userList!=null&&userList.size()>0)
					userList.clear();
				
				pageCount=0;
				requestUsers(true);
			}});
		customizeDialogs.show();
	}
	/**
	 * 对话框管理方法
	 */
	public void ShowDialog(String showStr,String flag,long index){
		// The flag is stored as the dialog tag. On OK, only "friendusershowthime" (receiver code
		// 5) reloads the list; the other notices just close.
		CustomizeDialogs dialogs=new  CustomizeDialogs(getBaseActivity());
		dialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialogs.setTitle(R.string.dialog_title_notice);
		dialogs.setMessage(showStr);
		dialogs.setTag(flag);
		dialogs.setTag2(index);
		dialogs.setButtonProperty(SystemEnum.DialogType.ok, new CustomizeDialogs$IDialogsCallBack() {
			@Override
			public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
				if(getBaseActivity()==null)
					return;
				CustomizeDialogs dialogs = sender;
				if("friendusershowthime".equals(dialogs.getTag())){
	        		requestUsers(true);
				}
			}
		});
		dialogs.show();
	}
	
	/**
	 * Queues a download only when the scene id is positive and the scene info has a non-empty
	 * image URL.
	 */
	void downloadSceneImage(){
		/*开始下载*/
		if(sceneId>0&&m_UsersInfo.m_snsSceneInfo!=null&&!StringUtil.StringEmpty(m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl)){
			IMFileTransManager.getInstance().addTask_Down_SceneImage(sceneId,m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl);
				
		}
	}

	/*请求用户数据*/
	@SuppressWarnings("unchecked")
	boolean requestUsers(boolean showProgrssBar){
		// Checks and sets the busy flag under a lock; a second call while loading returns false
		// and starts nothing.
		synchronized(loadingFlag){
			if((Boolean)loadingFlag)
				return false;
			loadingFlag=true;
		}
		// A fresh object's hashCode tags this request, so its t=1 broadcast can be matched in
		// requestFlags.
		Object flag = new Object();
		if(requestFlags!=null)
			requestFlags.put(flag.hashCode(),true);
		DelegateAgent delegteEvent = new DelegateAgent();	
		delegteEvent.SetListener_Logic_Thread(requestCallback);
		// The sender carries showProgrssBar and the event argument carries the flag;
		// requestCallback reads them in that order.
		delegteEvent.SetLogic_EventArges(new EventArges(showProgrssBar,flag.hashCode()));
		delegteEvent.executeEvent_Logic_Thread();
		return true;
	}
	
	void setBarVisible(RefreshLoadProcessBar bar,boolean visible){
		if(visible)
			bar.setMainVisibility(View.VISIBLE);
		else  bar.setMainVisibility(View.GONE);
	}
	
	/**
	 * Unknown flags count as false.
	 */
	Boolean getRequestFlag(int flag){
		return  (requestFlags.containsKey(flag))?requestFlags.get(flag):false;
	}
	
	/*城市名称*/
	String resolveCity(){
		// A saved city such as "X-Y-Z" is cut to "X-Y". With no saved city, a phone-area lookup
		// whose phoneNumber is "-1" gives the province alone when it equals the area, else
		// "province-area". Any other case gives "".
		String city=DB_MyUsers.GetUserCity();
		if(StringUtil.StringEmpty(city)){
			DataBaseForArea.PhoneAreaCallback callback=DataBaseForArea.QueryPhoneArea(LoginUserSession.UserName);
			if(callback!=null&&"-1".equals(callback.phoneNumber)){
				if(callback.proninceName.equals(callback.areaName))
					city=callback.proninceName;
				else
					city=callback.proninceName+"-"+callback.areaName;
			}else
				city="";
		}else{
			String[] parts=city.split("-");
			if(parts!=null&&parts.length>2)
				city=parts[0]+"-"+parts[1];
		}
		return city;
	}
	
	/** onDestroyView drops the list view. */
	boolean isDestroy(){
		return listView == null;
	}
	
	CallBackListener requestCallback = new CallBackListener(){
		@Override
		public void EventActivated(EventArges ex) {
			// After onDestroyView nothing is updated or broadcast, but loadingFlag is still reset
			// at the end.
			if(!isDestroy()){
				Object flag = ex.getSender();
				// The loading toast appears only for requests that ask for progress while no page
				// has been loaded yet.
				if((Boolean)flag){
					if(pageCount==0){				
						loadingToast.SetShowText(R.string.lodingMessage);
						loadingToast.Show(0);
					}
				}
				Object tag=ex.getEventAges();
				int count=0;
				// ASCII search pages by 20 from m_UsersInfo.m_pageIndex, with 0 treated as 1, so
				// page 1 gives 21; pageCount is not advanced. Otherwise pageCount advances and
				// count is pageCount*10+1, so the first call gives pageCount 1 and count 11.
				if(m_UsersInfo.m_isAsciiSearch){
					if(m_UsersInfo.m_pageIndex==0)
						m_UsersInfo.m_pageIndex=1;
					count=m_UsersInfo.m_pageIndex*20+1;
				}else{
					pageCount++;
					count=(pageCount)*10+1;
				}
				// Ranked scenes use 20 rows per page, starting at (pageCount-1)*20+1; for example,
				// the first page gives 1.
				if(sceneId==15||sceneId==16||sceneId==19||sceneId==21){
					count=Math.max(pageCount-1,0)*20+1;
				}
				
				m_ConditionInfo.m_pageIndex=Math.max(pageCount-1,0); // the search takes the page number, 0 first
				m_UsersInfo.m_pageIndex=count;
				
				// Fills userList in place; a null result marks a failed request.
				int[] counts = FriendServerHelper.seachUserList(userList, m_ConditionInfo, m_UsersInfo);
				// The list is redrawn (t 2), then the request is closed (t 1): "" when the request
				// failed, "0" when the scene has no users (shows the empty tip).
				Intent intent = new Intent(SearchSceneNotince);
				intent.putExtra("t", 2);
				getBaseActivity().sendBroadcast(intent);
				intent = new Intent(SearchSceneNotince);
				intent.putExtra("t", 1);
				intent.putExtra("flag", (Integer)tag);
				intent.putExtra("key", counts == null ? "" : (userList.size() > 0 ? "" : "0"));
				getBaseActivity().sendBroadcast(intent);
			}
			// Reset even when destroyed, so a new view instance state never stays locked.
			loadingFlag=false;
		}
	};
			
    /**
     * Message 1 clears the list and reloads from page 0.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                	if(userList!=null&&userList.size()>0)
                		userList.clear();
                	pageCount=0;
                	requestUsers(true);
                    break;
            }
        }
    };
                              
    /*滚动事件*/
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		private int lastItem = -1;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Idle with the last row visible means the user reached the end. For example, 10 rows
			// plus the footer give a count of 11, and lastItem 10 matches.
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				// Loads more only when scrolling stops with the last row visible.
				if(listAdapter!=null&&lastItem+1 == view.getCount()){
					setBarVisible(footerBar,true);
					requestUsers(false);
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Index of the last visible row, including the footer, for the end-of-list check.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}
	};
	/*滚动到底部用户*/
	
	CallBackListener keyDownListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges ex) {
			// Skipped once onDestroyView has run.
			if(!isDestroy()&&loadingToast!=null){
				loadingToast.Cancal();
			}
		}
	};
}
