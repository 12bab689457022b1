/*
 * Opens the guard dialog for a tapped row of WatchMeFragment's list. The position indexes that
 * fragment's myWatchAdapter items, so their order must match the rows.
 */
package com.obdario.more.view.watch;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.WatchEntity;

/**
 * 守护列表项目点击事件处理类.
 */
class WatchItemClickListener implements AdapterView.OnItemClickListener {
    final WatchMeFragment fragment;
    WatchItemClickListener(WatchMeFragment f) {
        this.fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	WatchEntity userInfo = fragment.myWatchAdapter.getItems().get(position);
    	fragment.openGuardDialog(userInfo);
    }
}
