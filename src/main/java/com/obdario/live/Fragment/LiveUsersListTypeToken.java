/*
 * Gson type token for a LinkedList of LiveUsersEntity that keeps the generic element type; the
 * constructor argument is unused.
 */
package com.obdario.live.Fragment;

import com.obdario.live.entity.LiveUsersEntity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class LiveUsersListTypeToken extends TypeToken<LinkedList<LiveUsersEntity>> {
    LiveUsersListTypeToken(LiveRedPacketDetailFragment fragment) {
    }
}
