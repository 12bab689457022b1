/*
 * Shows a two-column grid of social scenes, with a header row of five fixed cells, and opens the
 * matching screen when a scene is tapped. On each resume, refreshScenes either reuses the
 * in-memory list or fetches the list from the server on a background job. parseHelpInfoXml turns
 * the reply into SnsSceneInfo items and also stores server status, profile-verified flag and sex.
 * onScenesLoaded copies the items into sceneList and starts an icon job, and message 0 on
 * messageHandler rebinds the adapter. refreshLock, sceneList, serverOk, serverMessage and userSex
 * are shared between the UI thread and those background jobs.
 */
package com.jalreren.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.HeaderGridView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.SnsSceneListAdapter;
import com.cysabex.control.adapter.SnsSceneListAdapter.ViewHolder;
import com.cysabex.control.gif.GifView;
import com.cysabex.control.info.SnsSceneInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.tool.TextViewContextListener.TextServerOpenType;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ActivitySns  extends BaseActivity{

	/**
	 * Grid with one inflated header view; onItemClick subtracts getNumColumns() from positions to
	 * account for that header row.
	 */
	HeaderGridView sceneGrid;
	SnsSceneListAdapter sceneAdapter=null;
	/**
	 * Shared list that feeds both the five header cells (indices 0 to 4) and the grid adapter;
	 * replaced in place by onScenesLoaded, never reassigned.
	 */
	ArrayList<SnsSceneInfo> sceneList=new ArrayList<SnsSceneInfo>();
	/**
	 * Exactly five holders for the header cells, in the order left, center-left, center-right,
	 * right one, right two; the list index is the sceneList index a cell shows.
	 */
	List<SnsSceneListAdapter.ViewHolder> viewHolders; 
	
	private String customizeDir = MediaManager.GetModelFullDir(MediaManager.MediaModel.Customize, MediaManager.FileType.Text);
	/**
	 * Local cached copy of the scene list; refreshScenes only checks whether it exists, to decide
	 * whether to show the loading bar.
	 */
	String sceneListFile = customizeDir + "sns_sceneList.xml";
	
	private boolean sceneListCached=false;
	private String userSex=null;
	
	RefreshLoadProcessBar loadingBar=null;
	/**
	 * Zero makes the first refreshScenes take the server path, because the 24-hour cache test
	 * needs a non-empty list anyway.
	 */
	long lastRefreshTime=0;
	/**
	 * Boolean flag held in an Object so it can be synchronized on; true while a refresh job is
	 * running, and cleared by the UI-thread half of SNS_CallBack_Back or SNS_Image_Back.
	 */
	Object refreshLock=false;
	ImageView topImage;
	TextView onlineHint;
	/**
	 * Set by parseHelpInfoXml from retVal; when false, onSceneSelected shows serverMessage instead
	 * of opening a scene.
	 */
	boolean serverOk=true;
	String serverMessage=null;
	
	private AdViewLinearLayout adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,true,false);
		
		setContentView(R.layout.activity_sns);
		
		this.initViews();
		
		this.bindListeners();
		
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();	
		// "-1" is treated like null, so the sex is re-read from the local database until a real
		// value is known.
		if(userSex==null||"-1".equals(userSex))
		{
			userSex=DB_MyUsers.GetUserSex();
		}
		this.refreshScenes();
		
		 // The first resume binds the ad view. Later resumes reload the ad when
		 // AppTool.compareTime on the stored load time reaches the stored refresh interval
		 // (default 60), and otherwise only restart it.
		 if(this.adView == null){
			 //显示广告
	        this.adView = (AdViewLinearLayout) findViewById(R.id.sns_content_adview);
	        this.adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS, this,true);
		 }
	     else{
	        	if(AppTool.compareTime(AppData.getLongData("adview_load_TimeV260" + AdViewLinearLayout$AdViewTipe.MAIN_SNS.getAdviewTipeCode(), 0),1) >= //时间到了
	        			AppData.getLongData("refresh_time" + AdViewLinearLayout$AdViewTipe.MAIN_SNS.getAdviewTipeCode(), 60))  	        		
	        	{
	        		this.adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS, this,true);
	        	}
	        	else if(this.adView!=null)
	        	{  
	        		this.adView.RestartAd();
	        	}   
	     } 
	}
	@Override
	protected void onPause(){
		super.onPause();	
		if(this.adView!=null){this.adView.PauseAd();}
	}
	@Override
	protected void onDestroy(){
		// Stopped before super.onDestroy so the ad view's switching ends while the activity is
		// still intact.
		if(this.adView!=null){this.adView.StopAdViewSwitch();}
		super.onDestroy();
		
	}
	private void initViews()
	{
		MenuInfoManager.createPubilicMenu(this.getMenuManager());
		onlineHint=(TextView)this.findViewById(R.id.tv_online);
		loadingBar=(RefreshLoadProcessBar)this.findViewById(R.id.scene_loading);
		loadingBar.setText(R.string.pls_wait);
		topImage=(ImageView)this.findViewById(R.id.bg_sns);
		this.sceneGrid=(HeaderGridView)this.findViewById(R.id.gv_scene);
		// The column count is also the offset SceneItemClickListener uses to skip the header row.
		this.sceneGrid.setNumColumns(2);
		View fl_recommend = getLayoutInflater().inflate( R.layout.sns_scene_grid_header, null );
		sceneGrid.addHeaderView(fl_recommend);
		
		viewHolders=new ArrayList<SnsSceneListAdapter.ViewHolder>();
		// Each header cell gets its own holder, and all five share cellClickListener, which tells
		// them apart by the background view's id.
		ViewHolder viewHold=new ViewHolder();
		viewHold.background=fl_recommend.findViewById(R.id.rleLeft);
		viewHold.background.setOnClickListener(cellClickListener);
	    viewHold.icon=(ImageView)fl_recommend.findViewById(R.id.sceneleftimage);
	    viewHold.gif=(GifView)fl_recommend.findViewById(R.id.sceneleftgifimage);
	    viewHold.name=(TextView)fl_recommend.findViewById(R.id.sceneleftlable);
	    viewHold.down_progress = (ProgressBar)fl_recommend.findViewById(R.id.down_progress_left);
	    viewHolders.add(viewHold);
	    
	    viewHold=new ViewHolder();
	    viewHold.background=fl_recommend.findViewById(R.id.rleCenter_Left);
	    viewHold.background.setOnClickListener(cellClickListener);
	    viewHold.icon=(ImageView)fl_recommend.findViewById(R.id.sceneCenterLeftImage);
	    viewHold.gif=(GifView)fl_recommend.findViewById(R.id.sceneCenterLeftGifImage);
	    viewHold.name=(TextView)fl_recommend.findViewById(R.id.sceneCenterLeftlable);
	    viewHold.down_progress = (ProgressBar)fl_recommend.findViewById(R.id.down_progress_center_left);
	    viewHolders.add(viewHold);
	    
	    viewHold=new ViewHolder();
	    viewHold.background=fl_recommend.findViewById(R.id.rleCenter_Right);
	    viewHold.background.setOnClickListener(cellClickListener);
	    viewHold.icon=(ImageView)fl_recommend.findViewById(R.id.sceneCenterRightImage);
	    viewHold.gif=(GifView)fl_recommend.findViewById(R.id.sceneCenterRightGifImage);
	    viewHold.name=(TextView)fl_recommend.findViewById(R.id.sceneCenterRightlable);
	    viewHold.down_progress = (ProgressBar)fl_recommend.findViewById(R.id.down_progress_center_right);
	    viewHolders.add(viewHold);
	    
	    viewHold=new ViewHolder();
	    viewHold.background=fl_recommend.findViewById(R.id.rleRight_One);
	    viewHold.background.setOnClickListener(cellClickListener);
	    viewHold.icon=(ImageView)fl_recommend.findViewById(R.id.sceneRightOneImage);
	    viewHold.gif=(GifView)fl_recommend.findViewById(R.id.sceneRightOneGifImage);
	    viewHold.name=(TextView)fl_recommend.findViewById(R.id.sceneRightOneltlable);
	    viewHold.down_progress = (ProgressBar)fl_recommend.findViewById(R.id.down_progress_right_one);
	    viewHolders.add(viewHold);
	    
	    viewHold=new ViewHolder();
	    viewHold.background=fl_recommend.findViewById(R.id.rleRight_Two);
	    viewHold.background.setOnClickListener(cellClickListener);
	    viewHold.icon=(ImageView)fl_recommend.findViewById(R.id.sceneRightTwoImage);
	    viewHold.gif=(GifView)fl_recommend.findViewById(R.id.sceneRightTwoGifImage);
	    viewHold.name=(TextView)fl_recommend.findViewById(R.id.sceneRightTwoltlable);
	    viewHold.down_progress = (ProgressBar)fl_recommend.findViewById(R.id.down_progress_right_two);
	    viewHolders.add(viewHold);
	    
		sceneAdapter=new SnsSceneListAdapter(getLayoutInflater());
		this.sceneGrid.setAdapter(sceneAdapter);
		
		
		// The online hint is set only when the stored value equals 1; otherwise the layout's
		// default text stays.
		if(1==DB_MyUsers.GetSceneUserOnline())
		{
			this.onlineHint.setText(R.string.sns_scene_hint_online);
		}
		
	}
	private void bindListeners(){
		this.topImage.setOnClickListener(new SceneHeaderClickListener(this));
		this.sceneGrid.setOnItemClickListener(new SceneItemClickListener(this));

	}
	 
	public class SceneCellClickListener  implements View.OnClickListener
	{
		
		ActivitySns owner;
		public SceneCellClickListener(ActivitySns activity)
		{
			owner=activity;
		}
		@Override
		public void onClick(View v)
		{
			 // Matches the clicked view's id against the five header backgrounds; cell i shows
			 // sceneList entry i, so a list with fewer than five scenes leaves the extra cells
			 // inert.
			 for (int i=0;i<viewHolders.size();i++)
			{
					if(v.getId() == viewHolders.get(i).background.getId()){
						int index=i; // the header cells show the first scenes in order
						if(index>=0 && index<sceneList.size()){					
							SnsSceneInfo si=sceneList.get(index);
					    	owner.onSceneSelected(si);
						}
					 break;
					}
			}
		}
	}

	/**
	 * The logic-thread half stores the network-check result as the event sender; the UI-thread
	 * half returns at once.
	 */
	CallBackListener sceneSelectCallBack=new SceneSelectCallBack(this);
	public class SceneSelectCallBack implements CallBackListener
	{
		ActivitySns owner;
		public SceneSelectCallBack(ActivitySns activity)
		{
			owner=activity;
		}
		/** network check on the logic thread; nothing is done on the UI side */
		@Override
		public void EventActivated(EventArges eventParameters) {
			if (Looper.myLooper() == Looper.getMainLooper()) return;
			if (eventParameters != null) eventParameters.setSender(NetState.CheckNetConnection());
		}
	}
	CallBackListener sceneDataCallBack=new SceneDataCallBack(this);
    public class SceneDataCallBack implements CallBackListener
	{
		ActivitySns owner;
		public SceneDataCallBack(ActivitySns activity)
		{
			owner=activity;
		}
		
		ArrayList<SnsSceneInfo> result = null;

		/** logic thread: build the scene list (empty: the scenes come from the server elsewhere); UI thread: show it */
		@Override
		public void EventActivated(EventArges eventParameters) {
			// The result field carries data from the logic-thread call to the later UI-thread
			// call, so the two calls must run in that order.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				result = new ArrayList<SnsSceneInfo>();
				return;
			}
			owner.onScenesLoaded(result);
		}
	}

	private void onSceneSelected(SnsSceneInfo info) 
	{
		// A 403 retVal from the last parse blocks every scene and shows the server message as a
		// toast instead.
		if(this.serverOk){
			if(info!=null)
			{
				// Scenes with a server tag are routed by tag. A tag that matches no branch, or
				// maps to NONE, falls through to the statistics step and the default search screen
				// at the end.
				if(info.m_serverTag!=null){
				if(TextViewContextListener.TextServerOpenType.ui_nearby.toString().equals(info.m_serverTag))
				{
					StatisticsManager.operateOwn(this, 59);
					ViewInstance.StartActivity(ViewEventTag.View_SnsSceneSearchUser, ActivitySns.this, ViewIntent.getSnsSceneSearchUser(info.m_id, info.m_title,true));
					return;
				}
				else if(TextViewContextListener.TextServerOpenType.ui_bigshow.toString().equals(info.m_serverTag))
				{//大秀
					// The big-show scene needs a verified profile flag for the current user name,
					// which parseHelpInfoXml sets from the verified node; without it a dialog
					// leads to profile completion.
					if(AppData.getBooleanData("User_Ziliao" + LoginUserSession.UserName,false))		
					{
						if(userSex==null)
						{
							userSex=DB_MyUsers.GetUserSex();
						}
						// Sex "0" opens the coin screen with the scene id and name, and any other
						// known value opens the check-in screen; an unknown sex (null or "-1")
						// falls back to the search screen.
						if(userSex!=null&&!"-1".equals(userSex))
						{
							if("0".equals(userSex))
							{
								StatisticsManager.operateOwn(this, 54);
								Intent intent = new Intent();
								intent.putExtra("user_sceneID", info.m_id);
								intent.putExtra("m_senceName",  info.m_title);
								TextViewContextListener.UIConvertToTarget(ActivitySns.this, TextViewContextListener.TextServerOpenType.ui_truth_coin, "",intent);
							}
							else
							{
								StatisticsManager.operateOwn(this, 53);
								Intent intent = new Intent();
								intent.putExtra("sname",  info.m_title);
								intent.putExtra("type",   0);
								ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Daka, ActivitySns.this, intent);
							}
						}
						else
						{
							ViewInstance.StartActivity(ViewEventTag.View_SnsSceneSearchUser, ActivitySns.this, ViewIntent.getSnsSceneSearchUser(info.m_id, info.m_title));
						}
					}
					else
					{
						TextViewContextListener.showDialogToZiliao(this, 1,info.m_id,  info.m_title);
					}
					return;
				}
				else if("goto".equals(info.m_serverTag)&&!StringUtil.StringEmpty(info.m_url))
				{
					TextViewContextListener.UIConvertToTarget(ActivitySns.this,TextServerOpenType.targeturl, info.m_url,null);
					return;
				}
				else if("webview".equals(info.m_serverTag)&&!StringUtil.StringEmpty(info.m_url))
				{
					if(info.m_id==27)
					{
						StatisticsManager.operateOwn(this, 56); 
					}
					Intent intent = new Intent();
					intent.putExtra("event_tag", 6);
					intent.putExtra("title", info.m_title);
					intent.putExtra("weburl",info.m_url);
					intent.putExtra("backType", 1);
					TextViewContextListener.UIConvertToTarget(ActivitySns.this,TextServerOpenType.targetrul2, info.m_url,info.m_title,intent);
					return;
				}
				else if(info.m_serverTag!=null&&info.m_serverTag.startsWith("ailiao://"))
				{
					String prefixTag=info.m_serverTag.substring(9);
					if(prefixTag!=null)
					{
						String[] strArray=prefixTag.split("\\|");
						if(strArray!=null)
						{
							if(strArray[0].equals(TextViewContextListener.TextServerOpenType.open.toString()))
							{
								// The returned flag is stored on the item, and messageHandler is
								// passed on so the opener can post UI updates.
								info.showProgress=TextViewContextListener.StringSlipToOpenApp(strArray, this,info.m_id, messageHandler);
								return;
							}
						}
					}
				}
				TextViewContextListener.TextServerOpenType tsot=TextViewContextListener.ServerTagConvertAppTag(info.m_serverTag);
				if(!tsot.equals(TextViewContextListener.TextServerOpenType.NONE))
				{
					if(tsot.equals(TextViewContextListener.TextServerOpenType.recommend)) //推荐给朋友
					{
						TextViewContextListener.UIConvertToTarget(this,TextViewContextListener.TextServerOpenType.recommend, "true");
					}
					else if(tsot.equals(TextViewContextListener.TextServerOpenType.ui_truth))//真心话
					{
						TextViewContextListener.UIConvertToTarget(this,TextViewContextListener.TextServerOpenType.ui_truth, info.m_id+"");
					}
					else
					{
						TextViewContextListener.UIConvertToTarget(this,tsot,null);
					}
					return;
				}
				} 
				else if(info.m_id!=30)
				{
					if(info.m_id==23)
					{
						ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Shake, ActivitySns.this, ViewIntent.getSnsSceneSearchUser(info.m_id, info.m_title));
						return;
					}
					else if (info.m_id==31)
					{
						Intent intent = new Intent();
						intent.putExtra("title", info.m_title);
						intent.putExtra("targetUrl", info.m_url);
						ViewInstance.StartActivity(ViewEventTag.View_SquareView, this, intent);
						return;
					}
				}
				// Records a statistics event for a few known ids before every scene opens the
				// default search screen.
				if(info.m_id == 19)
				{
					StatisticsManager.operateOwn(this, 57);
				}
				else if(info.m_id == 15)
				{
					StatisticsManager.operateOwn(this, 55);
				}
				else if(info.m_id == 16)
				{
					StatisticsManager.operateOwn(this, 60);
				}
				else if(info.m_id == 8)
				{
					StatisticsManager.operateOwn(this, 58);
				}					
				ViewInstance.StartActivity(ViewEventTag.View_SnsSceneSearchUser, ActivitySns.this, ViewIntent.getSnsSceneSearchUser(info.m_id, info.m_title));
			}
		}
		else
		{
			this.GetToast(false).Cancal();
			this.GetToast(false).SetShowText(this.serverMessage).Show(1);
		}
		
	}
	private void refreshScenes(){
		// The flag is tested and set inside the lock, so a second resume while a job runs returns
		// at once; every path below starts a job whose UI-thread callback clears the flag again.
		synchronized(refreshLock)
		{
			if((Boolean)refreshLock)
			{
				return;
			}
			refreshLock=true;
		}
		//先判断缓存
		if(sceneList!=null&&sceneList.size()!=0&&(System.currentTimeMillis()-lastRefreshTime)<=24*60*60*1000){
			DelegateAgent da=new DelegateAgent();
			da.setThreadName("SNS_Refresh");
			da.SetThreadListener(SNS_Image_Back, SNS_Image_Back);
			da.executeEvent_Logic_Thread();
		}else{
			// The timestamp is set before the request, so a failed fetch still counts as a refresh
			// for the next 24 hours once the list is non-empty.
			lastRefreshTime=System.currentTimeMillis();
			if (loadingBar.getVisibility()!= View.VISIBLE)
			{
				// The loading bar hides the grid only when no cached scene list file exists yet;
				// with a cached file the grid stays visible during the fetch.
				sceneListCached=MediaManager.CheckFileExists(sceneListFile); //只考虑第一次加载
				if(!sceneListCached)
				{
					loadingBar.setVisibility(View.VISIBLE);
					sceneGrid.setVisibility(View.GONE);
				}
				
			}
			DelegateAgent da=new DelegateAgent();
			// The same listener is given for both roles; its EventActivated uses the current
			// Looper to tell the background call from the UI-thread call.
			da.SetThreadListener(this.SNS_CallBack_Back, this.SNS_CallBack_Back);
			da.executeEvent_Logic_Thread();
		}
	}
	
	private void onScenesLoaded(ArrayList<SnsSceneInfo> list)
	{
		// A null list means the request failed; the old sceneList is kept, but message 0 is still
		// sent so the loading bar is hidden and the grid shown.
		if(list!=null)
		{
			if(sceneList!=null&&sceneList.size()>0)
			{
				sceneList.clear();
			}
			sceneList.addAll(list);
			
			// Off Wi-Fi, icons are downloaded in a separate "getNetImage" job, which checks the
			// network first. On Wi-Fi they are downloaded in the same kind of job.
			if(!NetState.CheckWifiNetWork())
			{
				DelegateAgent da=new DelegateAgent("getNetImage");
				da.SetThreadListener(SNS_Image_Back, SNS_Image_Back);
				da.executeEvent_Logic_Thread();
			}else
			{
				DelegateAgent da=new DelegateAgent("getNetImage");
				da.SetThreadListener(SNS_Image_Back, SNS_Image_Back);
				da.executeEvent_Logic_Thread();
			}
		}
		messageHandler.sendMessage(messageHandler.obtainMessage(0));
	}
	
	private CallBackListener SNS_CallBack_Back=new CallBackListener() {
		ArrayList<SnsSceneInfo> result = null;

		/** logic thread: load the scene list from the server; UI thread: show it and release refreshLock */
		@Override
		public void EventActivated(EventArges eventParameters) {
			// Background half: a failed request sets result to null, and a reply that parses to no
			// scenes leaves it as an empty list.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				result = new ArrayList<SnsSceneInfo>();
				HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getSceneList();
				if (info.RequestStatus) parseHelpInfoXml(info.ServerCallBackInfo, result, true);
				else result = null;
				return;
			}
			// onScenesLoaded runs before the lock is released, so the icon job it starts can still
			// be running when a new refresh is allowed.
			onScenesLoaded(result);
			refreshLock=false;
		}
	};
	
	void SNS_LoadImage(ArrayList<SnsSceneInfo> list,boolean isNetLoad)
	{
		// Network mode downloads each icon that has a url and posts message 0 after every success,
		// so the grid updates icon by icon. Local mode searches stored scene images by the url's
		// file name without extension.
		if(list!=null&&list.size()!=0)
		{
			for (SnsSceneInfo sceneInfo : list) {
				if(isNetLoad)
				{
					if(!StringUtil.StringEmpty(sceneInfo.m_icoNetWorkUrl)){
				    	String image=IMFileTransManager.downLoadSnsSceneBackGroundImage(sceneInfo.m_id, sceneInfo.m_icoNetWorkUrl,false);
				    	if(!StringUtil.StringEmpty(image))
				    	{
				    		sceneInfo.m_icoPath=image;
				    		this.messageHandler.sendEmptyMessage(0);
				    	}
				    }
				}else{
					String imgICO=MediaManager.getFileNameNotExt(sceneInfo.m_icoNetWorkUrl);					
					sceneInfo.m_icoPath=MediaManager.ImMessageMediaSearch(imgICO,MediaManager.FileType.SceneImage,false);
				}
			}
		}
	}
	
	private CallBackListener SNS_Image_Back=new CallBackListener() {
		/**
		 * Logic thread: the job (thread) name picks the mode: "getNetImage" downloads and stops without
		 * a network; any other name only resolves local files. UI thread: release refreshLock.
		 */
		@Override
		public void EventActivated(EventArges eventParameters) {
			// The UI-thread call only clears refreshLock; all icon work happens in the background
			// call.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				refreshLock=false;
				return;
			}
			if("getNetImage".equals(Thread.currentThread().getName()))
			{
				// Without a connection the download job stops without touching any icon path.
				if(!NetState.CheckNetConnection())
				{
					return;
				}
				SNS_LoadImage(sceneList,true);
			}else{
				SNS_LoadImage(sceneList,false);
			}
		}
	};
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread even
	 * when a background job sends the message.
	 */
	Handler messageHandler=new SceneMessageHandler(this);
	public class SceneMessageHandler extends Handler{
		ActivitySns owner;
		public SceneMessageHandler(ActivitySns activity)
		{
			owner=activity;
		}
		@Override
		public void handleMessage(Message msg){
		    	switch(msg.what){
		    	case 0:
		    		// Message 0 hides the loading bar, shows the grid and rebinds it to the shared
		    		// sceneList; other message codes go to the default Handler.
		    		loadingBar.setVisibility(View.GONE);
		    		owner.sceneGrid.setVisibility(View.VISIBLE);
		    		owner.sceneAdapter.setItems(sceneList);
		    		owner.sceneAdapter.notifyDataSetChanged();
		    		break;
		    		default:
		    			super.handleMessage(msg);
		    	}
			}
	}
	
	
	
	public class SceneHeaderClickListener implements android.view.View.OnClickListener{
		ActivitySns owner;
		public SceneHeaderClickListener(ActivitySns activity)
		{
			owner=activity;
		}
		@Override
		public void onClick(View v) {
		}
	}
	public class SceneItemClickListener implements AdapterView.OnItemClickListener{
		ActivitySns owner;
		public SceneItemClickListener(ActivitySns activity)
		{
			owner=activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int whichButton,long id) {
			// header cells occupy the first row of the grid
			SnsSceneInfo info=(SnsSceneInfo)parent.getItemAtPosition(whichButton-owner.sceneGrid.getNumColumns());
			owner.onSceneSelected(info);
		}	
	}
	private View.OnClickListener cellClickListener=new SceneCellClickListener(this);
	/**
	 * 解析场景列表XML文件
	 */
	public String parseHelpInfoXml(String xml,ArrayList<SnsSceneInfo> resultList,boolean isNetWork) { 
		// Null or empty input returns null before any state changes, so serverOk and the stored
		// flags keep their earlier values.
		if (xml==null||xml.equals("")) 
			return null;
		
		int isx=xml.indexOf("<?xml");
		// Text before the XML declaration is dropped; for "\n<?xml ..." the declaration is at
		// index 1 and parsing starts there. Index 0 or no declaration leaves the string unchanged.
		if(isx>0){
			xml=xml.substring(isx);
		}
		
		Document doc=OperateXml.ReadXmlString(xml); 
		if(doc==null) 
			return null;
		
		String retValue=OperateXml.getNodeValue(OperateXml.SelectSingleNode(doc, "/result/retVal"));//读取数据
		// Any retVal other than "403", including a missing one, marks the server as usable; the
		// built-in Chinese message is used when the 403 reply has no msg text.
		if("403".equals(retValue))
		{
			this.serverOk=false;
			this.serverMessage=OperateXml.getNodeValue(OperateXml.SelectSingleNode(doc, "/result/msg"));//读取数据
			if(StringUtil.StringEmpty(this.serverMessage))
			{
				this.serverMessage="场景交友已经关闭，系统维护中";
			}
		}else{
			this.serverOk=true;
		}
		
		List<Node> nodes=OperateXml.SelectNodes(doc,"/result/scenes/scene/"); 
		 
		// With no scene nodes, the method returns before reading the verified, time and sex nodes.
		if(nodes==null||nodes.size()<=0)
			return null;
		
		ArrayList<String> tipList=new ArrayList<String>();
		
		for (Node node : nodes) {
			HashMap<String,String> attrList=OperateXml.getNodeAttributes(node);
			if(attrList==null||attrList.size()<0) 
				continue;
			
			SnsSceneInfo usi=new SnsSceneInfo(); 
				usi.m_id=StringUtil.StringToLong(attrList.get("id"),-1);
				// Scenes with a missing or unparsable id get -1 and are skipped.
				if(usi.m_id<=-1) 
					continue;
				
				tipList.clear();
				usi.m_serverTag=attrList.get("href");				
				usi.m_title=attrList.get("name");
				usi.m_icoNetWorkUrl=attrList.get("image");
				usi.m_url=attrList.get("url");
				// The url of scene 31 is also kept in app data under "borstcardurl".
				if(usi.m_id==31&&!StringUtil.StringEmpty(usi.m_url))
				{
					AppData.setStringData("borstcardurl", usi.m_url);
				}
				// Tip lists are registered as search conditions only for network replies, and only
				// when a scene has at least one tip.
				if(isNetWork){
					List<Node> tipNodes=OperateXml.SelectNodes(node,"tip/");
					if(tipNodes!=null&&tipNodes.size()>0){
						for (Node tipNode : tipNodes) { 
							 tipList.add(OperateXml.getNodeValue(tipNode));
						}
					}
					if(tipList.size()>0){
						SearchUserCondition.setSceneInfo(usi.m_id, tipList);     //设置用户明细资料匹配项目
					}
				}
				resultList.add(usi);
		}
		tipList.clear();
		
		Node lastModifiedNode=OperateXml.SelectSingleNode(doc,"/result/last_modified/");
		
		Node verify = OperateXml.SelectSingleNode(doc,"/result/verified/");
		if(verify!=null)
		{
			String ver=OperateXml.getNodeValue(verify);
			// Any value other than "1" clears the verified flag; an absent node leaves it
			// unchanged.
			if(!StringUtil.StringEmpty(ver)&&"1".equals(ver))
			{
				AppData.setBooleanData("User_Ziliao"+ LoginUserSession.UserName, true);
			}
			else
			{
				AppData.setBooleanData("User_Ziliao"+ LoginUserSession.UserName, false);
				
			}
		}
		
		// 获取大秀的时间差值
		Node sysTime=OperateXml.SelectSingleNode(doc,"/result/verified/");
		if(sysTime!=null)
		{
			String strTime=OperateXml.getNodeValue(sysTime);
			if(!StringUtil.StringEmpty(strTime))
			{
				// Stores the server time minus the device time, so later code can add this offset
				// to the local clock.
				AppData.setLongData("bigshow_sysTime", 
						Long.valueOf(strTime).longValue()-System.currentTimeMillis());
			}
		}
		//获取用户性别
		Node gender=OperateXml.SelectSingleNode(doc,"/result/sex/");
		if(gender!=null)
		{
			String sex=OperateXml.getNodeValue(gender);
			if(!StringUtil.StringEmpty(sex))
			{
				// A non-empty sex from the server updates both the in-memory field and the local
				// user database.
				userSex=sex;
				DB_MyUsers.UpdateUserSex(sex);
			}
		}
		// The last_modified value is returned; SNS_CallBack_Back does not use it.
		return OperateXml.getNodeValue(lastModifiedNode);
		
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
	    boolean _flag=true;
	    switch(keyCode){
	    case KeyEvent.KEYCODE_MENU: 
	    	this.getMenuManager().show(true);
	   		break;	  
	    // Back sends the app to the home screen instead of finishing this activity; the Menu and
	    // Back keys return true, marking the key as handled.
	    case KeyEvent.KEYCODE_BACK:
	    	AppSetting.ThisApplication.GoToDesk();
		    break	;	     
	    	default:
	    		_flag= super.onKeyDown(keyCode, event);
	    }
	    return _flag;
	}
	 
}
