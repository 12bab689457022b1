/*
 * An image-loading callback that sets a finished bitmap as the background of one TextView, as
 * ImageHelper.showNobilityBackIcon uses it. The start, failure and cancellation callbacks do
 * nothing, so on those paths the previous background stays.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 视图背景监听器。
 */
final class TextBackgroundListener implements ImageLoadingListener {
    /*声明*/
    final TextView textView;

    /**
     * 构造方法，传入视图参数对象。
     *
     * @param textView 要加载背景的视图对象
     */
    TextBackgroundListener(TextView textView) {
        this.textView = textView;
    }

    /**
     * 图片加载开始的回调。
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * 图片加载失败的回调。
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * 图片加载完成的回调。将加载的图片作为背景设置到视图对象上。
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap replaces the whole background, so it is stretched to the text view's
        // bounds rather than kept at its own size.
        @SuppressWarnings("deprecation")
        BitmapDrawable drawable = new BitmapDrawable(loadedImage);
        textView.setBackground(drawable);
    }

    /**
     * 图片加载被取消的回调。
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
