package com.obdario.common.view.CardSlideView;

import d.e.a.f_2;

class CardXUpdateListener extends d.e.a.d_2 {
    final CardItemView card;

    CardXUpdateListener(final CardItemView card) {
        this.card = card;
    }

    @Override
    public void b(final f_2 animation) {
        // Truncated to whole pixels, and the panel is notified after every change.
        final int drag = (int) animation.a();
        card.setScreenX(drag);
        card.parentPanel.onCardMoved(card);
    }
}
