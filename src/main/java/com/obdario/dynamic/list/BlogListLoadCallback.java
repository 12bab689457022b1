/*
 * Handles the response to one blog-list page request for DynamicListFragment. With status 0 it
 * parses resultStr as JSON, passes it to the fragment, and decodes the data field into BlogEntity
 * objects. The first page (pageIndex 0) replaces the list and is cached in preferences per
 * typeName; later pages are appended. Afterwards it ends the refresh animation, switches the
 * list's pull mode and records the load time. A non-zero status does nothing.
 */
package com.obdario.dynamic.list;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class BlogListLoadCallback implements ResultCallback {
	final DynamicListFragment fragment;
	BlogListLoadCallback(DynamicListFragment _f) {
		fragment = _f;
	}
	
	@Override
	public void onResult(int status, Map<String, Object> data) {
		if (status == 0) {
			String result = (String) data.get("resultStr");
			List<BlogEntity> blogList = null;
			if (TextParseUtil.isNotNullOrLiteralNull(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					fragment.handleResultJson(jsonObject);
					String jsonData = jsonObject.optString("data");
					blogList = ImageLoaderInitializer.gson.fromJson(jsonData,
							new BlogListTypeToken(this).getType());
					// pageIndex moves forward by pageSize for each loaded page: with pageSize 20
					// it goes from 0 to 20, then to 40.
					if (blogList != null && blogList.size() > 0) {
						fragment.setLockVisible(0);
						if (fragment.pageIndex == 0) {
							fragment.blogs.clear();
							fragment.blogs.addAll(blogList);

							AppUtils.saveStringPreference("dynamiclist_"
									+ fragment.typeName, jsonData);
						} else {
							fragment.blogs.addAll(blogList);
						}

						if (fragment.adapter != null) {
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.pageIndex += fragment.pageSize;
					} else {
						// An empty first page clears the shown rows and still advances pageIndex;
						// an empty later page changes nothing.
						if (fragment.pageIndex == 0) {
							fragment.setLockVisible(0);

							if (fragment.blogs != null) {
								fragment.blogs.clear();
							}

							if (fragment.adapter != null) {
								fragment.adapter.notifyDataSetChanged();
							}

							fragment.pageIndex += fragment.pageSize;
						}
					}
				} catch (Exception e) {
					AppLogs.logError(AppHelper.newBuilderFrom("===bloglist=====e==")
							.append(e.getMessage()).toString());
				}
			} else {
				fragment.handleResultJson(null);
				String errorString = ResourceUtil.getFormattedString(R.string.loading_failed, 1);
				fragment.showToast(errorString);
			}

			PullToRefreshListView.refreshResult = 2;
			if (fragment.listView == null) {
				fragment.listView = fragment.getListView();
			}
			if (fragment.listView != null) {
				String getIndex = (String) data.get("getIndex");
				// When getIndex is "5" or "7" and no blogs arrived, refreshing ends at once and
				// the last-item listener is removed, so no more pages load. In every other case
				// the animation ends after one second.
				if (TextParseUtil.isNotNullOrLiteralNull(getIndex)
						&& ("5".equals(getIndex) || "7".equals(getIndex))
						&& (blogList == null || blogList.size() == 0)) {
					fragment.listView.onRefreshComplete();
					fragment.scrollMode = PullToRefreshBase.Mode.PULL_FROM_START;
					fragment.listView.setOnLastItemVisibleListener(null);
				} else {
					fragment.listView.postDelayed(new RefreshListRunnable(this), 1000L);
				}

				// Any non-empty page allows pulling from both ends and restores the last-item
				// listener for the next page.
				if (blogList != null && blogList.size() > 0) {
					fragment.scrollMode = PullToRefreshBase.Mode.BOTH;
					fragment.listView.setOnLastItemVisibleListener(fragment.lastItemListener);
				}
				fragment.listView.setMode(fragment.scrollMode);
			}

			AppUtils.saveLongPreference(AppHelper.newBuilderFrom("dynamic_time_")
					.append(fragment.typeName).toString(),
					System.currentTimeMillis());
			fragment.initialLoadDone = false;
		}
	}
}
