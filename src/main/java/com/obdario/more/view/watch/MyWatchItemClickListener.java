/*
 * Opens the guard dialog for the tapped row of the fragment's own-guard list. It reads that entry
 * by position from myAdapter's items.
 */
package com.obdario.more.view.watch;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.WatchEntity;

class MyWatchItemClickListener implements AdapterView.OnItemClickListener {
    final WatchFragment fragment;
    MyWatchItemClickListener(WatchFragment f) {
        this.fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	WatchEntity userInfo = fragment.myAdapter.getItems().get(position);
    	fragment.openGuardDialog(userInfo);
    }
}
