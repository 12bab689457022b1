/*
 * Screen for a paged list of popular software, with a loading footer and a broadcast receiver for
 * download events on m_Action. onCreateView sends a broadcast tagged ART205 that carries a
 * package-name URL, then sets up the list and listeners, loads the first page and registers the
 * receiver. loadPage admits one load at a time through the loadLock flag, records a request token
 * in pendingRequests and runs HotSoftwareLoadCallBack on the logic thread with that token.
 * controlShowLoadUser turns three counters into a footer state. onDestroyView unregisters the
 * receiver and releases the adapter and itemMap.
 */
package com.jalreren.views.user.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.SoftWare_LiaodouView;
import com.cysabex.control.adapter.Goods_SoftwareAdapter;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.BaseView;

import java.util.HashMap;

/**
 * 免费赚取更多的聊豆的热门应用界面
 */
public class View_Make_Hot_Software extends BaseView{
	public static String m_Action ="com.ailiao.goods_software_down";
	public View_Make_Hot_Software(Context context, Container_Activity activity) {
		super(context, activity);
	  
		setViewLayout(R.layout.view_make_hot_software);
	}
	
	private String softwareName;   //界面名称  
	private ImageView iconView;     //图标
	private TextView titleView;     //界面标题
	private Button actionButton;
 	
	private HotSoftwareDownloadReceiver downloadReceiver;
	/**
	 * 界面主要数据
	 */
	List_HashMap<Long,MakeLiaodou_SoftWareInfo> itemMap=new List_HashMap<Long,MakeLiaodou_SoftWareInfo>();
	Goods_SoftwareAdapter softwareAdapter;
	BounceListView listView; 
	SoftWare_LiaodouView liaodouView;
	int selectedIndex=-1;
	RefreshLoadProcessBar footerBar;
	
	MyToast loadToast; //加载的等待条
	int loadCount=0;
	/**
	 * Holds a Boolean, and loadPage returns false while it is true. It has to be set back to false
	 * before another load can start.
	 */
	Object loadLock=false;
	boolean isFirstLoad=true;
	public  FastCallBack m_CallBack;
	long lastLoadTime; //用户最后一次加载的时
	
	/**
	 * Keyed by the hash code of each load's token object, with true meaning the request is still
	 * wanted.
	 */
	HashMap<Integer,Boolean> pendingRequests= new HashMap<Integer, Boolean>();         //这里主要是用来管理加载集合看是否有消息正在加载，有的话，就舍弃本次加载。
	
	CallBackListener  loadCallBack = new HotSoftwareLoadCallBack(this);
	 
	Handler uiHandler = new HotSoftwareHandler(this);
	
	/**
	 * GONE is used rather than INVISIBLE, so the hidden footer takes no space in the list.
	 */
	void setBarVisible(RefreshLoadProcessBar loadBar, boolean IsBar)
	{
		if(IsBar)
			loadBar.setMainVisibility(View.VISIBLE);
		else
			loadBar.setMainVisibility(View.GONE);
	}
	
	/**
	 * Returns false for an unknown id, and also when the map is null.
	 */
	boolean isRequestPending(int requestId)
	{
		if (pendingRequests != null && pendingRequests.containsKey(requestId))
		{
			return pendingRequests.get(requestId);
		}
		return false;
	}
	
