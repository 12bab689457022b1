/*
 * Global-layout callback that does one-time setup once the list view has a height. It sizes the
 * list's header and footer views, installs a ScaleMatrixTransform effect and positions the orbit
 * buttons. It then marks messages read, refreshes the adapter and scrolls to the bottom.
 */
package com.obdario.chat.activity;

import android.view.ViewTreeObserver;

import com.obdario.ui.scroll.ScaleMatrixTransform;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewChatActivity activity;

    LayoutReadyListener(NewChatActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // onGlobalLayout fires on every layout pass, so hasLoadedHistory makes this block run
        // once. It is set before the sizing steps, so layouts triggered by the new parameters do
        // nothing.
        if (!activity.hasLoadedHistory) {
            // scrollOffset is a static field holding half the list height; it is passed to
            // layoutOrbitButtons below.
            NewChatActivity.scrollOffset = activity.listView.getHeight() / 2;
            activity.messageAdapter.setEffect(new ScaleMatrixTransform(activity.listView.getHeight()));
            activity.hasLoadedHistory = true;
            // The header's height is half of the list height minus headerHeight, e.g. a 1000-pixel
            // list with headerHeight 200 gives 400; the footer uses footerHeight the same way.
            activity.headerLayoutParams.height = (activity.listView.getHeight()
                    - NewChatActivity.headerHeight)
                    / 2;
            activity.itemLayoutParams.height = (activity.listView.getHeight()
                    - NewChatActivity.footerHeight)
                    / 2;
            activity.headerView.setLayoutParams(activity.headerLayoutParams);
            activity.footerView.setLayoutParams(activity.itemLayoutParams);
            activity.layoutOrbitButtons(Float.valueOf(NewChatActivity.chatState / 2.0f),
                    Float.valueOf(NewChatActivity.scrollOffset));
            activity.markMessagesRead();
            activity.messageAdapter.notifyDataSetChanged();
            activity.scrollToBottom(true);
        }
    }
}
