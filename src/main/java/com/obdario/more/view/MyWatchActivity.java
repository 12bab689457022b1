/*
 * Shows the current user's watch relations, split into three sections by each entry's is_angel
 * code, with a header card for the first "1" entry. onCreate binds the views, attaches adapters
 * over soonList, everList and ofMyList, and loads the title map and a cached list from preferences
 * before drawing them. onResume starts WatchDataLoader with action 1. onResult handles action 1 by
 * replacing allWatchList and calling refreshViews again. The adapters keep the same three list
 * objects, so refreshViews must clear and refill those lists in place and never reassign them.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.adapter.WatchAdapter;
import com.obdario.list.task.WatchDataLoader;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWatchActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

	ScrollView contentScroll;
	RelativeLayout watchTitleLayout, angelBgLayout;
	ImageView angelHeadImage;
	TextView descText, honorText, friendlyText, neverWatchText;
	TextView watchSoonTitle, watchEverTitle, ofMyTitle;
	SpringProgressView experienceProgress;

	RelativeLayout watchSoonLayout, watchEverLayout, watchOfMyLayout;
	ListView watchSoonList, watchEverList, ofMyListView;

	/**
	 * Each adapter wraps one of the three split lists by reference, so notifyDataSetChanged after
	 * refilling a list is enough to redraw it.
	 */
	private WatchAdapter soonAdapter, everAdapter, ofMyAdapter;

	WatchEntity angel;

	SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(this);

	/**
	 * Unlike the split lists, this list can be replaced as a whole, from the cache in onCreate or
	 * from the result in onResult, because no adapter holds it.
	 */
	List<WatchEntity> allWatchList = new ArrayList<WatchEntity>();
	List<WatchEntity> soonList = new ArrayList<WatchEntity>();
	List<WatchEntity> everList = new ArrayList<WatchEntity>();
	List<WatchEntity> ofMyList = new ArrayList<WatchEntity>();

	private DisplayImageOptions imageOptions = AppHelper.withDefaultDisplayer(
			AppHelper.buildImageOptions(R.drawable.ms_details_angel_bj,
					R.drawable.ms_details_angel_bj, true, true))
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Does nothing to the lists when allWatchList is null or empty. The section visibility checks
	 * at the end still run, so the sections reflect whatever the three lists hold at that point.
	 */
	private void refreshViews() {
		if (allWatchList != null && allWatchList.size() > 0) {
			everList.clear();
			soonList.clear();
			ofMyList.clear();
			// is_angel: "0" watching soon, "1" watching me, "2" watched before
			for (int i = 0; i < allWatchList.size(); i++) {
				// Each entry goes into one list by its code, and entries with any other code are
				// dropped. The section title is looked up in UserConstants.userWatchName with that
				// code and is set again for every matching entry.
				if (allWatchList.get(i).getIs_angel().equals("0")) {
					watchSoonTitle.setText(UserConstants.userWatchName
							.get(allWatchList.get(i).getIs_angel()));
					soonList.add(allWatchList.get(i));
				} else if (allWatchList.get(i).getIs_angel().equals("1")) {
					ofMyTitle.setText(UserConstants.userWatchName
							.get(allWatchList.get(i).getIs_angel()));
					ofMyList.add(allWatchList.get(i));
				} else if (allWatchList.get(i).getIs_angel().equals("2")) {
					watchEverTitle.setText(UserConstants.userWatchName
							.get(allWatchList.get(i).getIs_angel()));
					everList.add(allWatchList.get(i));
				}
			}
			if (ofMyList != null) {
				// The count is stored under "MywatchNum" plus the user id, before the header entry
				// is removed below, so it includes the header person.
				prefHelper.setIntValue(AppHelper.newBuilderFrom("MywatchNum")
						.append(ApplicationBase.getUserInfo().getUserid()).toString(), ofMyList.size());
			} else {

				prefHelper.setIntValue(AppHelper.newBuilderFrom("MywatchNum")
						.append(ApplicationBase.getUserInfo().getUserid()).toString(), 0);
			}

			if (ofMyList != null && ofMyList.size() > 0) {
				// The first watching-me entry becomes the header angel, and onClick later uses it.
				angel = ofMyList.get(0);
				descText.setText(angel.getDescription());
				honorText.setText(angel.getWatch_honor());
				friendlyText.setText(angel.getFriendly());
				if ("1".equals(angel.getIs_angel())) {
					neverWatchText.setVisibility(View.GONE);
					watchTitleLayout.setVisibility(View.VISIBLE);
					angelBgLayout
							.setBackgroundResource(R.drawable.ms_myguard_02);
					ImageLoader.getInstance().displayImage(
							angel.getAvatar(), angelHeadImage, imageOptions);
					// Removing the header entry keeps that person out of the list below. For
					// example, with three "1" entries the stored count is 3, the header shows the
					// first and the list shows two.
					ofMyList.remove(0);
					experienceProgress.setProgressColors(new int[] {
							Color.parseColor("#ff6e3b"),
							Color.parseColor("#ff3b63"),
							Color.parseColor("#ff3b63") }, Color
							.parseColor("#cccbcb"));
					experienceProgress.setCurrentCount(TextParseUtil.parseIntQuiet(angel.getPercent()));
				} else {
					neverWatchText.setVisibility(View.VISIBLE);
					watchTitleLayout.setVisibility(View.GONE);
					angelBgLayout
							.setBackgroundResource(R.drawable.ms_myguard_01);
				}
			} else {
				// Clearing angel makes the head and gift clicks in onClick do nothing.
				angel = null;
				neverWatchText.setVisibility(View.VISIBLE);
				watchTitleLayout.setVisibility(View.GONE);
				angelBgLayout
						.setBackgroundResource(R.drawable.ms_myguard_01);
			}

			// Adapters are notified before the heights are measured, so adjustListHeight sizes
			// each list by its new rows.
			ofMyAdapter.notifyDataSetChanged();
			soonAdapter.notifyDataSetChanged();
			everAdapter.notifyDataSetChanged();
			adjustListHeight(watchSoonList);
			adjustListHeight(watchEverList);
			adjustListHeight(ofMyListView);
			contentScroll.smoothScrollTo(0, 20);
		}

		// For example, once the only "1" entry moves into the header, ofMyList is empty and its
		// whole section is hidden.
		if (ofMyList != null && ofMyList.size() > 0) {
			watchOfMyLayout.setVisibility(View.VISIBLE);
		} else {
			watchOfMyLayout.setVisibility(View.GONE);
		}
		if (soonList != null && soonList.size() > 0) {
			watchSoonLayout.setVisibility(View.VISIBLE);
		} else {
			watchSoonLayout.setVisibility(View.GONE);
		}
		if (everList != null && everList.size() > 0) {
			watchEverLayout.setVisibility(View.VISIBLE);
		} else {
			watchEverLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(int actionId, Map<String, Object> result) {
		// A null or empty "list" still overwrites allWatchList, but refreshViews is skipped, so
		// the screen keeps the sections from the last refresh.
		if (actionId == 1 && result != null && result.size() > 0) {
			allWatchList = (List<WatchEntity>) result.get("list");
			if (allWatchList != null && allWatchList.size() > 0) {
				refreshViews();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.navbar_leftButton:
			this.finish();
			break;
		case R.id.watch_angel_head_layout:
			// Both head and gift taps need a header angel. The profile screen gets the id under
			// "userid" and the gift shop under "userId".
			if (angel != null) {
				Intent intent = new Intent(MyWatchActivity.this,
						UserInfoDetailActivity.class);
				intent.putExtra("userid", angel.getUserid());
				startActivity(intent);
			}
			break;
		case R.id.img_send_gift:
			if (angel != null) {
				Intent intent = new Intent(MyWatchActivity.this,
						GiftShopActivity.class);
				intent.putExtra("userId", angel.getUserid());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_mywatch_list);
		contentScroll = (ScrollView) findViewById(R.id.sl_content);
		watchTitleLayout = (RelativeLayout) findViewById(R.id.watch_title);
		angelBgLayout = (RelativeLayout) findViewById(R.id.layout_Angel_BG);

		FrameLayout angelLayout = (FrameLayout) findViewById(R.id.layout_watch_angel);
		angelHeadImage = (ImageView) findViewById(R.id.watch_angel_head_img);
		ImageView sendGiftButton = (ImageView) findViewById(R.id.img_send_gift);
		sendGiftButton.setOnClickListener(this);
		findViewById(R.id.watch_angel_head_layout).setOnClickListener(this);

		descText = (TextView) findViewById(R.id.tv_watch_desc);
		honorText = (TextView) findViewById(R.id.tv_watch_leve);
		friendlyText = (TextView) findViewById(R.id.experience_num);
		neverWatchText = (TextView) findViewById(R.id.tv_never_watch);

		watchSoonTitle = (TextView) findViewById(R.id.tv_watch_soon_title);
		watchEverTitle = (TextView) findViewById(R.id.tv_watch_ever_title);
		ofMyTitle = (TextView) findViewById(R.id.tv_of_my_title);
		experienceProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);
		watchSoonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
		watchEverLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);
		watchOfMyLayout = (RelativeLayout) findViewById(R.id.layout_watch_of_my);

		watchSoonList = (ListView) findViewById(R.id.lv_watch_soon);
		watchEverList = (ListView) findViewById(R.id.lv_watch_ever);
		ofMyListView = (ListView) findViewById(R.id.lv_watch_of_my);

		soonAdapter = new WatchAdapter(MyWatchActivity.this, soonList, true);
		watchSoonList.setAdapter(soonAdapter);

		everAdapter = new WatchAdapter(MyWatchActivity.this, everList, true);
		watchEverList.setAdapter(everAdapter);
		ofMyAdapter = new WatchAdapter(MyWatchActivity.this, ofMyList, true);
		ofMyListView.setAdapter(ofMyAdapter);

		// The cached list is kept per user, keyed by "MyWatchList" plus the user id.
		String key = AppHelper.newBuilderFrom("MyWatchList")
				.append(ApplicationBase.getUserInfo().getUserid()).toString();
		String json = prefHelper.getStringValue(key);

		// The shared "watchTitle" entry replaces the static title map that refreshViews reads for
		// section titles, so it must be loaded before the cached list is drawn.
		key = "watchTitle";
		String watchTitle = prefHelper.getStringValue(key);
		Gson gsonObject = new Gson();
		if (!TextParseUtil.isNullOrLiteralNull(watchTitle)) {
			UserConstants.userWatchName = (Map) gsonObject
					.fromJson(watchTitle, GsonObject.class).getObject();
		}
		// show the cached list until the fresh one arrives
		if (!TextParseUtil.isNullOrLiteralNull(json)) {
			allWatchList = gsonObject.fromJson(json, new WatchListTypeToken(this)
					.getType());
			refreshViews();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		dispatchPendingIntent();
	}

	public void dispatchPendingIntent() {
		// The action id 1 here is the one onResult accepts. Because this runs in onResume, the
		// data is requested again each time the screen returns.
		new WatchDataLoader(this).executeTask(new Integer[] { 1 });
	}

	// sizes a list inside the scroll view to the full height of its items
	public void adjustListHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();

		for (int i = 0; i < count; i++) {
			// Each row is built by the adapter and measured with measure(0, 0), an unspecified
			// spec, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		// Dividers sit only between rows. For example, three rows of 100 px with a 2 px divider
		// give 300 + 2 × 2 = 304.
		params.height = totalHeight + dividerHeight
				* (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
