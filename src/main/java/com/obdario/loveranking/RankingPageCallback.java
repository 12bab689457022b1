/*
 * Handles the result of a ranking page request for RankingListFragment. A successful response
 * fills or extends the adapter and advances the fragment's pageIndex, and every outcome, failures
 * and early returns included, ends the refresh in the finally block.
 */
package com.obdario.loveranking;

import android.widget.ListView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

import org.json.JSONObject;

class RankingPageCallback extends AsyncTaskBase.BaseAsyncTask<Object, JSONObject> {
	final RankingListFragment fragment;

	RankingPageCallback(RankingListFragment rankingListFragment) {
		fragment = rankingListFragment;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (null != result) {
				// A missing errno counts as -1, so only an explicit 0 passes; any other value
				// shows the failure toast and returns.
				if (!(result.optInt("errno", -1) == 0)) {
					fragment.showToast(R.string.loading_failed);
					return;
				}
				String data = result.optString("data");
				List<RankingUser> items = ImageLoaderInitializer.gson.fromJson(data,
										new RankingPageTypeToken(this)
												.getType());
				if (null == items) {
					return;
				}

				AppUtils.saveStringInNamedPrefs("_time_isRankinglist",
						"" + System.currentTimeMillis());
				// pageIndex 0 marks the first page: its items replace the list and the raw data is
				// cached for the local load, while later pages are appended. Example: pages at 0,
				// 20 and 40 move pageIndex to 20, 40 and 60.
				if (0 == fragment.pageIndex) {
					if (null != fragment.adapter) {
						fragment.adapter.setItems(items);
					}
					AppUtils.saveStringPreference("ranklist_" + fragment.rankingTypeName, data);
				} else {
					if (null != fragment.adapter) {
						fragment.adapter.addItems(items);
					}
				}
				if (null != fragment.adapter) {
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.pageIndex += 20;
				PullToRefreshListView.refreshResult = 2;
			} else {
				fragment.showToast(R.string.loading_failed);
			}
		} finally {
			PullToRefreshBase<ListView> pullToRefreshListView = fragment
					.getListView();
			if (null != pullToRefreshListView) {
				final String dateStr = fragment.formatTime(System
						.currentTimeMillis());
				pullToRefreshListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(dateStr);
				pullToRefreshListView.onRefreshComplete();
				// Whatever the outcome, the list is left in BOTH mode, and currentMode records it.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

			}
			fragment.currentMode = PullToRefreshBase.Mode.BOTH;
		}
	}
}
