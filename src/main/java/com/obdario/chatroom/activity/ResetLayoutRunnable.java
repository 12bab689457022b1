package com.obdario.chatroom.activity;

import com.obdario.chatroom.activity.functionpanel.FunctionPanelFragment;
import com.obdario.common.util.DeviceUtils;

/**
 * Restores the panel height to 116 dp (348 px at density 3) and shows FunctionPanelFragment
 * through switchFragment.
 */
class ResetLayoutRunnable implements Runnable {
    final ChatRoomChatActivity activity;

    ResetLayoutRunnable(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.autoHeightLayout.setAutoViewHeight(DeviceUtils.dpToPx(this.activity, 116.0F));
        this.activity.switchFragment(FunctionPanelFragment.class);
        // Uncheck without notifying the activity, then reattach it
        this.activity.toggleSwitch.setOnCheckedChangeListener(null);
        this.activity.toggleSwitch.setChecked(false);
        this.activity.toggleSwitch.setOnCheckedChangeListener(this.activity);
    }
}
