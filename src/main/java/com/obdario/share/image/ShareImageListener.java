package com.obdario.share.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obdario.action.AppConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.share.ShareUtil;
import com.obdario.more.entity.ShareEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shares the entity to WeChat friends when the thumbnail load ends, on success and on failure
 * alike.
 */
final class ShareImageListener extends SimpleImageLoadingListener {
    ShareImageListener(ShareEntity shareEntity) {
        this.entity = shareEntity;
    }

    final ShareEntity entity;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        String url = entity.getUrl();
        // Missing or literal "null" title and body fall back to fixed default text; the second
        // assignment gives the same value.
        String title = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？"
                : entity.getTitle();

        title = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? title
                : entity.getTitle();
        String description = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！"
                : entity.getBody();
        description = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? description
                : entity.getBody();
        // The bitmap is read from the view, not loadedImage, so view must be an ImageView holding
        // a BitmapDrawable or the casts throw.
        Bitmap newImage = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // The entity's appid wins; AppConstants.wxAppId is used when it is absent.
        ShareUtil.shareToWxFriend(ApplicationBase.instance, newImage, url, title, description,
                TextParseUtil.isNullOrLiteralNull(entity.getAppid()) ? AppConstants.wxAppId
                        : entity.getAppid());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the same share is sent with whatever the view shows, such as the fail image
        // set by ShareImageDisplayer.
        String url = entity.getUrl();
        String title = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？"
                : entity.getTitle();
        title = TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? title
                : entity.getTitle();
        String description = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！"
                : entity.getBody();
        description = TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? description
                : entity.getBody();
        Bitmap newImage = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        ShareUtil.shareToWxFriend(ApplicationBase.instance, newImage, url, title, description,
                TextParseUtil.isNullOrLiteralNull(entity.getAppid()) ? AppConstants.wxAppId
                        : entity.getAppid());
    }
}
