/*
 * Sends the number typed into the G.729 packet field to the SIP stack. After each edit the trimmed
 * text is parsed, saved in MyAudioMng.test_g729pkgnum, and passed unchanged as frames per packet.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.MyAudioMng;

class G729PkgNumWatcher implements TextWatcher {
    final MoreSetActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable argument. Blank or whitespace-only text
        // is skipped, so the last value set stays in effect.
        if (!this.activity.g729PkgNumEdit.getText().toString().trim().equals("")) {
            MyAudioMng.test_g729pkgnum = Integer.parseInt(this.activity.g729PkgNumEdit.getText().toString().trim());
            SipManager.getInstance().getPjSipHelper().setG729FrmsPerPacket(MyAudioMng.test_g729pkgnum);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    G729PkgNumWatcher(MoreSetActivity moreSetActivity) {
        this.activity = moreSetActivity;
    }
}
