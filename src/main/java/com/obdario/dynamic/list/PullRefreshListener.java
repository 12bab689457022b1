/*
 * A pull on the refreshable root resets paging to the first page and requests the list with code
 * 9, so BlogListLoadCallback replaces the rows instead of appending to them.
 */
package com.obdario.dynamic.list;

import com.obdario.common.view.RefreshableView;
import com.obdario.control.tools.AppLogs;

class PullRefreshListener implements RefreshableView.RefreshListener {
	final DynamicListFragment fragment;
	PullRefreshListener(DynamicListFragment _f) {
		fragment = _f;
	}
	
	@Override
	public void onRefresh(RefreshableView view) {
		AppLogs.logMessage("");
		fragment.pageIndex = 0;
		fragment.requestBlogList(9);
	}
}
