/*
 * Handles a ranking-list response. When errno is 0 it parses "data" into users. On the first page
 * (offset 0) it replaces the adapter items and caches the raw JSON under "ranklist_" plus the type
 * name; otherwise it appends them. The offset then moves forward by 20. The failure path shows a
 * toast. The finally block always stamps the last-updated label, ends the refresh and re-enables
 * both pull directions.
 */
package com.obdario.loveranking;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.ranking.entity.LoveRankingUser;

import java.util.List;

import org.json.JSONObject;

class RankingResultCallback extends AsyncTaskBase.BaseAsyncTask {

    final LoveRankingListFragment owner;

    RankingResultCallback(LoveRankingListFragment loveRankingListFragment) {
        super();
        owner = loveRankingListFragment;
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    protected void onPostExecute(Object obj) {
        JSONObject jsonData = (JSONObject) obj;
        String dateStr;
        try {

            // A null response, or one without errno (which defaults to -1), is treated as a
            // failure.
            if (jsonData != null && jsonData.optInt("errno", -1) == 0) {
                dateStr = jsonData.optString("data");
                List<LoveRankingUser> users = ImageLoaderInitializer.gson.fromJson(dateStr, new LoveRankingListTypeToken(this).getType());
                // If parsing yields null, the list stays as it was and no toast is shown;
                // execution still returns below.
                if (users != null) {
                    if (owner.offset == 0) {
                        owner.adapter.setItems(users);
                        AppUtils.saveStringPreference("ranklist_" + owner.rankingTypeName, dateStr);
                    } else {
                        owner.adapter.addItems(users);
                    }
                    owner.adapter.notifyDataSetChanged();
                    // Assumes pages of 20. Example: after the first page the offset is 20, so the
                    // next load starts at item 20.
                    owner.offset += 20;
                    PullToRefreshListView.refreshResult = 2;
                }
                // Skips the failure toast but still runs the finally block.
                return;
            }
            owner.showToast(R.string.loading_failed);
        } finally {
            // Runs on success, on failure, and when parsing throws, so the refresh indicator
            // always stops.
            PullToRefreshBase prlistView = owner.getListView();
            if (prlistView != null) {
                String label = owner.formatTime(System.currentTimeMillis());
                prlistView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 停止刷新
                prlistView.onRefreshComplete();
                prlistView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            owner.refreshMode = PullToRefreshBase.Mode.BOTH;
        }
    }
}
