/*
 * Shows the adapter's plain bubble bitmap while an image loads or after it fails. It then replaces
 * that bitmap with a bubble-shaped one built by the adapter's createBubble and caches the result
 * under cacheKey.
 */
package com.obdario.chatroom.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 聊天气泡图片异步加载结果处理
 */
class AvatarImageListener implements ImageLoadingListener
{
    
    final ChatRoomChatAdapter owner;
    final ImageView imageView;
    final int style;
    final String cacheKey;
    
    AvatarImageListener(ChatRoomChatAdapter adapter, int style, ImageView imageView, String cacheKey)
    {
        this.owner = adapter;
        this.style = style;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        // Style 1 picks the adapter's left bubble; any other style picks the right one.
        imageView.setImageBitmap(style == 1 ? owner.leftBubble : owner.rightBubble);
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        imageView.setImageBitmap(style == 1 ? owner.leftBubble : owner.rightBubble);
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if(loadedImage != null)
        {
            Bitmap bitmapClip = owner.createBubble(loadedImage, style, false, false);
            imageView.setImageBitmap(bitmapClip);
            // The key goes into cacheKeys as well as memoryCache; a null bitmap skips both and
            // leaves the placeholder shown.
            owner.memoryCache.put(cacheKey, bitmapClip);
            owner.cacheKeys.add(cacheKey);
        }
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        
    }
}
