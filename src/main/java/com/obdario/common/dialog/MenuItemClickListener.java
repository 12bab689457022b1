/*
 * Forwards a list row click to the adapter's item click listener with the row view; adapter must
 * be assigned before any click arrives.
 */
package com.obdario.common.dialog;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    DialogMenuAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> adapter2, View view, int position, long id) {
        adapter.itemClickListener.onClick(view);
    }
}
