/*
 * Shows the family application review screen: a ViewPager with two tabs, one per application type,
 * each backed by a FamilyMemberListFragment that receives the type name. onCreate first reads the
 * current user's stored join and quit counts. It zeroes the join count and broadcasts so that
 * other screens refresh their counters, then shows the quit count on a red dot. The right button
 * only broadcasts an app-wide ignore-all action and leaves any handling to registered receivers.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chatroom.topmsg.FamilyMemberListFragment;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import java.util.List;

import app.helper.AppHelper;

/**
 * 申请审核
 */
public class ApplyListActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView backButton;
	Button rightButton;
	private TextView titleView;

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ApplyPagerAdapter pagerAdapter;
	private List<RankingListType> rankingTypes;
	/**
	 * Red badge driven by quitCount alone; the join count is cleared on entry and is never shown
	 * here.
	 */
	private TextView newRedDot;//待处理操作
	/**
	 * Both counts come from per-user preferences keyed by the user id plus a suffix, so each
	 * account keeps its own values.
	 */
	private int joinCount; //加入申请
	int quitCount; //退出申请

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.button_right:
				// Sent through the application instance instead of being handled here; the
				// activity stays open and changes nothing itself.
				ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.APPLY_IGNORE_ALL_ACTION)); //忽略全部
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_NewMessageListActivity);
		setContentView(R.layout.activity_apply_list);

		// Dereferences ApplicationBase.loginInfo, so a user must be logged in; a missing
		// preference reads as 0.
		joinCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinFamilyNum", 0);
		quitCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitFamilyNum", 0);

		//初始化新消息
		newRedDot = (TextView) findViewById(R.id.tv_new_red);
		// Opening the screen zeroes the stored join count. Two broadcasts then tell other screens
		// to reload join state and unread totals. The quit count is not reset here, so its dot
		// keeps showing on later visits.
		if (joinCount > 0) {
			AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinFamilyNum", 0);
			joinCount = 0;
			Intent intent = new Intent(ActionConstants.JOIN_FAMILY_ACTION);
			ApplicationBase.instance.sendBroadcast(intent);
			ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
		}

		if (quitCount > 0) {
			newRedDot.setVisibility(View.VISIBLE);
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), quitCount, newRedDot);
		} else {
			newRedDot.setVisibility(View.GONE);
		}
		//返回
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		//全部忽略
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("全部忽略");
		rightButton.setOnClickListener(this);
		//标题
		titleView = (TextView) findViewById(R.id.tv_title_center);
		titleView.setText("申请审核");

		//ViewPager
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_apply);
		viewPager = (ViewPager) findViewById(R.id.pager_apply);

		pagerAdapter = new ApplyPagerAdapter(this);
		//预定义申请类型列表
		String json = "[{\"name\":\"join\",\"title\":\"加入申请\"},{\"name\":\"quit\",\"title\":\"退出申请\"}]";
		Gson gson = new Gson();
		rankingTypes = gson.fromJson(json, new RankingListTypeToken(this).getType());

		// The data must reach the adapter before it is attached. The indicator is bound only after
		// the pager has its adapter, so its tabs are built from both entries.
		pagerAdapter.setData(rankingTypes);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
		viewPager.addOnPageChangeListener(new ApplyListPageListener(this));
	}
	
	
	private class ApplyPagerAdapter extends DataPagerAdapter<RankingListType> {

		public ApplyPagerAdapter(FragmentActivity activity) {
			super(activity);
		}

		@Override
		public CharSequence getTitle(int position, RankingListType rankingListType) {
			return rankingListType.getTitle();
		}

		@Override
		public Fragment createFragment(int position, RankingListType rankingListType) {
			Bundle bundle = new Bundle();
			bundle.putString("type",rankingListType.getName());
			// The final flag is true only for position 0, the join tab.
			return AutoLoadFragment.newInstance(activity, FamilyMemberListFragment.class, bundle, position == 0);
		}
	}
}