	/**
	 * The toast is created once and reused. It is shown before the busy check, so a call that is
	 * then turned away still shows it.
	 */
	boolean loadPage(boolean showLoading) {
		
		if (loadToast == null) {
			loadToast = this.getBaseActivity().GetToast(false);
			loadToast.SetShowText(getResources().getString(R.string.Dataloading));
			loadToast.setToastIco(DialogsIco.LoadIng);
			loadToast.setViewShowState(true);
		}

		if (showLoading) {
			loadToast.Show(0);
		} 
		
		// 第一重判断，判断当前是不是正在加载
		synchronized (loadLock) {
			if ((Boolean)loadLock)
			return false;
			loadLock = true;
		}
		
		// 第二重判断，让后台线程加入等待集合，留待判断。
		// 使用一个Object作为一个标示符
		Object event = new Object();
		// 然后把这个事件进行存储。
		if (pendingRequests != null) {
			// The token's hash code is stored here and also passed in the EventArges below, so the
			// callback can look itself up with isRequestPending.
			pendingRequests.put(event.hashCode(), true);
		}	

		DelegateAgent delegateEvent = new DelegateAgent();
		delegateEvent.SetListener_Logic_Thread(loadCallBack);
		EventArges arges = new EventArges(showLoading, event.hashCode());
		delegateEvent.SetLogic_EventArges(arges);
		delegateEvent.executeEvent_Logic_Thread();
		
		// True means a new load was started, and false means one was already running.
		return true;
	}
	/**
	 * 初始化构建对象
	 */
	private void initViews(){	 
		isFirstLoad=true;
		final Intent intent =new Intent("com.jalreren.AppReceiver.nofince");
 		intent.putExtra("event_tag", AppReceiverType.ART205.getCode());
 		intent.putExtra("wait", false);
 		intent.putExtra("url", HttpInterfaceUri.PaySentPackageName().toString());
 		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
 		 
		softwareName =this.getIntent().getStringExtra("name"); 
		iconView=(ImageView)findViewById_EX(R.id.view_make_hot_software_icon);
		liaodouView=(SoftWare_LiaodouView)findViewById_EX(R.id.view_make_hot_software_liaodou);
		listView = (BounceListView)findViewById_EX(R.id.view_make_hot_software_list);
		softwareAdapter = new Goods_SoftwareAdapter(getBaseActivity(), itemMap, this);
		
	
		// The footer is added before setAdapter, which older ListView versions require, and it
		// starts hidden.
		footerBar=new RefreshLoadProcessBar(getBaseActivity());
		footerBar .setBackgroundResource(R.drawable.loadbar_hotsoftbg);
		footerBar.setText(R.string.public_data_loadinguser);
		listView.addFooterView(footerBar);
		footerBar.setMainVisibility(View.GONE); 
		listView.setAdapter(softwareAdapter); 
		actionButton=(Button)findViewById_EX(R.id.view_make_hot_software_action);
		titleView=(TextView)findViewById_EX(R.id.view_make_hot_software_name);
		titleView.setText(softwareName);
	     
		
	}
	
	
	private void loadFirstPage()
	{
		loadPage(true); 
	}
	


	/**
	 * Binding事件
	 */
	private void bindListeners(){
		actionButton.setOnClickListener(new HotSoftwareActionClickListener(this));
		
		iconView.setOnClickListener(new HotSoftwareIconClickListener(this));
		

		softwareAdapter.m_AppDownCallBack=new HotSoftwareAppDownCallBack(this);
		
		listView.setOnScrollListener(new HotSoftwareScrollListener(this));  
		
		softwareAdapter.m_AppOpneInfoCallBack=new HotSoftwareAppOpenInfoCallBack(this);
		
		
		getBaseActivity().setActivityKeyDownListener(new HotSoftwareKeyDownListener(this));
	}
	void uploadHotType(long typeID){ 
		SoftWareToServer.uploadSoftWareHotType(typeID);
	}
	
	/**
	 * Returns 0 when the array is null or any of its first three values is -1. It returns 1 when
	 * serial[1] + serial[2] >= serial[0], and 2 otherwise. For example, {100, 80, 20} gives 1 and
	 * {100, 40, 20} gives 2.
	 */
	public int controlShowLoadUser(int[] serial) {
	
		if (serial==null||serial[0] == -1 || serial[1] == -1 || serial[2] == -1) {
			return 0;
		}	
		if (serial[1] + serial[2] >= serial[0]) { 
			return 1; 
		} 
		return 2;
	}
	 
	@Override
	public void onCreateView(Object arge) {
		initViews();
		bindListeners();
		loadFirstPage();
		// The receiver is registered after the first load starts and is released in onDestroyView.
		downloadReceiver=new HotSoftwareDownloadReceiver(this);
        IntentFilter downloadFilter =new IntentFilter();         
        downloadFilter.addAction(m_Action);
        getBaseActivity().registerReceiver(downloadReceiver, downloadFilter);
	}
	
	@Override
	 public void onDestroyView(Object arge) {
		try{
			if(downloadReceiver!=null)
			{
				 getActivity().unregisterReceiver(downloadReceiver);	
				 // Setting this to null means a second teardown skips the unregister call.
				 downloadReceiver=null;
			}
				
			 
			if(loadToast!=null)loadToast.Cancal();
			if (softwareAdapter != null) 
			{
				// The adapter's callbacks are detached before it is dropped, so it no longer
				// refers back to this view.
				softwareAdapter.Destroy();
				softwareAdapter.m_AppDownCallBack=null;
				softwareAdapter.m_AppOpneInfoCallBack=null;
				softwareAdapter=null;	
			}
			
			if (listView != null) {
				listView.destroyDrawingCache();
			} 
			if(itemMap!=null)
			{
				itemMap.clear();
				itemMap=null;	
			}
		}catch(Exception e){AppLogs.PrintAiliaoLog("===MakeHotSoftware=="+e.getMessage());}
		
	}
 
 
}
