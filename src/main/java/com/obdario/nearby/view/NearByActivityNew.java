/*
 * Hosts a tabbed pager whose tabs come from a JSON list of tab configs cached in preferences,
 * falling back to an empty screen with a reload action. Reload rebuilds the tabs from the cache
 * when the app is initialized and the list is non-empty; otherwise it runs LoadConfigTask with
 * loadCallback. The left button opens NearbyFilterActivity for result 1. That result stores the
 * chosen filter in preferences and resets every NearbyFragment among the first four pages. A
 * broadcast receiver is registered in onCreate and cleared in onDestroy, and setupPages checks it
 * to decide whether the screen is still alive. A permission result is stored and then acted on in
 * the next onResume.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.GlobalState;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.list.RankingPagerFragment;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.chatroom.topmsg.FamilyListFragment;
import com.obdario.live.fragment.RankingFragment;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.task.LoadConfigTask;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.RankingActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NearByActivityNew extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
	/**
	 * Built in the field initializer with the application instance rather than the activity.
	 */
	SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);

	TabPageIndicator tabIndicator;
	RankingPagerAdapter pagerAdapter;
	ViewPager viewPager;

	Button leftButton;
	private ImageView rightIcon;

	private TextView reloadText;

	/**
	 * Sent to the filter screen and used to pick which avatar-status key a filter result is stored
	 * under.
	 */
	String nearFilter = "0";

	/**
	 * Replaced on every cache load and may become null, so every reader checks for null before
	 * size.
	 */
	List<RankingListType> rankingList = new ArrayList<RankingListType>();

	private RelativeLayout emptyLayout;
	private ImageView emptyImage;
    private TextView emptyText;

	private LoadingDialog progressDialog3;

	boolean wasPaused;
	boolean hasPendingLoad;
	boolean hasLocalCache;

    private AsyncTaskBase.BaseAsyncTask loadCallback = new NearByRefreshTask(this);

	/**
	 * Deserializes the cached tab list into rankingList; the result can be null or empty, which
	 * callers treat as the empty state.
	 */
	private void loadRankingFromCache() {
		String rankingString = AppUtils.getStringPreference("nearlist_1114", "");
		rankingList = new Gson().fromJson(rankingString, new RankingListArrayListToken(this).getType());
	}

	/**
	 * Returns early once onDestroy has nulled the receiver, so a late call after destroy does not
	 * touch views.
	 */
	final void setupPages() {
		if (receiver == null) {
			return;
		}
		loadRankingFromCache();
		if (rankingList != null && rankingList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListType rankingListType = rankingList.get(i);
				// A "blog" tab gets its sub-tabs from a second cached list; a non-empty subrank
				// later makes createFragment use RankingPagerFragment instead of RankingFragment.
				if (rankingListType!=null&&"blog".equals(rankingListType.getName())) {
					String cacheFamilyListConfig = AppUtils.getStringPreference("dynamiclist_type","");
					List<RankingListType> rankingListTypes = ImageLoaderInitializer.gson.fromJson(cacheFamilyListConfig, new RankingListTypeToken(this).getType());
					if (rankingListTypes!=null) {
						rankingListType.setSubrank(rankingListTypes);
					}
				}
			}
			// A new adapter is made on each call, so a reload drops the old pages and rebuilds
			// them from the freshly read cache.
			pagerAdapter = new RankingPagerAdapter(NearByActivityNew.this);
			pagerAdapter.setData(rankingList);
			viewPager.setAdapter(pagerAdapter);
            tabIndicator.setViewPager(viewPager);
			tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			reloadText.setVisibility(View.VISIBLE);
		}
	}

	private void setupLeftButton() {
		// With no prefHelper this yields 0, which skips the block below; -1 means the local value
		// is unset.
		int oneCity = prefHelper == null ? 0 : prefHelper.getIntValue("onecity", -1);
		if (oneCity == -1) {
			// Copies the service-side value into local prefs and reads it back, so later calls
			// find it set and skip this branch.
			oneCity = AppUtils.getIntPreference("service_onecity", 0);
			prefHelper.setIntValue("onecity", oneCity);
			oneCity = prefHelper.getIntValue("onecity",-1);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
		// Forces a 32dp square button with a 5dp left margin, whatever the layout declared.
		params.width = DeviceUtils.dpToPx(ApplicationBase.instance, 32);
		params.height = DeviceUtils.dpToPx(ApplicationBase.instance, 32);
		params.leftMargin = DeviceUtils.dpToPx(ApplicationBase.instance, 5);
		leftButton.setLayoutParams(params);
		leftButton.setBackgroundResource(R.drawable.nearbynew_left_button_bg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		// Request 1 is the filter screen started from onClick; other results go straight to super.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int selectSex = data.getIntExtra("", 0);
			// The chosen sex is stored inverted under a key built from the user id: 1 is saved as
			// "2", 2 as "1", anything else as "0".
			if (selectSex == 1) {
				prefHelper.setStringValue("" + userid, "2");
			} else if (selectSex == 2) {
				prefHelper.setStringValue("" + userid, "1");
			} else {
				prefHelper.setStringValue("" + userid, "0");
			}
			int avatarStatus = data.getIntExtra("avatarstatus", -1);
			// -1 means the extra was absent, and then neither avatar-status key is written.
			if (avatarStatus != -1) {
				if (nearFilter.equals("0")) {
					prefHelper.setIntValue("" + "avatarstatus", avatarStatus);
				} else {
					prefHelper.setIntValue("" + "avatarstatus_near", avatarStatus);
				}
			}
			setupLeftButton();
			// Remembers the current tab's name under "pagetag".
			if (pagerAdapter != null && viewPager != null) {
				RankingListType rankingListType = pagerAdapter.getData(viewPager.getCurrentItem());
				prefHelper.setStringValue("pagetag", rankingListType.getName());
			}
			// Checks only pages 0 to 3; any NearbyFragment at index 4 or later is not reset. Each
			// reset clears loading and calls resetToTop so the page can reload under the new
			// filter.
			if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
				NearbyFragment fragment1 = null;
				if (pagerAdapter.getItem(0) instanceof NearbyFragment) {
					fragment1 = (NearbyFragment) pagerAdapter.getItem(0);
					fragment1.loading = false;
					fragment1.resetToTop();
				}
				NearbyFragment fragment2 = null;
				if (pagerAdapter.getCount() > 1 && pagerAdapter.getItem(1) instanceof NearbyFragment) {
					fragment2 = (NearbyFragment) pagerAdapter.getItem(1);
					fragment2.loading = false;
					fragment2.resetToTop();
				}
                NearbyFragment fragment3 = null;
                if (pagerAdapter.getCount() > 2 && pagerAdapter.getItem(2) instanceof NearbyFragment) {
                    fragment3 = (NearbyFragment) pagerAdapter.getItem(2);
                    fragment3.loading = false;
                    fragment3.resetToTop();
                }
                NearbyFragment fragment4 = null;
                if (pagerAdapter.getCount() > 3 && pagerAdapter.getItem(3) instanceof NearbyFragment) {
                    fragment4 = (NearbyFragment) pagerAdapter.getItem(3);
                    fragment4.loading = false;
                    fragment4.resetToTop();
                }
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			// Logs an event, then opens the filter screen under request code 1, which
			// onActivityResult handles.
			DensityUtil.logEvent(72);
			Intent intent = new Intent(this,NearbyFilterActivity.class);
			intent.putExtra("isNear", nearFilter);
			startActivityForResult(intent, 1);
			break;
		// Hides the empty view before retrying; setupPages shows it again if the cache is still
		// empty.
		case R.id.tv_reload:
			emptyLayout.setVisibility(View.GONE);
			loadRankingFromCache();
			// Without app initialization or cached tabs, the config is fetched instead and
			// loadCallback handles the outcome.
			if (ApplicationBase.appInitialized && rankingList != null && rankingList.size() > 0) {
				setupPages();
			} else {
				LoadConfigTask loadConfig = new LoadConfigTask();
				loadConfig.setCallback(loadCallback);
				loadConfig.startTask(new Void[]{});
			}
			break;

		case R.id.rightButton:
            Intent intent2 = new Intent(this, RankingActivity.class);
            intent2.putExtra("showback", true);
            this.startActivity(intent2);
            break;
		
		// Also reached by rel_live_list_empty, which registers this listener but has no case of
		// its own.
		default:
			break;
		}
	}

	/**
	 * Also used as a liveness flag: onDestroy nulls it, and setupPages bails out when it is null.
	 */
	private BroadcastReceiver receiver = new NearbyReceiver(this);

	/**
	 * -1 means no result is waiting; onRequestPermissionsResult stores the code and onResume
	 * consumes it.
	 */
	private int pendingPermissionRequest = -1;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		pendingPermissionRequest = requestCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only request 1 is acted on: both permissions open BoySearchingActivity, otherwise tips
		// are shown, naming RECORD_AUDIO alone.
		if (pendingPermissionRequest == 1) {
			boolean audioGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager
					.PERMISSION_GRANTED;
			boolean phoneGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager
					.PERMISSION_GRANTED;
			if (audioGranted && phoneGranted) {
				Intent intent = new Intent(this, BoySearchingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				PermissionUtil.showPermissionTips(this, 1, "星语需要获取麦克风权限，才能进行语音对对碰。\n\n请在设置-应用-星语-权限中开启相关权限", new String[]
						{
								Manifest.permission.RECORD_AUDIO
						});
			}
		}

		// Cleared on every resume so one result is acted on only once.
		pendingPermissionRequest = -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before setTheme and setContentView; the theme then depends on GlobalState.mode.
		this.createActivity(savedInstanceState,false);
		if(GlobalState.mode == 0){
			setTheme(R.style.Theme_LiveMainListActivity);
		}else{
			setTheme(R.style.Theme_NearByNewListActivityMajia);
		}
		setContentView(R.layout.activity_nearby_activity_new);
		setContentFitsSystemWindows(false);
		getStatusBar().setTintEnabled(false);
		View statusBarTintView = findViewById(R.id.statusBarTintView);
		ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
		// The spacer takes the status bar height only when the bar is translucent and collapses to
		// 0 otherwise.
		layoutParams.height = getStatusBar().isTranslucent() ? getStatusBarHeight(this) : 0;
		statusBarTintView.setLayoutParams(layoutParams);
		String selectSex = prefHelper.getStringValue(AppHelper.newStringBuilder("").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).toString());
		if (!StrUtil.isBlankOrNull(selectSex)) {
			StrUtil.toInt(selectSex);
		}
		String avatarStatus = AppHelper.newStringBuilder("").append(prefHelper.getIntValue("avatarstatus", 0)).toString();
		prefHelper.getIntValue("selectSex_near", 0);
		String selectAvatarStatusNear = prefHelper.getIntValue("avatarstatus_near", 0) + "";
		int cols = AppUtils.getIntPreference("nearlist_cols", 1);

        emptyLayout = (RelativeLayout) this.findViewById(R.id.rel_live_list_empty);
        emptyLayout.setOnClickListener(this);
        reloadText = (TextView) this.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(this);
        emptyText = (TextView) this.findViewById(R.id.tv_msg_empty);
        emptyText.setText("");

        emptyImage = (ImageView) this.findViewById(R.id.iv_msg_empty);
        emptyImage.setImageResource(R.drawable.ms_message_empty);

        viewPager = (ViewPager) this.findViewById(R.id.pager_nearby);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);

        tabIndicator = (TabPageIndicator) this.findViewById(R.id.indicator_nearby_new);

		leftButton = (Button) this.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
		this.rightIcon = (ImageView) findViewById(R.id.rightButton);
        rightIcon.setOnClickListener(this);

		viewPager.addOnPageChangeListener(new NearByPageChangeListener(this));

		// Tabs are built before the receiver is registered; setupPages only needs the receiver
		// field to be non-null, which its initializer guarantees.
		setupPages();
		setupLeftButton();

        IntentFilter dynamicFilter = new IntentFilter();
        dynamicFilter.addAction(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
        registerReceiver(receiver, dynamicFilter);
        // The ranking icon is shown only when the cached flag is exactly "1".
        if (AppUtils.getStringPreference("rank_list_site","").equals("1")) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.ms_live_top_charts_icon_pressed);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling after unregistering prevents a second unregister, which would throw, and makes
		// later setupPages calls return early.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is always consumed here and handed to the double-back exit helper, so the
			// default finish never runs.
			AppUtils.exitOnDoubleBack(NearByActivityNew.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class RankingPagerAdapter extends DataPagerAdapter<RankingListType> {
		public RankingPagerAdapter(FragmentActivity activity) {
			super(activity);
		}

		/**
		 * A tab with a non-empty subrank becomes a RankingPagerFragment holding the whole config.
		 * Otherwise "blog" maps to RankingFragment, "family" to FamilyListFragment, and any other
		 * name to NearbyFragment with its tag and show_type.
		 */
		@Override
		public Fragment createFragment(int position, RankingListType rankingListType) {
			Class<?> fragmentClass = null;
			Bundle bundle = new Bundle();
			List<RankingListType> subrank = rankingListType.getSubrank();
			if (subrank == null || subrank.isEmpty()){
				String rankType = rankingListType.getName();
				bundle.putString("findTypeName", rankType);
				if ("blog".equals(rankType)) {
					fragmentClass = RankingFragment.class;
				} else if ("family".equals(rankType)) {
					fragmentClass = FamilyListFragment.class;
				} else {
					bundle.putString("tag", rankingListType.getType());
					bundle.putInt("show_type", rankingListType.getShow_type());
					fragmentClass = NearbyFragment.class;
				}
			}else {
				bundle.putSerializable("key_dynamic_type",rankingListType);
				fragmentClass = RankingPagerFragment.class;
			}

			// The last argument is true only for the first page.
			return AutoLoadFragment.newInstance(activity, fragmentClass, bundle, position == 0);
		}

		@Override
		public CharSequence getTitle(int position, RankingListType rankingListType) {
			return rankingListType.getTitle();
		}
	}

	@Override
	public void onResult(int flag, Map<String, Object> resultMap) {
		// The loading dialog is dismissed and dropped before any flag is checked.
		if (progressDialog3 != null && progressDialog3.isShowing()) {
			progressDialog3.dismiss();
			progressDialog3 = null;
		}
		switch (flag) {
		case 100:
			String resultStr = (String) resultMap.get("resultStr");
			if (!StrUtil.isBlankOrNull(resultStr)) {
				try {
					JSONObject json = new JSONObject(resultStr);
					if (json.has("errno")) {
						// errno 0 opens the family-creation screen, and any other errno shows its
						// content in an alert. A response without errno does nothing, and a
						// JSONException, including a missing content field, is swallowed with no
						// UI change.
						if (json.getInt("errno") == 0) {
							Intent createGroupIntent = new Intent(this, FamilyCreateActivity.class);
							startActivity(createGroupIntent);
						} else {
							Intent adIntent = new Intent(this, AlertDialogActivity.class);
							adIntent.putExtra("title", "");
							adIntent.putExtra("content", json.getString("content"));
							adIntent.putExtra("ok_text", "");
							startActivity(adIntent);
						}
					}
				} catch (JSONException e) {}
			}
			break;
		default:
			break;
		}
	}

}
