/*
 * Reacts to soft keyboard changes for the red-packet send fragment: hiding passes 17 to its layout
 * gravity setter, while showing passes 1 and then moves focus back to the input field recorded in
 * its focusIndex.
 */
package com.obdario.live.Fragment;

import com.obdario.keyboard.SoftKeyboardWatcher;

class SoftKeyboardCallback implements SoftKeyboardWatcher.KeyboardListener {
    final LiveRedSendFragment fragment;

    SoftKeyboardCallback(LiveRedSendFragment liveRedSendFragment) {
        fragment = liveRedSendFragment;
    }

    @Override
    public void onKeyboardHidden(int i) {
        // The int argument is unused in both callbacks; only hide versus show matters.
        fragment.setRedLayoutGravity(17);
    }

    @Override
    public void onKeyboardShown(int i) {
        fragment.setRedLayoutGravity(1);
        // Restores focus to the field recorded in focusIndex: 0 coins, 1 packet count, 2 message.
        // Other values leave focus alone.
        switch (fragment.focusIndex) {
            case 0:
                fragment.coinEdit.requestFocus();
                break;
            case 1:
                fragment.sendNumEdit.requestFocus();
                break;
            case 2:
                fragment.introEdit.requestFocus();
                break;
            default:
                break;
        }
    }
}
