/*
 * Reads and writes cached user, friend and blacklist records for the signed-in account. Each
 * method reads the current account id from the userid preference. That id picks the UserDetailDao,
 * FriendDao or BlackUserDao instance, so the preference must be set before any call. Several
 * methods follow an upsert pattern: check for an existing row, then update it or insert a new one.
 */
package com.obdario.user.session;

import app.helper.AppHelper;
import com.obdario.cache.db.BlackUserDao;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class UserInfoService{
	
	/**
	 * Upserts a full UserInfo: an existing row goes through updateUserNonEmpty, otherwise a new
	 * row is inserted, and the DAO's success flag is returned.
	 */
	public boolean insertUserInfo(UserInfo user){
		AppLogs.printLog(5, "Morgan", AppHelper.newStringBuilder("=insertUserInfo=").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).toString());
		if(UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).exists(user.getUserid())){
			return updateUserInfo(user);
		}else{
			return UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).insertUser(user);
		}
	}
	
	public boolean updateUserInfo(UserInfo user){
		return UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUserNonEmpty(user);
	}
	
	public UserInfo getUserInfo(String userid) {
		// The loadUserInfo result serves only as an availability check; when it is null the method
		// returns null, otherwise the per-account FriendDao is queried for the given user.
		FriendDao dbHelper = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
		if (dbHelper == null) {
			return null;
		} else {
			return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userid);
		}
	}
	
	public boolean updateFavorited(String userid, String isFavorited) {
		return UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateFavorited(userid, isFavorited);
	}

	public void updateFriendRemark(String userid, String friendid, String remark){
		UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateSoundsignPraise(userid, friendid, remark);
	}
	
	/**
	 * Records the follow through the DAO's updateFollowing and returns its success flag.
	 */
	public boolean addFriend(String userid, String other){
		return UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateFollowing(userid, other);
		
	}
	
	public boolean saveFriendInfo(String userid, String friendid, String info) {
		// Returns false when no FriendDao is available; otherwise it updates the friend row if the
		// user is already a friend, or adds a new one.
		FriendDao dbHelper = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
		if (dbHelper == null) {
			return false;
		}
		if(dbHelper.isFriend(userid)) {
			return dbHelper.updateFriendDates(userid, friendid, info);
		} else {
			return dbHelper.addFriendTo(userid, friendid, info);
		}
	}
	
	public boolean removeFriend(String userid, String other){
		return UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateFavorited(userid, other);
	}
	
	public boolean saveFriendStatus(String userid, String friendid, String info) {
		FriendDao dbHelper = AppHelper.loadUserInfo(ApplicationBase.instance, "userid");
		if (dbHelper == null) {
			return false;
		}
		if(dbHelper.isFriend(userid)) {
			// An existing friend has its follow data updated rather than a second row added.
			return dbHelper.updateFriendFollow(userid, friendid, info);
		} else {
			// A new friend row is added only when friendid is not 0; friendid must be non-null on
			// this branch because equals is called on it.
			if(!friendid.equals("0")){
				return dbHelper.addFriendFrom(userid, friendid, info);
			}
			return false;
		}
	}
	
	public boolean updateFriendInfo(String userid, String friendid, String info) {
		// Calls addFriendFrom directly, without the isFriend check that saveFriendStatus makes.
		return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).addFriendFrom(userid, friendid, info);
	}
	
	public boolean addToBlacklist(String userid, String blackid){
		BlackUserDao blackDbHelper = BlackUserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		// Duplicates are refused: an existing record returns false and nothing is written.
		if(!blackDbHelper.hasBlackUserRecord(userid)){
			return blackDbHelper.addBlackUser(userid, blackid);
		} else {
			return false;
		}
	}

	public boolean removeFromBlacklist(String userid){
		BlackUserDao blackDbHelper = BlackUserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		// Returns false when no record exists; otherwise it returns the DAO's isBlackUser answer
		// for that user.
		if(blackDbHelper.hasBlackUserRecord(userid)){
			return blackDbHelper.isBlackUser(userid);
		} else {
			return false;
		}
	}
	
	public List<UserBaseInfo> getFriendList(String userid){
		return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getFriendList(userid);
	}
	
	public ArrayList<UserBaseInfo> getBlacklist(){
		return BlackUserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getBlackList();
	}
	
	public void saveUserBaseInfo(UserBaseInfo userBaseInfo){
		// Copies the summary's fields into a fresh UserInfo; the summary's remark goes into
		// remarkName.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserid(userBaseInfo.getUserid());
		userInfo.setNickname(userBaseInfo.getNickname());
		userInfo.setAvatar(userBaseInfo.getAvatar());
		userInfo.setSigntext(userBaseInfo.getSigntext());
		userInfo.setRemarkName(userBaseInfo.getRemark());
		userInfo.setAge(userBaseInfo.getAge());
		userInfo.setGender(userBaseInfo.getGender());
		userInfo.setSignsound(userBaseInfo.getSignsound());
		userInfo.setLevel(userBaseInfo.getLevel());
		userInfo.setVip_level(userBaseInfo.getVip_level());
		userInfo.setDistance(userBaseInfo.getDistance());
		userInfo.setLastlogin(userBaseInfo.getLastlogin());
		userInfo.setGoldcoin(userBaseInfo.getGoldcoin());
		userInfo.setSignsoundtime(userBaseInfo.getSignsoundtime());
		
		UserDetailDao dao = UserDetailDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		// Unlike insertUserInfo, an existing row is written with updateUser rather than
		// updateUserNonEmpty, and both DAO results are discarded.
		if(!dao.exists(userInfo.getUserid())){
			dao.insertUser(userInfo);
		} else {
			dao.updateUser(userInfo);
		}
	}
}
