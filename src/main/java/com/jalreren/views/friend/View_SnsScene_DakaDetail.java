/*
 * Shows one user's detail page: title, info lines, a photo album gallery, a grid of received
 * gifts, and controls for sending a gift. Both constructors bind every view in initViews.
 * onCreateView then registers a broadcast receiver and reads the "phone" and "showname" extras. It
 * shows a blocking progress dialog and starts background work through DelegateAgent with
 * logicListener. Worker-side methods hand results to the UI by posting to messageHandler:
 * loadAlbum posts what=1 and presentSortShow posts what=2. onDestroyView closes the dialog and
 * unregisters the receiver, so it must only follow a matching onCreateView.
 */
package com.jalreren.views.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.adapter.FriendParentListAdapter;
import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.gallery.MyFashGallery;
import com.cysabex.control.gallery.MyGalleryAdapter;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.control.info.ReceivedGiftInfo;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.Collections;
import java.util.Map;

public class View_SnsScene_DakaDetail extends BaseView {
	/**
	 * Intent action the receiver is registered for in onCreateView. A broadcast with this action
	 * reaches DetailReceiver only between onCreateView and onDestroyView.
	 */
	final public static String DakaDetailNofince = "com.ailiao.View_SnsScene_DakaDetail"; 
	public View_SnsScene_DakaDetail(Context context) {
		super(context);
		initViews();
	}
	public View_SnsScene_DakaDetail(Context context,Container_Activity activity) {
		super(context,activity);
		initViews();
	}
	ImageView backButton;//退出按钮。
	ImageView sendButton;//大咖送花。
	TextView titleText6;//6-title
   	ImageView photoIcon1;//7-photoIcon
   	ImageView photoIcon2;//8-photoIcon
   	ImageView photoIcon3;//9-photoIcon
   	ImageView photoIcon4;//10-photoIcon
   	ImageView photoIcon5;//11-photoIcon
   	TextView infoText1;//12-第一行信息
   	TextView infoText2;//13-第二行信息
   	TextView infoText3;//14-第三行信息
   	ViewGroup galleryHolder;//15-相册加载
   	ImageView galleryIcon;//16-相册图标
   	TextView galleryText;//17-相册名称
   	ImageView galleryIcon2;//18-礼物标签图标
   	TextView galleryText2;//19-Gif后面的连接
   	TextView galleryText3;//20-礼物的连接
   	MyFashGallery photoGallery;//21-相册Gallery
   	MyGalleryAdapter galleryAdapter;//相册列表。
   	ViewGroup headerLayout;//22-相册说明头，礼物
   	ImageView avatarView;//23-头像
   	TextView nameText;//24-名称
   	ScrollView scrollView;//25
   	View divider;//26-间隔分区
   	TextView countText;//27
   	TextView sendGiftText;//28
   	ImageView giftButton;//29-送Gift按钮
   	GridView giftGridView;//30-Gift list列表。
   	ChatGiftAnimation giftAnimation;//31-Gift列表动画效果。
    FriendParentListAdapter giftListAdapter;//Gift List的列表数据集。
   	Toast toast;//显示信息滑动。
   	
   	/**
   	 * Filled from the "phone" extra in onCreateView. loadAlbum uses it for the album request and
   	 * for each local file lookup, so it must be set before the background work runs.
   	 */
   	String phone;
   	String showName;
   	DB_MyFriends.MyFriendInfo friendInfo;
   	String userSex;
   	boolean sortDone = false;
   	boolean loadFinished = false;
   	private View.OnClickListener clickListener = new DetailClickListener(this);
   	CallBackListener dakaDetailListListener = new DakaDetailListListener(this);
   	CallBackListener giftLoadListener = new GiftLoadListener(this);
   	CallBackListener presentLoadListener = new PresentLoadListener(this);
   	CallBackListener friendInfoListener = new FriendInfoListener(this);
   	/**
   	 * Carries what=1 once album metadata and local paths are ready, and what=2 with an already
   	 * sorted ReceivedGiftInfo. Worker code posts here rather than touching views directly.
   	 */
   	Handler messageHandler = new DetailHandler(this);

