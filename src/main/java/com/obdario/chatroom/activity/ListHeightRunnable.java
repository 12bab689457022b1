/*
 * Resizes the list footer placeholder so it leaves room for the face popup while that popup is
 * open. It then scrolls the message list to its last item, either by jumping there or by
 * animating.
 */
package com.obdario.chatroom.activity;

import com.obdario.common.util.DeviceUtils;

class ListHeightRunnable implements Runnable {
    final ChatRoomChatActivity activity;
    final boolean instant;

    ListHeightRunnable(ChatRoomChatActivity activity, boolean instant) {
        this.activity = activity;
        this.instant = instant;
    }

    @Override
    public void run() {
        if (this.activity.faceView != null && this.activity.faceView.isPopupShowing()) {
            // With the popup showing, the footer is half the header height plus 185 dp. At density
            // 3 with a 201 px header, integer division gives 100 + 555 = 655 px.
            this.activity.giftFooterParams.height = ChatRoomChatActivity.headerHeight / 2 + DeviceUtils.dpToPx(this.activity, 185.0F);
        } else {
            this.activity.giftFooterParams.height = ChatRoomChatActivity.headerHeight / 2;
        }

        this.activity.footerPlaceholder.setLayoutParams(this.activity.giftFooterParams);
        // When instant is set, the list jumps straight to the last row. Otherwise it animates over
        // 600 ms and ends with that row's top at the top of the list.
        if (this.instant) {
            this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
        } else {
            this.activity.messageListView.smoothScrollToPositionFromTop(this.activity.messageListView.getCount() - 1, 0, 600);
        }

    }
}
