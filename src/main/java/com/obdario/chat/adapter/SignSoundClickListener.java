/*
 * Click handler for a visitor row's sound-signature area. It picks an event code from the
 * visibility of the row's animation view and sends it to the adapter's listener, together with the
 * visitor, the row position and the adapter's mode.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.model.entity.VisitorEntity;

class SignSoundClickListener implements View.OnClickListener {
    final VisitorListAdapter host;
    final VisitorListAdapter.ViewHolder holder;
    final VisitorEntity entity;
    final int position;

    SignSoundClickListener(VisitorListAdapter visitorListAdapter, VisitorListAdapter.ViewHolder viewHolder, VisitorEntity visitorEntity, int itemPosition) {
        host = visitorListAdapter;
        holder = viewHolder;
        entity = visitorEntity;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        // Clicks from a view with any other id are ignored.
        if (v.getId() == R.id.rl_user_signsound) {
            // Event 101 is sent while the animation shows, 100 otherwise;
            // mode is passed through unchanged.
            if (holder.signSoundAnim.getVisibility() == View.VISIBLE) {
                host.listener.onEventWithArgs(101, entity, position, host.mode);
            } else {
                host.listener.onEventWithArgs(100, entity, position, host.mode);
            }
        }
    }
}
