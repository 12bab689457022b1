package com.obdario.common.view.CardSlideView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class CardXUpdateListener extends SimpleSpringListener {
    final CardItemView card;

    CardXUpdateListener(final CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSpringUpdate(final Spring animation) {
        // Truncated to whole pixels, and the panel is notified after every change.
        final int drag = (int) animation.getCurrentValue();
        card.setScreenX(drag);
        card.parentPanel.onCardMoved(card);
    }
}
