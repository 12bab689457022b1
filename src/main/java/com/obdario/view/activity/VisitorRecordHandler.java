/*
 * Main-thread handler for the visitor record screen. Messages 0 and 1 deliver the visited-me and
 * my-visits lists; a non-empty list replaces the stored list and gets a new VisitorListAdapter of
 * type 0 or 1, and then the page view is refreshed for currentPage. Messages 25 and 26 clear or
 * set the playing flag on the adapter chosen by currentAdapterIndex. Message 2023 stores an audio
 * URL on currentVisitor and, when the URL is usable, loads it and marks that adapter as playing.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdario.chat.adapter.VisitorListAdapter;
import com.obdario.common.util.TextParseUtil;

import java.util.ArrayList;

class VisitorRecordHandler extends Handler {
    final VisitorRecordActivity activity;

    VisitorRecordHandler(VisitorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                ArrayList visitMe = (ArrayList)message.obj;
                // A null or empty list keeps the previous list and adapter, but the page view is
                // still refreshed.
                if (visitMe != null && visitMe.size() > 0) {
                    activity.visitMeList = visitMe;
                    this.activity.visitMeAdapter = new VisitorListAdapter(this.activity, this.activity.visitMeList, this.activity.commonCallback, 0);
                    activity.visitMeListView.setAdapter(this.activity.visitMeAdapter);
                }
                activity.updatePageView(this.activity.currentPage);
                break;
            case 1:
                ArrayList list = (ArrayList)message.obj;
                if (list != null && list.size() > 0) {
                    activity.myVisitList = list;
                    this.activity.myVisitAdapter = new VisitorListAdapter(this.activity, this.activity.myVisitList, this.activity.commonCallback, 1);
                    activity.myVisitListView.setAdapter(this.activity.myVisitAdapter);
                }
                // The my-visits list view is hidden whatever the list size, before the page update
                // runs.
                activity.myVisitListView.setVisibility(View.INVISIBLE);

                activity.updatePageView(activity.currentPage);
                break;
            case 25:
                // Index 0 selects visitMeAdapter and any other value selects myVisitAdapter. The
                // chosen adapter is used without a null check, so it must already exist.
                // notifyDataSetChanged redraws the rows with the new flag.
                if (this.activity.currentAdapterIndex == 0) {
                    this.activity.visitMeAdapter.playing = false;
                    this.activity.visitMeAdapter.notifyDataSetChanged();
                } else {
                    this.activity.myVisitAdapter.playing = false;
                    this.activity.myVisitAdapter.notifyDataSetChanged();
                }
                // The gift view is removed here too, so a stop reaching this handler clears it
                // even when it did not come through the download listener.
                activity.removeGiftView2();
                break;
            case 26:
                if (this.activity.currentAdapterIndex == 0) {
                    this.activity.visitMeAdapter.playing = true;
                    this.activity.visitMeAdapter.notifyDataSetChanged();
                } else {
                    this.activity.myVisitAdapter.playing = true;
                    this.activity.myVisitAdapter.notifyDataSetChanged();
                }
                break;

            case 2023:
                String audiourl = (String)message.obj;
                // The URL is saved even when it is null or the literal "null"; only the loading
                // and the playing flag are skipped in that case.
                VisitorRecordActivity.currentVisitor.setSignsound(audiourl);
                if (!TextParseUtil.isNullOrLiteralNull(audiourl)) {
                    activity.loadVisitors(audiourl);
                    if (this.activity.currentAdapterIndex == 0) {
                        this.activity.visitMeAdapter.playing = true;
                        this.activity.visitMeAdapter.notifyDataSetChanged();
                    } else {
                        this.activity.myVisitAdapter.playing = true;
                        this.activity.myVisitAdapter.notifyDataSetChanged();
                    }
                }
        }

    }
}
