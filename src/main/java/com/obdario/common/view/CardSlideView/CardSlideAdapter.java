/*
 * Abstract data source for the card panel: subclasses supply the item count, the items, the slot
 * count and the view binding. notifyDataSetChanged forwards to every DataSetObserver registered
 * through registerObserver, and getItemRect returns null unless overridden.
 */
package com.obdario.common.view.CardSlideView;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

public abstract class CardSlideAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract void bindView(View view, int position);

    public abstract int getSlotCount();

    public Rect getItemRect(final View itemView) {
        return null;
    }

    public void registerObserver(final DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
