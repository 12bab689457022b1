/*
 * Handles taps on a row's sign-sound area in NearbyUserAdapter2, using the holder, user info and
 * position captured when the listener was built. If the holder's animation view is visible, it
 * sends event 101 to the adapter callback with that info, position and 0. Otherwise it sends 100
 * with the same arguments.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 签名录音播放按钮点击事件
 */
class SignSoundClickListener2 implements View.OnClickListener {
    final NearbyUserAdapter2 adapter;
    final NearbyUserAdapter2.ViewHolder holder;
    final UserBaseInfo info;
    final int position;

    SignSoundClickListener2(NearbyUserAdapter2 adapter, NearbyUserAdapter2.ViewHolder holder,
                           UserBaseInfo info, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_user_signsound) {
            if(holder.signSoundAnim.getVisibility() == View.VISIBLE) { // 停止录音的播放
                adapter.callback.onEventWithArgs(101, info, position, 0);
            } else { // 播放录音
                adapter.callback.onEventWithArgs(100, info, position, 0);
            }
        }
    }
}
