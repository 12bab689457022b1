/*
 * Hides the soft keyboard of the comments input whenever a drag moves across the view this
 * listener is attached to.
 */
package com.obdario.dynamic.view;

import android.view.MotionEvent;
import android.view.View;

import app.dimen.DensityUtil;

class CommentsTouchListener implements View.OnTouchListener {
    final Dynamic_CommentsList commentsList;

    CommentsTouchListener(Dynamic_CommentsList dynamic_CommentsList) {
        this.commentsList = dynamic_CommentsList;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            DensityUtil.hideSoftInput(this.commentsList, this.commentsList.inputText);
        }
        // Returning false leaves the touch to the view's own handling, such as scrolling.
        return false;
    }
}
