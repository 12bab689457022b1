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
 * Same flow as ShareImageListener but through shareToWxAuto; the displayer argument is not kept.
 */
class ShareImageListenerWithContext extends SimpleImageLoadingListener {
    ShareImageListenerWithContext(ShareImageDisplayer shareImageDisplayer, ShareEntity shareEntity){
        this.entity = shareEntity;
    }

    final ShareEntity entity;


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Title and body are each passed twice; a missing body becomes an empty string here, not
        // the default text.
        ShareUtil.shareToWxAuto(ApplicationBase.instance, loadedImage, entity.getUrl(), TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(),
                TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(),
                TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "" : entity.getBody(),
                TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "" : entity.getBody(),
                TextParseUtil.isNullOrLiteralNull(entity.getAppid()) ? AppConstants.wxAppId : entity.getAppid());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the bitmap comes from the view's drawable, expected to be the fail image set
        // by ShareImageDisplayer.
        ShareUtil.shareToWxAuto(ApplicationBase.instance, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), entity.getUrl(), TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(),
                TextParseUtil.isNullOrLiteralNull(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(),
                TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "" : entity.getBody(),
                TextParseUtil.isNullOrLiteralNull(entity.getBody()) ? "" : entity.getBody(),
                TextParseUtil.isNullOrLiteralNull(entity.getAppid()) ? AppConstants.wxAppId : entity.getAppid());
    }
}
