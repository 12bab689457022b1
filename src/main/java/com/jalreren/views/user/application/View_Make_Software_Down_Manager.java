/*
 * Shows a list of software download entries held in appList, keyed by software id, and keeps the
 * progress text of each bound row current. The constructor builds the views, wires the adapter
 * callbacks, shows a loading toast and starts one background load, then registers a
 * DownloadReceiver for m_Action. onDestroyView removes that registration and drops the list and
 * the adapter. NotifyChangedByView writes progress into the row view stored on an entry.
 * sendStartOrStopReceiver forwards start or stop requests as broadcasts to the hot-software action
 * or the game-list action, chosen by downloadType.
 */
package com.jalreren.views.user.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.control.BounceListView;
import com.cysabex.control.adapter.SoftWateDownManagerAdapter;
import com.cysabex.control.dialogs.DialSwitchDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_MakeLiaodou;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppSetting;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.BaseView;
import com.jalreren.views.game.View_GameSoftList;

import java.util.ArrayList;
import java.util.HashMap;

/** 软件下载管理操作界面*/
public class View_Make_Software_Down_Manager extends BaseView
{
	private ImageView clickImage=null; 
	BounceListView listView; 
	SoftWateDownManagerAdapter adapter; 
	
	/**
	 * Entries keyed by software id. The adapter is constructed with this same reference in
	 * initViews. onDestroyView sets it to null, so later callers such as NotifyChangedByView must
	 * null-check it.
	 */
	List_HashMap<Long, AppSoftwareBase> appList; 
	
	MyToast loadingToast;
	
	public View_Make_Software_Down_Manager(Context context, Container_Activity baseActivity) 
	{
		super(context, baseActivity);
		//加载界面
		this.setViewLayout(R.layout.adware_manager_view); 
		
		// Order matters here. bindListeners dereferences the adapter and views created in
		// initViews. Field initializers such as loadLock, pendingIds and logicListener have
		// already run once super returns, so startLoad can use them.
		initViews(); 
		//绑定事件
		bindListeners(); 
		//加载数据
		showLoading();
		
		
		//注册接受器
		receiver=new DownloadReceiver(this);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(m_Action);
    	this.getBaseActivity().registerReceiver(receiver, filter);
	} 
	 
