/*
 * Runs the gift-sending panel of a live chat room: it shows priced gifts in pages of ten on a
 * ViewPager, tracks the user's gold coin balance, and sends the chosen gift to one receiver. Gift
 * lists arrive from the cached preference first and then from GiftRequestTask through onResult,
 * and both paths go through setGiftList and buildPageDots. Sending goes sendGift, then
 * sendSelectedGift or sendMultiGift, then deductGoldCoin, then sendGiftMessage, which posts a chat
 * message and reports events to giftListener. Gifts marked multi switch the panel into a combo
 * mode, timed by countDownTimer and countDownSeconds, which resetCountDown ends.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.action.ActionConstants;
import app.helper.AppHelper;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.GiftNumberPopup;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.cache.FamilyMemberDao;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.adapter2.GiftPagerAdapter;
import com.obdario.net.request.GiftRequestTask;
import com.obdario.net.request.GoldCoinRequestTask;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天室送礼物
 */
public class GiftFragment extends BaseFragment implements ResultCallback, View.OnClickListener, ListenableCountDownTimer.TickListener {
	/** 用来控制图片显示的一些属性 */
	private DisplayImageOptions imageOptions = null;
	/** 滑动页面原点数组 */
	private View[] pageDots;
	/** 滑动页面原点容器 */
	private LinearLayout dotLayout;
	/** 画礼物图片ViewPager */
	private ViewPager giftViewPager;
	/** 正在填充的一页礼物 */
	private List<Gift> 	   giftList = new ArrayList<Gift>();
	/** 按照分页存储全部礼物缓存 */
	private List<List<Gift>> giftPages = new ArrayList<List<Gift>>();
	/** 所有礼物的ViewPager适配器 */
	GiftPagerAdapter giftPagerAdapter;
	/** 送礼物给指定成员 */
	String receiverId = "";
	/**
	 * Routing key for chat messages, built by setRoomId as "roomchat_" plus roomUserId plus "_"
	 * plus the logged-in user id.
	 */
	private String chatRoomKey;
	/** 聊天室的回调 */
	ActionCallback chatRoomListener;
	GiftNumberPopup giftDialog;
	LinearLayout giftNumberLayout;
	TextView	 giftNumberText;
	private RelativeLayout giftRootLayout;
	/** 按下快速送礼物的进度条 */
	private LinearLayout sendGiftMultiLayout;
	private RadioGroup giftTypeGroup;
	private Button sendGiftButton;
	/** 观众布局 */
	private LinearLayout usersLayout;
	private RelativeLayout viceAnchorInfoLayout;
	TextView nicknameText;
	private TextView rankingContributeText;
	private LinearLayout rankingContributeLayout;
	private ImageView avatarImage;
	/** 计时器文本 */
	private TextView timeCountText;
	/** 金币余额 */
	private TextView goldCoinText;
	/**
	 * Local copy of the coin balance, used for every affordability check. It is parsed from the
	 * "goldcoin" preference, lowered by deductGoldCoin and replaced when the balance request
	 * returns.
	 */
	private int goldCoinBalance = 0;
	private ListenableCountDownTimer countDownTimer;
	/**
	 * Combo counter shown in timeCountText. It starts at 200 and drops by one per timer tick, and
	 * resetCountDown and restartCountDown put it back to 200.
	 */
	private int countDownSeconds;
	/**
	 * Filled by setGiftType, not setRoomId. It is passed to buildGiftMsgWithCount and into the
	 * user extension JSON.
	 */
	private String roomId;
	/**
	 * Set by setRoomId. It is the chat room target of outgoing gift messages and the fallback id
	 * for loading family members.
	 */
	String roomUserId;
	private String anchorId;
	private String avatarUrl;
	String receiverName;
	
	private RadioButton nobleGiftButton;
	RadioButton giftSelect3Button;
	
	private LinearLayout rechargeLayout;
	
	private TextView moreGiftText;
	
	/**
	 * First argument of the gift list request made in onCreateView.
	 */
	private final static String USUALGIFT = "2";
	/**
	 * Created at construction and registered in onCreate. onPause and onDestroy unregister it and
	 * set it to null, so it is never unregistered twice, and onResume builds a new one when it is
	 * null.
	 */
	private BroadcastReceiver gridReceiver = new GiftSelectReceiver(this);
	
	/**
	 * Written into the "Type" field of each gift message body.
	 */
	private String giftType1 = "";
	
	private FamilyGiftMemberView familyGiftMemberView;
	
	/** 当前选中的礼物 */
	Gift selectedGift;
	
	/** 送礼物数量 */
	String giftNum = "1";
    
    private Gson gson = new Gson();
    
    /**
     * Member picked in familyGiftMemberView. When it is set, each sent gift inserts it into
     * FamilyMemberDao or refreshes its timestamp there.
     */
    FamilyMember familyMember;
    /**
     * Created lazily in sendGiftMessage for the logged-in user id.
     */
    private FamilyMemberDao familyMemberDao;
    
    private RelativeLayout presentAsGiftLayout;
	
	/**
	 * Gifts counted in the current send or combo. sendSelectedGift sets it to giftNum,
	 * sendMultiGift adds giftNum to it, and resetCountDown sets it to zero. sendGiftMessage sends
	 * nothing while it is zero.
	 */
	private int totalMultiGiftNum = 0;
	
