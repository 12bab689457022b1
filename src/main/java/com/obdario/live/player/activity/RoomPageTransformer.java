/*
 * Drives playback from pager scroll offsets. A page that is fully off screen and not the current
 * item gets its background image back and loses any room_container child. When the current page
 * settles at offset 0 and is not already the playing one, the shared player container moves into
 * it and that post's video starts.
 */
package com.obdario.live.player.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.Fragment.SVideoRoomView;

class RoomPageTransformer implements ViewPager.PageTransformer
{
    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomPageTransformer(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        Log.e(PLVideoTextureViewActivity.TAG, "page.id == " + page.getId() + ", position == " + position);

        SVideoRoomView vroomView = (SVideoRoomView)page;

        // An offset of -1 or below, or 1 or above, means the page is entirely out of view, e.g.
        // the page just above at -1.0.
        if (vroomView.getId() != activity.currentItem && (position <= -1.0f || position >= 1.0f)) {
            // 初始化背景图，去除播放画面
            vroomView.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
            View container = vroomView.findViewById(R.id.room_container);
            // Detaching room_container keeps the player surface off pages that are out of view.
            if (container != null && container.getParent() != null && container.getParent() instanceof ViewGroup)
                ((ViewGroup) container.getParent()).removeView(container);
        } 

        AppLogs.printLog(5, "Morgan", "getId=="+ vroomView.getId() +
                "==mCurrentItem==" + activity.currentItem+
                "==position==" +  position+
                "==mRoomId==" + activity.playingPosition);
        // An offset of exactly 0 occurs when scrolling settles. The playingPosition check stops
        // repeated transform calls from restarting the same video.
        if (vroomView.getId() == activity.currentItem && position == 0.f && activity.currentItem != activity.playingPosition) {
            //开始播放


            //从原来的容器中删除player
            if (activity.roomContainer.getParent() != null && activity.roomContainer.getParent() instanceof ViewGroup)
                ((ViewGroup) activity.roomContainer.getParent()).removeView(activity.roomContainer);
            //清除原先播放器停止房间计时器
            if (activity.currentRoomView != null)
                activity.currentRoomView.stopTimer();

            //将播放器添加到目的容器中

            activity.currentRoomView = vroomView;
            // Index 0 places the player beneath the page's other views, so the background and
            // controls draw above it.
            vroomView.addView(activity.roomContainer, 0);
            // The previous video is stopped before a new path is set, even if this post turns out
            // to have no video.
            activity.player.stopPlayback();


            BlogEntity item = activity.blogList.get(activity.currentItem);

            // A post with no video URL still takes the container, but nothing plays.
            if(item !=null && (!TextParseUtil.isNullOrLiteralNull(item.getVideo_url()))){
            activity.player.setDisplayAspectRatio(activity.aspectRatioMode);
            // 注册各种监听器
            activity.player.setOnInfoListener(activity.infoListener);
            activity.player.setOnVideoSizeChangedListener(activity.sizeChangedListener);
            activity.player.setOnBufferingUpdateListener(activity.bufferingListener);
            activity.player.setOnCompletionListener(activity.completionListener);
            activity.player.setOnErrorListener(activity.errorListener);
            // Loops unless the intent passes loop=false.
            activity.player.setLooping(activity.getIntent().getBooleanExtra("loop", true));


            //设置视频源
              activity.player.setVideoPath(item.getVideo_url());
            activity.player.start();
            }
            // Updated even when nothing started, so a page without video is not retried while it
            // stays current.
            activity.playingPosition = activity.currentItem;
        }
    }
}