	/**
	 * Load-once flag. It holds Boolean false until the first startLoad sets it to true, and
	 * nothing in this class sets it back.
	 */
	Object loadLock=false;
    /**
     * Keys are the hash codes of the per-load token objects created in startLoad.
     */
    HashMap<Integer, Boolean> pendingIds = new HashMap<Integer, Boolean>(); 
    /**
     * Read from the intent extra "type", which defaults to 0. Any other value makes
     * sendStartOrStopReceiver send nothing.
     */
    int downloadType=0; //0：推广的软件；1：游戏列表的软件 
    boolean isAlive=true;
	/** 初始化控件*/
	private void initViews()
	{
		isAlive = true;
		
		this.downloadType=this.getIntent().getIntExtra("type", 0); 
		clickImage = (ImageView) this.findViewById_EX (R.id.user_phoneRingingAction_return_Button);
		
		listView = (BounceListView) this.findViewById_EX (R.id.adwar_manage_listView_down);
    	appList=new List_HashMap<Long, AppSoftwareBase>();
		adapter = new SoftWateDownManagerAdapter(this.getBaseActivity(), appList); 
		listView.setAdapter(adapter); 
		
		//前头的隐藏按钮
		 this.hiddenButton = (Button) this.findViewById_EX(R.id.user_adwareUsed_login); 
		 this.hiddenButton.setVisibility(View.GONE); 
		 
		 this.titleView=(TextView)this.findViewById_EX(R.id.user_adwareUsed_content_view);
		 this.titleView.setText( R.string.about_soft_download_manager);
		 
		 this.contentLayout=(LinearLayout)this.findViewById_EX(R.id.adware_lisview_layout);  
	} 
	/** 显示loading*/
	private void showLoading()
	{
		loadingToast = new MyToast(this.getBaseActivity(), false);
		loadingToast.SetShowText(this.getResources().getString(R.string.main_myspace_loading));
		loadingToast.setToastIco(SystemEnum.DialogsIco.LoadIng);
		loadingToast.setViewShowState(true); 
		loadingToast.Show(0);
		this.startLoad(true); 
	} 
	@Override
	public void onCreateView(Object param)
	{   
	} 
	/** 销毁界面，注销接受器并释放数据*/
	@Override
	public void onDestroyView(Object param)
	{  
		isAlive =false;
		//注销接受器
		if(receiver!=null)
		{
			// Unregistering before appList is cleared stops further broadcasts from reaching this
			// view once its data is gone.
			this.getActivity().unregisterReceiver(receiver);
			receiver=null;
		}  
		if(loadingToast!=null)
		{
			loadingToast.Cancal(); 
		}
		if(appList!=null)
		{
			appList.clear();
			appList=null;
		}
		if(adapter!=null)
		{
			adapter.Destroy();
			adapter=null;
		} 
		
		System.gc();
	} 
	/** 广播的Action*/
 	public static final String m_Action="com.ailiao.goods_software_down";	
    private DownloadReceiver receiver;
    private TextView titleView; 
	//调用界面刷新 
	public void NotifyChangedByView(long softWareId,int progress,boolean isPendingList)
	{
		if(appList!=null)
		{
			// An unknown id, or an entry with no bound row view, leaves everything unchanged.
			AppSoftwareBase softWareInf= appList.get(softWareId);
			if(softWareInf!=null&&softWareInf.m_perview!=null)
			{
				View view=softWareInf.m_perview;
				// The row view carries the id it currently displays as a Long tag under
				// R.layout.soft_list_item. The comparison below skips the write when that view
				// shows a different entry. A missing tag fails on unboxing.
				long viewSoftwareId=(Long)view.getTag(R.layout.soft_list_item);
				TextView progressTextView =((TextView)view.findViewById(R.id.user_setting_adwarlist_progressText));
				if(viewSoftwareId==softWareId)
				{
					 // Example: progress 40 shows "40%". Progress 100 shows the completion text,
					 // records type "3" for the entry's m_id through DB_MakeLiaodou and swaps the
					 // state icon.
					 if(progress==100)
			    	 {
						 progressTextView.setText(R.string.software_download_Complete); 
						 DB_MakeLiaodou.setType(appList.get(softWareId).m_id,"3");
	    	             ((ImageView)view.findViewById(R.id.user_setting_adwarlist_iconState)).setImageResource(R.drawable.main_ad_download_succuess);
	    	          
			    	 }
					 else
					 {
						 progressTextView.setText(""+progress+"%");
					 } 
				}
				
			}
		} 
	} 
	
	 
	private void bindListeners() 
	{
		// Needs the views and adapter from initViews. The download, open-info and delete callbacks
		// are stored on the adapter, and the key listener is stored on the base activity.
		this.getBaseActivity().setActivityKeyDownListener(new ActivityKeyListener(this));
		//后退按钮
		clickImage.setOnClickListener(new PlayClickListener(this));
		//开始下载 
		adapter.m_AppDownCallBack=new AppDownCallback(this); 
		
		//滚动事件
		 listView.setOnScrollListener(new ScrollListener(this)); 
		 
		//选项
	    adapter.m_AppOpneInfoCallBack=new OpenInfoCallback(this);
		//删除
		adapter.m_AppDeleteCallBack=new DeleteCallback(this);
	}   
	/** 向服务器上报软件的状态类型"4"*/
	private void uploadSoftwareType(long id)
	{
		SoftWareToServer.uploadSoftWareType(id, "4");
	}
    /** 回调逻辑加载数据*/
      CallBackListener logicListener = new LogicCallback(View_Make_Software_Down_Manager.this);  
     /** 读取数据*/
    private boolean startLoad( boolean isMust)
     {
    	 //判断是否加载过
    	 boolean isTrue=true;
    	 synchronized (loadLock)
    	 {
    		 // On the first call the flag is false, so isTrue stays true and the load starts.
    		 // Every later call finds true and returns false without loading. For example, the
    		 // startLoad(true) from showLoading runs, and a second startLoad(true) returns false.
    		 if((Boolean)loadLock)
    		 {
    			 isTrue=false;
    		 }
    		 loadLock=true;
		}
    	if(isTrue)
    	{
    		// A fresh object's hash code identifies this load. It is recorded in pendingIds and
    		// passed to logicListener together with isMust through EventArges.
    		Object loadIndex=new Object();
    		pendingIds.put(loadIndex.hashCode(), true);
    		//实例化处理Logic的委托
    		DelegateAgent agent=new DelegateAgent();
    		agent.SetListener_Logic_Thread(logicListener);  
    		agent.SetLogic_EventArges(new EventArges(isMust,loadIndex.hashCode()));
    		agent.executeEvent_Logic_Thread(); 
    		return true;
    	}  
	     return false;
     }  
      Handler handler  = new UiHandler(View_Make_Software_Down_Manager.this);
	  
