/*
 * Logs player info events for the room activity and acts on two kinds. When the first video frame
 * renders, it hides the current page's background image and pause icon and gives the page the
 * player's duration. Bitrate and FPS reports both call clearState. Every other event is only
 * logged or ignored.
 */
package com.obdario.live.player.activity;

import android.util.Log;
import android.view.View;

import com.jalreren.R;
import com.pili.pldroid.player.PLOnInfoListener;

class RoomInfoListener implements PLOnInfoListener
{

    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomInfoListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(int what, int extra) {
        Log.i(PLVideoTextureViewActivity.TAG, "OnInfo, what = " + what + ", extra = " + extra);
        switch (what) {
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                break;
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                break;
            case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.i(PLVideoTextureViewActivity.TAG, "First audio render time: " + extra + "ms");
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                Log.i(PLVideoTextureViewActivity.TAG, "Rotation changed: " + extra);
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.i(PLVideoTextureViewActivity.TAG, "First video render time: " + extra + "ms");
                // Guards against an event arriving before the transformer has assigned a page to
                // play.
                if (activity.currentRoomView != null) {
                    // Hiding iv_bg reveals the texture view, which the transformer added at index
                    // 0 beneath the page's other children.
                    activity.currentRoomView.findViewById(R.id.iv_bg).setVisibility(View.GONE);

                    // The duration is passed only once frames are rendering for this page.
                    activity.currentRoomView.setDuration(activity.player.getDuration());
                    activity.currentRoomView.pauseIcon.setVisibility(View.GONE);
                }
                break;
            case PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING:
                Log.i(PLVideoTextureViewActivity.TAG, "audio frame rendering, ts = " + extra);
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING:
                Log.i(PLVideoTextureViewActivity.TAG, "video frame rendering, ts = " + extra);
                break;
            case PLOnInfoListener.MEDIA_INFO_SWITCHING_SW_DECODE:
                Log.i(PLVideoTextureViewActivity.TAG, "Hardware decoding failure, switching software decoding!");
                break;
            case PLOnInfoListener.MEDIA_INFO_METADATA:
                // Assumes the player returns metadata, since toString is called without a null
                // check.
                Log.i(PLVideoTextureViewActivity.TAG, activity.player.getMetadata().toString());
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_BITRATE:
            case PLOnInfoListener.MEDIA_INFO_VIDEO_FPS:
                // Bitrate and FPS reports share this branch through the fall-through above.
                activity.clearState();
                break;
            case PLOnInfoListener.MEDIA_INFO_CONNECTED:
                Log.i(PLVideoTextureViewActivity.TAG, "Connected !");
                break;
            case PLOnInfoListener.MEDIA_INFO_VIDEO_GOP_TIME:
                Log.i(PLVideoTextureViewActivity.TAG, "Gop Time: " + extra);
                break;
            default:
                break;
        }
    }

}
