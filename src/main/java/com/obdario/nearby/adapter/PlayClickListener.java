/*
 * Turns taps on a grid cell's iv_play and iv_play_anim icons into clickCallback events on the
 * owning UserGridAdapter: 100 for iv_play and 101 for iv_play_anim. Each event carries the
 * UserBaseInfo from the view's plain tag and the position stored under the icon's own id.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class PlayClickListener implements View.OnClickListener{
    final UserGridAdapter adapter;

    PlayClickListener(UserGridAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                UserBaseInfo _tmpInfoPlay = (UserBaseInfo) view.getTag();
                int poi = (Integer)view.getTag(R.id.iv_play);
                adapter.clickCallback.onEventWithArgs(100, _tmpInfoPlay, poi, 0);
                break;
            case R.id.iv_play_anim:
                UserBaseInfo _tmpInfoStop = (UserBaseInfo) view.getTag();
                int stopPosition = (Integer)view.getTag(R.id.iv_play_anim);
                adapter.clickCallback.onEventWithArgs(101, _tmpInfoStop, stopPosition, 0);
                break;

        }
    }
}
