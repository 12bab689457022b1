/*
 * Routes clicks on the share sheet by view id. Cancel finishes the activity. Each platform button
 * calls a LiveShareActivity share method with the activity's shareEntity, except the Sina button,
 * which calls onSinaShareClick with no argument. Unknown ids do nothing.
 */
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
                this.activity.shareToQqFriend(this.activity.shareEntity);
                return;
            // layout_qqzone goes to shareWebPage and layout_weixin_pyq goes to shareToPlatform,
            // not to methods named after those buttons.
            case R.id.layout_qqzone:
                this.activity.shareWebPage(this.activity.shareEntity);
                return;
            case R.id.layout_sina:
                this.activity.onSinaShareClick();
                return;
            case R.id.layout_weixin_friend:
                this.activity.shareToWeixin(this.activity.shareEntity);
                return;
            case R.id.layout_weixin_pyq:
                this.activity.shareToPlatform(this.activity.shareEntity);
                return;
            default:
                return;
        }
    }
}
