/*
 * Turns a tap in one of a MyViewFlowsChild's grids into an EventCallback event. It reads the
 * child's type, grids and callback at tap time instead of keeping copies. The type's enum ordinal
 * decides which grid the tapped position is looked up in. An event fires only for an entry that
 * passes its check.
 */
package com.obdario.chat.view.viewflow;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.gif.FaceEntry;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final MyViewFlowsChild child;

    ChildItemClickListener(MyViewFlowsChild child) {
        this.child = child;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set through setOnItemClickListener, the tap is dropped.
        if (this.child.itemClickListener != null) {
            // The cases are enum ordinals, so reordering MyViewFlowsType's constants changes which
            // branch runs.
            switch (this.child.type.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                case 13:
                case 14: {
                    FaceEntry faceEntry = this.child.faceListView.getItemAt(position);
                    // Entries with a null code are not reported.
                    if (faceEntry!=null&&faceEntry.code!=null) {
                        this.child.itemClickListener.onEvent(this.child.type.getCode(), faceEntry);
                    }

                    break;
                }

                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    MediaMenuInfo mediaMenuInfo = this.child.mediaMenuListView.getMenuItem(position);
                    // An m_MidiaId below 0 is skipped, so only ids of 0 or more are reported.
                    if (mediaMenuInfo != null && mediaMenuInfo.m_MidiaId>-1) {
                        this.child.itemClickListener.onEvent(this.child.type.getCode(), mediaMenuInfo);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }
}
