/*
 * Connects the pull-to-refresh list to ApplyMicListFragment. Pulling down reloads the applicant
 * list through loadUserList, which sends no duplicate request while one is running. Pulling up
 * does nothing, since the list only enables pull-from-start.
 */
package com.obdario.live.Fragment;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class ApplyMicListRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {

    final ApplyMicListFragment fragment;

    ApplyMicListRefreshListener(ApplyMicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadUserList();
    }
}
