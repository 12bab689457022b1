/*
 * Screen listing ways to earn "liaodou", with an advertising banner. onCreateView builds the list
 * over liaodouList, binds the icon, item and key-down listeners, and runs MoreLiaoDouLoadCallBack
 * on the logic thread without passing any EventArges. onResume looks up and shows the banner the
 * first time, then reloads or restarts it using the stored load time and refresh interval for the
 * MAKE_MORE_LIAODOU type. onPause pauses the banner, and onDestroyView clears isFirstLoad and
 * stops banner switching.
 */
package com.jalreren.views.user.application;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.adapter.MakeMoreLiaodouAdapter;
import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.tool.AppTool;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;

/**
 * 免费赚取更多的聊豆界面
 */
public class View_Make_More_LiaoDou extends BaseView{
	public View_Make_More_LiaoDou(Context context, Container_Activity activity) {
		super(context, activity);
	  
		// Only the layout is set here, and views are looked up in onCreateView.
		setViewLayout(R.layout.view_make_more_liaodou);
	}

	
	private ImageView iconView;
	private ListView listView;
	AdViewLinearLayout adView;
	
	/**
	 * 界面主要数据
	 */
	ArrayList<MakeMoreLiaoDouInfo> liaodouList;
	MakeMoreLiaodouAdapter liaodouAdapter; 

 	Handler uiHandler = new MoreLiaoDouHandler(this);
	boolean isFirstLoad=true;
	/**
	 * 初始化构建对象
	 */
	private void initViews(){	 
		isFirstLoad=true;
		iconView=(ImageView)findViewById_EX(R.id.view_make_more_liaodou_icon);
		liaodouList = new ArrayList<MakeMoreLiaoDouInfo>();
		listView = (ListView)findViewById_EX(R.id.view_make_more_liaodou_list);
		// The adapter wraps liaodouList, so the load callback fills that list for the adapter to
		// show.
		liaodouAdapter = new MakeMoreLiaodouAdapter(getBaseActivity(), liaodouList);
		listView.setAdapter(liaodouAdapter); 
	}
	
	
	/**
	 * Binding事件
	 */
	private void bindListeners(){
		iconView.setOnClickListener(new MoreLiaoDouIconClickListener(this));
		
		listView.setOnItemClickListener(new MoreLiaoDouItemClickListener(this));
		//后退键鼠标右键
		getBaseActivity().setActivityKeyDownListener(new MoreLiaoDouKeyDownListener(this));
	}
	 
	CallBackListener loadCallBack = new MoreLiaoDouLoadCallBack(this);
	
	/**
	 * 初始化数据
	 */
	private void loadData(){
		final DelegateAgent delegateEvent = new DelegateAgent();				
		delegateEvent.SetListener_Logic_Thread(loadCallBack);
		delegateEvent.executeEvent_Logic_Thread();
		
	}
	 
	@Override
	public void onCreateView(Object arge) {
		initViews(); //界面初始化
		bindListeners(); //Binding事件
		loadData(); 
	}
	
	@Override
	 public void onDestroyView(Object arge) {
		// Only the banner is stopped here, and liaodouList and the adapter are kept.
		isFirstLoad=false; 
		if(adView!=null)adView.StopAdViewSwitch();
	 
	}
	
	@Override
	 public void onResume() { 
		super.onResume(); 
		// The banner is reloaded when AppTool.compareTime on the stored load time is at least the
		// stored refresh_time, which defaults to 60, and restarted otherwise. For example, 75
		// reloads, while 30 restarts.
		if(adView==null){
		adView = (AdViewLinearLayout) this.findViewById_EX(R.id.more_liaodou_ad_view);
	 		adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU, getBaseActivity(), true);
		}
		else 
		{
			if(AppTool.compareTime(AppData.getLongData("adview_load_TimeV260"+AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU.getAdviewTipeCode(),(long)0), 1) >= AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU.getAdviewTipeCode(),(long)60)){
				adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAKE_MORE_LIAODOU, getBaseActivity(), true);
			}
			else
			if(adView != null){adView.RestartAd();}
		}	
	}
	  
	
	@Override
	 public void onPause() { 
		super.onPause();
		 // Only the banner is paused here.
		 if(adView != null) adView.PauseAd();
	}
	 
}
