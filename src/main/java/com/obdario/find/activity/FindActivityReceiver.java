/*
 * Handles two broadcasts for the chat room list screen: a room notice marks a room as current in
 * the list adapter and redraws the list, and a new-dynamic notice shows or hides a small icon
 * layout depending on a stored avatar value. It reads and changes adapter and view state owned by
 * the activity passed to the constructor.
 */
package com.obdario.find.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.ImageLoader;

class FindActivityReceiver extends BroadcastReceiver {
    final FindActivity activity;

    FindActivityReceiver(FindActivity findActivity) {
        this.activity = findActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ActionConstants.ROOMLIST_NOTICE_ACTION)) {
                // Locks on the shared adapter, so this update cannot interleave with other code
                // that synchronizes on the same adapter object.
                synchronized (this.activity.chatRoomAdapter) {
                    String stringExtra = intent.getStringExtra("room_id");
                    this.activity.chatRoomAdapter.setCurrentRoomId(stringExtra);
                    this.activity.chatRoomAdapter.setMode(1);
                    // Called last, so the list redraws once with both the new room id and mode 1
                    // in place.
                    this.activity.chatRoomAdapter.notifyDataSetChanged();
                    AppLogs.printLog(5, "ChatRoomListActivity", "mBroadcastReceiver ");
                }
            } else if (action.equals(ActionConstants.DYNAMIC_NEWOPERATE_ACTION)) {
                String string = AppUtils.getStringPreference("dynamic_new_avatar", "");
                if (TextParseUtil.isNullOrLiteralNull(string)) {
                    // When the check fails, nothing is loaded into the icon.
                    this.activity.dynamicNewLayout.setVisibility(View.GONE);
                    return;
                }
                // The layout is shown before the image load starts.
                this.activity.dynamicNewLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(string, this.activity.dynamicNewIcon, this.activity.imageOptions);
            }
        }
    }
}
