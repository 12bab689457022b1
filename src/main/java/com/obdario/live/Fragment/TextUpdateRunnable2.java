/*
 * Runnable that applies a chosen gift count: unless the text fails the null check, it stores it as
 * the multi-click number, shows it, refreshes the send button and resets the send state.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.TextParseUtil;

class TextUpdateRunnable2 implements Runnable {
    final DelayedStringListener owner;
    final String text;
     TextUpdateRunnable2(DelayedStringListener owner, String text) {
         this.owner = owner;
         this.text = text;
     }
     public void run() {
         if (TextParseUtil.isNullOrLiteralNull(text))
             return;
         owner.owner.multiClickNum = text;
         owner.owner.giftNumberText.setText(owner.owner.multiClickNum);
         owner.owner.showSingleSendButton();
         owner.owner.resetSendState();
     }
}
