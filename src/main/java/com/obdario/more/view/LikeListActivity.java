/*
 * Shows two paged user lists on ViewPager pages under a two-tab title bar, fills them from
 * LikeListRequest replies and plays users' voice clips. onCreate builds both pages, selects tab 0
 * and requests its first page. onResult picks its branch by request id: 1001 and 1002 for the
 * lists, 1003 and 1004 for per-user actions, 8601 for the voice check. Each list keeps an offset
 * that grows by 20 per non-empty page, and it sends the server's last time string back in its next
 * request. Playback runs handleSoundResult, an optional 8601 check, then playSoundOrDownload,
 * sharing pendingSoundUrl, pendingPosition and playingAdapter.
 */
package com.obdario.more.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.DownloadTask;
import com.obdario.list.adapter.FansListAdapter;
import com.obdario.list.adapter.ViewPagerAdapter;
import com.obdario.list.task.LikeListRequest;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseActivity;

import app.dimen.DensityUtil;
import media.audio.player.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the ResultCallback to each request it starts, so every reply arrives in
 * onResult. As click listener it serves the back button and both tab layouts.
 */
public class LikeListActivity extends BaseActivity implements ResultCallback, View.OnClickListener {
	
	private Button leftButton;
	
    /**
     * Clip waiting for the 8601 check. handleSoundResult writes both fields and the 8601 branch of
     * onResult reads them, so a newer handleSoundResult call before the reply makes that reply
     * play the newer clip.
     */
    private String 	   pendingSoundUrl;
    private int    	   pendingPosition;

	/**
	 * Adapter over likeUsers. initList1 also makes it the first playingAdapter, which
	 * handleSoundResult later points at the list of whichever tab is current.
	 */
	FansListAdapter likeAdapter;
	// 正在播放语音的列表的适配器
	FansListAdapter playingAdapter;
	// 第一个列表
	private PullToRefreshListView likeRefreshList;
	private ListView likeListView;
	/**
	 * Rows of the first list, handed to likeAdapter; onResult clears, refills or appends to it and
	 * then calls notifyDataSetChanged.
	 */
	private LinkedList<UserBaseInfo> likeUsers = new LinkedList<UserBaseInfo>();
	// 第二个列表
	private PullToRefreshListView nearbyRefreshList;
	private ListView nearbyListView;
	private FansListAdapter nearbyAdapter;
	private LinkedList<UserBaseInfo> nearbyUsers = new LinkedList<UserBaseInfo>();
	// 当前 Tab
	int currentTab;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab1Indicator;
	private TextView tab2Indicator;
	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;
	// 操作成功后从当前列表中移除的用户
	UserBaseInfo selectedUser = null;
	
	// 空提示 start
	private LinearLayout likeEmptyLayout;
	private LinearLayout nearbyEmptyLayout;

	private TextView likeEmptyLine1;
	private TextView likeEmptyLine2;
	private TextView nearbyEmptyLine1;
	private TextView nearbyEmptyLine2;

	/**
	 * Set by the first 1001 reply of any content, an error included, so loadTabIfNeeded requests
	 * the tab's opening page only until some reply has arrived.
	 */
	private boolean likeLoaded = false;
	private boolean nearbyLoaded = false;
	/**
	 * True only after a page requested at offset 0 brings no users; any later non-empty page
	 * clears it. updateListVisibility reads it to choose between the list and the hint.
	 */
	private boolean likeEmpty = false;
	private boolean nearbyEmpty = false;
	// 空提示 end
	
	int likeOffset = 0;
	/**
	 * Next row offset for the second list, sent as the first request argument. It grows by 20 even
	 * for a page of 7 users and stays put after an empty page. Example: pages of 20, 20 and 0
	 * users are requested at 0, 20 and 40, and the offset is left at 40.
	 */
	int nearbyOffset = 0;
	// 第一个列表请求时带上的时间
	private String likeTime = "";
	// 第二个列表请求时带上的时间
	private String nearbyTime = "";
	// 格式化时间
	private SimpleDateFormat dateFormat = new SimpleDateFormat("");
	// 语音播放
	private AudioPlayer messageQueue = new AudioPlayer();

	
    
