/*
 * Toggles the selection of a tapped menu row and reports its position and the toggle result to the
 * adapter's menu listener, if one is set.
 */
package com.obdario.common.dialog;

import android.view.View;

class MenuItemViewClickListener implements View.OnClickListener {
    final DialogMenuAdapter adapter;

    MenuItemViewClickListener(DialogMenuAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        DialogMenuAdapter.ViewHolder holder = (DialogMenuAdapter.ViewHolder) v.getTag();
        // The position comes from the tag on the holder's first text view; the row view must carry
        // a ViewHolder tag and that view an Integer tag.
        int position = (Integer) holder.textOne.getTag();

        boolean result = this.adapter.toggleSelection(position);
        if(this.adapter.menuListener!=null){
            this.adapter.menuListener.onEvent(position, result);
        }
    }
}
