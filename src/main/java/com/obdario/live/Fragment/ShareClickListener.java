/*
 * Forwards clicks from ShareFragment's share buttons back to that fragment, reading its
 * shareEntity field at click time so the entity current at that moment is used.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.jalreren.R;

/**
 * Routes taps on the share targets to the matching share method, using the fragment's current
 * shareEntity.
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
                shareFragment.shareWithDetails(shareFragment.shareEntity);
                break;
            case R.id.layout_weixin_friend:
                shareFragment.shareToSessionApp(shareFragment.shareEntity);
                break;
            case R.id.layout_qq:
                shareFragment.shareDefault(shareFragment.shareEntity);
                break;
            case R.id.layout_qqzone:
                shareFragment.shareLink(shareFragment.shareEntity);
                break;
            case R.id.layout_sina:
                // This target takes no entity, unlike the other four.
                shareFragment.shareToWeibo();
                break;
            default:
                break;

        }
        // Runs after every click, including ids outside the switch, so any tap this listener
        // receives dismisses the share panel.
        shareFragment.closeFragment();
    }
}
