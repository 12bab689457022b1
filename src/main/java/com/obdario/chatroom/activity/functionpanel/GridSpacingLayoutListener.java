/*
 * After the function grid's first layout, measures the first adapter item at its natural size and
 * splits the width its columns leave free into equal gaps between them. It then unregisters
 * itself, so it runs only once.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Dynamic fill the horizontal gap between Grid items
 */
class GridSpacingLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final FunctionPanelFragment panel;

    GridSpacingLayoutListener(FunctionPanelFragment functionpanelfragment) {
        panel = functionpanelfragment;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        View view = panel.adapter.getView(0, null, panel.gridView);
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        int i = view.getMeasuredWidth();
        float f = panel.gridView.getNumColumns();
        // Example: a 400 px inner width with 4 columns of 70 px leaves 120 px over 3 gaps, giving
        // a spacing of 40. Adding 0.5 before the int cast rounds the result.
        panel.gridView.setHorizontalSpacing((int)(0.5D + (double)((1.0F * (float)((panel.gridView.getWidth() - panel.gridView.getPaddingLeft() - panel.gridView.getPaddingRight()) - i * panel.gridView.getNumColumns()) / (f - 1.0F)))));
        panel.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
