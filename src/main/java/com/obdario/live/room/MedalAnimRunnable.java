/*
 * Runnable that reads a MedalAnimEntity from the intent's "medalAnim" serializable extra and
 * passes it to showMedalAnimation on the receiver's fragment.
 */
package com.obdario.live.room;

import android.content.Intent;

import com.obdario.find.entity.MedalAnimEntity;

class MedalAnimRunnable implements Runnable {
    
    final LiveRoomBroadcastReceiver parent;
    
    final Intent intent;
    
    MedalAnimRunnable(LiveRoomBroadcastReceiver parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra yields null, which is passed on unchanged.
        MedalAnimEntity medalAnim = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
        parent.fragment.showMedalAnimation(medalAnim);
    }
}
