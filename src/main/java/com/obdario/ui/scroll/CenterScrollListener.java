/*
 * Wraps another scroll listener on a chat ListView. While the list scrolls, it cancels any queued
 * centering and redraws each row's foldView2. Once scrolling stops, it finds the row spanning
 * NewChatActivity.scrollOffset and queues a smooth scroll that brings that row's middle onto that
 * line. Every callback is then forwarded to the wrapped listener, and pendingScroll holds at most
 * one queued centering task.
 */
package com.obdario.ui.scroll;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.ChatListAdapter;

class CenterScrollListener implements AbsListView.OnScrollListener {

    final AbsListView.OnScrollListener delegate;
    final ListView listView;
    final ChatListAdapter adapter;
    private CenterScrollTask pendingScroll;

    CenterScrollListener( ScrollListenerBinder builder, ChatListAdapter adapter,ListView listView, AbsListView.OnScrollListener delegate ){
        this.adapter = adapter;
        this.listView = listView;
        this.delegate = delegate;
        this.pendingScroll = null;
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ){
        // Any new movement voids the queued task by flagging it; the posted runnable still runs
        // later but skips its scroll.
        if( pendingScroll != null ){
            pendingScroll.cancelled = true;
            Thread.interrupted();
            pendingScroll = null;
        }
        View childView;
        // Rows that contain a foldView2 are invalidated so that it is redrawn for its new
        // position.
        for( int i = 0; i < listView.getChildCount(); i++ ){
            childView = listView.getChildAt( i );
            if( childView.findViewById( R.id.foldView2 ) != null ){
                childView.findViewById( R.id.foldView2 ).invalidate();
            }
        }
        if( delegate != null ) delegate.onScroll( view, firstVisibleItem, visibleItemCount, totalItemCount );
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ){
        if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
            // 滚动停止后，把位于基准线上的条目滚动到中间
            int screenCenterY = NewChatActivity.scrollOffset ;
            LinearLayout childView;
            for( int i = 0; i < listView.getChildCount(); i++ ){
                // Each child is cast to LinearLayout, so every row root must be one or a
                // ClassCastException follows.
                childView = ( LinearLayout ) listView.getChildAt( i );
                if( childView.findViewById( R.id.foldView2 ) != null ) {
                    // Picks the first foldView2 row whose vertical span includes the line. For
                    // example, with the line at 600 and a row from 550 to 750, centerViewY is 650,
                    // so the list later scrolls by 50.
                    if( childView.getTop() <= screenCenterY && screenCenterY <= childView.getBottom() ){
                        int childTop       = childView.getTop();
                        int centerViewY    = ( childView.getBottom() - childView.getTop() ) / 2 + childTop;
                        int targetY        = childView.getBottom() - childView.getHeight() / 2;
                        if( screenCenterY != targetY ){
                            Log.d("devuser", "定位到中间：");

                            if( pendingScroll != null ){
                                pendingScroll.cancelled = true;
                                Thread.interrupted();
                                pendingScroll = null;
                            }
                            CenterScrollTask newTask = new CenterScrollTask( listView, centerViewY, screenCenterY );
                            // Posted to the view's queue and run on the UI thread after 200 ms
                            // rather than started as a thread; the break leaves the later rows
                            // alone.
                            listView.postDelayed( newTask, 200 );
                            pendingScroll = newTask;
                            break;
                        }
                    }
                }
            }
        }
        if( delegate != null ) delegate.onScrollStateChanged( view, scrollState );
    }

    class CenterScrollTask extends Thread {
        /**
         * Set by the listener to void the task before it runs; run checks it once, at the start.
         */
        public boolean cancelled;
        private  int centerY;
        private  int screenCenter;
        private ListView listView;

        public CenterScrollTask( ListView listView, int centerY, int screenCenter ){
            cancelled = false;
            this.listView = listView;
            this.centerY = centerY;
            this.screenCenter = screenCenter;
        }

        @Override
        public void run(){
            if( !this.cancelled ){
                Log.d("devuser", "执行滚动到最中间：");
                listView.smoothScrollBy( centerY - screenCenter, 300 );
                pendingScroll = null;
            }
        }
    }

}
