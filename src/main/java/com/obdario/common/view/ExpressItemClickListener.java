/*
 * Forwards taps on expression grid cells to the panel's expressClickListener, together with the
 * grid's category.
 */
package com.obdario.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.view.gif.FaceEntry;

class ExpressItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressPanel.ExpressGridSetup owner;

    ExpressItemClickListener(ExpressPanel.ExpressGridSetup expressGridSetup) {
        this.owner = expressGridSetup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getAdapter().getItem(position);
        // Items that are null or not a FaceEntry are ignored, and so is every tap when the outer
        // panel has no listener set.
        if (item != null && (item instanceof FaceEntry) && this.owner.this$0.expressClickListener != null) {
            this.owner.this$0.expressClickListener.onExpressClick(this.owner.category, (FaceEntry) item);
        }
    }
}
