/*
 * Hosts a tabbed pager of list categories read as JSON from the "dynamiclist_type" preference,
 * with one fragment per category and a nested pager fragment for categories that have
 * subcategories. When no categories are stored it shows a tap-to-refresh panel, which either loads
 * the server config or redraws from the stored JSON. A filter choice returned from another screen
 * is saved as "selectSex" and rebroadcast with a gender value. A receiver refreshes the tab
 * indicator on new-item broadcasts and logs lock events. On resume, a locked account triggers a
 * broadcast to the fragments' lock frame.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.dynamic.list.DynamicListFragment;
import com.obdario.dynamic.list.RankingPagerFragment;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.task.LoadConfigTask;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivityNew extends BaseFragmentActivity{
	private TextView refreshTipText;
	private ProgressBar progressBar;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private RankingPagerAdapter pagerAdapter;
	private Button backButton;
	private View refreshLayout;
	private SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
	/**
	 * 广播接收器
	 */
	private RefreshReceiver refreshReceiver;
	/**
	 * Callback set on LoadConfigTask when the empty panel is tapped; it holds this activity.
	 */
	private AsyncTaskBase.BaseAsyncTask loadCallback = new DynamicPostTask(this);
	/**
	 * 显示排行榜类别
	 */
	final void showTypes() {
		String jsonStr = AppUtils.getStringPreference("dynamiclist_type", "");
		List<RankingListType> list = ImageLoaderInitializer.gson.fromJson(jsonStr, new RankingListTypeToken(this).getType());
		// A null parse result becomes an empty list, which takes the empty-panel branch.
		if (list == null) {
			list = new ArrayList<RankingListType>();
		}
		/* 　排行榜类别为空时，显示空布局 */
		if (list.isEmpty()) {
			refreshLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			refreshTipText.setText(R.string.ranking_list_empty_refresh_tip);
			tabIndicator.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}else {
			refreshLayout.setVisibility(View.GONE);
			tabIndicator.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			// Data is set before the adapter is reattached, and the indicator is refreshed so its
			// tabs match the new pages.
			pagerAdapter.setData(list);
			viewPager.setAdapter(pagerAdapter);
			tabIndicator.notifyDataSetChanged();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Assumes a non-null data intent when the result is OK.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Intent intent1 = new Intent(ActionConstants.GET_NEW_DYNAMIC_LIST_ACTION);
			// Mapping: 1 sends gender "1" and saves 1, 2 sends "2" and saves 2, 3 sends "0" and
			// saves 0; any other value broadcasts with no gender extra and leaves the preference
			// as it was.
			int sex = data.getIntExtra("sex", 0);
			if (sex == 1) {
				intent1.putExtra("gender", String.valueOf(sex));
				prefs.setIntValue("selectSex", 1);
			}else if (sex == 2) {
				intent1.putExtra("gender", String.valueOf(sex));
				prefs.setIntValue("selectSex", 2);
			}else if (sex == 3) {
				intent1.putExtra("gender", "0");
				prefs.setIntValue("selectSex", 0);
			}
			ApplicationBase.instance.sendBroadcast(intent1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.leftButton:
			case R.id.rl_leftButton:
				finish();
				break;
			case R.id.refreshLayout:
				// Ignores taps while a load is already showing progress.
				if (progressBar.getVisibility() == View.VISIBLE) return;
				progressBar.setVisibility(View.VISIBLE);
				refreshTipText.setText(R.string.loading);
				String typeJson = AppUtils.getStringPreference("dynamiclist_type", "");
				// With nothing stored the config must come from the server; otherwise the stored
				// JSON is redrawn.
				if ("".equals(typeJson)) {
					LoadConfigTask task = new LoadConfigTask();//加载服务端配置信息
					task.setCallback(loadCallback);
					task.executeTask();
				}else {
					showTypes();
				}
				break;
			case R.id.rightButton://发布动态
				// Publishing needs a network, so the publish screen is not opened without one.
				if (!NetworkUtil.isNetworkAvailable()) {
					MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
					return;
				}
				Intent intent = new Intent(this, Dynamic_Multipic_Activity.class);
				// The publish screen gets index 0 and the video-only flag.
				intent.putExtra("tempindex", 0);
				intent.putExtra("onlyVideo", true);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.createActivity(savedInstanceState,false);
		setTheme(R.style.Theme_LiveMainListActivity);
		setContentView(R.layout.activity_dynamic_list_new);
		setContentFitsSystemWindows(false);
	    getStatusBar().setStatusBarTintEnabled(false);
	    View statusBar = findViewById(R.id.statusBarTintView);
		ViewGroup.LayoutParams statubarLayoutParams = statusBar.getLayoutParams();
		statubarLayoutParams.height = getStatusBar().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
		statusBar.setLayoutParams(statubarLayoutParams);
		
		backButton = (Button) findViewById(R.id.leftButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_return_icon, 0);
		backButton.setVisibility(View.VISIBLE);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_top_add, 0);
		rightButton.setVisibility(View.VISIBLE);
		refreshLayout = findViewById(R.id.refreshLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		refreshTipText = (TextView) findViewById(R.id.refreshTipText);
		viewPager = (ViewPager) findViewById(R.id.pager_dynamic_list);
		pagerAdapter = new RankingPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_dynamic_list);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
		
		// Runs after the adapter and indicator exist, since showTypes uses both.
		showTypes();
		
		backButton.setBackgroundResource(0);
		
		// First-run flag keyed by "firstFilterzp" plus the user id, default true, so this block
		// runs once per user; both gender branches save 0.
		if (SharePreferenceHelp.getInstance(this).getBooleanValue(AppHelper.newBuilderFrom("firstFilterzp").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(), true)) {
			
			if (ApplicationBase.getUserLoginInfo().getGender().equals("1")) {
				prefs.setIntValue("selectSex",0);
			}else if(ApplicationBase.getUserLoginInfo().getGender().equals("2")){
				prefs.setIntValue("selectSex",0);
			}
			SharePreferenceHelp.getInstance(this).setBooleanValue(AppHelper.newBuilderFrom("firstFilterzp").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(),false);
		}
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.DYNAMIC_NEWPOINT_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_LOCKED_ACTION);
		registerReceiver(refreshReceiver, filter);
		
		// Hides the back button last, overriding the VISIBLE set earlier in this method.
		backButton.setVisibility(View.INVISIBLE);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset keep the receiver from being unregistered twice.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed and handed to the double-press exit helper.
			AppUtils.exitOnDoubleBack(this);	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The lock flag is stored as a string and defaults to "0", so only an explicit "1" sends
		// the broadcast.
		String accountLockStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("is_lock_user", "0");
		if (accountLockStatus != null && "1".equals(accountLockStatus)) {
			Intent i = new Intent(ActionConstants.DYNAMIC_LOCKED_FRAME_ACTION);
			i.putExtra("event_tag", 2);
			ApplicationBase.instance.sendBroadcast(i);
		}
	}

	/**
	 * Because super is skipped, FragmentActivity stores no fragment state, so after recreation the
	 * pages are built again from the preference data.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类实现，不保存界面状态
	}
	
	/**
	 * Static, so it holds no reference to the enclosing activity.
	 */
	private static class RankingPagerAdapter extends DataPagerAdapter<RankingListType> {
		public RankingPagerAdapter(FragmentActivity activity) {
			super(activity);
		}
		@Override
		public Fragment createFragment(int position, RankingListType item) {
			Fragment f = null;
			Bundle bundle = new Bundle();
			// Only the first page loads its data on creation.
			boolean ifLoadData = position == 0;
			List<RankingListType> subrank = item.getSubrank();
			// A category with subcategories is passed whole as a Serializable to the nested pager;
			// a plain one passes only its name.
			if (subrank != null && !subrank.isEmpty()) {// 有二级
				bundle.putSerializable("key_dynamic_type", item);
				f = AutoLoadFragment.newInstance(activity, RankingPagerFragment.class, bundle, ifLoadData);
			} else {
				bundle.putString("dynamicTypeName", item.getName());
				f = AutoLoadFragment.newInstance(activity, DynamicListFragment.class, bundle, ifLoadData);
			}
			return f;
		}

		@Override
		public CharSequence getTitle(int position, RankingListType item) {
			return item.getTitle();
		}

	}
	/**
	 * Non-static so it can reach tabIndicator, which it checks for null.
	 */
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionConstants.DYNAMIC_NEWPOINT_ACTION.equals(intent.getAction())) {
				if (tabIndicator != null) {
					tabIndicator.notifyDataSetChanged();
				}
			}else if (ActionConstants.DYNAMIC_LOCKED_ACTION.equals(intent.getAction())) {
				AppLogs.logMessage("===动态activity=model===="+intent.getIntExtra("event_tag", -1));
			}
		}
		
	}
	
	}
