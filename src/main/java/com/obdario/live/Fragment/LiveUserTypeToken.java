/*
 * Gson type token for a single LiveUsersEntity; its constructor argument is ignored.
 */
package com.obdario.live.Fragment;

import com.obdario.live.entity.LiveUsersEntity;

import com.google.gson.reflect.TypeToken;

class LiveUserTypeToken extends TypeToken<LiveUsersEntity> {
    LiveUserTypeToken(LiveUserInfoFragment fragment) {
    }
}