	/**
	 * 通知刷新
	 */
	final void notifyRefresh() {
	    // Posts what 25, the same code LikeListStatusListener posts for statuses -1 and 2, though
	    // here arg1 stays 0.
	    Message msg = new Message();
	    msg.what = 25;
	    mHandler.sendMessage(msg);
	}
	
	/**
	 * Receives what 25 and 26 from playback status, 25 from notifyRefresh and, for local clips,
	 * 2023 from playSoundOrDownload.
	 */
	Handler	mHandler = new LikeListHandler(this);
	/**
	 * One callback shared by both adapters and by the GiftDialogHelper shown when the 8601 check
	 * fails.
	 */
	ActionCallback adapterListener = new LikeListCallback(this);
	/**
	 * Attached to messageQueue in onCreate.
	 */
	AudioPlayer.DownloadListener queueListener = new LikeListStatusListener(this);
	UserBaseInfo clickedUser = null;
	
	private ViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	/**
	 * Replaced in onCreate by a list that holds the like page at index 0 and the second page at 1,
	 * matching currentTab values and ViewPager item numbers.
	 */
	private List<View> pageViews = new ArrayList<View>();
	
	/**
	 * Both pages inflate the same layout, so plv_list is looked up inside the given page view
	 * rather than the activity. Mode.BOTH enables pull-down and pull-up, which
	 * LikeListPullListener maps to a reload from offset 0 and to the next page.
	 */
	private void initList1(View view)
	{
		// initialize the list
		likeRefreshList = (PullToRefreshListView) view.findViewById(R.id.plv_list);
		likeListView = likeRefreshList.getRefreshableView();
		likeRefreshList.setShowIndicator(false);
		likeRefreshList.setOnRefreshListener(new LikeListPullListener(this));
		likeRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		likeRefreshList.setOnLastItemVisibleListener(new LikeListLastItemListener(this));
		likeAdapter = new FansListAdapter(this, this.likeUsers, this.adapterListener);
		// Default target for onClick's isPlaying check before any clip has been chosen.
		playingAdapter = likeAdapter;
		likeListView.setAdapter(likeAdapter);
		likeListView.setCacheColorHint(Color.TRANSPARENT);
		likeListView.setFadingEdgeLength(0);
		likeListView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		likeListView.setDivider(null);
	}
	
	/**
	 * Same setup as initList1 for the second page, except that the pull gestures go to
	 * LikeListRefreshListener and the last-item event goes to LikeListPullListener2.
	 */
	private void initList2(View view)
	{
		// initialize the list
		nearbyRefreshList = (PullToRefreshListView) view.findViewById(R.id.plv_list);
		nearbyListView = nearbyRefreshList.getRefreshableView();
		nearbyRefreshList.setShowIndicator(false);
		nearbyRefreshList.setOnRefreshListener(new LikeListRefreshListener(this));
		nearbyRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		nearbyRefreshList.setOnLastItemVisibleListener(new LikeListPullListener2(this));
		nearbyAdapter = new FansListAdapter(this, this.nearbyUsers, this.adapterListener);
		nearbyListView.setAdapter(nearbyAdapter);
		nearbyListView.setCacheColorHint(Color.TRANSPARENT);
		nearbyListView.setFadingEdgeLength(0);
		nearbyListView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		nearbyListView.setDivider(null);
	}

	/**
	 * Requests a tab's first page only while its loaded flag is false. The flag is set when the
	 * reply arrives, not here. onCreate calls this for the starting tab.
	 */
	final void loadTabIfNeeded()
   {
       if (currentTab == 0 && !likeLoaded)
       {
           requestList(1);
       }
       else if (currentTab == 1 && !nearbyLoaded)
       {
           requestList(2);
       }
   }

