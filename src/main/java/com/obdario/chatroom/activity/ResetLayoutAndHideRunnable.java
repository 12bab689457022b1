/*
 * Resets the bottom panel to 116 dp, switches back to FunctionPanelFragment and unchecks the
 * toggle. If the tool container is visible, it also switches the input area to text input.
 */
package com.obdario.chatroom.activity;

import android.view.View;
import com.obdario.chatroom.activity.functionpanel.FunctionPanelFragment;
import com.obdario.common.util.DeviceUtils;

class ResetLayoutAndHideRunnable implements Runnable {
    final ChatRoomChatActivity activity;

    ResetLayoutAndHideRunnable(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.autoHeightLayout.setAutoViewHeight(DeviceUtils.dpToPx(this.activity, 116.0F));
        this.activity.switchFragment(FunctionPanelFragment.class);
        // While the listener is removed, setChecked(false) does not reach the activity's
        // checked-change callback, so the reset cannot start that callback's own toggle handling.
        this.activity.toggleSwitch.setOnCheckedChangeListener(null);
        this.activity.toggleSwitch.setChecked(false);
        this.activity.toggleSwitch.setOnCheckedChangeListener(this.activity);
        if (this.activity.toolContainer.getVisibility() == View.VISIBLE) {
            this.activity.showTextInput();
        }

    }
}
