/*
 * When a swipe starts, sets needDelay, asks the activity to load cards and caches the panel's
 * total height in cardHeight.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.CardSlideView.CardSlidePanel;

class YinYuanCardPanelListener implements CardSlidePanel.CardPanelListener {
    final YinYuanActivity activity;

    YinYuanCardPanelListener(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSwipeStart() {
        activity.needDelay = true;
        activity.loadCards();
        activity.cardHeight = activity.cardSlidePanel.getAllHeight();
    }
}
