/*
 * Feeds YinYuanActivity's card slide panel from activity.cards: getCount and getItem read that
 * list directly. bindView reuses the CardHolder kept in each view's tag, so each view is wrapped
 * only once. getSlotCount returns the card item layout id.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.view.CardSlideView.CardSlideAdapter;
import com.obdario.nearby.view.YinYuanActivity.CardHolder;

class YinYuanCardAdapter extends CardSlideAdapter {
    final YinYuanActivity activity;

    YinYuanCardAdapter(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cards.size();
    }

    @Override
    public void bindView(View view, int position) {
        Object tag = view.getTag();
        CardHolder cardHolder;
        // A reused view already carries its holder; a new view gets an inner CardHolder that is
        // stored as its tag.
        if (tag != null) {
            cardHolder = (CardHolder) tag;
        } else {
            cardHolder = activity.new CardHolder(view);
            view.setTag(cardHolder);
        }
        // A position past the end binds the last user and marks that index as showing. With 3
        // users, position 4 binds index 2. cards must not be empty here.
        if (position < activity.cards.size()) {
            cardHolder.bindCard(activity.cards.get(position));
        } else {
            activity.cardSlidePanel.setIsShowing(activity.cards.size() - 1);
            cardHolder.bindCard(activity.cards.get(activity.cards.size() - 1));
        }
    }

    @Override
    public Object getItem(int index) {
        // An index outside cards throws IndexOutOfBoundsException.
        return activity.cards.get(index);
    }

    @Override
    public int getSlotCount() {
        return R.layout.item_card_yiyun;
    }
}
