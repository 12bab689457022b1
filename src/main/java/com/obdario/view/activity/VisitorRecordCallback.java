/*
 * Receives row events for VisitorRecordActivity, where pos carries the row position and view
 * carries an adapter index, both as Integers. Event 100 stores the visitor in the static
 * currentVisitor, records the adapter index and asks the activity to check the visitor's sign
 * sound. Event 101 stores the same values, marks the row as not playing in the matching adapter,
 * refreshes that adapter and removes the gift view. Plain onEvent calls do nothing.
 */
package com.obdario.view.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.model.entity.VisitorEntity;

class VisitorRecordCallback implements ActionCallback {
    final VisitorRecordActivity visitorRecordActivity;

    VisitorRecordCallback(VisitorRecordActivity visitorrecordactivity) {
        super();
        visitorRecordActivity = visitorrecordactivity;
    }

    @Override
    public void onEvent(int what, Object entity) {
    }

    @Override
    public void onEventWithArgs(int what, Object entity, Object pos, Object view) {
        if (what == 100) {
            VisitorRecordActivity.currentVisitor = (VisitorEntity) entity;
            if (VisitorRecordActivity.currentVisitor != null) {
                // Both pos and view must be non-null Integers, because unboxing a null throws.
                int position = (Integer) pos;
                visitorRecordActivity.currentAdapterIndex = (Integer) view;
                visitorRecordActivity.verifySignSoundAndVisit(VisitorRecordActivity.currentVisitor.getSignsound(), position, VisitorRecordActivity.currentVisitor.getUserid());
            }
        } else if (what == 101) {
            VisitorRecordActivity.currentVisitor = (VisitorEntity) entity;
            int position = (Integer) pos;
            visitorRecordActivity.currentAdapterIndex = (Integer) view;
            // Index 0 selects visitMeAdapter and any other index selects myVisitAdapter. Setting
            // playing to false before notifyDataSetChanged makes the redraw show the new state.
            if (visitorRecordActivity.currentAdapterIndex == 0) {
                visitorRecordActivity.visitMeAdapter.playingPosition = position;
                visitorRecordActivity.visitMeAdapter.playing = false;
                visitorRecordActivity.visitMeAdapter.notifyDataSetChanged();
            } else {
                visitorRecordActivity.myVisitAdapter.playing = false;
                visitorRecordActivity.myVisitAdapter.playingPosition = position;
                visitorRecordActivity.myVisitAdapter.notifyDataSetChanged();
            }
            visitorRecordActivity.removeGiftView2();
        }
    }
}
