/*
 * Gson type token capturing LinkedList<LiveRedRecord>, so JSON can be parsed into that generic
 * list type.
 */
package com.obdario.live.Fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRedRecord;

import java.util.LinkedList;

class LiveRedRecordListToken extends TypeToken<LinkedList<LiveRedRecord>> {
    LiveRedRecordListToken(LiveRedRecordFragment liveRedRecordFragment) {
    }
}
