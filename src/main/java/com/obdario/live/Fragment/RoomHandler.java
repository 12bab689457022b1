/*
 * The constructor ignores the fragment it is given, and handleMessage reads msg.what without
 * acting on it, so messages sent here have no effect.
 */
package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Message;

  class RoomHandler extends Handler {

      RoomHandler(final LiveUserListFragment fragment) {
      }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }
