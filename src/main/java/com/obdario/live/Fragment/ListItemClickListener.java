/*
 * Turns a tap on a duration row of LivePkGiftFragment's list into that row's time string, reports
 * it as event 1005 and stores it as the shared default duration.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

// 点击 ListView item 对应的时间项
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final LivePkGiftFragment owner;

    ListItemClickListener(LivePkGiftFragment livePkGiftFragment) {
        owner = livePkGiftFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 无效数据过滤
        position--;
        // Row 0 maps to -1 and is ignored; for example, tapping position 3 reads adapter item 2.
        if (position < 0) {
            return;
        }
        String time = owner.timeAdapter.getItem(position);
        if (owner.callback != null) {
            owner.callback.onEvent(1005, time);
        }
        LivePkGiftFragment.defaultDuration = time;
    }
}
