/*
 * Tracks the list position for each tab on the details screen and drives paging. A fling hides the
 * keyboard. Coming to rest on the last row loads the next page for the current tab, unless that
 * tab has ended or a load is already running.
 */
package com.obdario.dynamic.view;

import android.widget.AbsListView;

import app.dimen.DensityUtil;

class DetailsScrollListener implements AbsListView.OnScrollListener {
    final Dynamic_Details_Activity activity;

    DetailsScrollListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView listView, int i_param, int j_param, int k_param) {
        // The first visible row is saved in commentsScrollIndex for tab 1 and in
        // praisesScrollIndex for every other tab.
        if (activity.tabIndex == 1) {
            activity.commentsScrollIndex = i_param;
        } else {
            activity.praisesScrollIndex = i_param;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int i_param) {
        if (i_param == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.setFooterLoading(0);
            // hide the soft keyboard while the list is flung
            if (activity.inputEdit != null){
                DensityUtil.hideSoftInput(activity, activity.inputEdit);
            }
        } else if (i_param == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int lastVisiblePosition = activity.listView.getLastVisiblePosition();
            // Paging is only considered when the scroll stops with the final row of the list
            // visible.
            if (lastVisiblePosition == activity.listView.getCount() - 1) {
                boolean loadEnd = false;
                // loadEnd is true while the current tab has more data: tab 1 checks
                // praisesEndedFlag, tab 0 commentsEndedFlag and tab 2 guardsEndedFlag. Any other
                // tab value never loads.
                if (activity.tabIndex == 1) {
                    loadEnd = !activity.praisesEndedFlag;
                } else if (activity.tabIndex == 0) {
                    loadEnd = !activity.commentsEndedFlag;
                } else if (activity.tabIndex == 2) {
                    loadEnd = !activity.guardsEndedFlag;
                }
                if (loadEnd && !activity.loadingFlag) {
                    // loadingFlag is set before the request so later idle events can't start a
                    // duplicate load. Tab 2 pages the follow list and the others page the
                    // comments, then RefreshRunnable3 is posted to run after 500 ms.
                    activity.loadingFlag = true;
                    if (activity.tabIndex == 2) {
                        activity.requestFollowList(1);
                    } else {
                        activity.loadComments(1);
                    }
                    activity.setFooterLoading(0);
                    activity.listView.postDelayed(new RefreshRunnable3(this), 500);
                }
            }
        }
    }

}
