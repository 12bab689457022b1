/*
 * Screen listing downloadable software items, with an advertising banner. The constructor only
 * sets the layout, and onCreateView builds the views, binds listeners, shows a loading toast and
 * runs GoodsSoftwareLoadCallBack on the logic thread to fill goodsData. Each onResume shows or
 * refreshes the banner and also runs refreshCallBack on the logic thread. onPause pauses the
 * banner, and onDestroyView stops it, cancels the toast and drops the list and adapter.
 */
package com.jalreren.views.user.application;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.MyAdViewBanner;
import com.cysabex.control.SoftWare_LiaodouView;
import com.cysabex.control.adapter.Hot_SoftwareAdapter;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;

/**
 * 免费赚取更多的聊豆界面,应用下载界面。
 */
public class View_Make_Goods_Software extends BaseView{
	public View_Make_Goods_Software(Context context, Container_Activity activity) {
		super(context, activity);
	  
		// Views are only looked up later, in onCreateView, so the fields stay null until then.
		setViewLayout(R.layout.view_make_goods_software);
	}

	private String softwareName;
	
	private ListView listView;
	private ImageView iconView;
	private TextView titleView; 
	/**
	 * 界面主要数据
	 */
	ArrayList<MakeMoreLiaoDouInfo> goodsData;
	Hot_SoftwareAdapter softwareAdapter; 
	SoftWare_LiaodouView liaodouView;
	AdViewLinearLayout adView;
	MyToast loadToast; //加载的等待条
 	Handler uiHandler = new GoodsSoftwareHandler(this); 
 	boolean isFirstLoad=true;

	@Override
	public void onCreateView(Object arge) {  
		initViews(); //界面初始化
		bindListeners(); //Binding事件
		loadData();  
	}
	
	@Override
	 public void onResume() { 
		super.onResume(); 
		// On the first resume the banner is found and shown. After that it is reloaded only when
		// AppTool.compareTime, applied to the load time stored under this ad type's key, is at
		// least the stored refresh_time, which defaults to 60. Otherwise it is restarted. For
		// example, 75 against the default reloads, while 30 restarts.
		if(adView==null){
		adView = (AdViewLinearLayout) this.findViewById_EX(R.id.ad_view);
			adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_GOODS_SOFTWARE, getBaseActivity(), true);
		}
		else 
		{
			if(AppTool.compareTime(AppData.getLongData("adview_load_TimeV260"+AdViewLinearLayout$AdViewTipe.MAKE_GOODS_SOFTWARE.getAdviewTipeCode(),(long)0), 1) >= AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.MAKE_GOODS_SOFTWARE.getAdviewTipeCode(),(long)60)){
				adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_GOODS_SOFTWARE, getBaseActivity(), true);
			}
			else
			if(adView != null){adView.RestartAd();}
		}	
		DelegateAgent refreshEvent = new DelegateAgent();
		// The same callback is passed as both listeners.
		refreshEvent.SetThreadListener(refreshCallBack, refreshCallBack);
		refreshEvent.executeEvent_Logic_Thread();
	}
	 CallBackListener refreshCallBack = new GoodsSoftwareRefreshCallBack(this);
	
	@Override
	 public void onPause() { 
		super.onPause();
		
		if(adView != null) adView.PauseAd();
	}
	
	/**
	 * 初始化构建对象
	 */
	private void initViews(){	 
		isFirstLoad=true;
		 
		// The "name" extra becomes the title text.
		softwareName =this.getIntent().getStringExtra("name"); 
		liaodouView=(SoftWare_LiaodouView)findViewById_EX(R.id.liaodou_view);
		iconView=(ImageView)findViewById_EX(R.id.view_make_goods_software_icon);
		goodsData = new ArrayList<MakeMoreLiaoDouInfo>();
		listView = (ListView)findViewById_EX(R.id.view_make_goods_software_list);
		softwareAdapter = new Hot_SoftwareAdapter(getBaseActivity(), goodsData);
		listView.setAdapter(softwareAdapter); 
		titleView=(TextView)findViewById_EX(R.id.view_make_goods_software_name);
		titleView.setText(softwareName);
		
	}
	


	/**
	 * Binding事件
	 */
	private void bindListeners(){
		//后退键鼠标右键
		getBaseActivity().setActivityKeyDownListener(new GoodsSoftwareKeyDownListener(this));
		iconView.setOnClickListener(new GoodsSoftwareIconClickListener(this));
		listView.setOnItemClickListener(new GoodsSoftwareItemClickListener(this));
	}
	
	
	CallBackListener loadCallBack = new GoodsSoftwareLoadCallBack(this);
	
	/**
	 * 初始化数据
	 */
	private void loadData(){
		loadToast= this.getBaseActivity().GetToast(false);
		loadToast.SetShowText(getResources().getString(R.string.Dataloading));
		loadToast.setToastIco(DialogsIco.LoadIng);
		loadToast.setViewShowState(true);
		// The toast stays up until the load callback or onDestroyView cancels it.
		loadToast.Show(0);
		final DelegateAgent delegateEvent = new DelegateAgent();
		delegateEvent.SetListener_Logic_Thread(loadCallBack);
		delegateEvent.executeEvent_Logic_Thread();
	}
	
	
	@Override
	public void onDestroyView(Object arge) {
		// Creates a throwaway MyAdViewBanner only to call StaticDestroy, and ignores any exception
		// from that step.
		try{ 
			isFirstLoad=false;
			if(adView!=null)adView.StopAdViewSwitch();
			try{
				  MyAdViewBanner	 myAdViewBanner =new MyAdViewBanner(this.getBaseActivity());
				 if(myAdViewBanner!=null)
					 myAdViewBanner.StaticDestroy();
			 }catch (Exception ex) {
					 
			} 
			if(loadToast!=null)loadToast.Cancal();
			if(goodsData!=null)
			{
				goodsData.clear();
				// goodsData is set to null here, so any callback that runs after teardown finds it
				// null.
				goodsData=null;	
			}
			if(softwareAdapter!=null)
			{
				softwareAdapter=null;
			}
			
				System.gc();
		}catch(Exception e){
			// Teardown errors are logged rather than rethrown.
			AppLogs.PrintException(e);
			System.gc();
		}
	}
	
	 
}