	/**
	 * 更新列表/空提示显示状态
	 */
	final void updateListVisibility()
	{
	    // 隐藏空提示
	    if (likeEmptyLayout != null)
	    {
	        // Both hints are hidden first so that only the current tab's hint can reappear below.
	        // When that tab is empty, the refresh lists keep whatever visibility they had.
	        likeEmptyLayout.setVisibility(View.GONE);
	    }
	    if (nearbyEmptyLayout != null)
	    {
	        nearbyEmptyLayout.setVisibility(View.GONE);
	    }

	    // Example: with currentTab 1 and nearbyEmpty false, the like list is hidden and the second
	    // list shown; with nearbyEmpty true, only the second page's hint is made visible.
	    if (currentTab == 0)
	    {
	        // Tab 1
	        if (likeEmpty)
	        {
	            showEmptyHint();
	        }
	        else
	        {
	            if (likeRefreshList != null)
	            {
	                likeRefreshList.setVisibility(View.VISIBLE);
	            }
	            if (nearbyRefreshList != null)
	            {
	                nearbyRefreshList.setVisibility(View.GONE);
	            }
	        }
	    }
	    else
	    {
	        // Tab 2
	        if (nearbyEmpty)
	        {
	            showEmptyHint();
	        }
	        else
	        {
	            if (likeRefreshList != null)
	            {
	                likeRefreshList.setVisibility(View.GONE);
	            }
	            if (nearbyRefreshList != null)
	            {
	                nearbyRefreshList.setVisibility(View.VISIBLE);
	            }
	        }
	    }
	}

	/**
	 * 根据当前 Tab 显示空提示
	 */
	private void showEmptyHint()
	{
	    // The text is set on each call rather than once in onCreate, and the hint of the page not
	    // being shown is hidden.
	    if (currentTab == 0)
	    {
	        // Tab 1 没有资料
	        if (likeEmptyLayout != null)
	        {
	            likeEmptyLayout.setVisibility(View.VISIBLE);
	        }
	        if (nearbyEmptyLayout != null)
	        {
	            nearbyEmptyLayout.setVisibility(View.GONE);
	        }

	        if (likeEmptyLine1 != null)
	        {
	            likeEmptyLine1.setText("还没有遇到喜欢的人");
	        }
	        if (likeEmptyLine2 != null)
	        {
	            likeEmptyLine2.setText("快去右滑遇到你的缘分吧~");
	        }
	    }
	    else
	    {
	        // Tab 2 没有资料
	        if (likeEmptyLayout != null)
	        {
	            likeEmptyLayout.setVisibility(View.GONE);
	        }
	        if (nearbyEmptyLayout != null)
	        {
	            nearbyEmptyLayout.setVisibility(View.VISIBLE);
	        }

	        if (nearbyEmptyLine1 != null)
	        {
	            nearbyEmptyLine1.setText("还没有人跟你心意相通");
	        }
	        if (nearbyEmptyLine2 != null)
	        {
	            nearbyEmptyLine2.setText("快去寻找你的有缘人吧~");
	        }
	    }
	}

	@Override
	public void finish() {
		// super.finish comes first, then dispatchPendingIntent stops playback and releases the
		// wake lock and headset receiver. This runs for the back button and for
		// LikeListFinishListener.
		super.finish();
		dispatchPendingIntent();
	}

