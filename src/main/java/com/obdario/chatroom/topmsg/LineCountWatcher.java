package com.obdario.chatroom.topmsg;

import android.view.ViewTreeObserver;

class LineCountWatcher implements ViewTreeObserver.OnPreDrawListener {

    final TopMessageFragment owner;

    LineCountWatcher(TopMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // Runs before every draw. It broadcasts only when the line count differs from owner.lineCount.
        int lineCount = owner.introView.getLineCount();
        if (owner.lineCount != lineCount) {
            owner.lineCount = lineCount;
            owner.broadcastLines(lineCount);
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
