/*
 * Handles taps on a row's rl_user_signsound area and is created per row with that row's holder,
 * user and position. It sends event 101 to the adapter's listener when the row's signSoundAnim is
 * visible and 100 otherwise, so the event depends on the animation's current visibility.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class SignsoundClickListener implements View.OnClickListener{
    final NearbyUserAdapter adapter;
    final NearbyUserAdapter.ViewHolder holder;
    final UserBaseInfo info;
    final int position;

    SignsoundClickListener(NearbyUserAdapter adapter,NearbyUserAdapter.ViewHolder holder,UserBaseInfo info,int position){
        this.adapter=adapter;
        this.holder=holder;
        this.info=info;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_user_signsound)
        {
            if(holder.signSoundAnim.getVisibility() == View.VISIBLE)
            {
                adapter.listener.onEventWithArgs(101, this.info, position, 0);
            }
            else
            {
                adapter.listener.onEventWithArgs(100, this.info, position, 0);
            }
        }
    }
}