	private void initViews() {
		// Must come first, because every findViewById_EX call below searches inside this layout.
		setViewLayout(R.layout.content_view_snsscene_dakadetail);
   		//top menu.
   		findViewById_EX(R.id.snsscene_head_menu_exit).setOnClickListener(clickListener);//返回。
   		
   		backButton = (ImageView)findViewById_EX(R.id.snsscene_daka_title_choose);//退出按钮。
   		backButton.setOnClickListener(clickListener);
   		sendButton = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_title_gift);//送礼
   		// The gift button gets its own GiftItemClickListener, while most other controls share
   		// clickListener.
   		sendButton.setOnClickListener(new GiftItemClickListener(this));
   		titleText6 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_title_tv);//6-title
   		photoIcon1 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_photoicon1);//7-photoIcon
   		photoIcon2 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_photoicon2);//8-photoIcon
   		photoIcon3 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_photoicon3);//9-photoIcon
   		photoIcon4 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_photoicon4);//10-photoIcon
   		photoIcon5 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_photoicon5);//11-photoIcon
   		infoText1 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_info1);//12-第一行信息
   		infoText2 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_info2);//13-第二行信息
   		infoText3 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_info3);//14-第三行信息
   		//gallery 显示。
   		galleryHolder = (ViewGroup)findViewById_EX(R.id.snsscene_dakadetail_tabhead);//15-相册加载
   		galleryIcon = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_tabhead_im);//16-相册图标
   		galleryText = (TextView)findViewById_EX(R.id.snsscene_dakadetail_tabhead_txt1);//17-相册名称
   		galleryIcon2 = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_tabhead_im1);//18-礼物标签图标
   		galleryText2 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_tabhead_txt0);//19-Gif后面的连接
   		galleryText3 = (TextView)findViewById_EX(R.id.snsscene_dakadetail_tabhead_txt2);//20-礼物的连接
   		//photoGallery
   		photoGallery = (MyFashGallery)findViewById_EX(R.id.snsscene_dakadetail_gallery);//21-相册Gallery
   		galleryAdapter = new MyGalleryAdapter(getBaseActivity());
   		// The thumbnail size is set to 93x120 on both the adapter and the gallery, so the images
   		// and the cells that hold them agree.
   		galleryAdapter.setShowSmallImageSize(93, 120);
   		galleryAdapter.m_showImageType = 1;
   		galleryAdapter.setShowSmallImageDefaultResources(R.drawable.head_sm_3);
   		photoGallery.setShowItemSize(93, 120);
   		photoGallery.setHorizontalSpacing(10);
   		photoGallery.setAdapter(galleryAdapter);
   		photoGallery.setOnItemClickListener(new DetailGiftTouchListener(this));
   		//gift 显示。
   		headerLayout = (ViewGroup)findViewById_EX(R.id.snsscene_dakadetail_header);//22-相册说明头，礼物
   		headerLayout.setOnClickListener(clickListener);
   		avatarView = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_avatar);//23-头像
   		nameText = (TextView)findViewById_EX(R.id.snsscene_dakadetail_name);//24-名称
   		scrollView = (ScrollView)findViewById_EX(R.id.snsscene_dakadetail_box_scroll);//25
   		divider = findViewById_EX(R.id.snsscene_dakadetail_divider);//26-间隔分区
   		countText = (TextView)findViewById_EX(R.id.snsscene_dakadetail_amount);//27
   		sendGiftText = (TextView)findViewById_EX(R.id.snsscene_dakadetail_sendgiftlab);//28
   		sendGiftText.setOnClickListener(clickListener);
   		giftButton = (ImageView)findViewById_EX(R.id.snsscene_dakadetail_sendgift);//29-送Gift按钮
   		giftButton.setOnClickListener(clickListener);
   		giftGridView = (GridView)findViewById_EX(R.id.snsscene_dakadetail_gridview);//30-Gift list列表。
   		giftAnimation = (ChatGiftAnimation)findViewById_EX(R.id.snsscene_dakadetail_animation);//31-Gift列表动画效果。
   		// Created with null data; the gift grid stays empty until the gift list arrives later.
   		giftListAdapter = new FriendParentListAdapter(getBaseActivity(), null);
   		giftGridView.setAdapter(giftListAdapter);
   		giftGridView.setOnTouchListener(new GiftGridTouchListener(this));
   		giftGridView.setOnItemClickListener(new GiftGridItemClickListener(this));
   		// A single Toast with empty text is created once and reused, rather than building a new
   		// one per message.
   		toast = Toast.makeText(getBaseActivity(), "", Toast.LENGTH_LONG);
	}

	@Override
	public void onCreateView(Object paras) {
		IntentFilter intentFilter = new IntentFilter(); 
		intentFilter.addAction(DakaDetailNofince);		
		// Paired with unregisterReceiver in onDestroyView; registering twice or unregistering
		// without a registration breaks that pairing.
		getActivity().registerReceiver(this.receiver, intentFilter);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		showName = intent.getStringExtra("showname");
		titleText6.setText(showName);
		userSex=DB_MyUsers.GetUserSex();
   		// A missing or empty stored sex falls back to "1", so later checks always compare against
   		// a non-empty value.
   		if (StringUtil.StringEmpty(userSex)) userSex="1";
   		//for 华为机型 HUAWEI U8860 分享初始化。
   		if (Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("U8860")) {
   			ShareSDK.initSDK(getBaseActivity());
		}
		getBaseActivity().GetProgreeDialogs().setTitle(getResources().getString(R.string.loadingDialog_title));
		// The dialog cannot be dismissed by the user during the initial load. onDestroyView
		// cancels it if the view closes first.
		getBaseActivity().GetProgreeDialogs().setCancelable(false);
		getBaseActivity().GetProgreeDialogs().show();
		//初始数据。
		DelegateAgent myEv=new DelegateAgent();
		// The same listener is passed for both callback roles; the initial loading runs on the
		// logic thread instead of the UI thread.
		myEv.SetThreadListener(logicListener, logicListener);
		myEv.executeEvent_Logic_Thread();
	}
	@Override
	public void onDestroyView(Object paras) {
		getBaseActivity().GetProgreeDialogs().cancel();
		getActivity().unregisterReceiver(this.receiver);
	}
	private BroadcastReceiver receiver = new DetailReceiver(this);
	private CallBackListener logicListener = new DetailLogicListener(this);
    /*加载相册数据，获取相册信息*/
	int albumIndex =0;
	List_HashMap<Long, NetWorkImageInfoBase> albumImages;
   	final void loadAlbum(){
   		try {
   			// The album list is requested by phone. A sender of Boolean.TRUE marks success, and
   			// Boolean.TRUE.equals also treats a null sender as failure.
   			EventArges eventArges = UserAlbumHelper.getUserAlbumListByListMap(UserAlbumInfo.class,phone);
				if (Boolean.TRUE.equals(eventArges.getSender()) ) {
					List_HashMap<Long, UserAlbumInfo> infos = (List_HashMap<Long, UserAlbumInfo>) eventArges.getEventAges();
					// A null or empty album posts nothing and starts no image loading, so the
					// gallery keeps its state.
					if (infos!=null && infos.size() > 0) {
						albumImages = infos.convertMap(Long.class, NetWorkImageInfoBase.class);
						//判断本地是否含有文件名称
						for (Map.Entry<Long, NetWorkImageInfoBase> entry : albumImages.entrySet()) {
							// Each entry gets two local paths looked up from the same image name,
							// the second call passing true. Both are set before message 1 goes
							// out, so the handler sees filled paths.
							entry.getValue().m_icoPath =MediaManager.UserFileSearch(phone,MediaManager.FileType.Album,entry.getValue().getImageName());
							entry.getValue().m_imagePath=MediaManager.UserFileSearch(phone,MediaManager.FileType.Album,entry.getValue().getImageName(),true);
			   			}
 	  					// The metadata is announced before image loading starts, so the gallery
 	  					// can be populated while the images are still being fetched.
 	  					messageHandler.sendEmptyMessage(1);//Album数据加载完成。
		    			//开始加载图片---start。
			   			DelegateAgent myEv=new DelegateAgent();
			   			// A second background task, driven by albumLoadListener, loads the album
			   			// images after the metadata step.
			   			myEv.SetThreadListener(albumLoadListener, albumLoadListener);
			   			myEv.executeEvent_Logic_Thread();
					}
				}
		} catch (Exception e) {
		}
   	}
    private CallBackListener albumLoadListener = new AlbumLoadListener(this);
	final void showGiftDialog(GiftListInfo selectGift){
        //让其显示对话框。
        GiftShowDialogs chatGiftDialogs =UserChatingHelper.showDialogToSendGift(getBaseActivity(),selectGift);
		chatGiftDialogs.setShowModel(1);
		chatGiftDialogs.SetListener(new GiftDialogListener(this));
		chatGiftDialogs.show();
	}
	/*开始发送礼物*/
	final void sendGift(final GiftListInfo giftListInfo){
		// Without a connection, the user is sent to the network settings prompt and nothing is
		// sent or animated.
		if (!NetState.CheckNetConnection()) {AppTool.ShowNetMissToSetting(getBaseActivity());return;}
		if (giftListInfo!=null) {
	 		//开始发送消息
		    //开始异步发送消息----start
			DelegateAgent myEv=new DelegateAgent();
			EventArges e=new EventArges(giftListInfo);
			myEv.SetLogic_EventArges( e);
			myEv.SetListener_Logic_Thread(new GiftThreadListener(this));
			// The send runs on the logic thread, with the gift carried as the EventArges payload
			// for GiftThreadListener.
			myEv.executeEvent_Logic_Thread();
			//Gift 特效。
			if (giftListInfo!=null && giftAnimation!=null && giftAnimation.m_playing==false) {
				giftAnimation.start(giftListInfo,true);
			}
			
		}
	}
	public void presentSortShow(ReceivedGiftInfo info){
		if (info!=null && info.list!=null && info.list.size()>0) {
			// The list is sorted in place before posting, so the handler receives it already
			// ordered. A null or empty list posts nothing.
			Collections.sort(info.list,new DakaSortComparator(this));
			Message msg = messageHandler.obtainMessage(2, info);
			messageHandler.sendMessage(msg);
		}
	}

}
