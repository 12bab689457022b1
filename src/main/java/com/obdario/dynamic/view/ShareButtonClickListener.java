/*
 * Routes taps on the share sheet's buttons, by view id, to the matching share method of
 * BlogShareView.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.jalreren.R;

class ShareButtonClickListener implements View.OnClickListener {
    final BlogShareView view;

    ShareButtonClickListener(BlogShareView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.layout_cancel:
                view.finish();
                break;

            case R.id.layout_weixin_friend:
                // 微信分享
                view.shareEntity(view.blogEntity);
                // Only cancel and the weixin_friend button close the sheet here. The pyq, qqzone,
                // qq and sina buttons leave it open.
                view.finish();
                break;

            case R.id.layout_weixin_pyq:
                // 朋友圈分享
                view.shareEntityPlain(view.blogEntity);
                break;

            case R.id.layout_qqzone:
                // 分享到QQZone
                view.shareToQzone();
                break;

            case R.id.layout_qq:
                view.shareToQq();
                break;

            case R.id.layout_sina:
                view.shareToWeibo();
                break;

            default:
                break;

        }
    }
}
