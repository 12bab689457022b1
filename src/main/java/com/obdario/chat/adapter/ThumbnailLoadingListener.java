/*
 * Image-loader callback for a row's left picture. Start, failure and a null result show the
 * adapter's default header through makeBubbleBitmap with arguments 1, false, false. A loaded
 * bitmap is wrapped the same way and shown. It is then stored in memoryCache under the request
 * URL, with that URL added to loadedKeys.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadingListener implements ImageLoadingListener {
    final ChatListAdapter adapter;
    final ChatListAdapter.ViewHolder holder;
    final String url;
    ThumbnailLoadingListener(ChatListAdapter adapter, ChatListAdapter.ViewHolder holder, String url) { this.adapter = adapter; this.holder = holder; this.url = url; }
    public void onLoadingCancelled(String imageUri, View view) {}
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Bitmap loadedImage2 = adapter.makeBubbleBitmap(loadedImage, 1, false, false);
            holder.leftPic.setImageBitmap(loadedImage2);
            // The cache holds the wrapped bitmap, keyed by the URL given at construction.
            adapter.memoryCache.put(url, loadedImage2);
            adapter.loadedKeys.add(url);
        } else holder.leftPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 1, false, false));
    }
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { holder.leftPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 1, false, false)); }
    public void onLoadingStarted(String imageUri, View view) { holder.leftPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 1, false, false)); }
}
