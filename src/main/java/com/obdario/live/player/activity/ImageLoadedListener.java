/*
 * Once a room's background image loads, compares its width-to-height ratio with the screen's
 * ratio, using the stored height plus the navigation bar height. It then sets both the player's
 * display aspect mode and the background view's size to match.
 */
package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.SVideoRoomView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadedListener extends SimpleImageLoadingListener
{

    final PLVideoTextureViewActivity.RoomPagerAdapter pagerAdapter;
    final PLVideoTextureViewActivity activity;
    final SVideoRoomView roomView;

    /**
     * @param activity The parent activity.
     */
    ImageLoadedListener(PLVideoTextureViewActivity.RoomPagerAdapter pagerAdapter, PLVideoTextureViewActivity activity, SVideoRoomView roomView) {
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.roomView = roomView;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
        // 判断图片宽高比例，设置视频播放窗口大小
        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
            Float width = (float) loadedImage.getWidth();
            Float height = (float) loadedImage.getHeight();
            Float ratio = width/height;
            float widthPixels = Float.valueOf((float) ApplicationBase.screenWidth);
            float heightPixels = Float.valueOf((float) ApplicationBase.screenHeight) + Float.valueOf(DeviceUtils.getNavigationBarHeight(activity));
            float ratio2 = widthPixels / heightPixels;
            ViewGroup.LayoutParams layoutParams = roomView.bgImage.getLayoutParams();
            // Example: a 1080x1080 image has ratio 1.0, and a 1080x2040 screen has about 0.53. The
            // image is wider, so mode 1 is used, the width becomes 1080 and the height becomes
            // 1080*1080/1080 = 1080.
            if (ratio > ratio2) {
                // Saved on the activity so RoomPageTransformer applies the same mode when it
                // starts the next video.
                activity.aspectRatioMode = 1;
                activity.player.setDisplayAspectRatio(1);
                layoutParams.width = ApplicationBase.screenWidth;
                layoutParams.height = (int)
                        ((Float.valueOf((float) ApplicationBase.screenWidth) * loadedImage.getHeight()) / width);
            } else {
                // An image as tall or taller than the screen, relative to its width, fills the
                // parent in both directions with mode 2.
                activity.aspectRatioMode = 2;
                activity.player.setDisplayAspectRatio(2);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            roomView.bgImage.setLayoutParams(layoutParams);
        }
    }

}
