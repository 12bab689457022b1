/*
 * Refreshes the card panel's four card views whenever the adapter reports a data change, using the
 * identity of item 0 to decide whether the list was replaced or extended. It reads and writes the
 * panel's package-level state (dataIndex, firstItemRef, slideState, cardViews) directly and calls
 * the panel's card switch listener.
 */
package com.obdario.common.view.CardSlideView;

import android.database.DataSetObserver;
import android.view.View;

import java.lang.ref.WeakReference;

class CardDataObserver extends DataSetObserver {
    final CardSlidePanel panel;
    final CardSlideAdapter adapter;

    CardDataObserver(final CardSlidePanel panel, final CardSlideAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // Nothing happens until the panel has been measured, and a change that arrives earlier is
        // not replayed by this method.
        if (adapter != null && panel.panelWidth > 0 && panel.panelHeight > 0) {
            panel.resetCards();
            final int count = adapter.getCount();
            boolean isObjChange = false;
            if (count > 0) {
                //这里来界定是替换数据还是新增数据
                final Object obj = adapter.getItem(0);
                // The weak reference keeps this comparison from holding the adapter's first item
                // alive.
                if (panel.firstItemRef == null) {
                    panel.firstItemRef = new WeakReference<>(obj);
                    panel.dataIndex = 0;
                } else {
                    // Items are compared by identity, not equals: a different object at index 0
                    // counts as replaced data, so the index restarts at 0 and every visible card
                    // is rebound.
                    if (obj != panel.firstItemRef.get()) {
                        panel.dataIndex = 0;
                        panel.firstItemRef = new WeakReference<>(obj);
                        isObjChange = true;
                    }
                }
            }
            // j counts only the cards that actually fade in, giving each its place in that
            // sequence.
            for (int i = 0, j = 0; i < 4; i++) {
                final CardItemView cardItemView = (CardItemView) panel.cardViews.get(i);
                if (i + panel.dataIndex < adapter.getCount()) {
                    if (cardItemView.getVisibility() == View.VISIBLE) {
                        if (!isObjChange) {
                            continue;
                        }
                    } else {
                        if (i == 0) {
                            // A hidden top card means the earlier data ran out; with dataIndex 5
                            // the index moves to 6, the listener gets 6 and slot 0 binds item 6,
                            // while an index of 0 stays 0.
                            if (panel.dataIndex > 0) {
                                panel.dataIndex++;
                            }
                            panel.slideState = 0;
                            panel.cardSwitchListener.onCardSelected(cardItemView, panel.dataIndex);
                        }
                    }

                    // The back slot is made visible but fully transparent instead of fading in.
                    if (i == 3) {
                        cardItemView.setAlpha(0f);
                        cardItemView.setVisibility(View.VISIBLE);
                    } else {
                        cardItemView.fadeIn(0, j++);
                    }

                    adapter.bindView(cardItemView, i + panel.dataIndex);

                } else {
                    // Slots with no item left are hidden.
                    cardItemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
