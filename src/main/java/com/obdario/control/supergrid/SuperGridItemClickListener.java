/*
 * Click handler for one grid cell; it keeps the grid, the cell's containing layout, view and
 * position, and passes a click on to the grid's item listener.
 */
package com.obdario.control.supergrid;

import android.view.View;
import android.widget.LinearLayout;

class SuperGridItemClickListener implements View.OnClickListener {

    final SuperGridView gridView;
    final LinearLayout layout;
    final android.view.View view;
    final int position;
    
    SuperGridItemClickListener(SuperGridView superGridView,
            final LinearLayout layout, final android.view.View view,
            final int position) {
        this.gridView = superGridView;
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        // The listener is read at click time, so one set after binding still fires; with none set
        // the click is dropped.
        if (this.gridView.onItemClickListener != null) {
            this.gridView.onItemClickListener.onItemClick(layout, view, position);}
    }

}