	   /**
       * 判断Load数据的方式,为界面做控制
       * */
	  public int controlShowLoadUser(int[] _loadIndex)
	  {
		  //默认全部加载
		  if (_loadIndex == null)
		      return 0;
		  //1.判断三项的值是否都不为-1
		  if ((_loadIndex[0] == -1) || (_loadIndex[1] == -1) || (_loadIndex[2] == -1)) {
		      // A null array, or -1 in any of the first three values, gives 0. For {5,2,3} the sum
		      // 5 is not below 5, so the result is 1. For {5,1,2} the sum 3 is below 5, so the
		      // result is 2. Arrays shorter than three elements throw.
		      return 0;
		    }
		  //2.判断后两项之和是否不小于第一项；是返回1，否返回2
		  return ((_loadIndex[1]+_loadIndex[2]) >= _loadIndex[0] ? 1 : 2);
	  } 
	  
	  private Button hiddenButton; 
	  private LinearLayout contentLayout=null;
	  int selectedPosition=-1;//选择的项
	  
	  
	  
	   DialSwitchDialogs menuDialog=null;
	   /**
	    * 调整对应item的操作项目
	    * */
	   public void ShowDial(long id)
	   {
		   menuDialog=new DialSwitchDialogs(this.getBaseActivity()); 
		   // The software id is stored as the dialog's tag, and the single item uses DeletItem (0)
		   // as its id.
		   menuDialog.setTag(id);
		   ArrayList<DialogsMenuItemInfo>itemsList=new ArrayList<DialogsMenuItemInfo>(2);
		   itemsList.add(new DialogsMenuItemInfo(DeletItem, "删除"));
		   menuDialog.SetItems(itemsList);
		   menuDialog.SetListener(new MenuListener(View_Make_Software_Down_Manager.this));
		   menuDialog.show();
	   }
	  
 
	 //打开的菜单动作
     private final int DeletItem=0;// 删除操作
	/** 发送请求*/
	public void sendStartOrStopReceiver(AppSoftwareBase appsoftwareBase, int eventTag)
	{
		
		  // Both branches send the same extras, id and event_tag, through
		  // ReceiverBase.SendBroadcast with the application object. Only the action differs: 0
		  // targets View_Make_Hot_Software.m_Action and 1 targets View_GameSoftList.GAME_ACTION.
		  if(downloadType==0)
		  {
			  //推广的软件
			  
			  Intent softIntent=new Intent();
			  softIntent.putExtra("id", appsoftwareBase.m_id); 
			  softIntent.putExtra("event_tag", eventTag); 
	          softIntent.setAction(View_Make_Hot_Software.m_Action);
	  		  ReceiverBase.SendBroadcast(AppSetting.ThisApplication, softIntent);
		  }
		  else if(downloadType==1)
		  {
			  //游戏大厅的下载软件
			  
			  Intent softIntent=new Intent();
			  softIntent.putExtra("id", appsoftwareBase.m_id); 
			  softIntent.putExtra("event_tag", eventTag); 
	          softIntent.setAction(View_GameSoftList.GAME_ACTION);
	  		  ReceiverBase.SendBroadcast(AppSetting.ThisApplication, softIntent);
		  }
	}

}
