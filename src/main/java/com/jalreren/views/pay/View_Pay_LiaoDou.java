/*
 * Shows a purchase list backed by an adapter, with a banner ad and an overflow menu. The extra
 * "fromType" picks between two variants: the value 2 changes the title, the statistics code and
 * the ad type. onCreateView looks up the widgets, attaches the companion listener classes (each
 * gets this view) and then shows a loading toast while logicListener runs on a logic thread
 * through DelegateAgent. onResume either builds the ad on first use or reloads or restarts it,
 * depending on how long ago the ad last loaded. onPause pauses the ad and onDestroyView releases
 * it.
 */
package com.jalreren.views.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.adapter.PayLiaodouMainXmlAdapter;
import com.cysabex.control.dialogs.CorcerDialog;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;

public class View_Pay_LiaoDou extends BaseView {
	
	private ListView listView; 
	private ImageView backImage;
	private ImageView actionImage;
	private TextView titleText8;
	AdViewLinearLayout adView;
	PayLiaodouMainXmlAdapter adapter;
	ArrayList<PayLiaoDouMainInfo> items;
	String emptyText = "";
	MyToast toast;
	/**
	 * Read from the intent with default 0; only the value 2 switches to the alternate title,
	 * statistics code and ad type.
	 */
	int fromType;
	/**
	 * Set again to true in initViews; this view never sets it to false.
	 */
	boolean initialized = true;

	public View_Pay_LiaoDou(Context context, Container_Activity activity) {
		super(context, activity);
		// Kept in a field so initViews can pass the context to StatisticsManager.
		context9=context;
		this.setViewLayout(R.layout.view_pay_liaodou);
	}

	@Override
	public void onCreateView(Object data) {
		this.initViews();
		this.bindListeners();
		// Order matters: bindListeners attaches to widgets that initViews looked up, and loadData
		// comes last so the list and adapter exist before loading starts.
		this.loadData();
	}

	private void initViews() {
		initialized = true;
		Intent intent =getIntent();
		// Any missing or other value falls back to 0, which is the default variant.
		fromType=intent.getIntExtra("fromType", 0);
		//如果来自购买声讯币
		if(fromType==2){
			// The title view is looked up only for fromType 2; otherwise titleText8 stays null and
			// the layout's own title is kept.
			titleText8 = (TextView) this.findViewById_EX(R.id.view_scrollmenu_back_textview2);
			titleText8.setText(R.string.view_pay_liaodou_title2);
		}
		backImage = (ImageView) this.findViewById_EX(R.id.view_scrollmenu_back_imageview4);
		// A fresh list is given to the adapter, so the adapter and this view share the same list
		// instance.
		items = new ArrayList<PayLiaoDouMainInfo>();
		listView = (ListView) this.findViewById_EX(R.id.view_pay_liaodou_listview);
		adapter = new PayLiaodouMainXmlAdapter(getBaseActivity(), items);
		listView.setAdapter(adapter);
		actionImage = (ImageView) this.findViewById_EX(R.id.view_scrollmenu_back_imageview2);
	    
	    // Statistics code 38 for the fromType 2 variant, 12 otherwise.
	    StatisticsManager.operateOwn(context9, fromType==2?38:12);
	}

	private void bindListeners() {
		
		// Registered on the container activity, so key events reach this view's handler while it
		// is shown.
		getBaseActivity().setActivityKeyDownListener(new LiaoDouKeyDownListener(this));

		backImage.setOnClickListener(new LiaoDouBackClickListener(this));
		listView.setOnItemClickListener(new LiaoDouItemClickListener(this));
		actionImage.setOnClickListener(new LiaoDouMenuClickListener(this));
	}
	
