/*
 * Image-loader callback for a row's right picture. Start, failure and a null result show the
 * adapter's default header, passed through makeBubbleBitmap with arguments 2, false, false. A
 * loaded bitmap gets the same call and is shown. It is also cached in memoryCache under the
 * request URL, with that URL recorded in loadedKeys.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SmallPhotoLoadingListener implements ImageLoadingListener {
    final ChatListAdapter adapter;
    final ChatListAdapter.ViewHolder holder;
    final String url;
    SmallPhotoLoadingListener(ChatListAdapter adapter, ChatListAdapter.ViewHolder holder, String url) { this.adapter = adapter; this.holder = holder; this.url = url; }
    public void onLoadingCancelled(String imageUri, View view) {}
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Bitmap loadedImage2 = adapter.makeBubbleBitmap(loadedImage, 2, false, false);
            holder.rightPic.setImageBitmap(loadedImage2);
            // The cached bitmap is the wrapped one, keyed by the URL given at construction rather
            // than the loader's imageUri.
            adapter.memoryCache.put(url, loadedImage2);
            adapter.loadedKeys.add(url);
        } else holder.rightPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 2, false, false));
    }
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { holder.rightPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 2, false, false)); }
    public void onLoadingStarted(String imageUri, View view) { holder.rightPic.setImageBitmap(adapter.makeBubbleBitmap(adapter.defaultHeader, 2, false, false)); }
}
