/*
 * Gives Gson the full generic type ArrayList<UserBaseInfo> for parsing; the activity argument is
 * unused.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

class UserBaseInfoListToken extends TypeToken<ArrayList<UserBaseInfo>> {

	UserBaseInfoListToken(LikeListActivity activity) {
		super();
	}

}
