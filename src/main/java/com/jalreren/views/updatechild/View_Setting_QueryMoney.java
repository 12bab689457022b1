/*
 * Builds a service-status screen with a detail panel of rows, action labels, a gift grid and a
 * share button, hosted by a BasePage. After construction, init must be called: initViews finds and
 * wires every view, then loadData starts two DelegateAgent tasks whose listeners post results to
 * uiHandler by message code. uiHandler turns code 2 into the detail panel display, 8 into a
 * showGiftCount call, 9 into hiding the gift header and 11 into status text. Gift taps select and
 * play at most one item of giftList at a time, and PresentSortShow refills that list sorted by
 * amount.
 */
package com.jalreren.views.updatechild;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.SharePageLayout;

import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.adapter.FriendParentListAdapter;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.viewpager.BasePage;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.views.HelperBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class View_Setting_QueryMoney extends HelperBaseView {
	static int queryState = 0;
	private static int queryMode = 0;
	BasePage page;
	int selectedIndex;
	int pendingIndex;


	View headerView;
	TextView priceText;
	TextView nameText;
	TextView timeText;
	TextView expireText;
	TextView titleText13;
	TextView codeText;
	TextView phoneBalanceText;
	TextView callRateText;
	TextView smsRateText;
	TextView dataRateText;
	TextView giftCountText;
	TextView balanceLabel;
	ImageView iconView;

	View detailPanel;
	View rowOne;
	View rowTwo;
	View rowThree;
	View rowFour;
	View rowFive;
	
	RelativeLayout priceRow;
	TextView cancelText;
	TextView buyText;
	TextView renewText;
	TextView upgradeText;
	TextView moreText;
	String currentLabel = null;
	int currentState = 0;
	DB_OpenServices$ServicesInfo currentService = null;
	public ColorStateList OutDateSelectColor = null;
	boolean isLoading = false;
	/**
	 * While true, gift taps are ignored.
	 */
	Boolean isRefreshing = false;
	FriendParentListAdapter giftAdapter = null;
	/**
	 * Backs giftAdapter; PresentSortShow replaces its contents in place, so the adapter keeps the
	 * same list object.
	 */
	ArrayList<GiftListInfo> giftList = new ArrayList<GiftListInfo>();
	LinearLayout giftHeader = null;
	
	private LinearLayout clickableLayout;
	private GridView giftGrid;
	RelativeLayout giftContainer;
	ImageView refreshIcon;
	TextView refreshText;
	TextView statusText;
	ChatGiftAnimation giftAnimation;
	ScrollView scrollContainer;
	Button actionButton;
	public View_Setting_QueryMoney(BasePage SpaceActivity,Button button) {
		// The constructor only sets the layout and labels and hides the button; init must be
		// called afterwards, and it attaches buttonClickListener to this button.
		super(SpaceActivity.getActivity());
		this.page = SpaceActivity;
		this.setViewLayout(R.layout.h_setting_querymonry1);
		this.actionButton = button;
		this.actionButton.setText(R.string.m_setting_querymonry_top112);
		actionButton.setVisibility(Button.GONE);
	}
	public void init(){
		// initViews must run first, because the results from loadData are shown in views that it
		// finds.
		initViews();
		loadData();
	}
	private void initViews(){
		headerView = this.getSuperView().findViewById(R.id.ih_list_sub_info);
		titleText13 = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_title);
		priceText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_price);
		nameText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_status);
		timeText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_dttime);
		expireText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_expire);
		priceRow = (RelativeLayout) this.getSuperView().findViewById(R.id.ih_sfa_fl_service_pricerow);
		codeText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_code);
		iconView = (ImageView) this.getSuperView().findViewById(R.id.ih_sfa_iv_service_avatar);
		detailPanel = this.getSuperView().findViewById(R.id.ih_qm_ll_service_detailpanel);
		rowFive = this.getSuperView().findViewById(R.id.ih_qm_llsub_service_row5);
		rowOne = this.getSuperView().findViewById(R.id.ih_qm_llsub_service_row1);
		rowTwo = this.getSuperView().findViewById(R.id.ih_qm_llsub_service_row2);
		rowThree = this.getSuperView().findViewById(R.id.ih_qm_llsub_service_row3);
		rowFour = this.getSuperView().findViewById(R.id.ih_qm_llsub_service_row4);
		giftCountText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_giftcount);
		phoneBalanceText = (TextView)this.getSuperView().findViewById(R.id.ih_sfa_tv_service_phonebalance);
		callRateText = (TextView)this.getSuperView().findViewById(R.id.ih_sfa_tv_service_callrate);
		smsRateText = (TextView)this.getSuperView().findViewById(R.id.ih_sfa_tv_service_smsrate);
		dataRateText = (TextView)this.getSuperView().findViewById(R.id.ih_sfa_tv_service_datarate);
		balanceLabel = (TextView) this.getSuperView().findViewById(R.id.qm_sfa_tv_service_balancecurrent);
		buyText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_buy);
		cancelText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_cancel);
		renewText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_renew);
		upgradeText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_upgrade);
		moreText = (TextView) this.getSuperView().findViewById(R.id.ih_sfa_tv_service_more);
		SpannableStringBuilder style = new SpannableStringBuilder(getContext().getString(R.string.space_no_wiki));
		// Colors the whole string from index 0 to its length; the same styled text is then
		// appended to all five action labels.
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color06)), 0,style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		buyText.append(style);
		cancelText.append(style);
		renewText.append(style);
		upgradeText.append(style);
		moreText.append(style);
		// All rows, the balance label and the five action labels share rowClickListener.
		priceRow.setOnClickListener(this.rowClickListener);
		rowFive.setOnClickListener(this.rowClickListener);
		rowOne.setOnClickListener(this.rowClickListener);
		rowTwo.setOnClickListener(this.rowClickListener);
		rowThree.setOnClickListener(this.rowClickListener);
		rowFour.setOnClickListener(this.rowClickListener);
		balanceLabel.setOnClickListener(this.rowClickListener);

		
		buyText.setOnClickListener(this.rowClickListener);
		cancelText.setOnClickListener(this.rowClickListener);
		renewText.setOnClickListener(this.rowClickListener);
		upgradeText.setOnClickListener(this.rowClickListener);
		moreText.setOnClickListener(this.rowClickListener);
		
		clickableLayout = (LinearLayout) getSuperView().findViewById(R.id.ih_sfa_ll_service_clickablelayout);
		clickableLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		scrollContainer =  (ScrollView) this.getSuperView().findViewById(R.id.h_sfa_sv_service);
		giftGrid = (GridView) this.getSuperView().findViewById(R.id.h_gcp_gv_faces);
		giftGrid.setSelector(R.drawable.i_base_bg_ffffff);
		giftContainer = (RelativeLayout) this.getSuperView().findViewById(R.id.h_gcp_rl_giftp);
		
		giftHeader = (LinearLayout) this.getSuperView().findViewById(R.id.h_gcp_ll_gifttitleh);
		statusText =  (TextView) this.getSuperView().findViewById(R.id.h_gcp_tv_status);
		refreshIcon = (ImageView) this.getSuperView().findViewById(R.id.h_gcp_iv_refresh);
		refreshText =  (TextView) this.getSuperView().findViewById(R.id.h_gcp_tv_refresh);
		
		
		this.giftAdapter = new FriendParentListAdapter(this.page.getActivity(),this.giftList);
		this.giftGrid.setAdapter(this.giftAdapter);
		
		giftAnimation = (ChatGiftAnimation) this.getSuperView().findViewById(R.id.h_cga_cga_giftplayer);
		// Gift animations in this view play without sound.
		giftAnimation.m_playSound = false;
		refreshText.setOnClickListener(this.refreshClickListener);
		refreshIcon.setOnClickListener(this.refreshClickListener);
		giftGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		         return false;
			}
		});
		giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long index) {
				// Uses the row id rather than the position as the index into giftList, so the
				// adapter's ids decide which item is picked.
				final int p = (int) index;
				GiftListInfo md = giftList.get(p);
				if(md!=null && !md.isDisabled && !isRefreshing){
					// lastClickId starts at -1, so any item can be tapped first; a playing item can
					// always be tapped again to stop it.
					if(lastClickId!=p || md.isPlaying){//唯能点击一次
						// Example: tapping item 2 plays it and records 2. Tapping it again while
						// it plays stops it and resets the record to -1. A tap on the recorded
						// item when it is not playing is ignored.
						lastClickId = p;
						if(md.isPlaying){//当前播放中...
							lastClickId = -1;
							md.setSelected(false);
							md.setPlaying(false);
							giftAdapter.refreshItem2(-1);
						}
						else{
							// Every other item is cleared first, so at most one item is selected
							// or playing.
							for(GiftListInfo tmp:giftList){
								if(!tmp.equals(md)){
									if(tmp.isSelected || tmp.isPlaying){
										tmp.setPlaying(false);
										tmp.setSelected(false);
									}
								}
							}
							md.setSelected(true);
							md.setPlaying(true);
							// refreshItem2 receives the playing index, or -1 when playback was
							// stopped.
							giftAdapter.refreshItem2(p);
						}
					}
				}
			}
		});
		actionButton.setOnClickListener(buttonClickListener);
		StatisticsManager.operateOwn(AppSetting.ThisApplication, 11);
		// The user database is created last, after all views are wired.
		this.userDb = new DB_MyUsers();
	}
	DB_MyUsers userDb;
	View.OnClickListener rowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	View.OnClickListener refreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showShare();
		}
	};
	/**
	 * -1 means that no gift item is recorded as last tapped.
	 */
	int lastClickId = -1;
	
	
	/**
	 * Every view update coming from a background listener passes through here. Codes 2, 8, 9 and
	 * 11 have cases, and any other code falls through the switch.
	 */
	Handler uiHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 2:
					// obj is the service info posted by serviceListener.
					showServiceState((DB_OpenServices$ServicesInfo)msg.obj);
					break;
				case 8:
					// obj must be a decimal integer string, because it is parsed here;
					// PresentSortShow passes its tmpString.
					showGiftCount(Integer.parseInt(msg.obj.toString()));
					break;
				case 9:
					giftHeader.setVisibility(View.GONE);
					break;
				case 11:
					statusText.setText(msg.obj.toString());
					break;
			 }
		}
	};
	/**
	 * 检查更新
	 */
	private CallBackListener upgradeListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			uiHandler.sendEmptyMessage(1000);
		}
	};
	private void showGiftCount(int count){}
	private void loadData(){
		// The progress toast comes first. The two tasks then run independently, and their
		// callbacks may finish in either order.
		this.page.showProgressToast(Function.GetResourcesString(R.string.m_ai_tv_uploadwik130), false);
			DelegateAgent xthread = new DelegateAgent();
			xthread.SetThreadListener(this.moneyListener, this.moneyListener);
			xthread.executeEvent_Logic_Thread();
			
			DelegateAgent xthread2 = new DelegateAgent();
			xthread2.SetThreadListener(this.serviceListener, this.serviceListener);
			xthread2.executeEvent_Logic_Thread();

	}
	/**
	 * 分享
	 */
	final void showShare() {
		// SharePageLayout is initialised with the host activity before the share page is shown.
		SharePageLayout.init(this.page.getActivity());
		SharePageLayout.showShare(false, null, null, null, null, null);
	}
	/**
	 * 分享之前先检查更新
	 */
	final void checkUpdateThenShare(){
		// When an update check is required, a non-cancelable progress dialog blocks the screen
		// while upgradeListener runs and sends 1000 to uiHandler; otherwise the share page opens
		// at once.
		if(AppData.CheckInvertUpdate()){
			this.page.getActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.m_update_widget993));
			this.page.getActivity().GetProgreeDialogs().setCancelable(false);
			this.page.getActivity().GetProgreeDialogs().show();
			DelegateAgent xthread = new DelegateAgent();
			xthread.SetThreadListener(this.upgradeListener, this.upgradeListener);
			xthread.executeEvent_Logic_Thread();
		}
		else{
			showShare();
		}
	}
	
	CallBackListener moneyListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			// A null event or a null map posts nothing.
			HashMap<String, Object> info = eventParameters == null ? null : (HashMap<String, Object>) eventParameters.getEventAges();
			if(info!=null){
				final HashMap<String,Object> icallInfo =info;
				Message msg = uiHandler.obtainMessage(1,icallInfo);
				uiHandler.sendMessage(msg);
			}
		}
	};
	CallBackListener serviceListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			HashMap<String, Object> info = eventParameters == null ? null : (HashMap<String, Object>) eventParameters.getEventAges();
			// The map must hold "servicesInfo" and an Integer "subResultFlag", because the flag is
			// unboxed to an int here.
			DB_OpenServices$ServicesInfo servicesInfo = (DB_OpenServices$ServicesInfo)info.get("servicesInfo");
			int flag = (Integer)info.get("subResultFlag");
			boolean isOk = false;
			String msg = "";
			// Flag 0 sets the service error text and flag 1 marks success; any other flag leaves
			// msg empty and isOk false, so no error is posted.
			switch(flag){
				case 0:
					msg =getResources().getString(R.string.m_setting_querymonry_service1);
					break;
				case 1:
					isOk = true;
					break;
			}
			if(servicesInfo!=null){
				Message myMsg = uiHandler.obtainMessage(2, servicesInfo);
				uiHandler.sendMessage(myMsg);
			}
			else{
				msg =getResources().getString(R.string.m_setting_querymonry_info_error);
			}
			// A failure posts code 11 with the error text, which is shown in the status text.
			if(!isOk && !msg.equals("")){
				Message errorMsg = uiHandler.obtainMessage(11, msg);
				uiHandler.sendMessage(errorMsg);
			}
		}
	};

	
	public void PresentSortShow(ArrayList<GiftListInfo> sortGiftList,String tmpString){
		// A null or empty input leaves giftList untouched and posts nothing.
		if(sortGiftList!=null && sortGiftList.size()>0){
			this.giftList.clear();
			this.giftList.addAll(sortGiftList);
			// Sorts by m_moneys, highest first, and Collections.sort keeps equal amounts in their
			// order. For example, amounts 5, 10, 1 become 10, 5, 1.
			Collections.sort(giftList, new Comparator<GiftListInfo>() {
				@Override
				public int compare(GiftListInfo object1,GiftListInfo object2) {
					if(object1.m_moneys>object2.m_moneys){
						return -1;
					}
					else if(object1.m_moneys<object2.m_moneys){
						return 1;
					}
					return 0;
				}
			});
			uiHandler.sendMessage(uiHandler.obtainMessage(8,tmpString));
			// The caller's list is emptied after its items are copied, so it comes back with no
			// contents.
			sortGiftList.clear();
		}
	}

	private void showServiceState(DB_OpenServices$ServicesInfo servicesInfo){
		// Row one gets the tab-item background, row two the center background, and rows three to
		// five the top background.
		detailPanel.setVisibility(View.VISIBLE);
		rowFive.setBackgroundResource(R.drawable.i_cpc_select_top);
		rowThree.setBackgroundResource(R.drawable.i_cpc_select_top);
		rowFour.setBackgroundResource(R.drawable.i_cpc_select_top);
		rowTwo.setBackgroundResource(R.drawable.i_cpc_select_center);
		rowOne.setBackgroundResource(R.drawable.t_tabitem2selct);
	}
}
