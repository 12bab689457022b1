package com.obdario.live.Fragment;

import android.view.View;

import com.jalreren.R;

/**
 * Routes taps on the share targets to the matching share method, using the fragment's current
 * shareData.
 */
class ShareClickListener implements View.OnClickListener {
    final ShareFragment shareFragment;

    ShareClickListener(ShareFragment shareFragment) {
        this.shareFragment = shareFragment;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_weixin_pyq:
                shareFragment.shareToWeixinMoments(shareFragment.shareData);
                break;
            case R.id.layout_weixin_friend:
                shareFragment.shareToWeixinFriend(shareFragment.shareData);
                break;
            case R.id.layout_qq:
                shareFragment.shareToQQ(shareFragment.shareData);
                break;
            case R.id.layout_qqzone:
                shareFragment.shareToQZone(shareFragment.shareData);
                break;
            case R.id.layout_sina:
                // Sina is the only target that takes no share data.
                shareFragment.shareToSina();
                break;
            default:
                break;

        }
        // Runs after every tap, even for unknown ids, so the share panel always closes.
        shareFragment.closeShare();
    }
}
