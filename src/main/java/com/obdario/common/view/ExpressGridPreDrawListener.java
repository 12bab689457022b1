/*
 * Lays out a three-row expression grid once its real height is known. On a pre-draw pass it
 * measures the first item, derives horizontal and vertical spacing that spread the columns and
 * rows evenly, writes them to the grid and to the shared ExpressGridSetup, then unregisters itself
 * so the work happens once.
 */
package com.obdario.common.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

class ExpressGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GridView gridView;
    final ExpressPanel.ExpressItemAdapter adapter;
    final ExpressPanel.ExpressGridSetup owner;

    ExpressGridPreDrawListener(ExpressPanel.ExpressGridSetup expressGridSetup, GridView gridView, ExpressPanel.ExpressItemAdapter expressItemAdapter) {
        this.owner = expressGridSetup;
        this.gridView = gridView;
        this.adapter = expressItemAdapter;
    }

    @Override
    public boolean onPreDraw() {
        int height = this.gridView.getHeight();
        // The height must be positive and no more than the stored keyboard height minus the
        // indicator's bottom padding and diameter. Otherwise this draw pass is cancelled, and the
        // check repeats on the next one.
        if (height <= 0 || height > (com.obdario.common.view.AutoHeightLayout.KeyboardHeightStore.getKeyboardHeight(this.owner.context) - this.owner.context.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_bottom_padding)) - (this.owner.context.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_radius) * 2)) {
            return false;
        }
        // The first item is measured unconstrained, giving its natural size for the wrap-content
        // cases below.
        View view = this.adapter.getView(0, null, this.gridView);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // -2 (wrap content) means the measured size of an item view is used
        int itemWidth = this.owner.itemWidth;
        if (this.owner.itemWidth == -2) {
            itemWidth = view.getMeasuredWidth();
        }
        int itemHeight = this.owner.itemHeight;
        if (this.owner.itemHeight == -2) {
            itemHeight = view.getMeasuredHeight();
        }
        AppLogs.printLog(5, "ExpressPanel", AppHelper.concatIntPair("ExpressItemViewWidth:", itemWidth, "---ExpressItemViewHeight:", itemHeight));
        // The width left after padding and items is split over the gaps between columns. A 1080 px
        // grid with 30 px padding on each side and 7 columns of 120 px leaves 180 px, which gives
        // 30 px per gap.
        double horizontal = (((this.gridView.getWidth() - this.owner.paddingLeft) - this.owner.paddingRight) - (this.gridView.getNumColumns() * itemWidth)) / ((this.gridView.getNumColumns() - 1) * 1.0f);
        Double.isNaN(horizontal);
        // Adding 0.5 before truncating rounds a positive spacing to the nearest pixel.
        int horizontalSpacing = (int) (horizontal + 0.5);
        // Three rows leave four gaps, counting the top one. A 600 px grid with 120 px items gives
        // (600 - 360) / 4 = 60 px.
        double vertical = (height - (itemHeight * 3)) / 4.0f;
        Double.isNaN(vertical);
        int verticalSpacing = (int) (vertical + 0.5);
        AppLogs.printLog(5, "ExpressPanel", AppHelper.concatIntPair("ExpressGirdHorizontalSpacing:", horizontalSpacing, "---ExpressGirdVerticalSpacing:", verticalSpacing));
        this.gridView.setHorizontalSpacing(horizontalSpacing);
        this.gridView.setVerticalSpacing(verticalSpacing);
        this.owner.horizontalSpacing = horizontalSpacing;
        this.owner.verticalSpacing = verticalSpacing;
        // The top padding equals the vertical spacing, so the gap above the first row matches the
        // gaps between rows.
        this.gridView.setPadding(this.owner.paddingLeft, this.owner.verticalSpacing, this.owner.paddingRight, 0);
        this.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
