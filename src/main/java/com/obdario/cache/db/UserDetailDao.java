/*
 * Caches one user's profile as a single row per user id in the local SQLite table tab_user_detial,
 * turning a UserInfo into column values and back. getInstance hands out a shared DAO bound to
 * whatever database DatabaseManager returns for the given user id, and rebuilds it when that
 * database object changes. Plain profile fields go into text columns one to one, while nested
 * objects and lists are stored as Gson JSON text and parsed back in getUser with the same column
 * names. insertUser, updateUser and updateUserNonEmpty write the whole profile under different
 * rules for which columns are touched, and the smaller update methods each rewrite one or two
 * columns for an existing row.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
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
 * Every write method here reports success as a positive count or row id from the BaseDao helpers,
 * so a call for a user id with no stored row returns false instead of creating one.
 */
public class UserDetailDao extends BaseDao {

    /**
     * Shared DAO returned by getInstance; it is replaced rather than rebound when the database it
     * holds no longer matches the one for the requested user.
     */
    public static UserDetailDao instance;
    /**
     * Guards the check-and-replace of instance in getInstance so two threads cannot each build a
     * DAO at the same time.
     */
    public static Lock lock = new ReentrantLock();

    public UserDetailDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /**
     * Returns the shared DAO for the database DatabaseManager maps to user_id, creating it on
     * first use and replacing it when that database differs. An exception while building is
     * printed, and the method then returns whatever instance held before, which is null if none
     * was ever built.
     */
    public static UserDetailDao getInstance(String user_id) {

        lock.lock();
        try {
            if (instance == null) {
                instance = new UserDetailDao(DatabaseManager.getInstance().getDatabase(user_id), ApplicationBase.instance);
            } else {
                // Compares by reference: if DatabaseManager hands back a different SQLiteDatabase
                // object for this id, the old DAO is dropped and a new one built on the current
                // database.
                if (instance.database != DatabaseManager.getInstance().getDatabase(user_id)) {
                    instance = new UserDetailDao(DatabaseManager.getInstance().getDatabase(user_id), ApplicationBase.instance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    /**
     * 插入一个user
     */
    public synchronized boolean insertUser(UserInfo user) {

        ContentValues values = new ContentValues();
        values.put("userid", user.getUserid());
        values.put("username", user.getUsername());
        values.put("mobile", user.getMobile());
        values.put("province", user.getProvince());
        values.put("city", user.getCity());
        values.put("online", user.getOnline());
        values.put("isdnd", user.getIsdnd());
        values.put("avatar", user.getAvatar());
        values.put("vip_level", user.getVip_level());
        // The three privilege columns are only set when the value is non-blank; a blank value
        // leaves that column out of the inserted row.
        if (!StrUtil.isBlankOrNull(user.getPrivilege_gold())) {
            values.put("privilege_gold_level", user.getPrivilege_gold());
        }
        if (!StrUtil.isBlankOrNull(user.getPrivilege_purple())) {
            values.put("privilege_purple_level", user.getPrivilege_purple());
        }
        if (!StrUtil.isBlankOrNull(user.getPrivilege_red())) {
            values.put("privilege_red_level", user.getPrivilege_red());
        }
        values.put("avatar_large", user.getAvatar_large());
        values.put("nickname", user.getNickname());
        values.put("is_chatters", user.getIs_chatters());
        values.put("show_video", user.getShow_video());
        // Nobility fields are copied only when the nested object is present; with none, those four
        // columns are left out of the row.
        if (user.getNobility_info() != null) {
            values.put("img_info", user.getNobility_info().getImg_info());
            values.put("nobility_level", user.getNobility_info().getNobility_level());
            values.put("nobility_page", user.getNobility_info().getNobility_page());
            values.put("nobility_name", user.getNobility_info().getNobility_name());
        }
        values.put("badge_invisible_status", user.getBadge_invisible_status());
        // Gson writes a null object as the JSON text null, which Gson reads back as null in
        // getUser, so absent nested values round-trip as null.
        values.put("invisible_list", new Gson().toJson(user.getInvisible_list()));
        values.put("watch_angle", new Gson().toJson(user.getWatch_angle()));
        values.put("charminfo_url", user.getCharminfo_url());
        values.put("richinfo_url", user.getRichinfo_url());
        values.put("real_position", user.getReal_position());
        values.put("remarkName", user.getRemarkName());
        values.put("birthday", user.getBirthday());
        values.put("age", user.getAge());
        values.put("constellation", user.getConstellation());
        values.put("gender", user.getGender());
        values.put("signsound", user.getSignsound());
        values.put("signtext", user.getSigntext());
        values.put("avatarstatus", user.getAvatarstatus());
        values.put("mobilestatus", user.getMobilestatus());
        values.put("signsoundstatus", user.getSignsoundstatus());
        values.put("duration_verify", user.getDuration_verify());
        values.put("signsound_verify", user.getSignsound_verify());
        // The column name glod holds the value of getGold; getUser reads the same column back into
        // setGold, so both names must change together.
        values.put("glod", user.getGold());
        values.put("experience", user.getExperience());
        values.put("nextexperience", user.getNextexperience());
        values.put("charm", user.getCharm());
        values.put("level", user.getLevel());
        values.put("followers", user.getFollowers());
        values.put("following", user.getFollowing());
        values.put("flower", user.getFlower());
        values.put("praise", user.getPraise());
        values.put("pictrues", user.getPictrues());
        values.put("distance", user.getDistance());
        values.put("lastlogin", user.getLastlogin());
        values.put("signsoundtime", user.getSignsoundtime());
        values.put("goldcoin", user.getGoldcoin());
        values.put("job", user.getJob());
        values.put("gift_num", user.getGift_num());
        values.put("hobby", user.getHobby());
        values.put("private_button", user.getPrivate_button());
        values.put("height", user.getHeight());
        values.put("education", user.getEducation());
        values.put("isfavorited", user.getIsfavorited());
        values.put("tuhao_value", user.getTuhao_value());
        values.put("star_level", user.getStar_level());
        values.put("voice_value", user.getVoice_value());
        values.put("cdr_time", user.getCdr_time());
        values.put("allow_call", user.getAllow_call());
        values.put("avatar_verify", user.getAvatar_verify());
        values.put("soundsign_praised", user.getSoundsign_praised());
        values.put("soundsignpraise", user.getSoundsignpraise());
        values.put("isliveing", user.getIsliveing());
        values.put("playurl", user.getPlayurl());
        values.put("roomid", user.getRoomid());
        values.put("listincome", user.getListincome());
        values.put("listguild", user.getListguild());
        values.put("guildname", user.getGuildname());
        values.put("truenameverify", user.getTruenameverify());
        values.put("canlive", user.getCanlive());
        // These six button settings and the car, family and display objects are stored as JSON
        // text and parsed back in getUser as DialogButton, LiveCar, FamilyInfo and UserDisplay
        // respectively.
        values.put("usersend_call", new Gson().toJson(user.getMake_call()));
        values.put("usersend_img", new Gson().toJson(user.getSend_image()));
        values.put("usersend_private_image", new Gson().toJson(user.getSend_private_image()));
        values.put("usersend_video", new Gson().toJson(user.getSend_video()));
        values.put("usersend_msg", new Gson().toJson(user.getSend_msg()));
        values.put("private_live", new Gson().toJson(user.getPrivate_live()));
        values.put("user_livecar", new Gson().toJson(user.getCar()));
        values.put("family", new Gson().toJson(user.getFamily()));
        values.put("display", new Gson().toJson(user.getDisplay()));
        // Only the first medal id is kept; an empty or null list leaves medal_img out of the row.
        if (user.getMedal_id() != null && user.getMedal_id().size() > 0) {
            values.put("medal_img", user.getMedal_id().get(0));
        }
        values.put("msg_style", user.getMsg_style());
        values.put("tuhao_honor", new Gson().toJson(user.getTuhao_honor()));
        values.put("charm_honor", new Gson().toJson(user.getCharm_honor()));
        values.put("zhouxing", new Gson().toJson(user.getZhouxing()));
        values.put("startimg", user.getStartimg());
        values.put("isliver", user.getIsliver());
        values.put("xingguang", new Gson().toJson(user.getXingguang()));
        // Only a positive row id from insert counts as success.
        long rowid = insert("tab_user_detial", values);
        return rowid > 0;
    }

    /**
     * 更新用户资料
     *
     * @param user 要更新的user实体
     */
    public synchronized boolean updateUser(UserInfo user) {

        ContentValues values = new ContentValues();
        values.put("nickname", user.getNickname());
        values.put("show_video", user.getShow_video());
        if (user.getNobility_info() != null) {
            values.put("img_info", user.getNobility_info().getImg_info());
            values.put("nobility_level", user.getNobility_info().getNobility_level());
            values.put("nobility_page", user.getNobility_info().getNobility_page());
            values.put("nobility_name", user.getNobility_info().getNobility_name());
        }
        values.put("badge_invisible_status", user.getBadge_invisible_status());
        values.put("invisible_list", new Gson().toJson(user.getInvisible_list()));
        values.put("watch_angle", new Gson().toJson(user.getWatch_angle()));
        values.put("charminfo_url", user.getCharminfo_url());
        values.put("richinfo_url", user.getRichinfo_url());
        values.put("real_position", user.getReal_position());
        values.put("avatar", user.getAvatar());
        values.put("signtext", user.getSigntext());
        values.put("remarkName", user.getRemarkName());
        values.put("age", user.getAge());
        values.put("gender", user.getGender());
        values.put("signsound", user.getSignsound());
        values.put("signsoundtime", user.getSignsoundtime());
        values.put("level", user.getLevel());
        values.put("distance", user.getDistance());
        values.put("lastlogin", user.getLastlogin());
        values.put("goldcoin", user.getGoldcoin());
        values.put("job", user.getJob());
        values.put("gift_num", user.getGift_num());
        values.put("hobby", user.getHobby());
        values.put("private_button", user.getPrivate_button());
        values.put("height", user.getHeight());
        values.put("education", user.getEducation());
        values.put("isfavorited", user.getIsfavorited());
        values.put("tuhao_value", user.getTuhao_value());
        values.put("star_level", user.getStar_level());
        values.put("voice_value", user.getVoice_value());
        values.put("cdr_time", user.getCdr_time());
        values.put("allow_call", user.getAllow_call());
        values.put("avatar_verify", user.getAvatar_verify());
        values.put("soundsign_praised", user.getSoundsign_praised());
        values.put("soundsignpraise", user.getSoundsignpraise());
        values.put("isliveing", user.getIsliveing());
        values.put("playurl", user.getPlayurl());
        values.put("roomid", user.getRoomid());
        values.put("listincome", user.getListincome());
        values.put("listguild", user.getListguild());
        values.put("guildname", user.getGuildname());
        values.put("truenameverify", user.getTruenameverify());
        values.put("canlive", user.getCanlive());
        values.put("usersend_call", new Gson().toJson(user.getMake_call()));
        values.put("usersend_img", new Gson().toJson(user.getSend_image()));
        values.put("usersend_private_image", new Gson().toJson(user.getSend_private_image()));
        values.put("usersend_video", new Gson().toJson(user.getSend_video()));
        values.put("usersend_msg", new Gson().toJson(user.getSend_msg()));
        values.put("private_live", new Gson().toJson(user.getPrivate_live()));
        values.put("user_livecar", new Gson().toJson(user.getCar()));
        values.put("family", new Gson().toJson(user.getFamily()));
        values.put("display", new Gson().toJson(user.getDisplay()));
        if (user.getMedal_id() != null && user.getMedal_id().size() > 0) {
            values.put("medal_img", user.getMedal_id().get(0));
        }
        values.put("msg_style", user.getMsg_style());

        // Returns true only when at least one row has this userid; when none matches, nothing is
        // inserted and the result is false.
        int rowid = update("tab_user_detial", values, "userid=?", new String[]{user.getUserid()});
        return rowid > 0;
    }

    /**
     * 更新用户写真
     *
     * @param user_id  用户ID
     * @param pictures 写真
     */
    public synchronized boolean updatePictures(String user_id, String pictures) {
        ContentValues values = new ContentValues();
        values.put("pictrues", pictures);

        int rowid = update("tab_user_detial", values, "userid=?", new String[]{user_id});

        return rowid > 0;
    }

    /**
     * 通过user_id获取
     *
     * @param user_id 用户ID
     */
    public synchronized UserInfo getUser(String user_id) {

        UserInfo user = null;
        Cursor cursor = query("tab_user_detial", null, "userid=?", new String[]{user_id}, null, null, null,
                null);
        // moveToFirst is false for an empty result, which sends control to the else branch, where
        // the cursor is closed and null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            user = new UserInfo();
            user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            user.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            user.setCity(cursor.getString(cursor.getColumnIndex("city")));
            user.setOnline(cursor.getString(cursor.getColumnIndex("online")));
            user.setIsdnd(cursor.getString(cursor.getColumnIndex("isdnd")));
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            user.setIs_chatters(cursor.getString(cursor.getColumnIndex("is_chatters")));
            user.setShow_video(cursor.getString(cursor.getColumnIndex("show_video")));
            // A MyNobilityInfo is always attached, even when its four columns were never written,
            // so callers get an object whose fields may be null rather than a null nobility_info.
            MyNobilityInfo mny = new MyNobilityInfo();
            mny.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
            mny.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
            mny.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
            mny.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
            user.setNobility_info(mny);
            user.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
            // List and guard types are rebuilt with Type objects from the helper classes, since a
            // generic list type cannot be given to Gson as a plain class; the result is cast to
            // the setter's type.
            user.setInvisible_list((List) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new PrivacyListTypeCopy(this).getType()));
            user.setWatch_angle((UserGuardInfo) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new UserGuardInfoTypeCopy(this).getType()));
            user.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
            user.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
            user.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));
            user.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkName")));
            user.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            user.setAge(cursor.getString(cursor.getColumnIndex("age")));
            user.setConstellation(cursor.getString(cursor.getColumnIndex("constellation")));
            user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            user.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
            user.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
            user.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
            user.setAvatarstatus(cursor.getString(cursor.getColumnIndex("avatarstatus")));
            user.setMobilestatus(cursor.getString(cursor.getColumnIndex("mobilestatus")));
            user.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
            user.setSignsound_verify(cursor.getString(cursor.getColumnIndex("signsound_verify")));
            user.setDuration_verify(cursor.getString(cursor.getColumnIndex("duration_verify")));
            user.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
            user.setGold(cursor.getString(cursor.getColumnIndex("glod")));
            user.setExperience(cursor.getString(cursor.getColumnIndex("experience")));
            user.setNextexperience(cursor.getString(cursor.getColumnIndex("nextexperience")));
            user.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
            user.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            user.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
            user.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
            user.setFlower(cursor.getString(cursor.getColumnIndex("flower")));
            user.setPraise(cursor.getString(cursor.getColumnIndex("praise")));
            user.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
            user.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            user.setLastlogin(cursor.getString(cursor.getColumnIndex("lastlogin")));
            user.setGoldcoin(cursor.getString(cursor.getColumnIndex("goldcoin")));
            user.setJob(cursor.getString(cursor.getColumnIndex("job")));
            user.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
            user.setPrivate_button(cursor.getString(cursor.getColumnIndex("private_button")));
            user.setHeight(cursor.getString(cursor.getColumnIndex("height")));
            user.setEducation(cursor.getString(cursor.getColumnIndex("education")));
            user.setIsfavorited(cursor.getString(cursor.getColumnIndex("isfavorited")));
            user.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
            user.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
            user.setStar_level(cursor.getString(cursor.getColumnIndex("star_level")));
            user.setVoice_value(cursor.getString(cursor.getColumnIndex("voice_value")));
            user.setCdr_time(cursor.getString(cursor.getColumnIndex("cdr_time")));
            user.setAllow_call(cursor.getString(cursor.getColumnIndex("allow_call")));
            user.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
            user.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
            // The medal list always holds exactly one element, the stored medal_img, which is null
            // when no medal was ever written.
            ArrayList<String> list = new ArrayList<>();
            list.add(cursor.getString(cursor.getColumnIndex("medal_img")));
            user.setMedal_id(list);
            user.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
            user.setMsg_style(cursor.getString(cursor.getColumnIndex("msg_style")));
            user.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
            user.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
            user.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
            user.setListincome(cursor.getString(cursor.getColumnIndex("listincome")));
            user.setListguild(cursor.getString(cursor.getColumnIndex("listguild")));
            user.setGuildname(cursor.getString(cursor.getColumnIndex("guildname")));
            user.setTruenameverify(cursor.getString(cursor.getColumnIndex("truenameverify")));
            user.setCanlive(cursor.getString(cursor.getColumnIndex("canlive")));
            user.setPrivilege_red(cursor.getString(cursor.getColumnIndex("privilege_red_level")));
            user.setPrivilege_gold(cursor.getString(cursor.getColumnIndex("privilege_gold_level")));
            user.setPrivilege_purple(cursor.getString(cursor.getColumnIndex("privilege_purple_level")));
            user.setVip_level(cursor.getString(cursor.getColumnIndex("vip_level")));
            // Each JSON column is parsed with the same class it was stored from; a column holding
            // the text null yields a null field.
            user.setMake_call(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_call")), DialogButton.class));
            user.setSend_image(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_img")), DialogButton.class));
            user.setSend_private_image(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_private_image")), DialogButton.class));
            user.setSend_video(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_video")), DialogButton.class));
            user.setSend_msg(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("usersend_msg")), DialogButton.class));
            user.setPrivate_live(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("private_live")), DialogButton.class));
            user.setCar(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar.class));
            user.setFamily(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")), FamilyInfo.class));
            user.setDisplay(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("display")), UserDisplay.class));
            user.setTuhao_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")), UserHonor.class));
            user.setCharm_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")), UserHonor.class));
            user.setZhouxing((List) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new LiveZhouxingListTypeCopy(this).getType()));
            user.setStartimg(cursor.getString(cursor.getColumnIndex("startimg")));
            user.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
            user.setXingguang(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")), XingguanEntity.class));
            // The cursor is closed on both branches so each call releases it before returning.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return user;
    }

    /**
     * 判断该user是否存在于记录中
     */
    public synchronized boolean exists(String user_id) {
        Cursor cursor = query("tab_user_detial", null, "userid=?", new String[]{user_id}, null, null, null,
                null);
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    /**
     * 更新用户资料，部分字段仅在非空时更新
     *
     * @param user 要更新的user实体
     */
    public synchronized boolean updateUserNonEmpty(UserInfo user) {
        ContentValues values = new ContentValues();

        if (!StrUtil.isBlankOrNull(user.getUsername())) {
            values.put("username", user.getUsername());
        }
        if (!StrUtil.isBlankOrNull(user.getGender())) {
            values.put("gender", user.getGender());
        }
        if (!StrUtil.isBlankOrNull(user.getNickname())) {
            values.put("nickname", user.getNickname());
        }
        // is_chatters is written only when the value is "1"; any other value, "0" included, leaves
        // the stored flag as it is, the same rule updateIsChatters applies.
        if (!StrUtil.isBlankOrNull(user.getIs_chatters()) && user.getIs_chatters().equals("1")) {
            values.put("is_chatters", user.getIs_chatters());
        }
        if (!StrUtil.isBlankOrNull(user.getShow_video())) {
            values.put("show_video", user.getShow_video());
        }
        // With no nobility object nothing in this group is touched; with one, each field is
        // written only if non-blank.
        if (user.getNobility_info() != null) {
            if (!StrUtil.isBlankOrNull(user.getNobility_info().getImg_info())) {
                values.put("img_info", user.getNobility_info().getImg_info());
            }
            if (!StrUtil.isBlankOrNull(user.getNobility_info().getNobility_level())) {
                values.put("nobility_level", user.getNobility_info().getNobility_level());
            }
            if (!StrUtil.isBlankOrNull(user.getNobility_info().getNobility_page())) {
                values.put("nobility_page", user.getNobility_info().getNobility_page());
            }
            if (!StrUtil.isBlankOrNull(user.getNobility_info().getNobility_name())) {
                values.put("nobility_name", user.getNobility_info().getNobility_name());
            }
        }
        // From here the visibility, guard and URL columns are overwritten whatever their value,
        // unlike the guarded fields above.
        values.put("badge_invisible_status", user.getBadge_invisible_status());
        values.put("invisible_list", new Gson().toJson(user.getInvisible_list()));
        values.put("watch_angle", new Gson().toJson(user.getWatch_angle()));
        values.put("charminfo_url", user.getCharminfo_url());
        values.put("richinfo_url", user.getRichinfo_url());
        values.put("real_position", user.getReal_position());
        if (!StrUtil.isBlankOrNull(user.getBirthday())) {
            values.put("birthday", user.getBirthday());
        }
        if (!StrUtil.isBlankOrNull(user.getAvatar_large())) {
            values.put("avatar_large", user.getAvatar_large());
        }
        if (!StrUtil.isBlankOrNull(user.getVip_level())) {
            values.put("vip_level", user.getVip_level());
        }
        if (!StrUtil.isBlankOrNull(user.getPrivilege_gold())) {
            values.put("privilege_gold_level", user.getPrivilege_gold());
        }
        if (!StrUtil.isBlankOrNull(user.getPrivilege_purple())) {
            values.put("privilege_purple_level", user.getPrivilege_purple());
        }
        if (!StrUtil.isBlankOrNull(user.getPrivilege_red())) {
            values.put("privilege_red_level", user.getPrivilege_red());
        }
        StrUtil.isBlankOrNull(user.getUsername());
        // The remaining columns follow updateUser's rule and are always overwritten, but this list
        // also covers columns updateUser leaves alone, such as mobile, city, glod, followers,
        // pictrues, the honor JSON, zhouxing and xingguang.
        values.put("mobile", user.getMobile());
        values.put("province", user.getProvince());
        values.put("city", user.getCity());
        values.put("online", user.getOnline());
        values.put("isdnd", user.getIsdnd());
        values.put("avatar", user.getAvatar());
        values.put("remarkName", user.getRemarkName());
        values.put("age", user.getAge());
        values.put("constellation", user.getConstellation());
        values.put("signsound", user.getSignsound());
        values.put("duration_verify", user.getDuration_verify());
        values.put("signsound_verify", user.getSignsound_verify());
        values.put("signtext", user.getSigntext());
        values.put("avatarstatus", user.getAvatarstatus());
        values.put("mobilestatus", user.getMobilestatus());
        values.put("signsoundstatus", user.getSignsoundstatus());
        values.put("glod", user.getGold());
        values.put("experience", user.getExperience());
        values.put("nextexperience", user.getNextexperience());
        values.put("charm", user.getCharm());
        values.put("level", user.getLevel());
        values.put("followers", user.getFollowers());
        values.put("following", user.getFollowing());
        values.put("flower", user.getFlower());
        values.put("praise", user.getPraise());
        values.put("pictrues", user.getPictrues());
        values.put("distance", user.getDistance());
        values.put("signsoundtime", user.getSignsoundtime());
        values.put("lastlogin", user.getLastlogin());
        values.put("goldcoin", user.getGoldcoin());
        values.put("job", user.getJob());
        values.put("gift_num", user.getGift_num());
        values.put("hobby", user.getHobby());
        values.put("private_button", user.getPrivate_button());
        values.put("height", user.getHeight());
        values.put("education", user.getEducation());
        values.put("isfavorited", user.getIsfavorited());
        values.put("tuhao_value", user.getTuhao_value());
        values.put("star_level", user.getStar_level());
        values.put("voice_value", user.getVoice_value());
        values.put("cdr_time", user.getCdr_time());
        values.put("allow_call", user.getAllow_call());
        values.put("avatar_verify", user.getAvatar_verify());
        values.put("soundsign_praised", user.getSoundsign_praised());
        values.put("soundsignpraise", user.getSoundsignpraise());
        // As in insertUser, only the first medal id is stored, and a null or empty list leaves
        // medal_img unchanged.
        if (user.getMedal_id() != null && user.getMedal_id().size() > 0) {
            values.put("medal_img", user.getMedal_id().get(0));
        }
        values.put("msg_style", user.getMsg_style());
        values.put("isliveing", user.getIsliveing());
        values.put("playurl", user.getPlayurl());
        values.put("roomid", user.getRoomid());
        values.put("listincome", user.getListincome());
        values.put("listguild", user.getListguild());
        values.put("guildname", user.getGuildname());
        values.put("truenameverify", user.getTruenameverify());
        values.put("canlive", user.getCanlive());
        values.put("usersend_call", new Gson().toJson(user.getMake_call()));
        values.put("usersend_img", new Gson().toJson(user.getSend_image()));
        values.put("usersend_private_image", new Gson().toJson(user.getSend_private_image()));
        values.put("usersend_video", new Gson().toJson(user.getSend_video()));
        values.put("usersend_msg", new Gson().toJson(user.getSend_msg()));
        values.put("private_live", new Gson().toJson(user.getPrivate_live()));
        values.put("user_livecar", new Gson().toJson(user.getCar()));
        values.put("family", new Gson().toJson(user.getFamily()));
        values.put("display", new Gson().toJson(user.getDisplay()));
        values.put("tuhao_honor", new Gson().toJson(user.getTuhao_honor()));
        values.put("charm_honor", new Gson().toJson(user.getCharm_honor()));
        values.put("zhouxing", new Gson().toJson(user.getZhouxing()));
        values.put("startimg", user.getStartimg());
        values.put("isliver", user.getIsliver());
        values.put("xingguang", new Gson().toJson(user.getXingguang()));
        // The update matches on user.getUserid(); with no matching row, nothing is written and the
        // method returns false.
        int rowid = update("tab_user_detial", values, "userid=?", new String[]{user.getUserid()});
        return rowid > 0;
    }

    /**
     * 删除用户
     *
     * @param user_id 用户ID
     */
    public synchronized boolean deleteUser(String user_id) {
        int rowid = delete("tab_user_detial", "userid=?", new String[]{user_id});

        return rowid > 0;
    }

    /**
     * 设置用户类型专用，仅在is_chatters为"1"时更新
     */
    public void updateIsChatters(String user_id, String is_chatters) {
        if (!StrUtil.isBlankOrNull(is_chatters) && is_chatters.equals("1")) {
            ContentValues values = new ContentValues();
            values.put("is_chatters", is_chatters);
            update("tab_user_detial", values, "userid=?", new String[]{user_id});
        }
    }

    /**
     * 关注用户
     *
     * @param follow_userid 关注用户
     * @param followStr     关注信息
     */
    public synchronized boolean updateFollowing(String follow_userid, String followStr) {
        boolean updateSucc = false;
        if (StrUtil.isNotBlankOrNull(followStr)) {
            ContentValues values = new ContentValues();
            values.put("following", followStr);
            int rowid = update("tab_user_detial", values, "userid=?", new String[]{follow_userid});
            if (rowid > 0) {
                updateSucc = true;
            }
        }
        return updateSucc;
    }

    /**
     * 更新出入场动画
     */
    public synchronized boolean updateLiveCar(String userId, LiveCar car) {
        ContentValues values = new ContentValues();
        values.put("user_livecar", new Gson().toJson(car));
        int rowid = update("tab_user_detial", values, "userid=?", new String[]{userId});
        return rowid > 0;
    }

    /**
     * 更新语音签名点赞
     */
    public synchronized boolean updateSoundsignPraise(String userId, String soundsign_praised, String soundsignpraise) {
        ContentValues values = new ContentValues();
        values.put("soundsign_praised", soundsign_praised);
        values.put("soundsignpraise", soundsignpraise);
        int rowid = update("tab_user_detial", values, "userid=?", new String[]{userId});
        return rowid > 0;
    }

    /**
     * 关注或取消关注用户资料
     *
     * @param user_id    用户ID
     * @param isFavorite 是否收藏
     */
    public synchronized boolean updateFavorited(String user_id, String isFavorite) {
        boolean updateSucc = false;
        if (StrUtil.isNotBlankOrNull(isFavorite)) {
            ContentValues values = new ContentValues();
            values.put("isfavorited", isFavorite);
            int rowid = update("tab_user_detial", values, "userid=?", new String[]{user_id});
            if (rowid > 0) {
                updateSucc = true;
            }
        }
        return updateSucc;
    }
}
