/*
 * Shows the user's guard relationships as a header for the current angel plus three lists. On view
 * creation it restores the guard-name map and the last saved guard list from SharePreferenceHelp,
 * and each onResume starts a WatchDataLoader whose onResult replaces allWatches. bindWatchList
 * splits allWatches by is_angel into soonWatches ("0"), angelWatches ("1") and everWatches ("2"),
 * which back the three WatchAdapters. refreshViews then fills the header, notifies the adapters
 * and sizes each ListView to its content. Taps on the header, on own-list rows and on the gift
 * icon open the guard dialog or the gift shop.
 */
package com.obdario.more.view.watch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.activity.GuardDialog2Activity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.adapter.WatchAdapter;
import com.obdario.list.task.WatchDataLoader;
import com.obdario.more.entity.WatchEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.pager.AutoLoadFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//我的守护Fragment界面
public class WatchFragment extends AutoLoadFragment implements ResultCallback, View.OnClickListener {
    //弗限权列表滚动页
	ScrollView scrollView;
	//弗限权大天使标题头像及背景
	RelativeLayout titleLayout;
	/**
	 * Its background is ms_myguard_02 while an angel is shown in the header and ms_myguard_01
	 * otherwise.
	 */
	RelativeLayout angelBgLayout;
	ImageView angelHeadImage;
	TextView descText;//弗限权守护描述
	TextView levelText;//守护爵位称谓
	TextView experienceText;//给用户展示的弗限权经验值
	TextView neverWatchText;//尚未申请弗限权
	//各类型标题
	TextView soonTitle;
	TextView everTitle;
	TextView myTitle;
	
	SpringProgressView experienceProgress;//弗限权经验值进度
	//三种弗限权列表以及其容器
	RelativeLayout soonLayout;
	RelativeLayout everLayout;
	RelativeLayout myLayout;
	
