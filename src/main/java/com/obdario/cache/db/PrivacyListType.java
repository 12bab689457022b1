/*
 * Gson type token for ArrayList<Privacy>, used by FriendDao.getUserInfo to decode invisible_list.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.Privacy;

import java.util.ArrayList;

class PrivacyListType extends TypeToken<ArrayList<Privacy>> {PrivacyListType(FriendDao friendDao){}}
