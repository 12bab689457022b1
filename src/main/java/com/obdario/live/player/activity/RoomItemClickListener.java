/*
 * Share-icon click handler for one page. It first dismisses that page's share tip, then delegates
 * to the activity's shared click listener, which acts on the clicked view's id.
 */
package com.obdario.live.player.activity;

import android.view.View;

import com.obdario.live.Fragment.SVideoRoomView;

class RoomItemClickListener implements View.OnClickListener
{

    final PLVideoTextureViewActivity.RoomPagerAdapter pagerAdapter;
    final PLVideoTextureViewActivity activity;
    final SVideoRoomView roomView;

    /**
     * @param activity The parent activity.
     */
    RoomItemClickListener(PLVideoTextureViewActivity.RoomPagerAdapter pagerAdapter, PLVideoTextureViewActivity activity, SVideoRoomView roomView) {
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.roomView = roomView;
    }

    @Override
    public void onClick(View v) {
        // 关闭提示框
        roomView.dismissShareTip();
        activity.clickListener.onClick(v);
    }

}
