/*
 * Stores a tag's list of nearby users and copies each user's profile into the user detail table.
 * Both DAOs are fetched for the user id saved in shared preferences, so they work on that user's
 * database.
 */
package com.obdario.usercache;

import com.obdario.cache.db.UserDetailDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearbydb.NearbyListDao;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;

public class NearbyUserSaver {

	/**
	 * 先清除tab_nearlist中该tag的记录，再把User列表按tag存入；
	 * 同时同步用户表：新用户插入，老用户根据用户ID更新
	 */
	public void saveUsers(List<UserBaseInfo> list, String tag){
		NearbyListDao db = NearbyListDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		UserDetailDao userDb = UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		// Clearing comes first, so a null or empty list leaves the tag with no entries at all.
		db.removeByTag(tag);
		if (list !=  null && list.size() > 0) {
			for (int i = 0; i < list.size(); ++i) {
				UserBaseInfo info = list.get(i);
				
				// Entries are added in list order; listByTag then reads them back sorted by
				// tab_nearlist's _id.
				db.addEntry(info, tag);
				
				// The remark field is copied into remarkName, and medal_id is copied even though
				// listByTag does not read it back.
				UserInfo bean = new UserInfo();
				bean.setUserid(info.getUserid());
				bean.setNickname(info.getNickname());
				bean.setAvatar(info.getAvatar());
				bean.setSigntext(info.getSigntext());
				bean.setRemarkName(info.getRemark());
				bean.setAge(info.getAge());
				bean.setGender(info.getGender());
				bean.setSignsound(info.getSignsound());
				bean.setLevel(info.getLevel());
				bean.setDistance(info.getDistance());
				bean.setVip_level(info.getVip_level());
				bean.setLastlogin(info.getLastlogin());
				bean.setSignsoundtime(info.getSignsoundtime());
				bean.setMedal_id(info.getMedal_id());
				
				// An existence check runs for each user, so a user id repeated in the list is
				// inserted once and then updated.
				if (!userDb.exists(info.getUserid())) {
					userDb.insertUser(bean);
				} else {
					userDb.updateUser(bean);
				}
			}
		}
	}

}
