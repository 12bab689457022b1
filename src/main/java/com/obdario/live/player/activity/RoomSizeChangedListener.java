/*
 * Video-size listener registered on the room player that ignores size changes; page sizing is done
 * by ImageLoadedListener instead.
 */
package com.obdario.live.player.activity;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

class RoomSizeChangedListener implements PLOnVideoSizeChangedListener
{

    RoomSizeChangedListener(PLVideoTextureViewActivity activity) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height)
    {
    }

}
