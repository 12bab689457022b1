/*
 * A FrameLayout that inflates the friend header layout into itself and gives its header box a
 * ChatFriendsWatchClickListener built with this view. Every constructor chains to the
 * three-argument one, so each path does the same setup.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreren.R;

/**
 * function: 好友聊天消息头
 */

public class ChatFriendsView extends FrameLayout {
    Context context;
    public ChatFriendsView(@NonNull Context context) {
        this(context, null);
    }

    public ChatFriendsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFriendsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With this view as root, View.inflate attaches the layout and returns this view, so the
        // lookup below searches this view's own tree.
        View view = View.inflate(this.context, R.layout.layout_myfriend_hearder, this);
        View mypet_header_box = view.findViewById(R.id.myfriend_header_box);
        mypet_header_box.setOnClickListener(new ChatFriendsWatchClickListener(this));
    }
}
