/*
 * Image-loader callback for a row's right video picture. Start, failure and a null result show the
 * adapter's fail bitmap through makeBubbleBitmap with arguments 2, false, true. A loaded bitmap is
 * wrapped by the same call, shown, and cached in memoryCache under the request URL. That URL is
 * then added to loadedKeys.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SmallThumbnailLoadingListener implements ImageLoadingListener {
    final ChatListAdapter adapter;
    final ChatListAdapter.ViewHolder holder;
    final String url;
    SmallThumbnailLoadingListener(ChatListAdapter adapter, ChatListAdapter.ViewHolder holder, String url) { this.adapter = adapter; this.holder = holder; this.url = url; }
    public void onLoadingCancelled(String imageUri, View view) {}
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Bitmap loadedImage2 = adapter.makeBubbleBitmap(loadedImage, 2, false, true);
            holder.rightVideoPic.setImageBitmap(loadedImage2);
            // The wrapped bitmap, not the raw download, is what the cache keeps, keyed by the URL
            // passed to the constructor.
            adapter.memoryCache.put(url, loadedImage2);
            adapter.loadedKeys.add(url);
        } else holder.rightVideoPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.failBitmap, 2, false, true));
    }
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { holder.rightVideoPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.failBitmap, 2, false, true)); }
    public void onLoadingStarted(String imageUri, View view) { holder.rightVideoPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.failBitmap, 2, false, true)); }
}
