/*
 * Event callback for CounryPositionActivity. A type 0 event carries a key whose text the adapter
 * looks up, and the country list then scrolls to that entry. Other event types are ignored.
 */
package com.obdario.view.activity;

import android.widget.ListView;

import com.obdario.control.async.EventCallback;

// Scrolls the country list to the selected position
class PositionSelectListener implements EventCallback {

    final CounryPositionActivity owner;

    PositionSelectListener(CounryPositionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, Object data) {
        if (type == 0) {
            int i = owner.adapter.findPosition(data.toString());
            // findPosition returning -1 means no match, and the list is left where it is.
            if (i > -1) {
                ListView view = owner.countryList;
                // The list selection is one past the adapter position; for example, position 4
                // selects row 5.
                view.setSelection(i + 1);
            }
        }
    }
}
