/*
 * Handles three broadcast actions for one LiveListFragment, reading and writing its fields
 * directly. A list request reloads data only while the fragment is visible and its loading flag is
 * clear. For any index other than 1 it also loads ads if none are held and restarts auto-scroll.
 * On the hot tab it then calls loadLiveList when adInfo is null, or notifyJsResume otherwise. A
 * new-tab refresh clears loading and refreshes the list. A second tab click posts a runnable, 100
 * ms later, that puts the current tab's list or grid into its refreshing state.
 */
package com.obdario.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.nearby.entity.AdInfo;

import java.util.List;

class LiveBroadcastReceiver extends BroadcastReceiver {
    final LiveListFragment owner;

    LiveBroadcastReceiver(LiveListFragment liveListFragment) {
        this.owner = liveListFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Every branch below uses the fragment's views or state, so broadcasts are dropped while
        // the fragment has no activity.
        if (intent != null && this.owner.getActivity() != null) {
            if (ActionConstants.LIVE_REQUEST_LIST_ACTION.equals(intent.getAction())) {
                if (this.owner.visible) {
                    if (intent.getIntExtra("index", 0) == 1) {
                        // A null or literal-null tabName is replaced by the LIVE_SHOW_TAB_NAME
                        // preference, with the current value as the default.
                        if (TextParseUtil.isNullOrLiteralNull(this.owner.tabName)) {
                            this.owner.tabName = AppUtils.getStringPreference("LIVE_SHOW_TAB_NAME", this.owner.tabName);
                        }
                        // A request starts only when loading is false; for the new tab the
                        // LIVE_LIST_NEW_REFRESH_ACTION branch clears that flag.
                        if (!this.owner.loading) {
                            this.owner.requestLiveData();
                        }
                    } else {
                        if (TextParseUtil.isNullOrLiteralNull(this.owner.tabName)) {
                            this.owner.tabName = AppUtils.getStringPreference("LIVE_SHOW_TAB_NAME", this.owner.tabName);
                        }
                        if (!this.owner.loading) {
                            this.owner.requestLiveData();
                        }
                        List<AdInfo> adInfos = this.owner.adInfos;
                        // Ads are fetched only when none are held yet, so repeated broadcasts do
                        // not fetch them again.
                        if (adInfos == null || adInfos.size() <= 0) {
                            this.owner.loadHotAd();
                        }
                        this.owner.startAutoScroll();
                        if ("hot".equals(this.owner.tabName)) {
                            if (this.owner.adInfo == null) {
                                this.owner.loadLiveList();
                            } else {
                                this.owner.notifyJsResume();
                            }
                        }
                    }
                }
            } else if (ActionConstants.LIVE_LIST_NEW_REFRESH_ACTION.equals(intent.getAction())) {
                if ("new".equals(this.owner.tabName)) {
                    // loading is cleared before refreshLiveList, so a later list request is not
                    // skipped because of an earlier load.
                    this.owner.loading = false;
                    this.owner.refreshLiveList();
                }
            } else if (ActionConstants.LIVE_SECOND_CLICK_ACTION.equals(intent.getAction())) {
                if ("hot".equals(this.owner.tabName)) {
                    // Each view is refreshed 100 ms after this broadcast is handled; tab names
                    // other than hot, new or follow post nothing.
                    this.owner.listView.postDelayed(new ListViewRefreshRunnable(this), 100L);
                } else if ("new".equals(this.owner.tabName)) {
                    this.owner.getGridView().postDelayed(new GridViewRefreshRunnable(this), 100L);
                } else if ("follow".equals(this.owner.tabName)) {
                    this.owner.listView.postDelayed(new FollowListRefreshRunnable(this), 100L);
                }
            }
        }
    }
}
