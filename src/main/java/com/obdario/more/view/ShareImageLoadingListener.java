/*
 * Shares a link through ShareUtil.shareToWxFriend once the share thumbnail has finished loading,
 * whether loading succeeded or failed. Title, body and app id come from the ShareEntity, each
 * falling back to a fixed default when null or the literal "null". Both callbacks build the same
 * share from the view's drawable.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.AppConstants;
import com.obdario.share.ShareUtil;
import com.obdario.more.entity.ShareEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final ShareEntity entity;

    ShareImageLoadingListener(ShareEntity shareEntity) {
        this.entity = shareEntity;
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        ApplicationBase context = ApplicationBase.instance;
        // The bitmap is read from the view's current drawable, not from the loaded bitmap
        // argument, so the view must be an ImageView holding a BitmapDrawable or the casts throw.
        Bitmap shareBitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        String url = this.entity.getUrl();
        // A title that is null or "null" is replaced by a fixed Chinese default; the body below is
        // handled the same way.
        String title = TextParseUtil.isNullOrLiteralNull(this.entity.getTitle()) ? "如此之快你敢试吗？" : this.entity.getTitle();
        if (!TextParseUtil.isNullOrLiteralNull(this.entity.getTitle())) {
            this.entity.getTitle();
        }
        String body = TextParseUtil.isNullOrLiteralNull(this.entity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : this.entity.getBody();
        if (!TextParseUtil.isNullOrLiteralNull(this.entity.getBody())) {
            this.entity.getBody();
        }
        // The app id falls back to AppConstants.wxAppId when the entity has none; the application
        // context is passed, so the share does not rely on an activity.
        ShareUtil.shareToWxFriend(context, shareBitmap, url, title, body, TextParseUtil.isNullOrLiteralNull(this.entity.getAppid()) ? AppConstants.wxAppId : this.entity.getAppid());
    }

    public void onLoadingFailed(String str, View view, FailReason failReason) {
        ApplicationBase context = ApplicationBase.instance;
        // On failure the view still holds whatever drawable it had, and that image is shared
        // instead, with the same text fallbacks as on success.
        Bitmap shareBitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        String url = this.entity.getUrl();
        String title = TextParseUtil.isNullOrLiteralNull(this.entity.getTitle()) ? "如此之快你敢试吗？" : this.entity.getTitle();
        if (!TextParseUtil.isNullOrLiteralNull(this.entity.getTitle())) {
            this.entity.getTitle();
        }
        String body = TextParseUtil.isNullOrLiteralNull(this.entity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : this.entity.getBody();
        if (!TextParseUtil.isNullOrLiteralNull(this.entity.getBody())) {
            this.entity.getBody();
        }
        ShareUtil.shareToWxFriend(context, shareBitmap, url, title, body, TextParseUtil.isNullOrLiteralNull(this.entity.getAppid()) ? AppConstants.wxAppId : this.entity.getAppid());
    }
}
