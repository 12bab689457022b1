/*
 * Shows a ranked list of users as one of three boards chosen by the "type" extra: 0, 1, or any
 * other value. The header holds a looping ad pager with position dots and three highlighted top
 * entries, with a two-column grid below for the rest. onCreateView builds the header, shows a
 * loading toast and calls requestData, which starts a background task through DelegateAgent unless
 * one is already running. parseDakaXml merges server entries into topDakaInfos (at most three) and
 * otherDakaInfos, keyed by username, and reads the ads once. refreshAds pushes that state into the
 * pager, the three top holders and the grid adapter. A delayed handler message is scheduled in
 * onResume and removed on pause and destroy.
 */
package com.jalreren.views.friend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cysabex.control.FixedImageView;
import com.cysabex.control.HeaderGridView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.SceneDakaAdapter;
import com.cysabex.control.adapter.SceneDakaAdapter$DakaHolder;
import com.cysabex.control.adapter.SceneDakaAdapter$DakaInfo;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.viewpager.ViewPagerAdapter;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class View_SnsScene_DakaList extends BaseView {
	public View_SnsScene_DakaList(Context context, AttributeSet set) {
		super(context, set);
		this.setViewLayout(R.layout.content_view_snsscene_daka);
	}

	public View_SnsScene_DakaList(Context context, Container_Activity activity) {
		super(context, activity);
		this.setViewLayout(R.layout.content_view_snsscene_daka);
	}
	
	private SharedPreferences prefs;
	ViewPager viewPager;
	ViewPagerAdapter pagerAdapter;
	/**
	 * Ad entries stored twice over, in the same order; null until the first successful parse, and
	 * parseDakaXml never reads ads again once this is set.
	 */
	List<AdItem> adItems;
	private ViewGroup dotContainer;
	ImageView[] dotViews;
	ImageView activeDot;//当前活动DOT

	HeaderGridView rankGridView;
	private SceneDakaAdapter rankAdapter;
	
	MyToast loadingToast;//刷新进度显示。
	RefreshLoadProcessBar refreshBar;//刷新进度显示。
	
	LinearLayout tabBar;

	Toast toast;// 显示信息滑动。

	/**
	 * Delay before message 1 is delivered to refreshHandler after onResume: 2 * 1000 = 2000 ms.
	 */
	long refreshDelayMs = 2 *1000;
	List<SceneDakaAdapter$DakaHolder> holders = new ArrayList<SceneDakaAdapter$DakaHolder>(3);//3个元素view-TOP
	List<SceneDakaAdapter$DakaInfo> topDakaInfos = new ArrayList<SceneDakaAdapter$DakaInfo>(3);// 暂存服务器返回的前3data
	List<SceneDakaAdapter$DakaInfo> otherDakaInfos = new ArrayList<SceneDakaAdapter$DakaInfo>();// 其他data
	/**
	 * Grows by the number of child nodes under "buddies" on each parse, including entries later
	 * skipped for an empty username.
	 */
	int totalCount = 0;// 已加载的总量
	/**
	 * While true, requestData starts nothing and returns false. No shown code clears it.
	 */
	boolean loadingFlag = false;// 防止重复提交
	private int requestCount=0;//第一次请求不显示刷新条。
	int listType = 0;//0-女神榜；1-土豪榜。
	String userSex = "1";
	private View.OnClickListener clickListener = new DakaListClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new DakaItemClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new AdPageChangeListener(this);
	private AbsListView.OnScrollListener scrollListener = new DakaScrollListener(this);
	private Handler refreshHandler = new DakaListHandler(this);

	@Override
	public void onCreateView(Object paras) {
		// 既有列表请求(包含广告)， 又有当前3个大咖信息请求
		listType = this.getIntent().getIntExtra("type", 0);
   		//获取性别。
   		userSex=DB_MyUsers.GetUserSex();
   		//获取引导性质消息。
   		prefs =	AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.getLastUserName()+"_bigshow", Context.MODE_PRIVATE);
		// The guide overlay appears only when the sex is "0", the board is type 1 and the flag is
		// unset. The flag is committed before the overlay is shown, so it appears once per user.
		if ("0".equals(userSex) && listType==1 && prefs.getBoolean("daka_guide_image", false) == false) {
		   		SharedPreferences.Editor pr =prefs.edit();
				pr.putBoolean("daka_guide_image", true);
				pr.commit();
				FixedImageView fixedImageView= (FixedImageView) this.findViewById_EX(R.id.topmenu_tip_img);
				fixedImageView.setBaseWidth(1.25f);
				fixedImageView.setImageResource(R.drawable.tip_you);
				View v = this.findViewById_EX(R.id.topmenu_tip_dialog);
				v.setOnClickListener(new GuideClickListener(this));
				v.setVisibility(View.VISIBLE);
		}
		// event.
		findViewById_EX(R.id.snsscene_head_menu_exit).setOnClickListener(
				clickListener);
		TextView titleLab=(TextView) this.findViewById_EX(R.id.snsscene_head_tv);
		if (listType==0) { titleLab.setText("女神榜");}
		else if (listType==1){ titleLab.setText("土豪榜");}
		else { titleLab.setText(R.string.snsscene_list_new);}
		View v1= this.findViewById_EX(R.id.snsscene_daka_title_choose);
		v1.setOnClickListener(clickListener);
		// The choose button is hidden for sex "0" on board 0 and for sex "1" on board 1; every
		// other combination keeps it visible.
		if (("0".equals(userSex) && listType==0) || ("1".equals(userSex) && listType==1) ){ v1.setVisibility(View.GONE);}
		tabBar = (LinearLayout) findViewById_EX(R.id.snsscene_daka_title);
		tabBar.setOnClickListener(clickListener);
		// 下方列表。
		View tabPager = getLayoutInflaterView(R.layout.content_view_snsscene_daka_tab);

		// Replaced with a fresh list, so the three holders added below sit at indices 0, 1 and 2.
		// refreshAds pairs holders.get(i) with topDakaInfos.get(i) in that order.
		holders = new ArrayList<SceneDakaAdapter$DakaHolder>(3);// 3个TOP显示区域
		viewPager = (ViewPager) tabPager.findViewById(R.id.snsscene_daka_tab_vp);
		// The pager is a quarter of the screen width tall; a 720-pixel-wide screen gives a
		// 180-pixel banner.
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ViewConfig.screenWidth / 4));
        pagerAdapter =new ViewPagerAdapter();
		pagerAdapter.setLoopEnable(true);// loop轮换。
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		viewPager.setOnPageChangeListener(pageChangeListener);
		dotContainer = (ViewGroup) tabPager.findViewById(R.id.snsscene_daka_tab_dotcontainer);
		SceneDakaAdapter$DakaHolder halo=new SceneDakaAdapter$DakaHolder(tabPager.findViewById(R.id.snsscene_daka_tab_halo));
		holders.add(halo);//第1个--Top
		halo.header.setBaseHeight(1f);
		FixedImageView tempIm=(FixedImageView)halo.all.findViewById(R.id.daka_sh_header);
		// Board 1 uses a different header image on the first top holder; all other board types
		// share the second image.
		if (listType==1) { tempIm.setImageResource(R.drawable.daka_aristocrat);}
		else { tempIm.setImageResource(R.drawable.daka_halo); }
		tempIm.setBaseWidth(0.36f);
		halo.all.setOnClickListener(clickListener);
		SceneDakaAdapter$DakaHolder ranski = new SceneDakaAdapter$DakaHolder(tabPager.findViewById(R.id.snsscene_daka_tab_namski));
		holders.add(ranski);// 第2个--Top
		ranski.all.setOnClickListener(clickListener);
		SceneDakaAdapter$DakaHolder jupos = new SceneDakaAdapter$DakaHolder(tabPager.findViewById(R.id.snsscene_daka_tab_jupos));
		holders.add(jupos);// 第3个--Top
		jupos.all.setOnClickListener(clickListener);
		rankGridView = (HeaderGridView) findViewById_EX(R.id.snsscene_daka_list_list);
		rankGridView.setNumColumns(2);
		rankGridView.setOnItemClickListener(itemClickListener);
		rankGridView.setOnScrollListener(this.scrollListener);
		// The whole header (pager, dots and three top holders) scrolls as the grid's header row,
		// above the two columns.
		rankGridView.addHeaderView(tabPager);
		rankAdapter = new SceneDakaAdapter(getBaseActivity(),listType);
		rankGridView.setAdapter(rankAdapter);
		// 刷新进度
		refreshBar = (RefreshLoadProcessBar) findViewById_EX(R.id.snsscene_daka_refresh);
		refreshBar.setBackgroundResource(R.color.white3);
		refreshBar.setText(R.string.snsscene_refresh_text);
		loadingToast = new MyToast(getBaseActivity(),false);
		loadingToast.SetShowText(R.string.alert_data_init);
		loadingToast.setToastIco(DialogsIco.LoadIng);
		loadingToast.setViewShowState(true);//显示进程。
		// The loading toast appears as soon as the view is built. onDestroyView cancels it.
		loadingToast.Show(0);

		toast = Toast.makeText(getBaseActivity(), "", Toast.LENGTH_LONG);
  		//for 华为机型 HUAWEI U8860 分享初始化。
  		if (Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("U8860")) {
  			ShareSDK.initSDK(getBaseActivity());
		}
		// 请求服务器----大咖列表
		requestData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume schedules message 1 after refreshDelayMs. onPause removes it, so a paused
		// view receives no pending refresh message.
		refreshHandler.sendEmptyMessageDelayed(1, refreshDelayMs);
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshHandler.removeMessages(1);
	}
	@Override
	public void onDestroyView(Object paras) {
		loadingToast.Cancal();
		refreshHandler.removeMessages(1);// 清除刷新。
	}

	CallBackListener threadListener = new ListThreadListener(this);

	final boolean requestData() {
		boolean requestDoe = false;
		if (loadingFlag == false) {// 防止重复提交
			loadingFlag = true;
			requestDoe = true;
			requestCount++;
			// The first request runs with only the loading toast. From the second request on, the
			// refresh bar is made visible.
			if (requestCount>1) { refreshBar.setVisibility(View.VISIBLE);}

			DelegateAgent myEv = new DelegateAgent();
			// The same listener serves both callback roles; the request and parsing run on the
			// logic thread.
			myEv.SetThreadListener(dataListener, dataListener);
			myEv.executeEvent_Logic_Thread();
		}
		return requestDoe;
	}

	private CallBackListener dataListener = new DataListener(this);
	//解析大咖列表
	@SuppressWarnings("unused")
	private boolean parseDakaXml(String xml) {
		boolean result = false;
		// These are shallow copies of the lists and the count, taken so the catch block can put
		// the previous state back.
		List<SceneDakaAdapter$DakaInfo> topBackup = new ArrayList<SceneDakaAdapter$DakaInfo>(topDakaInfos);
		List<SceneDakaAdapter$DakaInfo> otherBackup = new ArrayList<SceneDakaAdapter$DakaInfo>(otherDakaInfos);
		int countBackup = totalCount;
		try {
			/** 获取xml文件 */
			Document doc = OperateXml.ReadXmlString(xml);
			NodeList nodes = doc.getDocumentElement().getChildNodes();
			NodeList items = OperateXml.getNode(nodes, "buddies").getChildNodes();
			totalCount += items.getLength();
			for (int i = 0; i < items.getLength(); i++) {
				Node item = items.item(i);
				SceneDakaAdapter$DakaInfo daka = new SceneDakaAdapter$DakaInfo();
				daka.username =MyCrpty.ServerCrptyDecryp(OperateXml.getNodeAttribute(item, "username"));
				// Entries whose decrypted username is empty are dropped, but they were already
				// counted in totalCount.
				if (StringUtil.StringEmpty(daka.username))  continue;				
				daka.name = OperateXml.getNodeAttribute(item, "name");
				daka.header = OperateXml.getNodeAttribute(item, "imageurl");
				if (listType==1) {
					daka.info1 =OperateXml.getNodeAttribute(item, "pay");
					daka.info2 = OperateXml.getNodeAttribute(item, "good");
				}
				else {
					daka.info1 =OperateXml.getNodeAttribute(item, "duration");
					daka.info2 = OperateXml.getNodeAttribute(item, "good");
 				}
				
				// 如果user已存在，后一条覆盖前一条
				boolean merged = false;
				// Usernames are matched first against the top entries, then against the rest; a
				// match replaces the old entry in its slot. For example, with top [A, B] and input
				// C, A, D: C fills top slot 3, A replaces slot 1, and D goes to the rest.
				for (int j = 0; j < topDakaInfos.size(); j++) {
					if (daka.username.equals(topDakaInfos.get(j).username)) {
						topDakaInfos.set(j, daka);
						merged = true;
						daka = null;
						break;
					}
				}
				if (merged == false) {
					for (int j = 0; j < otherDakaInfos.size(); j++) {
						if (daka.username.equals(otherDakaInfos.get(j).username)) {
							otherDakaInfos.set(j, daka);
							merged = true;
							daka = null;
							break;
						}
					}
				}
				if (merged == false ) {
					// New users fill the top list until it holds three; every later new user is
					// appended to the rest.
					if ( daka!=null  && topDakaInfos.size()<3) {// 前3个进入topDakaInfo
 						topDakaInfos.add(daka);
					} else if (daka!=null) {
						otherDakaInfos.add(daka);// 后续比对是否已存在，存在则覆盖，否则追加
					}
				}
			}
			//执行广告解析。
			if (adItems==null) {
				List<AdItem> ads = new ArrayList<AdItem>();
				NodeList ad_items = OperateXml.getNode(nodes, "ad_ul").getChildNodes();
				for (int i = 0; i < ad_items.getLength(); i++) {
					Node item = ad_items.item(i);
                   AdItem xmlItem = new AdItem();
                   xmlItem.image= OperateXml.getNodeAttribute(item, "image_url");
                   xmlItem.url= OperateXml.getNodeAttribute(item, "url");
                   xmlItem.title= OperateXml.getNodeAttribute(item, "title");
                   ads.add(xmlItem);
				}
				int s=ads.size();
				// The loop bound s is fixed before appending, so the list doubles exactly once:
				// [a, b, c] becomes [a, b, c, a, b, c].
				for (int i = 0; i < s; i++) {//复制一倍。
					ads.add(ads.get(i));
				 }
				adItems = ads;
			}
			// Any exception returns false. The lists and count are restored to their state before
			// this call.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			topDakaInfos.clear();
			topDakaInfos.addAll(topBackup);
			otherDakaInfos.clear();
			otherDakaInfos.addAll(otherBackup);
			totalCount = countBackup;
		}
		return result;
	}
	void openProfile(SceneDakaAdapter$DakaInfo daka) {
		if (daka != null) {
			// A null entry is ignored. Otherwise the profile view opens with forward code 4, and
			// the name and both info fields are passed as extras.
			Intent intent =ViewIntent.View_LookFriend(daka.username);
			intent.putExtra("toforward", 4);
			intent.putExtra("showname", daka.name);
			intent.putExtra("daka_info1", daka.info1);
			intent.putExtra("daka_info2", daka.info2);
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend,getBaseActivity(), intent);
		}
	}
	/*
	 * 刷新广告条
	 */
	final void refreshAds() {
		// The pager and dots are built only while the pager adapter is empty, so later calls
		// refresh only the top holders and the grid. adItems must be non-null on the first call,
		// because the loop reads it.
		if (pagerAdapter.getCount() == 0) {
			DisplayImageOptions options =new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				    .displayer(new RoundedBitmapDisplayer(0))//圆角
				    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//拉伸填充。
			        .build();
			// 初始化image loader
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The image loader is initialised here, before any displayImage call, with a disk
			// cache in the app's image directory.
			imageLoader.init(new ImageLoaderConfiguration.Builder(getBaseActivity())
			        .threadPriority(Thread.NORM_PRIORITY - 2)
			        .threadPoolSize(5)
			        .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
			        .tasksProcessingOrder(QueueProcessingType.FIFO)
			        .diskCache(new UnlimitedDiscCache(new File((MediaManager.GetModelFullDir(MediaManager.MediaModel.Customize,MediaManager.FileType.Image)))))
 			        .build());
			for (AdItem adItem : adItems) {
				final ImageView imgView = new ImageView(getBaseActivity());
				pagerAdapter.add(new AdPageItem(this,getBaseActivity(), imgView));
				imageLoader.displayImage(adItem.image, imgView,options);
			}
			pagerAdapter.notifyDataSetChanged();
			// The size is always even after doubling, so more than 2 means at least two distinct
			// ads. A single ad gives a size of 2 and no dots.
			if (adItems.size() > 2) {
				// The pager starts at a large position index in the loop-enabled adapter.
				viewPager.setCurrentItem(100000);
				// One dot per distinct ad: half of the doubled list.
				int step = adItems.size()/2;
				// For a 720-pixel screen and 3 ads: (720 - 2 * 28) / 2 - 7 = 325 for the first
				// dot. Each following dot is 40 pixels to the right, and top = 720 * 4 / 20 = 144.
				int left = (ViewConfig.screenWidth - ((step - 1) * 28)) / 2 - 28 / 4;//14/2
				int top = ViewConfig.screenWidth * 4 / 20;
				dotViews = new ImageView[step];
				for (int i = 0; i < step; i++) {
					dotViews[i] = new ImageView(getBaseActivity());
					dotViews[i].setImageResource(R.drawable.dot2);
					AbsoluteLayout.LayoutParams dotlayoutParams = new AbsoluteLayout.LayoutParams(
							14, 14, left, top);
					left += 14 + 14 + 12; //圆直径+自定变量。
					dotViews[i].setLayoutParams(dotlayoutParams);
					dotContainer.addView(dotViews[i]);
				}
				activeDot = new ImageView(getBaseActivity());
				AbsoluteLayout.LayoutParams dotlayoutParams = new AbsoluteLayout.LayoutParams(
						14, 14, left, top);
				// The active dot is placed over the first dot, regardless of the left value
				// computed by the loop.
				dotlayoutParams.x = ((AbsoluteLayout.LayoutParams) dotViews[0]
						.getLayoutParams()).x;
				activeDot.setLayoutParams(dotlayoutParams);
				activeDot.setImageResource(R.drawable.dot);
				dotContainer.addView(activeDot);
			} else if (adItems.size() < 1) {
				viewPager.setVisibility(View.GONE);// 隐藏
			}
		}
		// 下面填充TOP
		for (int i = 0; i < holders.size(); i++) {
			// When fewer than three top entries exist, only the first holder without data is
			// hidden, and the break stops the loop. Any holder after it keeps its earlier
			// visibility.
			if (i >= topDakaInfos.size()) {
				holders.get(i).all.setVisibility(View.GONE);// 以下填充GONE，由后台自行填充
				break;
			}
			rankAdapter.displayView(holders.get(i),topDakaInfos.get(i));
			holders.get(i).all.setVisibility(View.VISIBLE);
		}
		// 列表
		rankAdapter.updateData(otherDakaInfos);
	}
}
