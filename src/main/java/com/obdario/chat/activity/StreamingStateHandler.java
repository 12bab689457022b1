/*
 * Receives streaming state changes. Ordinals 9, 10, 15 and 16 are excluded, and every other
 * ordinal reaches a switch whose only branch is default.
 */
package com.obdario.chat.activity;

import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

class StreamingStateHandler
  implements StreamingStateChangedListener
{
  StreamingStateHandler(RTCStreamingActivity activity) {}

  @Override
  public void onStateChanged(StreamingState state, Object id)
  {
    int ordinal = state.ordinal();
    if (ordinal != 9 && ordinal != 10 && ordinal != 15 && ordinal != 16) {
      switch (ordinal) {
        default:
          break;
      }
    }
  }
}
