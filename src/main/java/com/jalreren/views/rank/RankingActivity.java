/*
 * Shows one tab page per ranking type in a ViewPager driven by RankingPagerAdapter, with a
 * TabPageIndicator and a RealVisibleOnPageChangeListener wrapped around the same adapter. The type
 * list is a JSON string cached in AppData under "ranklist_type", which Gson parses into
 * RankingListType objects. onCreate shows a loading state when that cache is empty and otherwise
 * shows the cached types at once, and in both cases it then starts a RequestRankingListTypeTask.
 * Pages use the public setFilterButton methods to drive the shared header filter button and text.
 */
package com.jalreren.views.rank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.init.AppData;
import com.cysabex.tool.AppLogs;
import com.jalreren.BaseFragmentActivity;
import com.jalreren.Globals;
import com.jalreren.R;
import com.jalreren.SimpleAsyncTask.SimpleAsyncTaskCallBack;
import com.jalreren.views.rank.entitys.RankingListType;
import com.jalreren.views.rank.tasks.RequestRankingListTypeTask;
import com.jalreren.widgets.pager.RealVisibleOnPageChangeListener;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class RankingActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranklist);

		((TextView) findViewById(R.id.header_title)).setText(R.string.recommendation_rank_title);
		filterText = ((TextView) findViewById(R.id.filter_text));
		// Starts with the no-filter label until a page calls setFilterButtonText.
		filterText.setText(R.string.nofilter_text);
		filterButton = ((Button) findViewById(R.id.filter_button));
		filterButton.setVisibility(View.VISIBLE);
		filterButton.setBackgroundResource(R.drawable.apply_filter_button);

		emptyView = findViewById(R.id.empty_view);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		emptyText = (TextView) findViewById(R.id.empty_text);

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new RankingPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));

		// An empty cache means there is nothing to show yet, so both the tabs and the pager stay
		// hidden behind the spinner until the request below returns.
		if ("".equals(AppData.getStringData("ranklist_type", ""))) {
			emptyView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.loading);
			tabIndicator.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		} else {
			showCachedTypes();
		}
		// This runs even when cached types were just shown, so the cache is refreshed on every
		// creation.
		requestRankingTypes();
	}


	/**
	 * One callback instance, built around this activity, is handed to every type request.
	 */
	private SimpleAsyncTaskCallBack taskCallBack = new RankingTypesCallBack(this);
	Button filterButton;
	TextView filterText;
	private View emptyView;
	private ProgressBar progressBar;
	private TextView emptyText;
	private TabPageIndicator tabIndicator;

	/**
	 * The cache is read and parsed again on each call, so it shows whatever was last stored.
	 */
	final void showCachedTypes() {
		String typeString = AppData.getStringData("ranklist_type", "");
		List<RankingListType> typeList = Globals.gson.fromJson(typeString, new RankingTypeTypeToken(this).getType());

		// A null or empty list shows the error text with the spinner hidden. The hidden spinner is
		// what lets a tap on the empty view retry in onClick.
		if (typeList == null || typeList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			emptyText.setText(R.string.loading_error);

			tabIndicator.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);

			tabIndicator.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);

			pagerAdapter.setTypeList(typeList);
			// Setting the adapter again makes the pager rebuild its pages from the new list
			// instead of keeping pages for the old one.
			viewPager.setAdapter(pagerAdapter);
			// Rebuilds the tabs so they match the new page count and titles.
			tabIndicator.notifyDataSetChanged();
		}
	}

	private ViewPager viewPager;
	private RankingPagerAdapter pagerAdapter;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Does not call super, so no instance state is saved.
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.empty_view: {
				// A visible spinner means a load is already running, so a tap then does nothing
				// and no second request starts.
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
					emptyText.setText(R.string.loading);
					// With no cache the types are fetched again. Otherwise the cached JSON is
					// parsed again.
					if ("".equals(AppData.getStringData("ranklist_type", ""))) {
						requestRankingTypes();
					} else {
						showCachedTypes();
					}
				}
			}
			break;
			default:
				break;
		}
	}

	private void requestRankingTypes() {
		RequestRankingListTypeTask task = new RequestRankingListTypeTask();
		task.setCallBack(taskCallBack);
		task.execute();
	}

	public void setFilterButtonVisibility(int visibility) {
		AppLogs.PrintAiliaoLog("=========setFilterButtonVisibility====visibility===" + visibility);
		// Both changes are posted to the views' message queues, so they take effect later on the
		// UI thread rather than during this call.
		filterButton.post(new FilterVisibilityTask(this, visibility));
		filterText.post(new FilterTextTask(this, visibility));
	}


	public void setFilterButtonText(String text) {
		filterText.setText(text);
	}

	/**
	 * The button and the text share one listener, so the listener has to tell them apart by view
	 * id.
	 */
	public void setFilterButtonClickListener(View.OnClickListener listener) {
		filterButton.setOnClickListener(listener);
		filterText.setOnClickListener(listener);
	}

}