	private void loadData(){
		// Fetches the activity's toast and shows it in loading style until it is cancelled.
		toast = this.getBaseActivity().GetToast(false);
		toast.SetShowText(this.getResources().getString(R.string.toastTipLoad));
		toast.setToastIco(DialogsIco.LoadIng);
		toast.setViewShowState(true);
        toast.Show(0);
		DelegateAgent agent = new DelegateAgent();
		agent.SetListener_Logic_Thread(logicListener);
		// The load runs on a logic thread, so the UI thread is not blocked while the toast is
		// visible.
		agent.executeEvent_Logic_Thread();
	}
	
    /**
     * Field initializers run before the constructor body, so this listener and the handler already
     * exist by the time onCreateView calls loadData.
     */
    CallBackListener logicListener = new LiaoDouLogicListener(this);
    
    Handler handler = new LiaoDouHandler(this);
    
    
    /**
     * Builds a two-entry menu with item ids 1 and 2; LiaoDouMenuItemListener receives the
     * selection.
     */
    final void showMenuDialog(){
   	 ArrayList<DialogsMenuItemInfo> menuItems = new ArrayList<DialogsMenuItemInfo>();
	     	 menuItems.add(new DialogsMenuItemInfo(1,
					  this.getResources().getString(R.string.AILiao_GlodPay),
					  R.drawable.horm));
	     menuItems.add(new DialogsMenuItemInfo(2,
				  this.getResources().getString(R.string.AILiao_Help),
				  R.drawable.img_more_item_selector));
	 	
	      CorcerDialog selectDialogs=new CorcerDialog(this.getBaseActivity());
	      selectDialogs.setTitle(this.getResources().getString(R.string.loginMainTip));
	      selectDialogs.SetItems(menuItems);
	      selectDialogs.SetListener(new LiaoDouMenuItemListener(this));
	      selectDialogs.show();
    }
	@Override
	public void onDestroyView(Object data) {
		if (adView!=null) {
			adView.StopAdViewSwitch();
			adView=null;
		}
		if(adapter!=null){
			adapter.Destroy();
			adapter=null;
		}
		if(items!=null){
			items=null;
		}
		if(toast!=null){
			toast.Cancal();
		}
		System.gc();
	}
	private   Context context9;
	@Override
	public void onResume() {
		super.onResume();
		// First resume after creation or destroy: the ad layout is looked up and set to the ad
		// type for the current fromType.
		if(adView==null){
		    adView = (AdViewLinearLayout) this.findViewById_EX(R.id.view_pay_liaodou_adviewpic_layout2);
		    if(fromType==2)
		    	adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_PAY_COIN,this.getBaseActivity(),true);
		    else
			    adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_PAY_LIAODOU,this.getBaseActivity(),true);
		}else{
			// The last load time is stored under "adview_load_TimeV260" followed by the ad type
			// code, with 0 when nothing is stored.
			long lasttime=AppData.getLongData("adview_load_TimeV260"+
					(fromType==2?AdViewLinearLayout$AdViewTipe.USER_PAY_COIN.getAdviewTipeCode():
						AdViewLinearLayout$AdViewTipe.USER_PAY_LIAODOU.getAdviewTipeCode()), 0);
			// The elapsed value from AppTool.compareTime is checked against a per-type
			// refresh_time that defaults to 60 when unset.
			long iRet=AppTool.compareTime(lasttime, 1);
			long refresh_time=0;
			if(fromType==2)
				refresh_time=AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.USER_PAY_COIN.getAdviewTipeCode(), 60);
			else
				refresh_time=AppData.getLongData("refresh_time"+AdViewLinearLayout$AdViewTipe.USER_PAY_LIAODOU.getAdviewTipeCode(), 60);
			// Once the elapsed value reaches refresh_time the ad is set again, reloading it; below
			// it the current ad is just restarted.
			if(iRet>=refresh_time){
				if(fromType==2){
			       adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_PAY_COIN,getBaseActivity(),true);
				}else{
				   adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_PAY_LIAODOU,getBaseActivity(),true);
				}
			}else{
				if(adView!=null)
					adView.RestartAd();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adView!=null)
			adView.PauseAd();
	}

}
