/*
 * Keeps the static MyAudioMng.test_openFec flag and the SIP helper's G.729 FEC setting in step
 * with a toggle. The activity argument is ignored.
 */
package com.obdario.view.activity;

import android.widget.CompoundButton;

import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.MyAudioMng;

class FecCheckListener implements CompoundButton.OnCheckedChangeListener {
    FecCheckListener(MoreSetActivity moreSetActivity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MyAudioMng.test_openFec = z;
        SipManager.getInstance().getPjSipHelper().setG729Fec(z);
    }
}
