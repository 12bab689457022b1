/*
 * Sends the number typed into the packet field to the SIP stack. The trimmed text is parsed, kept
 * in MyAudioMng.test_pkgnum, and half of it is set as frames per packet.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.MyAudioMng;

class PkgNumWatcher implements TextWatcher {
    final MoreSetActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
        if (!this.activity.pkgNumEdit.getText().toString().trim().equals("")) {
            MyAudioMng.test_pkgnum = Integer.parseInt(this.activity.pkgNumEdit.getText().toString().trim());
            // Integer division: "20" gives 10 frames, "5" gives 2 and "1" gives 0.
            SipManager.getInstance().getPjSipHelper().setFrmsPerPacket(MyAudioMng.test_pkgnum / 2);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    PkgNumWatcher(MoreSetActivity moreSetActivity) {
        this.activity = moreSetActivity;
    }
}
