/*
 * Shows one tab and one NobleDetailView page per noble level, built from JSON cached under
 * "NOBLE_INFOS". onCreate draws the tabs from that cache, starts NobleListTask, registers a
 * receiver for RECHARGE_OK_ACTION and applies any "toLevel" extra. onResult with INFO_REFRESH_CODE
 * and a true "suc" runs initData again. The tab text views, tab underlines and pageViews are
 * filled in the same loop, so index i in selectTab and page i in the ViewPager are the same level.
 * Pages report back through onDataReceived, either to buy a level or to jump to one.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.list.adapter.ViewPagerAdapter;
import com.obdario.list.task.NobleListTask;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.layout.NobleDetailView;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivilegeActivity extends BaseActivity implements ResultCallback, DataCallback {

	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static PrivilegeActivity instance;
	private DisplayImageOptions pageImageOptions = null;
	private List<NobleLevel> nobleLevels;
	/**
	 * INFO_REFRESH_CODE is checked in onResult. BUY_CODE and LEVEL_SWITCH_CODE are checked in
	 * onDataReceived.
	 */
	public static int INFO_REFRESH_CODE = 3;
	public static int BUY_CODE = 2;
	public static int LEVEL_SWITCH_CODE = 4;
	private BroadcastReceiver nobleReceiver = new PrivilegeLocationReceiver(this);

	private String[] tabTitles = null;
	private ArrayList<TextView> titleViews = null;
	private ArrayList<TextView> downLineViews = null;
	private List<View> pageViews = new ArrayList<View>();
	ViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	/**
	 * initData reopens this page index after each rebuild.
	 */
	int currentIndex;
	private LinearLayout tabLayout;
	/**
	 * Starts as "0" and is overwritten by findContentView with the intent extra, which may be
	 * null.
	 */
	private String toLevel = "0";
	private View.OnClickListener tabClickListener = new PrivilegeTabClickListener(this);
	// 1-based tab position of the given noble level, 1 when not found
	private int findLevelPosition(int target){
		// Levels are compared as strings. For example, with levels "1", "3", "5", target 3 matches
		// at i = 1 and returns 2, and callers subtract 1 to get page 1. An unknown level gives 1,
		// which is the first page.
		if(nobleLevels!=null && nobleLevels.size()>0){
			for(int i=0,j=nobleLevels.size();i<j;i++){
				if(nobleLevels.get(i).getLevel().equals(target+"")){
					return 1+i;
				}
			}
		}
		return 1;
	}
	final void selectTab(int position) {
		// Relies on titleViews and downLineViews having one entry per page, as initData builds
		// them.
		if (pageViews != null && pageViews.size() > 0) {
			for (int i = 0; i < pageViews.size(); i++) {
				if (i == position) {
					titleViews.get(i).setTextColor(
							ResourceUtil
									.getColor2(R.color.skin_Default_Color));
					downLineViews.get(i).setVisibility(View.VISIBLE);
				} else {
					titleViews.get(i).setTextColor(
							ResourceUtil.getColor2(R.color.defaultcolor));
					downLineViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void initData() {

		String json = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("NOBLE_INFOS","");
		if (!TextParseUtil.isNullOrLiteralNull(json)) {
			// The list is emptied before parsing. If "data" is missing or parsing fails, the list
			// stays empty and the existing tabs and pages are left untouched.
			nobleLevels = new ArrayList<NobleLevel>();
			JSONObject jsonobject = AppUtils.parseJsonObject(json, false);
			if (jsonobject != null) {
				try {
					JSONArray data = jsonobject.optJSONArray("data");
					if (data != null) {
						// NobleLevelListToken supplies the generic list type that Gson needs.
						nobleLevels = new Gson().fromJson(data.toString() , new NobleLevelListToken(this).getType());
					}
				} catch (Exception e) {
					AppHelper.logException(e, AppHelper.newBuilderFrom("===total=e==="));
				}
			}
			if(nobleLevels!=null && nobleLevels.size()>0){
				if(tabLayout!=null){
					// Clearing the old tabs lets a refresh rebuild them without duplicates.
					tabLayout.removeAllViews();
				}
				tabTitles = new String[nobleLevels.size()];
				titleViews = new ArrayList<TextView>();
				downLineViews = new ArrayList<TextView>();
				pageViews = new ArrayList<View>();

				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Zero width with weight 1 gives every tab an equal share of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
				for (int i = 0; i < nobleLevels.size(); i++) {
					tabTitles[i] = nobleLevels.get(i).getTitle();
					View itemView = inflater.inflate(R.layout.view_vip_tab_text, null);
					ImageView tabNamePromotionIco = (ImageView) itemView.findViewById(R.id.tab_name_ico);
					RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.tab_layout);
					TextView tabName = (TextView) itemView.findViewById(R.id.tab_name);
					TextView tabDown = (TextView) itemView.findViewById(R.id.tab_down);
					// The tag holds this tab's index for the shared click listener.
					layout.setTag(Integer.valueOf(i));
					layout.setOnClickListener(tabClickListener);
					if (TextParseUtil.isNotNullOrLiteralNull(tabTitles[i]))
						tabName.setText(tabTitles[i]);
					// The first tab starts highlighted, and the page selection below may move the
					// highlight.
					if (i == 0) {
						tabName.setTextColor(ResourceUtil.getColor2(R.color.skin_Default_Color));
						tabDown.setVisibility(View.VISIBLE);
					} else {
						tabName.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
						tabDown.setVisibility(View.INVISIBLE);
					}
					// A non-empty is_promotion value is used as the image address for the tab's
					// promotion icon.
					if (!TextParseUtil.isNullOrLiteralNull(nobleLevels.get(i).getIs_promotion())) {
						tabNamePromotionIco.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(nobleLevels.get(i).getIs_promotion(),
															   tabNamePromotionIco, pageImageOptions);
					} else {
						tabNamePromotionIco.setVisibility(View.GONE);
					}
					titleViews.add(tabName);
					downLineViews.add(tabDown);
					if(tabLayout!=null){
						tabLayout.addView(itemView,params);
						// A white divider 1 px wide and 14 dp tall follows every tab, including
						// the last.
						View spontTab = new View(this);
						int top = DeviceUtils.dpToPx(this, 14.0F);
						LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, top);
						spontTab.setBackgroundColor(Color.parseColor("#ffffff"));
						tabLayout.addView(spontTab, lineParams);
					}
					NobleDetailView noBleView = new NobleDetailView(this);
					noBleView.setData(nobleLevels.get(i));
					noBleView.setiLayoutCallback(this);
					pageViews.add(noBleView);
				}
				if(pageViews!=null && pageViews.size()>0){
					viewPager = (ViewPager) findViewById(R.id.vip_pager);
					pagerAdapter = new ViewPagerAdapter(pageViews);
					viewPager.setAdapter(pagerAdapter);
					viewPager.addOnPageChangeListener(new NoblePageChangeListener(PrivilegeActivity.this));
					// The saved page index is restored first. A positive toLevel then takes
					// precedence.
					if(currentIndex >= 0)
					{
						viewPager.setCurrentItem(currentIndex);
						selectTab(currentIndex);
					}
					if(!TextParseUtil.isNullOrLiteralNull(toLevel)){
						int level = TextParseUtil.parseIntQuiet(toLevel);
						if(level>0){
							// findLevelPosition is 1-based, hence the subtraction.
							viewPager.setCurrentItem(findLevelPosition(level)-1);
							selectTab(findLevelPosition(level)-1);
						}
					}
				}
			}
		}
	}
	/**
	 * Jumps only when the pager already exists. In onCreate, initData runs while toLevel is still
	 * "0", so the jump happens here. If the cache was empty, the pager is null and the stored
	 * toLevel is applied by the next initData after a refresh.
	 */
	public void findContentView() {
		toLevel = getIntent().getStringExtra("toLevel");
		if(!TextParseUtil.isNullOrLiteralNull(toLevel)){
			if(viewPager!=null){
				int level = TextParseUtil.parseIntQuiet(toLevel);
				if(level>0){
					viewPager.setCurrentItem(findLevelPosition(level)-1);
					selectTab(findLevelPosition(level)-1);
				}
			}
		}
	}
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.rl_leftButton:
			this.finish();
			break;
		case R.id.rightButton:
			// Opens MyNobleActivity.
			AppHelper.startActivityFromActivity(PrivilegeActivity.this, MyNobleActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreateWith(savedInstanceState, false);
		setContentView(R.layout.activity_privilege);
		PrivilegeActivity.instance = this;
		Button rightButton = (Button) findViewById(R.id.rightButton);
		tabLayout = (LinearLayout) findViewById(R.id.vip_tab);
		// Must be built before initData, which uses these options for the promotion icons.
		pageImageOptions = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.EXACTLY).build();
		initData();
		// The cached levels are already on screen before this task starts, with this activity as
		// its callback.
		new NobleListTask(this).executeTask(new Void[0]);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.RECHARGE_OK_ACTION);
		// This receiver is unregistered in onDestroy.
		registerReceiver(nobleReceiver, filter);
		findContentView();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		PrivilegeActivity.instance = null;
		if(nobleReceiver!=null)
			this.unregisterReceiver(nobleReceiver);
		nobleReceiver = null;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and findContentView
        // would read the old "toLevel".
        setIntent(intent);
		findContentView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onResult(int actionId, Map<String, Object> result) {
		if (actionId == PrivilegeActivity.INFO_REFRESH_CODE) {
			boolean success = (Boolean) result.get("suc");
			if (success) {
					initData();
				}
			}
	}


	@Override
	public void onDataReceived(int dataSessionId, Map data) {

		// A buy request carries a NobleLevel under "nobleLevel". A switch carries the level as a
		// string under "level", and a level that is not listed goes to the first page.
		if(dataSessionId == PrivilegeActivity.BUY_CODE){
			buyNoble((NobleLevel)data.get("nobleLevel"));
		}else if(dataSessionId == PrivilegeActivity.LEVEL_SWITCH_CODE){
			String level = (String)data.get("level");
			viewPager.setCurrentItem(findLevelPosition(TextParseUtil.parseIntQuiet(level))-1);
			selectTab(findLevelPosition(TextParseUtil.parseIntQuiet(level))-1);
		}
	}

	public void buyNoble(NobleLevel nobleLevel){
		// Levels are compared as integers, so an equal level is allowed. For example, with a
		// current level of 3, buying 3 proceeds and buying 2 shows the toast and stops.
		if(ApplicationBase.userInfo.getNobility_info() != null && TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level()) > TextParseUtil.parseIntQuiet(nobleLevel.getLevel())){
			Toast.makeText(this, "请购买高于当前级别的贵族", Toast.LENGTH_SHORT).show();
			return ;
		}
		VipInfo vipInfo = new VipInfo();
		vipInfo.setTitle(nobleLevel.getTitle());
		vipInfo.setName(nobleLevel.getTitle());
		vipInfo.setDescription(nobleLevel.getInfo().getDescription());
		vipInfo.setGoldcoin(nobleLevel.getTitle());
		vipInfo.setIcon(nobleLevel.getIcon());
		vipInfo.setPay_modes(nobleLevel.getInfo().getPay_modes());
		vipInfo.setPrice_text(nobleLevel.getInfo().getPrice_text());
		vipInfo.setProduct_id(nobleLevel.getInfo().getProduct_id());
		// The target screen receives the same four extras as a coin recharge, plus the VipInfo and
		// NobleLevel objects, with fromNoble set to true.
		Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
		intent.putExtra("goldcoin", nobleLevel.getTitle());
		intent.putExtra("money", nobleLevel.getInfo().getPrice_text());
		intent.putExtra("id", nobleLevel.getInfo().getProduct_id());
		intent.putExtra("pay_type", nobleLevel.getInfo().getPay_modes());
		intent.putExtra("vipInfo", vipInfo);
		intent.putExtra("nobleLevel", nobleLevel);
		intent.putExtra("fromNoble", true);
		startActivityWithAnim(intent);
	}
}
