/*
 * Shows the user's guard ("watch") entries. When the view is created, a cached JSON list is parsed
 * from SharedPreferences and shown; on every resume a fresh request is sent, and its result comes
 * back through onResult. updateWatchLists sorts the entities by their is_angel code into soonList,
 * everList, a single header angel and myWatchList. refreshWatchViews then binds the header,
 * notifies the adapters and sizes each ListView to fit its rows. Tapping the header opens a guard
 * dialog for the entity stored as the header image's tag.
 */
package com.obdario.more.view.watch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.task.WatchDataLoader;
import com.obdario.list.adapter.WatchAdapter;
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

public class WatchMeFragment extends AutoLoadFragment implements ResultCallback,OnClickListener{

	/**
	 * Holds the cached list JSON, the title map and a per-user flag that records whether an angel
	 * entity exists.
	 */
	SharePreferenceHelp prefHelper = SharePreferenceHelp
			.getInstance(getActivity());
	private RelativeLayout watchHeadLayout;
	ScrollView contentScrollView;
	RelativeLayout watchTitleLayout,watchBgLayout;
	ImageView angelHeadImage;
	TextView descText,experienceNumText,neverWatchText,soonTitleText,everTitleText,watchNameText;
	StrokeTextView watchLevelText;
	SpringProgressView experienceProgress;

	RelativeLayout soonLayout,everLayout,myWatchLayout;
	ListView soonListView,everListView,myWatchListView;
	private WatchAdapter soonAdapter,everAdapter;
	WatchAdapter myWatchAdapter;
	
	/**
	 * The latest full list, from the cache or the server; it is replaced as a whole in
	 * onCreateView and onResult, unlike the three derived lists.
	 */
	List<WatchEntity> watchEntities = new ArrayList<WatchEntity>();
	
	/**
	 * These lists are the adapters' backing data, so they are cleared and refilled in place;
	 * assigning new list objects would leave the adapters showing the old ones.
	 */
	List<WatchEntity> soonList = new ArrayList<WatchEntity>();
	List<WatchEntity> everList = new ArrayList<WatchEntity>();
	List<WatchEntity> myWatchList = new ArrayList<WatchEntity>();
	/**
	 * The first entity whose is_angel is "1"; null when there is none, which hides the header and
	 * clears the image tag.
	 */
	WatchEntity angelEntity;

