/*
 * Watches global layout for MyBlogActivity and detects keyboard height changes. On a change it
 * stores the new height and offsets on the activity and asks the comment input helper, if present,
 * to scroll to the comment.
 */
package com.obdario.dynamic.view;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyBlogActivity activity;

    KeyboardLayoutListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int statusBarHeight = this.activity.getStatusBarHeight();
        int rootViewHeight = this.activity.commentTotalLayout.getRootView().getHeight();
        // Work runs only when this value differs from the stored keyboardHeight, so repeated layouts
        // at the same height do nothing.
        int heightDiff = rootViewHeight - statusBarHeight - this.activity.screenHeight;
        if (heightDiff != this.activity.keyboardHeight) {
            this.activity.keyboardHeight = heightDiff;
            this.activity.topOffset = rootViewHeight;
            this.activity.bottomOffset = this.activity.dynamicEditLayout.getHeight();
            if (this.activity.commentInputHelper != null) {
                this.activity.commentInputHelper.scrollToComment();
            }
        }
    }
}
