/*
 * Installs the centering scroll listener on a ListView and passes the caller's own listener
 * through, so that listener still receives every scroll callback.
 */
package com.obdario.ui.scroll;

import android.widget.AbsListView;
import android.widget.ListView;

import com.obdario.chat.adapter.ChatListAdapter;

public class ScrollListenerBinder {

    public  void bindScrollListener( ListView listView, AbsListView.OnScrollListener listener, ChatListAdapter chatListAdapter ) {
        listView.setOnScrollListener(new CenterScrollListener( this, chatListAdapter, listView, listener ));
    }

}