	private String multiClickNum = "";

    /**
     * Sets up the rounded avatar display options, the 200-step counter and the gift-selection
     * receiver before any view exists.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Drops the "Android:support:fragments" entry from the saved bundle when the fragment is
		// recreated.
		if (savedInstanceState != null) {
			savedInstanceState.remove("Android:support:fragments");
		}
        // Matches the timer made in onCreateView: 20000 ms with a 100 ms interval gives 200
        // intervals, one decrement each.
        countDownSeconds = 200;
		// The RoundedBitmapDisplayer radius is 180 dp converted to pixels for this device. The
		// square default header drawable is passed twice to AppHelper.applyDisplayer.
		imageOptions = AppHelper.applyDisplayer(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(
        		DeviceUtils.dpToPx
        		(getActivity(), 180.0F)), 
        		com.jalreren.R.drawable.ms_common_def_header_square, 
        		com.jalreren.R.drawable.ms_common_def_header_square, 
        		true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).
        		build();
        // Registered here and unregistered in onPause, so onResume registers it again after each
        // pause.
        IntentFilter i = new IntentFilter();
	    i.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
	    getActivity().registerReceiver(gridReceiver, i);
    }
    
    private View rootView;
    
    /**
     * Builds the view only once per fragment instance. On later calls the cached rootView is
     * detached from its old parent and returned, so the listeners, the cache load and both network
     * requests are not repeated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	// A View can have only one parent, so the reused rootView has to leave its previous
    	// container before the system attaches it again.
    	if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(com.jalreren.R.layout.fragment_live_gift_for_chatroom, container, false);
			giftTypeGroup = (RadioGroup) rootView.findViewById(com.jalreren.R.id.rg_select);
			RadioButton normalGift = (RadioButton)rootView.findViewById(com.jalreren.R.id.rb_select1);
			RadioButton freegoldGift = (RadioButton)rootView.findViewById(com.jalreren.R.id.rb_select2);
			nobleGiftButton = (RadioButton) rootView.findViewById(com.jalreren.R.id.rb_select4);

			giftSelect3Button = (RadioButton) rootView.findViewById(com.jalreren.R.id.rb_select3);
			
			giftTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
			presentAsGiftLayout = (RelativeLayout) rootView.findViewById(com.jalreren.R.id.rel_live_present_as_a_gift);
			presentAsGiftLayout.setOnClickListener(this);
			familyGiftMemberView = (FamilyGiftMemberView) rootView.findViewById(com.jalreren.R.id.familyGiftMemberView);
			familyGiftMemberView.setmCallback(familyMemberCallback);
			giftRootLayout = (RelativeLayout) rootView.findViewById(com.jalreren.R.id.rel_gift_root);
			giftRootLayout.setOnClickListener(this);
			LinearLayout totalLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.rl_gift_total);
			
			usersLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.ll_users);
			usersLayout.setOnClickListener(this);
			
			moreGiftText = (TextView)rootView.findViewById(com.jalreren.R.id.tv_more_gift);
			moreGiftText.setOnClickListener(this);
			
			giftNumberLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.ll_gift_number);
			giftNumberLayout.setOnClickListener(this);
			
			
			giftNumberText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_gift_number);
			
			viceAnchorInfoLayout = (RelativeLayout) rootView.findViewById(com.jalreren.R.id.rel_vice_anchor_info);
			// The receiver info bar is hidden only when receiverId is set and is the current
			// user's own id. An empty or "null" receiverId keeps it visible.
			if(TextParseUtil.isNotNullOrLiteralNull(receiverId)){
				if(AppHelper.isCurrentUserOfGlobal(receiverId)){
					viceAnchorInfoLayout.setVisibility(View.GONE);
				}else{
					viceAnchorInfoLayout.setVisibility(View.VISIBLE);
				}
			}else{
				viceAnchorInfoLayout.setVisibility(View.VISIBLE);
			}
			
			giftViewPager = (ViewPager) rootView.findViewById(com.jalreren.R.id.vp_live_gift);
			
			giftViewPager.addOnPageChangeListener(new PageChangeListener(this));
			sendGiftButton = (Button) rootView.findViewById(com.jalreren.R.id.btn_live_send_gift);
			sendGiftButton.setOnClickListener(this);
	
			sendGiftMultiLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.ll_live_send_gift_multi);
			sendGiftMultiLayout.setOnTouchListener(new ScreenTouchListener(this));
			timeCountText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_live_time_count);
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds,timeCountText);
			goldCoinText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_live_goldcoin);
	
			dotLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.ll_live_dot);
			TextView rechargeText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_rechage);
			rechargeLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.ll_live_recharge);
			nicknameText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_nickname);
			avatarImage = (ImageView) rootView.findViewById(com.jalreren.R.id.iv_avatar);
			avatarImage.setOnClickListener(this);
			rankingContributeText = (TextView) rootView.findViewById(com.jalreren.R.id.tv_ranking_contribute);
			rankingContributeLayout = (LinearLayout) rootView.findViewById(com.jalreren.R.id.layout_ranking_contribute);
			ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(avatarUrl) ? "" : avatarUrl, avatarImage, imageOptions);
			// Repeats the visibility rule above, making the bar visible whenever the receiver is
			// not the current user.
			if(!(TextParseUtil.isNotNullOrLiteralNull(receiverId) && AppHelper.isCurrentUserOfGlobal(receiverId))){
				viceAnchorInfoLayout.setVisibility(View.VISIBLE);
			}
			if(!TextParseUtil.isNullOrLiteralNull(receiverName)){
				AppHelper.setTextFromString(AppHelper.newBuilderFrom(""), receiverName, nicknameText);
			}
			rankingContributeText.setOnClickListener(this);
			rankingContributeLayout.setOnClickListener(this);
			rechargeLayout.setOnClickListener(this);
			
			//首先加载上次缓存的礼物列表,以免切换tab太慢
	        loadGiftListCache();
			// The cached list has to be loaded before the adapter is created, so that giftPages
			// already holds pages when the ViewPager first draws.
			giftPagerAdapter = new GiftPagerAdapter(null, getActivity(), 1, getChildFragmentManager(), giftPages);
			giftViewPager.setAdapter(giftPagerAdapter);
	
			// Created here but not started. restartCountDown starts it when a multi gift is sent.
			countDownTimer = new ListenableCountDownTimer(20000L, 100L);
			countDownTimer.setListener(this);
			// Its reply comes back through onResult as gift list data.
			GiftRequestTask task = new GiftRequestTask(getActivity(), this);
			task.executeTask(new String[]{USUALGIFT, receiverId,roomUserId});
			
			//金币余额显示
			if(!TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("goldcoin", ""))){
				goldCoinText.setText(AppUtils.getStringPreference("goldcoin", ""));
				// Seeds goldCoinBalance from the stored balance so gifts can be sent before the
				// fresh balance arrives from the request below.
				goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference("goldcoin", ""));
			}
			
			// Its reply comes to onResult as type 12, which replaces the displayed and stored
			// balance.
			GoldCoinRequestTask goldCoinTask = new GoldCoinRequestTask(this);
			goldCoinTask.executeTask(new String[]{"goldcoin"});
		}
        return rootView;
    }
	
	/**
	 * Created with the fragment. The family member picker reports back to this fragment through
	 * it.
	 */
	private EventCallback familyMemberCallback = new FamilyMemberListener(this);

