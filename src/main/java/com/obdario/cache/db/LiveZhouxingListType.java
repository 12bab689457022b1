/*
 * Gson type token for ArrayList<LiveZhouxing>, letting FriendDao.getUserInfo decode zhouxing into
 * typed elements.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveZhouxing;

import java.util.ArrayList;

class LiveZhouxingListType extends TypeToken<ArrayList<LiveZhouxing>> {LiveZhouxingListType(FriendDao friendDao){}}
