/*
 * One sample cell is built from the adapter, measured without limits, and the grid's inner width
 * minus that cell width for each column is split over the gaps between columns. The listener
 * removes itself after the first global layout, so the spacing is set once.
 */
package com.obdario.chat.activity.recent;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

// Spreads the grid's free width evenly between its columns once it has been laid out.
class SpacingAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    final FunctionPanelFragment owner;

    SpacingAdjuster(FunctionPanelFragment fragment) {
        this.owner = fragment;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        // Any failure while measuring is swallowed so the listener still unregisters.
        try {
            View child = this.owner.adapter.getView(0, null, this.owner.gridView);
            child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int availableWidth = (this.owner.gridView.getWidth() - this.owner.gridView.getPaddingLeft()) - this.owner.gridView.getPaddingRight();
            // Rounds to the nearest pixel. A 720-pixel inner width with four 150-pixel cells
            // leaves 120, so the spacing is 120 / 3 = 40.
            this.owner.gridView.setHorizontalSpacing((int) (((double) (((float) (availableWidth - (child.getMeasuredWidth() * this.owner.gridView.getNumColumns()))) / ((float) (this.owner.gridView.getNumColumns() - 1)))) + 0.5d));
        } catch (Exception e) {
        }
        // Removal keeps later layouts, including the one the spacing change triggers, from running
        // this again.
        this.owner.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
