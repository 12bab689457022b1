/*
 * Handles YinYuanActivity's dialog buttons. Only action 100 is examined: arg1 is cast to a
 * DialogButton and, if its tag is set, the tag is compared with the close link. The activity
 * passed in is not kept.
 */
package com.obdario.nearby.view;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.listener.ActionCallback;

class YinYuanDialogButtonListener implements ActionCallback {

    YinYuanDialogButtonListener(YinYuanActivity activity) {
    }

    @Override
    public void onEvent(int actionId, Object object) {
    }

    @Override
    public void onEventWithArgs(int actionId, Object object, Object arg0, Object arg1) {
        if (actionId == 100) {
            DialogButton button = (DialogButton) arg1;
            if (button != null && button.getTag() != null) {
                "obdario://close".equals(button.getTag());
            }
        }
    }
}
