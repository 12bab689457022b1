/*
 * Turns message codes into playback state on the owning fragment's list adapter, running on the
 * thread whose looper this handler was created on. Code 25 clears the playing flag, redraws and
 * resets the fragment, 26 sets the flag, and 2023 carries a sound path in msg.obj that is stored
 * on the selected user and loaded. Unknown codes are ignored.
 */
package com.obdario.chat.activity.recent;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class ChatMessageHandler extends Handler {
    final FriendListFragment owner;

    ChatMessageHandler(FriendListFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                // The adapter may not exist yet, so the flag is only set when it does, but
                // resetState() runs either way.
                if (this.owner.adapter != null) {
                    this.owner.adapter.playing = false;
                    this.owner.adapter.notifyDataSetChanged();
                }
                this.owner.resetState();
                return;
            case 26:
                if (this.owner.adapter != null) {
                    this.owner.adapter.playing = true;
                    this.owner.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2023:
                String signsound = (String) msg.obj;
                // A null, empty or literal "null" string is dropped without changing any state.
                if (!TextParseUtil.isNullOrLiteralNull(signsound)) {
                    if (this.owner.selectedUser != null) {
                        this.owner.selectedUser.setSignsound(signsound);
                    }
                    this.owner.startLoad(signsound);
                    this.owner.adapter.playing = true;
                    this.owner.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
