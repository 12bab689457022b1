/*
 * Routes clicks in the manager choice panel to the owning LiveManagerChooseFragment by writing its
 * chooseType and extraInfo fields and calling its static sendManageRequest. Choices 1 to 5 send a
 * request at once with an empty string and 0. Choice 6 only swaps the choice layout for the input
 * layout, and the two buttons on that input layout then send the typed text.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

class LiveManagerClickListener implements View.OnClickListener {
    private final LiveManagerChooseFragment owner;

    LiveManagerClickListener(LiveManagerChooseFragment liveManagerChooseFragment) {
        owner = liveManagerChooseFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose1:
                owner.chooseType = 1;
                LiveManagerChooseFragment.sendManageRequest(owner, "", 0);
                break;
            case R.id.tv_choose2:
                owner.chooseType = 2;
                LiveManagerChooseFragment.sendManageRequest(owner, "", 0);
                break;
            case R.id.tv_choose3:
                owner.chooseType = 3;
                LiveManagerChooseFragment.sendManageRequest(owner, "", 0);
                break;
            case R.id.tv_choose4:
                owner.chooseType = 4;
                LiveManagerChooseFragment.sendManageRequest(owner, "", 0);
                break;
            case R.id.tv_choose5:
                owner.chooseType = 5;
                LiveManagerChooseFragment.sendManageRequest(owner, "", 0);
                break;
            case R.id.tv_choose6:
                owner.chooseType = 6;
                // No request is sent yet; chooseType stays 6, and the buttons on the input layout
                // set it to 6 again when they send.
                owner.chooseLayout.setVisibility(View.GONE);
                owner.inputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_live_manager_root:
                // Tapping the root area sends CLOSE_NOTICE_ACTION with index 14 instead of a
                // manage request.
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 14);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            // Matched so that a click on the choice layout itself does nothing.
            case R.id.layout_live_manager_choose:
                break;

            case R.id.tv_fobidden_24:
                owner.chooseType = 6;
                // The typed text is stored on the owner and sent with 24; the next case differs
                // only in sending 999.
                owner.extraInfo = owner.inputEdit.getText().toString();
                LiveManagerChooseFragment.sendManageRequest(owner, owner.extraInfo, 24);
                break;

            case R.id.tv_fobidden_ever:
                owner.chooseType = 6;
                owner.extraInfo = owner.inputEdit.getText().toString();
                LiveManagerChooseFragment.sendManageRequest(owner, owner.extraInfo, 999);
                break;
        }
    }
}
