/*
 * Caches follow relations in tab_user_friend and reads them back, joined with profiles from
 * tab_user_detial and filtered by tab_user_black. Each row has a userid, a follow value and two
 * dates. todate is written by addFriendTo, addFriendWithDates and updateFriendDates, and fromdate
 * by addFriendFrom, addFriendWithDates and updateFriendFollow. getFriendList sorts on these dates,
 * and updateFriendFollow deletes the relation instead of storing a follow of 0. getUserInfo
 * rebuilds a full UserInfo, decoding JSON columns with Gson and this package's TypeToken classes,
 * and access goes through a static per-senderId singleton.
 */
package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserDisplay;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 好友表
 */
public class FriendDao extends BaseDao {
	/**
	 * Shared DAO; a database switch in getInstance replaces it with a new object.
	 */
	public static FriendDao instance;
	/**
	 * Guards only the check-and-replace in getInstance; the data methods synchronize on the
	 * instance instead.
	 */
	public static Lock lock = new ReentrantLock();

	public FriendDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * A senderId whose database differs by reference from the held one replaces the instance.
	 * Exceptions are printed and swallowed, leaving the prior instance, possibly null, in place.
	 */
	public static FriendDao getInstance(String senderId) {
		lock.lock();
		try {
            if (instance == null) {
                instance = new FriendDao(DatabaseManager.getInstance().getDatabase(senderId),
                        ApplicationBase.instance);
            } else {
                if (instance.database != DatabaseManager.getInstance().getDatabase(senderId)) {
                    instance = new FriendDao(DatabaseManager.getInstance().getDatabase(senderId),
                            ApplicationBase.instance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Copied while the lock is still held, so the caller gets the instance this call chose or
		// kept.
		FriendDao result = instance;
		lock.unlock();
		return result;
	}

	/**
	 * Inserts without looking for an existing row and leaves fromdate unset; the result is true
	 * when insert returns a positive row id.
	 */
	public synchronized boolean addFriendTo(String userid, String follow, String todate) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("follow", follow);
		values.put("todate", todate);
		return (insert("tab_user_friend", values) > 0L);
	}
	/**
	 * Same as addFriendTo, but sets fromdate and leaves todate unset.
	 */
	public synchronized boolean addFriendFrom(String userid, String follow, String fromdate) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("follow", follow);
		values.put("fromdate", fromdate);
		return (insert("tab_user_friend", values) > 0L);
	}
	/**
	 * Sets both dates in a single insert.
	 */
	public synchronized boolean addFriendWithDates(String userid, String follow, String todate, String fromdate) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("follow", follow);
		values.put("todate", todate);
		values.put("fromdate", fromdate);
		return (insert("tab_user_friend", values) > 0L);
	}
	/**
	 * 更新关系信息，follow为0时删除该关系
	 *
	 * @param userid
	 * @param follow
	 * @return
	 */
	public synchronized boolean updateFriendFollow(String userid, String follow,String fromdate) {
		// follow must parse as a decimal integer, or parseInt throws NumberFormatException. For
		// example, "0" deletes every row for userid, while "2" updates follow and fromdate on the
		// existing rows. Neither branch inserts, so a userid with no row yields false.
		if (Integer.parseInt(follow) == 0) {
			int i = delete("tab_user_friend", "userid=?", new String[]{userid});
			if (i > 0) {
				return true;
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("follow", follow);
			values.put("fromdate", fromdate);
			int i = update("tab_user_friend", values, "userid=?", new String[]{userid});
			if (i > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Updates follow and todate only on rows that already exist for userid; the result is false
	 * when none matched, as nothing is inserted.
	 */
	public synchronized boolean updateFriendDates(String userid,String follow,String todate){
		ContentValues values = new ContentValues();
		values.put("follow", follow);
		values.put("todate", todate);
		int i = update("tab_user_friend", values, "userid=?", new String[]{userid});
		if (i > 0) {
			return true;
		}
		return false;
	}
	/**
	 * 获取用户信息
	 *
	 * @param profileUserId
	 */
	public synchronized UserInfo getUserInfo(String profileUserId) {
		UserInfo userInfo = null;
		// Returns null without querying when TextParseUtil.isNullOrLiteralNull accepts the id.
		if (TextParseUtil.isNullOrLiteralNull(profileUserId)) {
			return userInfo;
		}
		// The join starts from tab_user_detial, so a profile row is required. An id present only
		// in tab_user_friend gives null, while a profile with no relation row still loads, with
		// follow null.
		Cursor cursor = rawQuery("select u.*,f.follow from " + "tab_user_detial" + " as u left join "
                        + "tab_user_friend" + " as f on u.userid=f.userid where u.userid =? ",
				new String[]{profileUserId});
		// If the join yields several rows, only the first is read.
		if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
			userInfo = new UserInfo();
			userInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            userInfo.setVip_level(cursor.getString(cursor.getColumnIndex("vip_level")));
            userInfo.setPrivilege_red(cursor.getString(cursor.getColumnIndex("privilege_red_level")));
            userInfo.setPrivilege_purple(cursor.getString(cursor.getColumnIndex("privilege_purple_level")));
            userInfo.setPrivilege_gold(cursor.getString(cursor.getColumnIndex("privilege_gold_level")));
            userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            userInfo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            userInfo.setCity(cursor.getString(cursor.getColumnIndex("city")));
            userInfo.setOnline(cursor.getString(cursor.getColumnIndex("online")));
            userInfo.setIsdnd(cursor.getString(cursor.getColumnIndex("isdnd")));
            // A missing relation row leaves follow null, which is stored here as "0".
            userInfo.setIsfollowed((cursor.getString(cursor.getColumnIndex("follow")) == null) ? "0" : cursor.getString(cursor.getColumnIndex("follow")));
            userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            userInfo.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            userInfo.setIs_chatters(cursor.getString(cursor.getColumnIndex("is_chatters")));
            userInfo.setShow_video(cursor.getString(cursor.getColumnIndex("show_video")));
            // The nobility columns are grouped into a separate MyNobilityInfo object attached to
            // the user.
            MyNobilityInfo nobilityInfo = new MyNobilityInfo();
            nobilityInfo.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
            nobilityInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
            nobilityInfo.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
            nobilityInfo.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
            userInfo.setNobility_info(nobilityInfo);
            userInfo.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
            // Gson returns null for a null column value, so each JSON-backed field is null when
            // its column is NULL. The TypeToken subclass carries the generic element type, so the
            // list holds Privacy objects.
            userInfo.setInvisible_list((List) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new PrivacyListType(this).getType()));
            // watch_angle holds a single UserGuardInfo object, decoded through its own TypeToken.
            userInfo.setWatch_angle((UserGuardInfo) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new UserGuardInfoType(this).getType()));
            userInfo.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
            userInfo.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
            userInfo.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));
            userInfo.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkName")));
            userInfo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            userInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
            userInfo.setConstellation(cursor.getString(cursor.getColumnIndex("constellation")));
            userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            userInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
            userInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
            userInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
            userInfo.setAvatarstatus(cursor.getString(cursor.getColumnIndex("avatarstatus")));
            userInfo.setMobilestatus(cursor.getString(cursor.getColumnIndex("mobilestatus")));
            userInfo.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
            userInfo.setGold(cursor.getString(cursor.getColumnIndex("glod")));
            userInfo.setExperience(cursor.getString(cursor.getColumnIndex("experience")));
            userInfo.setNextexperience(cursor.getString(cursor.getColumnIndex("nextexperience")));
            userInfo.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
            userInfo.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            userInfo.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
            userInfo.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
            userInfo.setFlower(cursor.getString(cursor.getColumnIndex("flower")));
            userInfo.setPraise(cursor.getString(cursor.getColumnIndex("praise")));
            userInfo.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
            userInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            userInfo.setLastlogin(cursor.getString(cursor.getColumnIndex("lastlogin")));
            userInfo.setGoldcoin(cursor.getString(cursor.getColumnIndex("goldcoin")));
            userInfo.setJob(cursor.getString(cursor.getColumnIndex("job")));
            userInfo.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
            userInfo.setPrivate_button(cursor.getString(cursor.getColumnIndex("private_button")));
            userInfo.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
            userInfo.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
            userInfo.setStar_level(cursor.getString(cursor.getColumnIndex("star_level")));
            userInfo.setVoice_value(cursor.getString(cursor.getColumnIndex("voice_value")));
            userInfo.setCdr_time(cursor.getString(cursor.getColumnIndex("cdr_time")));
            userInfo.setAllow_call(cursor.getString(cursor.getColumnIndex("allow_call")));
            userInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
            userInfo.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
            userInfo.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
            userInfo.setSignsound_verify(cursor.getString(cursor.getColumnIndex("signsound_verify")));
            userInfo.setDuration_verify(cursor.getString(cursor.getColumnIndex("duration_verify")));
            userInfo.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
            userInfo.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
            userInfo.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
            // The single medal_img value is wrapped in a one-element list; that element is null
            // when the column is.
            ArrayList<String> medalidList = new ArrayList<>();
            medalidList.add(cursor.getString(cursor.getColumnIndex("medal_img")));
            userInfo.setMedal_id(medalidList);
            // Each of these columns holds one JSON object decoded into the named class. Malformed
            // JSON makes Gson throw a JsonSyntaxException, which is not caught in this method.
            userInfo.setTuhao_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")), UserHonor.class));
            userInfo.setCharm_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")), UserHonor.class));
            userInfo.setMake_call(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_call")), DialogButton.class));
            userInfo.setSend_image(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_img")), DialogButton.class));
            userInfo.setSend_private_image(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_private_image")), DialogButton.class));
            userInfo.setSend_video(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_video")), DialogButton.class));
            userInfo.setSend_msg(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_msg")), DialogButton.class));
            userInfo.setPrivate_live(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("private_live")), DialogButton.class));
            userInfo.setCar(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar.class));
            userInfo.setFamily(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")), FamilyInfo.class));
            userInfo.setDisplay(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("display")), UserDisplay.class));
            userInfo.setHeight(cursor.getString(cursor.getColumnIndex("height")));
            userInfo.setEducation(cursor.getString(cursor.getColumnIndex("education")));
            userInfo.setIsfavorited(cursor.getString(cursor.getColumnIndex("isfavorited")));
			// zhouxing is a JSON array, decoded into a list of LiveZhouxing through
			// LiveZhouxingListType.
			userInfo.setZhouxing((List) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")),
					new LiveZhouxingListType(this).getType()));
			userInfo.setStartimg(cursor.getString(cursor.getColumnIndex("startimg")));
			userInfo.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
			userInfo.setXingguang(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")),
					XingguanEntity.class));
        }
		if (null != cursor) {
			cursor.close();
		}
		return userInfo;
	}

	/**
	 * Selects all columns of the first row for userid and returns the integer at column position
	 * 2, so the result depends on the table's column order. Returns 0 when no row matches or when
	 * the query or read throws; the cursor is closed on every path.
	 */
	public synchronized int getFollowState(String userid) {
		Cursor cursor = null;
		try {
			cursor = query("tab_user_friend", null, "userid=?",
                    new String[]{userid}, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int follow = cursor.getInt(2);
				cursor.close();
				return follow;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 关注表的好友列表
	 *
	 * @param type 2时，获取我的关注列表，3时，获取关注我的列表
	 * @return
	 */
	public synchronized List<UserBaseInfo> getFriendList(String type) {
		// Only types 2 and 3 build a query. Type 2 takes follow 1 or 2 ordered by fromdate, and
		// type 3 takes follow 1 or 3 ordered by todate, both descending. For example, a row with
		// follow 1 shows in both lists, one with follow 2 only in the type 2 list. type must parse
		// as an integer, and the result is an empty list when no row matches.
		List<UserBaseInfo> usersInfos = new ArrayList<>();
		String sql = "";
		if (Integer.parseInt(type) == 2) {
			// Blacklisted ids are left out through the NOT IN subquery; the type 3 branch does the
			// same.
			sql = "select u.*,f.follow from "
					+ "tab_user_friend" + " as f left join "
					+ "tab_user_detial" + " as u on u.userid = f.userid where (f.follow =1 or f.follow =2) and f.userid NOT IN (SELECT b.userid FROM " + "tab_user_black" + " as b) order by f.fromdate desc;";
		} else if (Integer.parseInt(type) == 3) {
			sql = "select u.*,f.follow from "
					+ "tab_user_friend" + " as f left join "
					+ "tab_user_detial" + " as u on u.userid = f.userid where (f.follow =1 or f.follow =3) and f.userid NOT IN (SELECT b.userid FROM " + "tab_user_black" + " as b) order by f.todate desc;";
		}

		Cursor cursor = rawQuery(sql, (String[]) null);
		while (null != cursor && cursor.moveToNext()) {
			UserBaseInfo info = new UserBaseInfo();
			info.setUserid(cursor.getString(cursor
					.getColumnIndex("userid")));
			info.setNickname(cursor.getString(cursor
					.getColumnIndex("nickname")));
			info.setAvatar(cursor.getString(cursor
					.getColumnIndex("avatar")));
			info.setSigntext(cursor.getString(cursor
					.getColumnIndex("signtext")));
			info.setRemark(cursor.getString(cursor
					.getColumnIndex("remarkName")));
			info.setAge(cursor.getString(cursor
					.getColumnIndex("age")));
            info.setVip_level(cursor.getString(cursor
                    .getColumnIndex("vip_level")));
            // The raw follow value is used here with no default applied.
            info.setIsfollowed(cursor.getString(cursor
					.getColumnIndex("follow")));
			info.setGender(cursor.getString(cursor
					.getColumnIndex("gender")));
			info.setSignsound(cursor.getString(cursor
					.getColumnIndex("signsound")));
			info.setLevel(cursor.getString(cursor
					.getColumnIndex("level")));
			info.setDistance(cursor.getString(cursor
					.getColumnIndex("distance")));
			info.setLastlogin(cursor.getString(cursor
					.getColumnIndex("lastlogin")));
			info.setGoldcoin(cursor.getString(cursor
					.getColumnIndex("goldcoin")));
			info.setSignsoundtime(cursor.getString(cursor
					.getColumnIndex("signsoundtime")));

			usersInfos.add(info);
		}
		if (null != cursor) {
			cursor.close();
		}
		return usersInfos;
	}

	/**
	 * 是否是好友(包括相互关注和关注)
	 *
	 * @param touserid
	 * @return
	 */
	public synchronized boolean isFriend(String touserid) {
		// True for any relation row, whatever its follow value.
		Cursor cursor = query("tab_user_friend", null, "userid=?",
                new String[]{touserid}, null, null, null, null);
		if (null != cursor && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

}
