/*
 * Drives a card's vertical position from a rebound spring: each update truncates the spring value
 * to whole pixels, moves the card and notifies its parent panel.
 */
package com.obdario.common.view.CardSlideView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class CardYUpdateListener extends SimpleSpringListener {
    final CardItemView card;

    CardYUpdateListener(final CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(final Spring spring) {
        final int drag = (int) spring.getCurrentValue();
        card.setScreenY(drag);
        card.parentPanel.onCardMoved(card);
    }
}
