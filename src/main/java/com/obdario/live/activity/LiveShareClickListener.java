package com.obdario.live.activity;

import android.view.View;

import com.jalreren.R;

class LiveShareClickListener implements View.OnClickListener {

    final LiveShareActivity activity;

    LiveShareClickListener(LiveShareActivity liveShareActivity) {
        this.activity = liveShareActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_cancel:
                this.activity.finish();
                return;
            case R.id.layout_qq:
                this.activity.shareToQQ(this.activity.shareData);
                return;
            case R.id.layout_qqzone:
                this.activity.shareToQzone(this.activity.shareData);
                return;
            case R.id.layout_sina:
                this.activity.shareToSina();
                return;
            case R.id.layout_weixin_friend:
                this.activity.shareToWeixinFriend(this.activity.shareData);
                return;
            case R.id.layout_weixin_pyq:
                this.activity.shareToWeixinMoments(this.activity.shareData);
                return;
            default:
                return;
        }
    }
}