	private DisplayImageOptions angelImageOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_details_angel_bj,
			R.drawable.ms_details_angel_bj, true,
			true)).imageScaleType(ImageScaleType.EXACTLY).build();
	
	private void initUI(View view){
		watchHeadLayout =  (RelativeLayout) view.findViewById(R.id.watch_angel_head_layout);
		contentScrollView = (ScrollView) view.findViewById(R.id.sl_content);
		watchTitleLayout = (RelativeLayout) view.findViewById(R.id.watch_title);
		watchBgLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_angle_bg);
		FrameLayout gardenLayout = (FrameLayout) view.findViewById(R.id.layout_watch_angel);
		angelHeadImage = (ImageView) view.findViewById(R.id.watch_angel_head_img);
		descText = (TextView) view.findViewById(R.id.tv_watch_desc);
		watchLevelText = (StrokeTextView) view.findViewById(R.id.tv_watch_leve);
		// A zero-alpha stroke colour, so the level text is drawn with no visible outline.
		watchLevelText.setStrokColor(Color.parseColor("#00000000"));
		watchLevelText.setTextColor(Color.parseColor("#E01941"));
		experienceNumText = (TextView) view.findViewById(R.id.experience_num);
		neverWatchText = (TextView) view.findViewById(R.id.tv_never_watch);
		watchNameText = (TextView) view.findViewById(R.id.tv_watch_name);
		soonTitleText = (TextView) view.findViewById(R.id.tv_watch_soon_title);
		everTitleText = (TextView) view.findViewById(R.id.tv_watch_ever_title);
		experienceProgress = (SpringProgressView) view.findViewById(R.id.experience_progressBar);
		soonLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_soon);
		everLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_ever);
		myWatchLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_of_my);
		
		soonListView = (ListView) view.findViewById(R.id.lv_watch_soon);
		everListView = (ListView) view.findViewById(R.id.lv_watch_ever);
		myWatchListView = (ListView) view.findViewById(R.id.lv_watch_of_my);
		
		// Each adapter wraps one of the shared lists, which is why the lists must exist before
		// initUI runs.
		soonAdapter = new WatchAdapter(getActivity(), soonList,false);
		soonListView.setAdapter(soonAdapter);
		everAdapter = new WatchAdapter(getActivity(), everList,false);
		everListView.setAdapter(everAdapter);
		myWatchAdapter = new WatchAdapter(getActivity(), myWatchList,false);
		myWatchListView.setAdapter(myWatchAdapter);
		// Header taps go to onClick; taps on rows of the my-watch list go to
		// WatchItemClickListener.
		watchHeadLayout.setOnClickListener(this);
		myWatchListView.setOnItemClickListener(new WatchItemClickListener(this));
	}
	/**刷新数据*/
	private void refreshWatchViews(){
		if(angelEntity != null){
			descText.setText(angelEntity.getDescription());
			watchLevelText.setText(angelEntity.getWatch_honor());
			experienceNumText.setText(angelEntity.getFriendly());
			watchNameText.setText(angelEntity.getWatch_name());
			experienceProgress.setProgressColors(new int[]{Color.parseColor("#ff6e3b"),Color.parseColor("#ff3b63"),Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
			// The percent string is parsed into the bar's current count, so for example "75" sets
			// it to 75.
			experienceProgress.setCurrentCount(TextParseUtil.parseIntQuiet(angelEntity.getPercent()));
			// The tag carries the entity to onClick, which passes it on to openGuardDialog.
			angelHeadImage.setTag(angelEntity);
			ImageLoader.getInstance().displayImage(angelEntity.getAvatar(), angelHeadImage, angelImageOptions);
			// Only types "2" and "3" change the background; any other type keeps whatever
			// background was set before.
			if(angelEntity.getWatch_type().equals("2")){
				watchBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
			}else if(angelEntity.getWatch_type().equals("3")){
				watchBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
			}
		}else{
			// With a null tag, a header tap does nothing, because openGuardDialog ignores null.
			angelHeadImage.setTag(null);	
		}
		
		soonAdapter.notifyDataSetChanged();
		everAdapter.notifyDataSetChanged();
		myWatchAdapter.notifyDataSetChanged();
		// Sets each ListView's height to the total of its rows so that every row is shown without
		// the list scrolling.
		setListViewHeight(soonListView);
		setListViewHeight(everListView);
		setListViewHeight(myWatchListView);
		
		contentScrollView.smoothScrollTo(0, 20);
	}
	
	/**对数据加工，重新生成到adapter的数据源中*/
	private void updateWatchLists(){
		// The lists are rebuilt only when there is a non-empty list; an empty or null list keeps
		// the earlier derived lists and angel, but the visibility below is still recomputed.
		if(watchEntities != null && watchEntities.size() > 0){
			everList.clear();
			soonList.clear();
			myWatchList.clear();
			angelEntity = null;
			// Example: is_angel codes ["1","0","1","2"] give angel = entry 0, soonList = [entry
			// 1], myWatchList = [entry 2] and everList = [entry 3]. Any other code is skipped.
			for (int i = 0; i < watchEntities.size(); i++) {
				if(watchEntities.get(i).getIs_angel().equals("0")){
					// The section title is looked up in the shared title map by code, so the map
					// should be loaded before this loop runs.
					soonTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
					soonList.add(watchEntities.get(i));
				}else if(watchEntities.get(i).getIs_angel().equals("1")){
					if(angelEntity == null){
						angelEntity = watchEntities.get(i);
					}else{
						myWatchList.add(watchEntities.get(i));
					}
				}else if(watchEntities.get(i).getIs_angel().equals("2")){
					everTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
					everList.add(watchEntities.get(i));
				}
			}
			
			if(angelEntity != null){
				// Stores a per-user flag under "watchmeNum" plus the user id: 1 when an angel was
				// found, 0 otherwise.
				prefHelper.setIntValue("watchmeNum" + ApplicationBase.loginInfo.getUserid(), 1);
			}else{
				prefHelper.setIntValue("watchmeNum" + ApplicationBase.loginInfo.getUserid(), 0);
			}
			refreshWatchViews();
		}
		
		// This runs on every call, including when the list was empty, so each section's visibility
		// follows the current derived state.
		if(angelEntity != null){
			watchTitleLayout.setVisibility(View.VISIBLE);
			neverWatchText.setVisibility(View.GONE);
		}else{
			neverWatchText.setVisibility(View.VISIBLE);
			watchTitleLayout.setVisibility(View.GONE);
		}
		
		if(myWatchList != null && myWatchList.size() > 0){
			myWatchLayout.setVisibility(View.VISIBLE);
		}else{
			myWatchLayout.setVisibility(View.GONE);
		}
		if(soonList != null && soonList.size() > 0){
			soonLayout.setVisibility(View.VISIBLE);
		}else{
			soonLayout.setVisibility(View.GONE);
		}
		if(everList != null && everList.size() > 0){
			everLayout.setVisibility(View.VISIBLE);
		}else{
			everLayout.setVisibility(View.GONE);
		}
	}
	/**请求守护列表数据*/
	public void requestWatchList(){
		// Request code 0 is the only code that onResult handles.
		WatchDataLoader loader = new WatchDataLoader(this);
		loader.startTask(new Integer[]{0});
	}

	@Override
	public void loadData(boolean bool, boolean isDataChanged) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navbar_leftButton:
			
			break;
		case R.id.watch_angel_head_layout:
			// Reads the entity that refreshWatchViews put on the header image.
			openGuardDialog((WatchEntity)angelHeadImage.getTag());
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initUI must run before updateWatchLists, because that method writes into the views and
		// adapters created there.
		View view = inflater.inflate(R.layout.activity_watch_me_list, container,false);
		initUI(view);
		// The list cache is keyed per user id, while the title map uses a single shared key.
		String watchList = prefHelper.getStringValue("WatchMeList"+ApplicationBase.loginInfo.getUserid());
		String watchTitle = prefHelper.getStringValue("watchTitle");
		Gson gson = new Gson();
		if (!TextParseUtil.isNullOrLiteralNull(watchTitle)) {
			// Replaces the global code-to-title map that updateWatchLists uses for section
			// headings, so it has to be loaded before the cached list is applied.
			UserConstants.userWatchName =  (Map) gson.fromJson(watchTitle, GsonObject.class).getObject();
		}
		if(!TextParseUtil.isNullOrLiteralNull(watchList)){
			// The type token gives Gson the generic list type it needs to build WatchEntity
			// elements.
			watchEntities = gson.fromJson(watchList, new WatchListTypeToken(this).getType());
			updateWatchLists();
		}
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A new request is sent on every resume; its result replaces what the cache showed.
		requestWatchList();
	}
	
	public void openGuardDialog(WatchEntity watchEntity){
		// The dialog gets the current user's id and avatar together with the entity's nickname,
		// plus a guard record built from the entity's id, nickname and avatar.
		if(watchEntity != null){
			Intent intent = new Intent(getActivity(), GuardDialog3Activity.class);
			// NEW_TASK lets the dialog activity start on its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("tips_message", watchEntity.getTips_message());//谁的提示信息
			UserInfo userInfo = new UserInfo();
			userInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
			userInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
			userInfo.setNickname(watchEntity.getNickname());
			intent.putExtra("userinfo", userInfo);//对谁
			UserGuardInfo guardInfo = new UserGuardInfo();
			guardInfo.setUserid(watchEntity.getUserid());
			guardInfo.setNickname(watchEntity.getNickname());
			guardInfo.setAvatar(watchEntity.getAvatar());
			intent.putExtra("guardInfo", guardInfo);//送的守护 
			startActivity(intent);
		}
	}

	@Override
	public void onResult(int requestCode, Map<String, Object> resultMap) {
		if(requestCode == 0){
			if (resultMap != null && resultMap.size() > 0) {
				watchEntities = (List<WatchEntity>)resultMap.get("list");
				// A non-empty result map whose list is null or empty leaves the display unchanged.
				if(watchEntities != null && watchEntities.size() > 0){
					updateWatchLists();
				}
			} else {
				
				// A null or empty result map clears all data and the header tag, then refreshes
				// the adapters and list heights.
				if(watchEntities != null){
					watchEntities.clear();
				}
				soonList.clear();
				everList.clear();
				myWatchList.clear();
				angelEntity = null;
				refreshWatchViews();
				
			}
		}
	}
	
	/**按子项高度之和设置ListView的高度*/
	public void setListViewHeight(ListView list){
		// Rows are built with no view to reuse and measured with measure(0,0), which is
		// UNSPECIFIED in both directions, so each row reports its natural height.
		ListAdapter adapter = list.getAdapter();
		if(adapter == null){
			return;
		}
		int totalHeight = 0;
		for(int i=0,len=adapter.getCount(); i < len;i++){
			View view = adapter.getView(i, null, list);
			view.measure(0,0);
			totalHeight += view.getMeasuredHeight();
		}
		LayoutParams params = list.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; an empty
		// adapter gives 0, because max keeps the divider count from going negative.
		params.height = totalHeight + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		list.setLayoutParams(params);
	}
}