	@Override
	public void onClick(View v) {
		// Any click, a tab switch included, first ends the on-screen playing state: the handler is
		// notified and isPlaying is cleared on the adapter that last played.
		if (playingAdapter != null && playingAdapter.isPlaying) {
			notifyRefresh();
			playingAdapter.isPlaying = false;
		}
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.layout_title_tab1:
			// currentTab is set before styling and paging because onResult and
			// updateListVisibility read it to decide which list a reply may redraw.
			currentTab = 0;
			updateTabStyle(currentTab);
			if (viewPager != null) {
				viewPager.setCurrentItem(currentTab);
			}
			break;
		case R.id.layout_title_tab2:
			currentTab = 1;
			updateTabStyle(currentTab);
			if (viewPager != null) {
				viewPager.setCurrentItem(currentTab);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActivity runs before setContentView, and every findViewById below needs the content
		// view to be set.
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_like_list);
		
		// The status listener is attached before any clip can play, so the status changes of the
		// first playback reach mHandler.
		messageQueue.listener = queueListener;

        tab1Text = (TextView) findViewById(R.id.title_tab1);
        tab2Text = (TextView) findViewById(R.id.title_tab2);
        tab1Indicator = (TextView) findViewById(R.id.title_tab1_down);
        tab2Indicator = (TextView) findViewById(R.id.title_tab2_down);
        tab1Layout = (RelativeLayout) findViewById(R.id.layout_title_tab1);
        tab2Layout = (RelativeLayout) findViewById(R.id.layout_title_tab2);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(this);
		
		LayoutInflater mLi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		pageViews = new ArrayList<View>();
		
		// Each page has its own ll_no_data, tv_line1 and tv_line2, so these lookups are done on
		// the inflated page, not the activity.
		View view1 = mLi.inflate(R.layout.layout_like_list_view, null);
		// 空提示初始化
		likeEmptyLayout = (LinearLayout) view1.findViewById(R.id.ll_no_data);
		likeEmptyLine1 = (TextView) view1.findViewById(R.id.tv_line1);
		likeEmptyLine2 = (TextView) view1.findViewById(R.id.tv_line2);
		// 列表初始化
		initList1(view1);
		pageViews.add(view1);
		View view2 = mLi.inflate(R.layout.layout_like_list_view, null);
	   // 空提示初始化
	   nearbyEmptyLayout = (LinearLayout) view2.findViewById(R.id.ll_no_data);
	   nearbyEmptyLine1 = (TextView) view2.findViewById(R.id.tv_line1);
	   nearbyEmptyLine2 = (TextView) view2.findViewById(R.id.tv_line2);
	   initList2(view2);
	   pageViews.add(view2);
	   
	   viewPager = (ViewPager) findViewById(R.id.pager);
	   pagerAdapter = new ViewPagerAdapter(pageViews);
	   viewPager.setAdapter(pagerAdapter);
	   viewPager.addOnPageChangeListener(new LikeListPageChangeListener(this));
	   // currentTab is still its default 0 here, so the first tab is selected and styled and its
	   // first page is requested.
	   if (currentTab >= 0) {
	       viewPager.setCurrentItem(currentTab);
	       updateTabStyle(currentTab);
	       loadTabIfNeeded();
	   }
	   
       // The proximity listener holds this activity; onDestroy clears it again.
       ProximityWakeLockManager.getInstance().setDistanceListener(new LikeListNetworkListener(this));
       // When the key listener reports a result, LikeListFinishListener calls finish.
       setKeyListener(new LikeListFinishListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Releases the wake lock and drops this activity's proximity listener, then unregisters
		// the headset receiver before the superclass teardown.
		ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unregisterHeadsetReceiver();
        super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void dispatchPendingIntent() {
        // Undoes sendChatMessage: the player is released and marked not playing, the wake lock is
        // released and the headset receiver is unregistered.
        messageQueue.release();
        messageQueue.setPlaying(false);
        ProximityWakeLockManager.getInstance().release();
        unregisterHeadsetReceiver();
    }
	
	/**
	 * 发送列表请求
	 */
	void requestList(final int listIndex) {
		// The id passed to LikeListRequest selects the onResult branch; the arguments are the
		// list's offset and its last server time. Example: after two non-empty like pages this
		// sends 40 with likeTime. Any other index sends nothing.
		if (listIndex == 1) {
			LikeListRequest likeListRequest = new LikeListRequest(this, 1001);
			likeListRequest.execute(new String[]{String.valueOf(likeOffset), likeTime});
		} else if (listIndex == 2) {
			LikeListRequest nearbyListRequest = new LikeListRequest(this, 1002);
			nearbyListRequest.execute(new String[]{String.valueOf(nearbyOffset), nearbyTime});
		}
	}
	
	final void updateTabStyle(int index) {
        // Index 1 highlights the second tab; every other value, 0 included, highlights the first.
        if (1 == index) {
            tab1Text.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
            tab2Text.setTextColor(ResourceUtil.getColor2(R.color.skin_Default_Color));
            tab1Indicator.setVisibility(View.GONE);
            tab2Indicator.setVisibility(View.VISIBLE);
        }else {
            tab1Text.setTextColor(ResourceUtil.getColor2(R.color.skin_Default_Color));
            tab2Text.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
            tab1Indicator.setVisibility(View.VISIBLE);
            tab2Indicator.setVisibility(View.GONE);
        }
    }

	@Override
	public void onResult(int id, Map<String, Object> resultData) {
		if (id == 1001) {// 第一个列表
		    // Marked loaded before parsing, so a failed or empty reply also stops loadTabIfNeeded
		    // from asking again.
		    likeLoaded = true;
			String resultData1 = (String) resultData.get("result");
			if (TextParseUtil.isNotNullOrLiteralNull(resultData1)) {
				JSONObject inforJson = DensityUtil.parseJsonObject(resultData1, false);
				ArrayList<UserBaseInfo> likeArray = null;
				if (inforJson != null) {
					// The time string is stored even when errno is non-zero or data is missing.
					likeTime = inforJson.optString("time");
					if (inforJson.has("errno")) {
						int errno = inforJson.optInt("errno");
						if (errno == 0) {
							if (inforJson.has("data")) {
								JSONArray dataArray = DensityUtil.optJsonArray(inforJson, "data");
								Gson gson = new Gson();
								if (dataArray != null && !TextParseUtil.isNullOrLiteralNull(dataArray.toString())) {	
									likeArray = gson.fromJson(dataArray.toString(), new UserBaseInfoListToken(this).getType());										
								}
							}
						}
					}
				}
				// Offset 0 replaces the rows (a first load or a pull-down); any other offset
				// appends the page. Example: likeOffset 0 with 20 users gives 20 rows and offset
				// 20. A following pull-up with 0 users keeps those 20 rows and leaves both
				// likeOffset and likeEmpty unchanged.
				if (likeArray != null && likeArray.size() > 0) {
					if (likeOffset == 0) {
						if (likeArray.size() > 0) {
							likeUsers.clear();
							likeUsers.addAll(likeArray);
						}						
					} else {
						for (UserBaseInfo user : likeArray) {
							likeUsers.addLast(user);
						}
					}
                    likeEmpty = false;
					likeOffset += 20;
					likeAdapter.notifyDataSetChanged();
					// refreshResult is a static field shared by every PullToRefreshListView: 2
					// after a non-empty page, 1 otherwise.
					PullToRefreshListView.refreshResult = 2;
                    // 如果当前在 Tab 1，更新显示
                    if (currentTab == 0)
                    {
                        updateListVisibility();
                    }
				} else {
					if (likeOffset == 0) {
					    likeEmpty = true;
					}
					// likeEmpty is set only for an empty first page; an empty later page keeps the
					// rows already shown.
					PullToRefreshListView.refreshResult = 1;
                    if (currentTab == 0)
                    {
                        updateListVisibility();
                    }
				}
			}
			// Runs for every 1001 reply, including one whose result string fails the null check,
			// so the pull header always stops refreshing.
			updateLastUpdated(likeRefreshList);
			likeRefreshList.onRefreshComplete();
		} 
		else if (id == 1002) {// 第二个列表
		    // Mirror of the 1001 branch for the second list, using nearbyUsers, nearbyOffset,
		    // nearbyTime, nearbyEmpty and UserInfoListTypeToken.
		    nearbyLoaded = true;
			String resultData1 = (String) resultData.get("result");
			if (TextParseUtil.isNotNullOrLiteralNull(resultData1)) {
				JSONObject inforJson = DensityUtil.parseJsonObject(resultData1, false);
				ArrayList<UserBaseInfo> nearbyArray = null;
				if (inforJson != null) {
					nearbyTime = inforJson.optString("time");
					if (inforJson.has("errno")) {
						int errno = inforJson.optInt("errno");
						if (errno == 0) {
							if (inforJson.has("data")) {
								JSONArray dataArray = DensityUtil.optJsonArray(inforJson, "data");
								Gson gson = new Gson();
								if (dataArray != null && !TextParseUtil.isNullOrLiteralNull(dataArray.toString())) {	
									nearbyArray = gson.fromJson(dataArray.toString(), new UserInfoListTypeToken(this).getType());									
								}
							}
						}
					}
				}
				if (nearbyArray != null && nearbyArray.size() > 0) {
					if (nearbyOffset == 0) {
						if (nearbyArray.size() > 0) {
							nearbyUsers.clear();
							nearbyUsers.addAll(nearbyArray);
						}						
					} else {
						for (UserBaseInfo user : nearbyArray) {
							nearbyUsers.addLast(user);
						}
					}
					nearbyEmpty = false;
					nearbyOffset += 20;
					nearbyAdapter.notifyDataSetChanged();
					PullToRefreshListView.refreshResult = 2;
                    // 如果当前在 Tab 2，更新显示
                    if (currentTab == 1)
                    {
                        updateListVisibility();
                    }
				} else {
					if (nearbyOffset == 0) {
					    nearbyEmpty = true;
					}
					PullToRefreshListView.refreshResult = 1;
                    if (currentTab == 1)
                    {
                        updateListVisibility();
                    }
				}
			}
			updateLastUpdated(nearbyRefreshList);
			nearbyRefreshList.onRefreshComplete();
		}
		else if (id == 1003 || id == 1004) {
    		String resultStr = (String) resultData.get("result");
    		if(TextParseUtil.isNotNullOrLiteralNull(resultStr))
    		{
	    		JSONObject result = DensityUtil.parseJsonObject(resultStr, false);
	    		if (result!=null)
				{
				    // The server's content text is shown as a toast whether or not the action
				    // succeeded.
				    String content = result.optString("content");
					if (TextParseUtil.isNotNullOrLiteralNull(content)) {
					    ToastUtil.getInstance().showToast(this, content, Toast.LENGTH_LONG);
					}
					
	    			int errno = result.optInt("errno");
	    			// optInt yields 0 for a missing errno, so has is checked too. On success,
	    			// selectedUser is removed from the list of the tab that is current when the
	    			// reply arrives, matched through UserBaseInfo.equals.
	    			if (result.has("errno") && errno == 0) {// 成功
	    				if (selectedUser != null) {
	    					if (currentTab == 0) {
	    						if (likeUsers != null && likeUsers.size() > 0) {
	    							if (likeUsers.contains(selectedUser)) {
	    								likeUsers.remove(selectedUser);
	    								likeAdapter.notifyDataSetChanged();
	    							}
	    						}
	    					} else if (currentTab == 1) {
	    						if (nearbyUsers != null && nearbyUsers.size() > 0) {
	    							if (nearbyUsers.contains(selectedUser)) {
	    								nearbyUsers.remove(selectedUser);
	    								nearbyAdapter.notifyDataSetChanged();
	    							}
	    						}
	    					}
	    					
	    				}
	    			}
				}
    		}
		}
		else if (id == 8601)
    	{
		    // Reply to the voice check that handleSoundResult sends when check_signsound is "1".
		    // errno 0 plays the pending clip the same way the unchecked path does. Any other errno
		    // parses the dialog field into a DialogButton and shows it through GiftDialogHelper
		    // with code 104. Parsing errors are caught and printed.
		    String strData = (String) resultData.get("result");
            try
            {
                if (!TextParseUtil.isNullOrLiteralNull(strData))
                {
                    JSONObject result = AppUtils.parseJsonObject(strData, false);
                    if (result!=null)
                    {
                        int errno = result.optInt("errno");
                        if (errno == 0) {
                            final String soundURL = pendingSoundUrl;
                            final int position = pendingPosition;
                            playingAdapter.playingPosition = position;
                            playingAdapter.notifyDataSetChanged();
                            if (TextParseUtil.isNotNullOrLiteralNull(soundURL))
                            {
                                this.playSoundOrDownload(soundURL, mHandler);
                            }
                            showFirstPlayTip();
                        }
                        else
                        {
                        	String dialogStr = result.optString("dialog");
                        	DialogButton dialog = new Gson().fromJson(dialogStr, DialogButton.class);
                        	if (dialog != null) {
                        		GiftDialogHelper helper = new GiftDialogHelper();
                        		helper.setListener(adapterListener);
                        		helper.handleButton(this, 104, "", dialog);
                        	}
                        }
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    	}
	}
	
	public void sendChatMessage(String msg) {
        // The player is marked playing before play. The wake lock and headset receiver taken here
        // are released again in dispatchPendingIntent and onDestroy.
        messageQueue.setPlaying(true);
        messageQueue.play(msg);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        showFirstPlayTip();
    }
	
	/**
	 * 刷新头部显示文本
	 * @param list
	 */
	private void updateLastUpdated(PullToRefreshListView list) {
		// Sets the pull header's last-updated label to the current time formatted with dateFormat.
		long currentTime = System.currentTimeMillis();
		String label = 0 == currentTime ? "" : dateFormat.format(new Date(currentTime));
		list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	
	public void playSoundOrDownload(String soundUrl, Handler mHandler)
    {
        // The local path is audioDir plus the clip's file name without extension. A url starting
        // with http, which includes https, is downloaded to that path by DownloadTask with the
        // given handler. Anything else posts what 2023 with that path as obj, so a local clip is
        // looked up under audioDir rather than at soundUrl.
        final String fileName = MediaManager.getFileNameWithoutExtension(soundUrl);
        final String soundPath = StoragePaths.audioDir + "" + fileName;

        if (soundUrl.startsWith("http"))
        {
            DownloadTask audioDownloader = new DownloadTask(soundUrl, mHandler);
            audioDownloader.setUrl(soundUrl);
            audioDownloader.setFilePath(soundPath);
            audioDownloader.startThread();
        }
        else
        {
            // 本地文件直接通知播放
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = soundPath;
            mHandler.sendMessage(msg);
        }
    }
	
	public void handleSoundResult(String soundUrl, int position, String sound_id)
	{
		 // Urls failing isNullOrLiteralNull are ignored, leaving the pending fields and
		 // playingAdapter unchanged.
		 if (!TextParseUtil.isNullOrLiteralNull(soundUrl))
         {
             pendingSoundUrl = soundUrl;
             pendingPosition = position;
             // currentTab 1 plays from nearbyAdapter and any other tab from likeAdapter. The
             // choice is made before the check so that the 8601 reply marks the row in the right
             // list.
             playingAdapter = currentTab == 1 ? nearbyAdapter : likeAdapter;

             // 签名语音开关为 "1" 时先请求校验再播放
             String strCheck_signsound = AppUtils.getStringPreference("check_signsound", "0");
             // The preference defaults to "0", so without a stored value playback starts at once
             // and no request is sent.
             if(TextParseUtil.isNotNullOrLiteralNull(strCheck_signsound) && strCheck_signsound.equals("1"))
             {
            	 StringFetchTask task = new StringFetchTask(this, 8601);
 				task.execute(new String[]{sound_id});
             }else
             {
            	 // The row is marked as playing and redrawn before playback starts.
            	 playingAdapter.playingPosition = position;
                 playingAdapter.notifyDataSetChanged();
                 if (TextParseUtil.isNotNullOrLiteralNull(soundUrl))
                 {
                     this.playSoundOrDownload(soundUrl, mHandler);
                 }
                 showFirstPlayTip();
             }
         }
	}
	
	 /**
     * 列表中的Menu
     */
    void showUserMenu(UserBaseInfo user, int cancleLike) {
    	// A null user opens no menu. One item is built, id 0 when cancleLike is 0 and id 1
    	// otherwise, and the user is attached to the dialog with setData.
    	if (user == null)
    		return;
    	ArrayList<MenuItem> item = new ArrayList<MenuItem>(2);
    	if(cancleLike == 0)
    	{
    		item.add(new MenuItem(0, ""));
    	}else
    	{
    		item.add(new MenuItem(1, ""));
    	}

    	MenuDialog menu = new MenuDialog(this);
    	menu.setTitle(user.getNickname());
		menu.setCanceledOnTouchOutside(true);
		menu.setItems(item, false);
		menu.setData(user);
		menu.setListener(new LikeListMenuListener(this));
		menu.show();
    }
}