	ListView soonList;
	ListView everList;
	ListView myList;
	//三种弗限权列表的adapter
	private WatchAdapter soonAdapter;
	private WatchAdapter everAdapter;
	WatchAdapter myAdapter;
	//---------------基本参数---------------
	WatchEntity currentAngel;//当前弗限权信息
	/**
	 * Stores the own-angel count under "MywatchNum" plus the user id, and is read for
	 * "MyWatchList" plus the user id and for "watchTitle".
	 */
	SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(getActivity());
	//--------------集合类---------------
	List<WatchEntity> allWatches = new ArrayList<WatchEntity>();//所有弗限权信息
	List<WatchEntity> soonWatches = new ArrayList<WatchEntity>();//is_angel为0
	List<WatchEntity> everWatches = new ArrayList<WatchEntity>();//is_angel为2
	/**
	 * Holds entries with is_angel "1". refreshViews moves the first of them into the header by
	 * removing it here, so myList shows only the rest.
	 */
	List<WatchEntity> angelWatches = new ArrayList<WatchEntity>();
	//----------------------------------
	private DisplayImageOptions imageOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true, true))
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .build();

	private RelativeLayout angelHeadLayout;

	//初始化
	private void initUI(View view) {
		angelHeadLayout = (RelativeLayout) view.findViewById(R.id.watch_angel_head_layout);
		scrollView = (ScrollView) view.findViewById(R.id.sl_content);
		
		titleLayout = (RelativeLayout) view.findViewById(R.id.watch_title);
		angelBgLayout = (RelativeLayout) view.findViewById(R.id.layout_Angel_BG);
		FrameLayout angelLayout = (FrameLayout) view.findViewById(R.id.layout_watch_angel);
		
		angelHeadImage = (ImageView) view.findViewById(R.id.watch_angel_head_img);
		ImageView gift = (ImageView) view.findViewById(R.id.img_send_gift);
		gift.setOnClickListener(this);
		
		descText = (TextView) view.findViewById(R.id.tv_watch_desc);
		levelText = (TextView) view.findViewById(R.id.tv_watch_leve);
		experienceText = (TextView) view.findViewById(R.id.experience_num);
		neverWatchText = (TextView) view.findViewById(R.id.tv_never_watch);
		
		soonTitle = (TextView) view.findViewById(R.id.tv_watch_soon_title);
		everTitle = (TextView) view.findViewById(R.id.tv_watch_ever_title);
		myTitle = (TextView) view.findViewById(R.id.tv_of_my_title);

		experienceProgress = (SpringProgressView) view.findViewById(R.id.experience_progressBar);
		
		soonLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_soon);
		everLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_ever);
		myLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_of_my);
		
		soonList = (ListView) view.findViewById(R.id.lv_watch_soon);
		everList = (ListView) view.findViewById(R.id.lv_watch_ever);
		myList = (ListView) view.findViewById(R.id.lv_watch_of_my);


		// Each adapter wraps the fragment's own list object. bindWatchList and onResult therefore
		// clear and refill these lists in place, so notifyDataSetChanged sees the new rows.
		soonAdapter = new WatchAdapter(getActivity(), soonWatches, true);
		soonList.setAdapter(soonAdapter);
		
		everAdapter = new WatchAdapter(getActivity(), everWatches, true);
		everList.setAdapter(everAdapter);
		
		// Only myList gets an item click listener; taps on the other two lists do nothing here.
		myAdapter = new WatchAdapter(getActivity(), angelWatches, true);
		myList.setAdapter(myAdapter);
		
		//普通弗限权列表点击事件
		myList.setOnItemClickListener(new MyWatchItemClickListener(this));
		//大天使头像点击事件
		angelHeadLayout.setOnClickListener(this);
	}
	//刷新界面
	private void refreshViews() {
		// With no own angels the header falls back to the no-guard look and drops its tag, so a
		// header tap opens nothing.
		if (angelWatches == null || angelWatches.size() == 0) {
			currentAngel = null;
			angelHeadImage.setTag(null);
			neverWatchText.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
		} else {
			currentAngel = angelWatches.get(0);
			descText.setText(currentAngel.getDescription());			
			//守护爵位称谓
			levelText.setText(currentAngel.getWatch_honor());			
			//总经验值
			experienceText.setText(currentAngel.getFriendly());
			// When the first entry is an angel, it moves from the list into the header. Its tag
			// drives header taps, and removing it keeps it out of myList.
			if("1".equals(currentAngel.getIs_angel())) {
				neverWatchText.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_02);
				angelHeadImage.setTag(currentAngel);
				ImageLoader.getInstance().displayImage(currentAngel.getAvatar(), angelHeadImage, imageOptions);
				angelWatches.remove(0);
				experienceProgress.setColors(new int[] { Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63") }, Color.parseColor("#cccbcb"));
				// The percent string, parsed to an int, sets the bar's current count.
				experienceProgress.setCurrentCount(TextParseUtil.parseIntQuiet(currentAngel.getPercent()));
			} else {
				angelHeadImage.setTag(null);
				neverWatchText.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
				angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
			}
			
		}
		
		// The adapters are notified after the removal above, so myList no longer shows the header
		// angel.
		myAdapter.notifyDataSetChanged();
		soonAdapter.notifyDataSetChanged();
		everAdapter.notifyDataSetChanged();
		
		//calculate actual list height
		fitListHeight(soonList);
		fitListHeight(everList);
		fitListHeight(myList);

		scrollView.smoothScrollTo(0, 20);
	}
	
	/**
	 * Splits allWatches by is_angel, saves the own-angel count and redraws. When allWatches is
	 * null or empty, the three lists keep their contents and only section visibility is
	 * recomputed.
	 */
	private void bindWatchList(){
		if (allWatches != null && allWatches.size() > 0){
			everWatches.clear();
			soonWatches.clear();
			angelWatches.clear();
			
			// Entries whose is_angel is not "0", "1" or "2" are dropped. Each kept entry also sets
			// its section title from UserConstants.userWatchName, keyed by the same code.
			for(int i = 0; i < allWatches.size(); i++ ){
			    if(allWatches.get(i).getIs_angel().equals("0")){
			        soonTitle.setText(UserConstants.userWatchName.get(allWatches.get(i).getIs_angel()));
			        soonWatches.add(allWatches.get(i));
			    } else if(allWatches.get(i).getIs_angel().equals("1")){
			        myTitle.setText(UserConstants.userWatchName.get(allWatches.get(i).getIs_angel()));
			        angelWatches.add(allWatches.get(i));
			    } else if(allWatches.get(i).getIs_angel().equals("2")){
			        everTitle.setText(UserConstants.userWatchName.get(allWatches.get(i).getIs_angel()));
			        everWatches.add(allWatches.get(i));
			    }
			}
			
			// The count is saved before refreshViews removes the header angel, so one angel stores
			// MywatchNum 1 while myList ends up empty.
			if (angelWatches!=null) {
			    prefs.setIntValue(new StringBuilder("MywatchNum").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(), angelWatches.size());
            } else {
                prefs.setIntValue(new StringBuilder("MywatchNum").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(), 0);
            }
			
			refreshViews();
		}
		
		// These checks run after refreshViews, so the own section hides when its only angel has
		// moved to the header.
		if (angelWatches!=null && angelWatches.size()>0) {
		    myLayout.setVisibility(View.VISIBLE);
        } else {
            myLayout.setVisibility(View.GONE);
        }
		
		if (soonWatches!=null && soonWatches.size()>0) {
		    soonLayout.setVisibility(View.VISIBLE);
        } else {
            soonLayout.setVisibility(View.GONE);
        }
		
		if (everWatches!=null && everWatches.size()>0) {
		    everLayout.setVisibility(View.VISIBLE);
        } else {
            everLayout.setVisibility(View.GONE);
        }
	}
	//下载我的弗限权信息
	public void requestWatchList() {
        // The loader's reply comes back through onResult, which acts only on result code 1.
        new WatchDataLoader(this).execute(1);
    }

    @Override
    public void loadData(boolean cleanLocalCache, boolean loadMoreFlag) {
        
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The header case passes the tag set by refreshViews, which is null
        // when no angel is shown.
        switch (v.getId()) {
            case R.id.navbar_leftButton:
            break;
            //弗限权大天使
            case R.id.watch_angel_head_layout:
                openGuardDialog((WatchEntity)angelHeadImage.getTag());
            break;
            //给大天使送礼物
            case R.id.img_send_gift:
                if (currentAngel != null) {//大天使信息存在
                    Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                    intent.putExtra("userId", currentAngel.getUserid());
                    startActivity(intent);
                }
            break;

            default:
            break;
        }
    }
	//----------------生命周期---------------
	public WatchFragment() {
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built before the cache is read, because bindWatchList writes into the
        // views that initUI sets up.
        View layout = inflater.inflate(R.layout.activity_mywatch_list, container, false);
        initUI(layout);
        
        // Cache keys append the logged-in user id: "MyWatchList" with id 42 becomes
        // "MyWatchList42", so each account keeps its own stored list.
        String json = prefs.getStringValue(new StringBuilder("MyWatchList").append(ApplicationBase.getUserLoginInfo().getUserid()).toString());
        String userWatchName = prefs.getStringValue("watchTitle");
        
        Gson gson = new Gson();
        // The guard-name map is replaced only when a stored value exists and is not the literal
        // text null. It supplies the section titles set in bindWatchList.
        if (!TextParseUtil.isNullOrLiteralNull(userWatchName)) {
            UserConstants.userWatchName = ((GsonObject<Map<String,String>>) gson.fromJson(userWatchName, GsonObject.class)).getObject();
        }
        
        // The cached list is shown at once. Since onCreateView runs before onResume, the screen
        // has content before the server reply arrives.
        if ( !TextParseUtil.isNullOrLiteralNull(json) ) {
            allWatches = (List<WatchEntity>) gson.fromJson(json, new MyWatchListTypeToken(this).getType());//json转化为ArrayList<WatchEntity>
            bindWatchList();
        }
        return layout;
    }
    //每次激活本Fragment都从服务器获取信息
    @Override
    public void onResume() {
        super.onResume();
        requestWatchList();
    }
    //从服务器获取我的弗限权信息后的回调函数
    @Override
    public void onResult(int resultCode, Map<String, Object> result) {
        if(resultCode == 1) {
            if(null != result && result.size() > 0) {
                // A reply whose list is missing or empty leaves the previous rows on screen. An
                // empty or null result map instead clears them below.
                allWatches = ((List<WatchEntity>)result.get("list"));
                if(allWatches != null && allWatches.size() > 0) {
                    bindWatchList();
                }
            }else{
                // All three lists are cleared in place so the adapters see the change when
                // refreshViews resets the header.
                angelHeadImage.setTag(null);
                soonWatches.clear();
                everWatches.clear();
                angelWatches.clear();
                refreshViews();
            }
        }
    }
    
    /**
     * Starts GuardDialog2Activity with the tips text, the guarded user's id, avatar and nickname
     * as "userinfo", and the logged-in user's details as "guardInfo". A null entry does nothing,
     * which covers header taps when no angel is shown.
     */
    public void openGuardDialog(WatchEntity watch){
        if(null != watch) {
            Intent privatePayIntent = new Intent(getActivity(), GuardDialog2Activity.class);
            privatePayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            privatePayIntent.putExtra("tips_message", watch.getTips_message());
            //被守护用户的信息
            UserInfo userInfo = new UserInfo();                
            userInfo.setUserid(watch.getUserid());
            userInfo.setAvatar(watch.getAvatar());
            userInfo.setNickname(watch.getNickname());
            privatePayIntent.putExtra("userinfo", userInfo);
            //自己的信息
            UserGuardInfo guardInfo = new UserGuardInfo();                
            guardInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
            guardInfo.setNickname(ApplicationBase.getUserInfo().getNickname());
            guardInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            privatePayIntent.putExtra("guardInfo", guardInfo);
            startActivity(privatePayIntent);
        }
    }
    
    /**
     * Sets the ListView's height to the sum of its rows' measured heights plus the dividers
     * between rows, so it shows every row inside the ScrollView. For example, three 100px rows
     * with 2px dividers give 300 + 2*2 = 304. An empty adapter gives 0, and a list without an
     * adapter is left unchanged.
     */
    public void fitListHeight(ListView listView){
    	  
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each freshly built row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);

        listView.setLayoutParams(params);
    }
   
}
