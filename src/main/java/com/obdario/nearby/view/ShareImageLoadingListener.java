/*
 * Shares the ShareEntity through ShareUtil.shareToWxAuto once an image load ends, whether it
 * succeeded or failed. Both paths take the bitmap from the ImageView's current drawable rather
 * than the loadedImage argument. Blank fields get defaults: a fixed title, an empty body and
 * AppConstants.wxAppId.
 */
package com.obdario.nearby.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.TextParseUtil;
import com.obdario.action.AppConstants;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final UserInfoDetailActivity activity;
    final ShareEntity shareEntity;

    ShareImageLoadingListener(UserInfoDetailActivity activity, ShareEntity shareEntity) {
        this.activity = activity;
        this.shareEntity = shareEntity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The view must be an ImageView holding a BitmapDrawable. Any other view or drawable
        // throws ClassCastException, and a null drawable fails at getBitmap.
        BitmapDrawable bd = (BitmapDrawable) ((ImageView) view).getDrawable();
        String str = "如此之快你敢试吗？";
        // Title and body each fill two argument slots. When isNullOrLiteralNull matches the title,
        // the fixed string goes into both title slots; a matching body puts an empty string into
        // both body slots.
        ShareUtil.shareToWxAuto(this.activity, bd.getBitmap(), this.shareEntity.getUrl(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getTitle()) ? str : this.shareEntity.getTitle(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getTitle()) ? str : this.shareEntity.getTitle(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getBody()) ? "" : this.shareEntity.getBody(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getBody()) ? "" : this.shareEntity.getBody(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getAppid()) ? AppConstants.wxAppId : this.shareEntity.getAppid());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapDrawable bd = (BitmapDrawable) ((ImageView) view).getDrawable();
        String str = "如此之快你敢试吗？";
        ShareUtil.shareToWxAuto(this.activity, bd.getBitmap(), this.shareEntity.getUrl(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getTitle()) ? str : this.shareEntity.getTitle(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getTitle()) ? str : this.shareEntity.getTitle(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getBody()) ? "" : this.shareEntity.getBody(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getBody()) ? "" : this.shareEntity.getBody(), TextParseUtil.isNullOrLiteralNull(this.shareEntity.getAppid()) ? AppConstants.wxAppId : this.shareEntity.getAppid());
    }
}