	/**
	 * Shows a free-number input dialog. GiftNumInputCallback receives the entered count. Nothing
	 * happens if the fragment is detached.
	 */
	void showGiftNumInputDialog() {
		if (getActivity() != null) {
			CustomInputDialogFragment inputDialog = new CustomInputDialogFragment();
			inputDialog.setInputType("INPUT");
			inputDialog.setCallback(new GiftNumInputCallback(this));
			inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
		}
	}

    /**
     * Dispatches network replies by type. Types 13 and 11 both rebuild the gift pages and the page
     * dots, and type 12 updates the coin balance. Replies that arrive after the fragment is
     * detached are ignored.
     */
    @Override
  	public void onResult(int type, Map<String, Object> businessArgs) {
  		if(getActivity() == null) return;
  		if(type == 13){
  			//获取礼物列表后的回调，加载列表数据显示到界面上
  			 String resultStr = (String)businessArgs.get("resultStr");
			 if(!TextParseUtil.isNullOrLiteralNull(resultStr)){
				 ServerResponseParser serverResponseParser =new ServerResponseParser();
				 ArrayList<Gift> giftList = serverResponseParser.parseGiftList(resultStr);
				 // On the noble tab, a blank-named Gift is appended after the parsed gifts.
				 // setGiftList adds its own leading placeholder only on the other tabs.
				 if(nobleGiftButton.isChecked()){
					 Gift gift = new Gift();
					 gift.setName("");
					 giftList.add(gift);
				 } 
				 setGiftList(giftList);
				 buildPageDots();
				 if(null != giftPagerAdapter){
					 giftPagerAdapter.notifyDataSetChanged();
				 }
			 }
  		}if(type == 11){
  			//获取礼物列表后的回调，加载列表数据显示到界面上
  			 String resultStr = (String)businessArgs.get("resultStr");
			 if(!TextParseUtil.isNullOrLiteralNull(resultStr)){
				 ServerResponseParser serverResponseParser =new ServerResponseParser();
				 ArrayList<Gift> giftList =serverResponseParser.parseGiftList(resultStr);
				 setGiftList(giftList);
	  			 buildPageDots();
				 if(null != giftPagerAdapter){
					giftPagerAdapter.notifyDataSetChanged();
					// Puts back the page stored in LiveGiftFragment.normalPageIndex, but only when
					// that page still exists. For example, with a stored index of 2 and only 2
					// pages, the pager stays where it is.
					if (LiveGiftFragment.normalPageIndex < giftPagerAdapter.getCount()) {
						giftViewPager.setCurrentItem(LiveGiftFragment.normalPageIndex);
					}
				}
			 }
		} else if(type == 12){
  			//获取金币之后的返回
  			String resultStr = (String)businessArgs.get("resultStr");
  			if(!TextParseUtil.isNullOrLiteralNull(resultStr)){
  				ServerResponseParser parser = new ServerResponseParser();
  				GoldCoinJiFenEntity goldCoinJiFenEntity = parser.parseGoldCoinJiFen(resultStr);
  				// The balance is changed only when the reply parses and carries a non-empty value.
  				// Otherwise the old balance and text remain.
  				if(goldCoinJiFenEntity != null && !TextParseUtil.isNullOrLiteralNull(goldCoinJiFenEntity.getGoldcoin())) {
  					goldCoinText.setText(goldCoinJiFenEntity.getGoldcoin());
  					//保存到本地，以免送完礼物以后切换tab显示的金币还是之前的
  					AppUtils.saveStringPreference("goldcoin", goldCoinJiFenEntity.getGoldcoin());
  	  				ApplicationBase.getUserInfo().setGold(goldCoinJiFenEntity.getGoldcoin());
					// Re-read from the preference just written, so goldCoinBalance always matches
					// the stored string.
					goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference("goldcoin", "0"));
  				}
  			}
  		}
     }
    
    
    
	/**
	 * Routes taps by view id. Some taps work locally, such as the member picker, the number popup,
	 * sending, closing and recharging. The others are passed to giftListener as numbered events
	 * carrying receiverId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.jalreren.R.id.ll_users:
			// Toggles the picker. When it opens, members are loaded for anchorId, or for
			// roomUserId if no anchor id is set.
			if(familyGiftMemberView.getVisibility() == View.VISIBLE){
				familyGiftMemberView.setVisibility(View.GONE);
			}else{
				if(TextParseUtil.isNullOrLiteralNull(anchorId)){
					familyGiftMemberView.loadMembers(roomUserId);
				}else{
					familyGiftMemberView.loadMembers(anchorId);
				}
				familyGiftMemberView.setVisibility(View.VISIBLE);
			}
			break;
		case com.jalreren.R.id.ll_gift_number:
			// Made on the first tap and reused after that, so its listener is attached only once.
			if(giftDialog == null){
				giftDialog = new GiftNumberPopup(getActivity(),0);
				giftDialog.setListener(new NumberSelectCallback(this));
			}
			giftDialog.show(giftNumberLayout);
			break;
		case com.jalreren.R.id.iv_avatar:
			// giftListener may not have been set yet. Each event is skipped when it is null.
			if (null != giftListener) {
				giftListener.onEvent(1006, receiverId);
			}
			break;
		case com.jalreren.R.id.tv_ranking_contribute:	
		case com.jalreren.R.id.layout_ranking_contribute:
			if (null != giftListener) {
				giftListener.onEventWithArgs(125, receiverId, null, null);
			}
			break;
		case com.jalreren.R.id.btn_live_send_gift:
			// A receiver is required before sending. Without one, the user only sees a toast.
			if(TextParseUtil.isNullOrLiteralNull(receiverId)){
				SingleToast.showToast("请先选择送礼对象");
			}else{
				sendGift();
			}
			break;
		case com.jalreren.R.id.rel_gift_root:
			// Closing is not done here. A CLOSE_NOTICE_ACTION broadcast with index 10 goes out
			// through the application context.
			Intent i = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
			i.putExtra("index", 10);
			ApplicationBase.instance.sendBroadcast(i);
			break;
		case com.jalreren.R.id.ll_live_recharge:
			Intent a = new Intent(getActivity(), RechargeCoinsActivity.class);
			startActivity(a);
			break;
		case com.jalreren.R.id.tv_more_gift:
			if(TextParseUtil.isNullOrLiteralNull(receiverId)){
				SingleToast.showToast("请先选择送礼对象");
			}else{
				if (null != giftListener) {
					giftListener.onEventWithArgs(119, receiverId, null, null);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Releases the receiver and the timer if onPause has not already done so. The null checks make
	 * this a no-op after a pause.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != gridReceiver) {
			getActivity().unregisterReceiver(gridReceiver);
			gridReceiver = null;
		}
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Rebuilds one dot per entry of giftPages, so it has to run after setGiftList. For example, 23
	 * gifts give 3 pages and 3 dots, and only the first dot starts enabled.
	 */
	private void buildPageDots() {
		dotLayout.removeAllViews();
		pageDots = new View[giftPages.size()];
		int dpDot = DeviceUtils.dpToPx(getActivity(), 5.0F);
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i] = new View(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, while the dot size is 5 dp converted to pixels.
			layoutParams.rightMargin = 9;
			layoutParams.leftMargin = 9;
			layoutParams.width = dpDot;
			layoutParams.height = dpDot;
			pageDots[i].setLayoutParams(layoutParams);
			pageDots[i]
					.setBackgroundResource(com.jalreren.R.drawable.msg_top_dot_for_chatroom);
			// An enabled dot marks the current page. highlightDot moves this state as the pager
			// scrolls.
			if (i == 0) {
				pageDots[i].setEnabled(true);
			} else {
				pageDots[i].setEnabled(false);
			}
			dotLayout.addView(pageDots[i]);
		}
	}
	
	
	
	/**
	 * Charges giftNum times the selected gift's price, with the count defaulting to 1 when giftNum
	 * is empty or "null". The new balance goes to the preference, the user info and the label. For
	 * example, a balance of 500 with price 30 and giftNum "10" gives 500 - 300 = 200.
	 */
	private void deductGoldCoin() {
		int num = 1;
		if (!TextParseUtil.isNullOrLiteralNull(giftNum)) {
			num = Integer.parseInt(giftNum);
		}
 		// selectedGift must be non-null and have a numeric price. Both callers have already
 		// checked the price.
 		int goldCoin = num * (Integer.parseInt(selectedGift.getPrice()));		
		goldCoinBalance -= goldCoin;
		AppUtils.saveStringPreference("goldcoin", (AppHelper.newBuilderFrom("").append(goldCoinBalance)).toString());
		ApplicationBase.getUserInfo().setGold((AppHelper.newBuilderFrom("").append(goldCoinBalance)).toString());
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance,this.goldCoinText);
	}

	/**
	 * Reports one gift send. It builds a LiveGift for giftListener and, when possible, a chat
	 * message to the room. It then records the chosen family member. It returns early with no
	 * gift, a zero total or no receiver.
	 */
	private void sendGiftMessage() {
		if (null == selectedGift) {
			return;
		}
		// totalMultiGiftNum is set by the caller just before this call. A zero total means nothing
		// was charged.
		if(totalMultiGiftNum == 0) {
			return;
		}
		if(TextParseUtil.isNullOrLiteralNull(receiverId)) {
			return;
		}
		LiveGift liveGift = new LiveGift();
		liveGift.setId(selectedGift.getId());
		liveGift.setPrice(selectedGift.getPrice());
		liveGift.setImage(selectedGift.getImage());
		liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
		liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
		liveGift.setGiftCount(String.valueOf(totalMultiGiftNum));
		liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
		liveGift.setName(selectedGift.getName());
		liveGift.setMulti(selectedGift.getMulti());
		liveGift.setAnim_type(selectedGift.getAnim_type());
		liveGift.setGiftNum(giftNum);
		liveGift.setGiftReceiverId(receiverId);
		liveGift.setGiftReceiver("" + receiverName);
		
		Gift PersonLivingGift = selectedGift;
		
			try{
				String userID =SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
				// The chat message is built only for a receiver other than "8000". In every case
				// the LiveGift event below still fires.
				if (TextParseUtil.isNotNullOrLiteralNull(receiverId) && !(receiverId.equals("8000"))) {
				    ChatMessage chatMessage =new ChatMessage();
				      String giftString = ImageLoaderInitializer.gson.toJson(PersonLivingGift);
					  JSONObject giftBody=new JSONObject();
					  giftBody.put("gift" ,new JSONObject(giftString));
					  // receiverId is placed unquoted between brackets and then parsed as JSON. A
					  // numeric id like "123" gives [123]. Text that is not a valid JSON value
					  // throws a JSONException, which skips the chat message.
					  giftBody.put("Forward" , new JSONArray("["+receiverId+"]"));
					  giftBody.put("giftNum",giftNum); 
					  giftBody.put("Type", giftType1);
					chatMessage.setBody(giftBody.toString());
					chatMessage.setCreateTime(System.currentTimeMillis());
					// The message id is the sender id followed by the current time in
					// milliseconds.
					chatMessage.setMsgID(userID + System.currentTimeMillis());
					chatMessage.setState(2);
					chatMessage.setCommType(6);
					chatMessage.setFromUserid(userID);
					chatMessage.setToUserid(roomUserId);
					chatMessage.setMsgSendType("send");
					chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
					chatMessage.setLocalFileName("played");
					// The gift count travels in the file length field of the chat message.
					chatMessage.setFileLength(totalMultiGiftNum);
					attachUserExt(chatMessage);
					// Without a room there is no target. Only an empty toast appears, and the chat
					// message is not sent.
					if(TextParseUtil.isNullOrLiteralNull(roomUserId)) {
						ToastUtil.getInstance().showBottomToast(getActivity(), "");
					} else {
						String currentMultiClickNum = multiClickNum;
							DorrerelInterface.sendMessageByType("gift", ChatMessageManager.buildGiftMsgWithCount(chatMessage, roomId),
									"" + chatRoomKey);
						chatMessage.setGiftReceiver("" + receiverName);
						if(null != giftListener){
							giftListener.onEvent(1013, chatMessage);
						}
					}
				}
			} catch (NumberFormatException e) {
			}catch (JSONException e) {
		}
		// Fires after the chat message attempt even when JSON building failed, so the listener
		// sees every gift that was charged.
		if (null != giftListener) {
			giftListener.onEvent(1012, liveGift);
		}
		
		// Keeps the picked family member in the local member table, either inserting it or
		// refreshing its last-use time.
		if(familyMember != null){
			if(familyMemberDao == null){
				familyMemberDao =  FamilyMemberDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
			}
			if(familyMemberDao.getMemberByUserId(familyMember.getUserid()) == null){
				familyMemberDao.insertMember(familyMember);
			}else{
				familyMemberDao.updateTimestamp(familyMember.getUserid(), System.currentTimeMillis());
			}
		}
	}

	/**
	 * Stores the value in roomId, the field used when building the message and the user extension.
	 */
	public void setGiftType (String type) {
		roomId = type;		
	}
	public Gift getSelectedGift() {
		return selectedGift;
	}
	
	public FamilyGiftMemberView getFamilyGiftMemberView(){
		return familyGiftMemberView;
	}

	/**
	 * Combo send: each call adds giftNum to the running total, charges one batch and sends a
	 * message with the new total. For example, with giftNum "5" and price 10, three calls charge
	 * 150 coins in all and report totals 5, 10 and 15.
	 */
	public void sendMultiGift() {
		if (selectedGift != null && !TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice())) {
			
			// Noble gifts need a nobility level other than "0". Without one, the combo layout is
			// hidden and nothing is charged.
			if(nobleGiftButton.isChecked()){
				if(ApplicationBase.userInfo == null || ApplicationBase.userInfo.getNobility_info() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")){
					sendGiftMultiLayout.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		
			// A balance of zero or less always fails, and so does a balance below price times
			// giftNum. In that case only the 117 event is raised.
			if (goldCoinBalance > 0 && goldCoinBalance >= Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(giftNum)) {
				if (!TextParseUtil.isNullOrLiteralNull(giftNum)) {
					totalMultiGiftNum += Integer.parseInt(giftNum);
				} else {
					totalMultiGiftNum++;
				}
		
				deductGoldCoin();
				sendGiftMessage();
			} else {
				if (null != giftListener) {
					//积分不足，返回指定的类型，显示充值对话框
					giftListener.onEventWithArgs(117, receiverId, null, null);
				}
			}
		}
	}
	
	/**
	 * Sends the selected gift, giftNum (under the key "multiClickNum") and the running total as an
	 * application-wide GIFT_LIVE_SEND_ACTION broadcast with "from" set to 10.
	 */
	public void openGiftBroadcast() {
		Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
		intent.putExtra("from", 10);
		intent.putExtra("gift", selectedGift);
		intent.putExtra("multiClickNum", giftNum);
		intent.putExtra("totalMultiGiftNum", totalMultiGiftNum);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	
	/**
	 * viewPager滑动时改变第几页的原点状态
	 */
	void highlightDot(int index) {
		// Indexes outside 0 to pageDots.length - 1 are ignored. pageDots must already be built by
		// buildPageDots.
		if ((index >= 0) && (index <= (pageDots.length - 1))) {
			pageDots[index].setEnabled(true);
			for (int k = 0; k < pageDots.length; k++) {
				if (k != index) {
					pageDots[k].setEnabled(false);
				}
			}
		}
	}
	
	public void setTotalMultiGiftNum(int totalMultiGiftNum) {
		this.totalMultiGiftNum = totalMultiGiftNum;
	}
	

	/**
	 * Lowers the displayed counter by one per tick and stops at 0, so extra ticks never make it
	 * negative.
	 */
	@Override
	public void onTick2(long millisUntilFinished) {
		//进度时间变小
		if (countDownSeconds <= 0) {
			countDownSeconds = 0;
			return;
		}
		countDownSeconds--;
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds,timeCountText);
	}

	/**
	 * When the combo window ends, the label shows 0 and resetCountDown then puts the counter back
	 * to 200 and restores the send button.
	 */
	@Override
	public void onFinish() {
		timeCountText.setText("0");
		resetCountDown();
	}

	@Override
	public void onUpdate() {}
	public String getGiftNum() {
		return giftNum;
	}
	
	/**
	 * Stores the new receiver. The nickname label changes right away only if the view exists and
	 * both values are non-empty. Otherwise onCreateView shows the name later.
	 */
	public void setReceiver(String receiverId, String receiverName) {
		this.receiverId = receiverId;
		this.receiverName = receiverName;
		if (TextParseUtil.isNotNullOrLiteralNull(this.receiverId) && null != nicknameText && TextParseUtil.isNotNullOrLiteralNull(this.receiverName)) {
			this.nicknameText.setText(this.receiverName);
		}
	}
	
	public void setChatRoomListener(ActionCallback chatRoomListener) {
		this.chatRoomListener = chatRoomListener;
	}
	
	/**
	 * Sets the sender's display properties on the message as a UserExt, choosing which honor level
	 * to carry by gender and star level. On a JSONException the message keeps no extension.
	 */
	private void attachUserExt(ChatMessage message) {
		try {
			JSONObject jsonObject = null;
			String strMedalIds = "";
			if ((null == ApplicationBase.getUserInfo().getMedal_id() || ApplicationBase.getUserInfo().getMedal_id().size() <= 0)) {
				strMedalIds = "";
			}
			// Gender "1" carries the tuhao honor level in the seventh argument. The other branches
			// use the ninth or eighth argument.
			if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
				UserHonor charmHonor = ApplicationBase.getUserInfo().getTuhao_honor();
				jsonObject = ChatMessageManager.buildPropertysJson(
						"",
						roomId,
						"",
						"",
						ApplicationBase.getUserInfo().getAvatar(),
						strMedalIds,
						null != charmHonor ? charmHonor.getLevel()
								: "",
						"",
						"",
						ApplicationBase.getUserInfo().getPrivilege_purple(),
						ApplicationBase.getUserInfo().getPrivilege_red());
			} else {
				UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
				XingguanEntity xingguanEntity = ApplicationBase.getUserInfo().getXingguang();
				// A star level of 2 or more takes the place of the charm honor level. For example,
				// level "3" is sent and charm is left out, while level "1" falls through to charm.
				if (null != xingguanEntity && !TextParseUtil.isNullOrLiteralNull(xingguanEntity.getLevel()) && Integer.parseInt(xingguanEntity.getLevel()) >= 2) {
					jsonObject = ChatMessageManager.buildPropertysJson(
							"",
							roomId,
							"",
							"",
							ApplicationBase.getUserInfo().getAvatar(),
							strMedalIds,
							"",
							"",
							xingguanEntity.getLevel(),
							ApplicationBase.getUserInfo().getPrivilege_purple(),
							ApplicationBase.getUserInfo().getPrivilege_red());
				} else {
					jsonObject = ChatMessageManager.buildPropertysJson(
							"",
							roomId,
							"",
							"",
							ApplicationBase.getUserInfo().getAvatar(),
							strMedalIds,
							"",
							null != charmHonor ? charmHonor.getLevel():"",
							"",
							ApplicationBase.getUserInfo().getPrivilege_purple(),
							ApplicationBase.getUserInfo().getPrivilege_red());
				}
			}
			// The built JSON is converted into a UserExt object with the fragment's Gson instance.
			message.setUserExt(gson.fromJson(jsonObject.toString(), UserExt.class));
		} catch (JSONException e) {}
	}
	
	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}
	
	 /**
	* 直播间礼物Listener
	*/
	ActionCallback giftListener;
	public void setGiftListener(ActionCallback giftListener) {
		this.giftListener = giftListener;
	}
	
	/**
	 * Replaces every page with lstGifts split into pages of ten. On tabs other than noble, a
	 * placeholder priced "-100" is first put at index 0. sendSelectedGift refuses negative prices,
	 * so the placeholder can never be sent. giftPages is cleared and refilled in place, never
	 * reassigned.
	 */
	private	void setGiftList(List<Gift> lstGifts) {
		giftList.clear();
		giftPages.clear();
			// 非贵族礼物页的首位放一个占位礼物
			if(!nobleGiftButton.isChecked()){
			 // This changes the caller's list. Each gift then sits one position later in the
			 // pages.
			 Gift giftAdd	= new Gift();
			 giftAdd.setName("");
			 giftAdd.setPrice("-100");
			 giftAdd.setImage("");
			 lstGifts.add(0, giftAdd);
			}
			
		// 每页10个礼物
		for(int i = 0; i < lstGifts.size(); i++) {
			Gift gift = lstGifts.get(i);
			giftList.add(gift);	
			// Index 9, 19, 29 and so on closes a full page. For example, 23 items give pages of
			// 10, 10 and 3, and exactly 20 items give two pages with no empty third page.
			if((i % 10) == 9) {
				giftPages.add(giftList);
				giftList = new ArrayList<Gift>();
			} else if(i == lstGifts.size() - 1) {
				giftPages.add(giftList);
			}
		}
		
		// The number selector is shown only if the first list item has anim type "0" or a price
		// above 100. When a placeholder was inserted, it is the item checked here.
		if (lstGifts.size() > 0) {
			Gift giftFromGiftPages = lstGifts.get(0);
			if (null != giftFromGiftPages) {
				if("0".equals(giftFromGiftPages.getAnim_type()) || TextParseUtil.parseLongNullSafe(giftFromGiftPages.getPrice()) > 100) {
					giftNumberLayout.setVisibility(View.VISIBLE);
				} else {
					giftNumberLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public void setGiftNum(String num) {
		giftNum = num;
	}
	
	public void setSelectedGift(Gift gift) {
		this.selectedGift = gift;
	}
	
	/**
	 * Stops the timer and the receiver while the fragment is paused. If a combo is partway
	 * through, the remaining count is broadcast so another view can continue the animation.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (null != gridReceiver) {
			getActivity().unregisterReceiver(gridReceiver);
			gridReceiver = null;
		}
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Only values strictly between 0 and 200 mean a combo is running. The full 200 and the
		// ended 0 are not broadcast.
		if (countDownSeconds > 0 && countDownSeconds < 200) {
			Intent intent = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
			intent.putExtra("process", countDownSeconds);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}
	
	/**
	 * Undoes onPause by re-registering the receiver and rebuilding the timer. The new timer is not
	 * started until restartCountDown runs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (null == gridReceiver) {
			gridReceiver = new GiftSelectReceiver(this);
			IntentFilter i = new IntentFilter();
			i.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
			getActivity().registerReceiver(gridReceiver, i);
		}
		// The timer is rebuilt only after onCreateView, because onTick2 writes to timeCountText.
		if (null == countDownTimer && null != rootView) {
			countDownTimer = new ListenableCountDownTimer(20000L, 100L);
			countDownTimer.setListener(this);
		}
	}
	
	@Override
	public void onVisibleChanged(boolean visible) {
		AppLogs.printLog(5, "Avery", "GiftFragment_onVisible");
	}

	/**
	 * Stores the value in roomUserId and derives chatRoomKey from it. For example, room "55" and
	 * user "7" give "roomchat_55_7". The user login info must be available when this is called.
	 */
	public void setRoomId(String roomId) {
		this.roomUserId = roomId;
		chatRoomKey = AppHelper.newBuilderFrom("roomchat_").append(roomUserId).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AppLogs.printLog(5, "Avery", "GiftFragment_onStart");

	}

	/**
	 * Ends a combo: the timer is cancelled, the running total returns to zero, the single send
	 * button comes back and the counter is reset to 200.
	 */
	final void resetCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		totalMultiGiftNum = 0;
		showSendButton();
		countDownSeconds = 200;
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds,timeCountText);
	}

	final void showSendButton() {
		AppLogs.printLog(5, "Avery", "showBtnGift");

		sendGiftButton.setVisibility(View.VISIBLE);
		sendGiftMultiLayout.setVisibility(View.GONE);
	}

	/**
	 * Starts a new combo window from 200. If onPause has released the timer and onResume has not
	 * rebuilt it, this does nothing.
	 */
	final void restartCountDown() {
		if(null != countDownTimer) {
			countDownTimer.cancel();
			countDownSeconds = 200;
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countDownSeconds,timeCountText);
			countDownTimer.start();
		}
	}
	
	/**
	 * Fills the pages from the "live_gift_list_cache" preference, so the pager has content before
	 * the network reply. An empty cache leaves the pages unchanged.
	 */
	final void loadGiftListCache() {
		String giftListCache = AppUtils.getStringPreference("live_gift_list_cache", "");
		if(!TextParseUtil.isNullOrEmpty(giftListCache)) {
			ServerResponseParser serverResponseParser =new ServerResponseParser();
			ArrayList<Gift> galaxyList = serverResponseParser.parseGiftList(giftListCache);
			setGiftList(galaxyList);
			buildPageDots();
		}
	}
	
	/**
	 * Same as loadGiftListCache but for the noble cache. On the noble tab a blank-named Gift is
	 * appended, as in the type 13 reply.
	 */
	final void loadNobleGiftListCache() {
		String giftListCache = AppUtils.getStringPreference("live_noble_gift_list_cache", "");
		if(!TextParseUtil.isNullOrEmpty(giftListCache)) {
			ServerResponseParser serverResponseParser =new ServerResponseParser();
			ArrayList<Gift> galaxyList = serverResponseParser.parseGiftList(giftListCache);
			if(nobleGiftButton.isChecked()){
				 Gift giftAdd	= new Gift();
				 giftAdd.setName("");
				 galaxyList.add(giftAdd);
			}
			setGiftList(galaxyList);
			buildPageDots();
		}
	}
	/**
	 * Sends the gift chosen in the grid. Without one, it falls back to the page and item indexes
	 * that LiveGiftFragment keeps for the current tab. For example, page 1 and item 3 pick
	 * giftPages.get(1).get(3), which is item 13 of the paged list.
	 */
	final void sendGift() {
		if(null != selectedGift){
			sendSelectedGift();
		}else {
			// 未直接选中礼物时，按当前礼物分组记录的页码和位置取礼物
			int pageIndex = -1;
			int itemIndex = -1;
			if (LiveGiftFragment.selectedTab == 0) {
				itemIndex = LiveGiftFragment.normalItemIndex;
				pageIndex = LiveGiftFragment.normalPageIndex;
			} else if (LiveGiftFragment.selectedTab == 1) {
				itemIndex = LiveGiftFragment.nobleItemIndex;
				pageIndex = LiveGiftFragment.noblePageIndex;
			}
			// -1 means the tab has no stored position, or the tab is neither 0 nor 1. Both bounds
			// are checked before indexing the pages.
			if (pageIndex != -1 && itemIndex != -1) {
				if (null != giftPages && giftPages.size() > pageIndex) {
					List<Gift> galaxyList = giftPages.get(pageIndex);
					if (null != galaxyList && galaxyList.size() > itemIndex) {
						selectedGift = galaxyList.get(itemIndex);
						if(selectedGift != null){
							sendSelectedGift();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Single-tap send. It skips negative-priced placeholders and asks for a recharge when coins
	 * are short. Otherwise it either starts the combo layout for multi gifts or resets the count
	 * to 1, then charges the gift and sends it.
	 */
	private void	sendSelectedGift() {
		// The leading placeholder from setGiftList has price "-100" and stops here, before any
		// charge.
		if((!TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice())) &&Integer.parseInt(selectedGift.getPrice()) < 0) {
			return;
		}
		
		// Uses the giftNum in place at the moment of the tap. For example, a balance of 250 with
		// price 30 and giftNum "10" needs 300, so event 117 is raised instead of sending.
		if (goldCoinBalance <= 0 || goldCoinBalance < Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(giftNum)) {
			if (null != giftListener) {
				//积分不足，返回指定的类型，显示充值对话框
				giftListener.onEventWithArgs(117, receiverId, null, null);
			}
		} else {
			// A gift with multi "1" hides the send button and shows the hold-to-repeat layout with
			// a fresh 200 counter. sendMultiGift then handles repeated sends.
			if ("1".equals(selectedGift.getMulti())) {
				sendGiftButton.setVisibility(View.GONE);
				sendGiftMultiLayout.setVisibility(View.VISIBLE);
				restartCountDown();
			} else {
				// Gifts that are not multi are always sent one at a time. This overwrites any
				// number chosen in the popup.
				giftNum = "1";
				giftNumberText.setText(giftNum);
			}
			if(!TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice())) {
				AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance,this.goldCoinText);
				//如果是按下了贵族礼物就像下面这么判断
				if(nobleGiftButton.isChecked()){
					// Same nobility rule as sendMultiGift. It runs after the combo layout may have
					// been shown, and here it hides that layout again.
					if(ApplicationBase.userInfo == null || ApplicationBase.userInfo.getNobility_info() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level() == null || ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")){
						sendGiftMultiLayout.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Sets the total for this single send instead of adding to it, so sendGiftMessage
				// reports only this batch.
				if (!TextParseUtil.isNullOrLiteralNull(giftNum)) {
					totalMultiGiftNum = Integer.parseInt(giftNum);
				} else {
					totalMultiGiftNum = 1;
				}
				deductGoldCoin();
				sendGiftMessage();
			}
		}
	}



}
