/*
 * Handles taps on a user row's accost icon. It plays the list_accosted frame animation on the
 * tapped ImageView and passes in a ClearAnimationRunnable. It then sends the UserBaseInfo stored
 * as that view's tag under key R.id.iv_accost to the adapter callback as event 1, but only when a
 * callback is set.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.live.utils.ImageEffects;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 搭讪按钮点击事件
 */
class AccostClickListener2 implements View.OnClickListener {
    final NearbyUserAdapter2 adapter;

    AccostClickListener2(NearbyUserAdapter2 adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_accost:
                ImageEffects.loadFrames(R.drawable.list_accosted, (ImageView)v, null, new ClearAnimationRunnable(this, v));
                UserBaseInfo info = (UserBaseInfo) v.getTag(R.id.iv_accost);
                if(adapter.callback != null) adapter.callback.onEvent(1, info);
                break;
            default:
                break;
        }
    }
}
