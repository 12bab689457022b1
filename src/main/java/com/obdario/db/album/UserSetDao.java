/*
 * Stores one user's personal settings as a row of ext1_table_4 in the user database, with the user
 * id in ext1 and each setting in a fixed ext column. save chooses between a partial update and
 * insert, depending on whether load finds a row for the id kept in shared preferences under
 * "userid". insert tries an update and falls back to replace. load rebuilds a UserSet from the
 * row, and the three update methods change a few columns of the current user's row without ever
 * creating it. The column mapping must stay identical across insert, save, load and the update
 * methods.
 */
package com.obdario.db.album;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;
import com.dorrerel.tools.SharePreferenceHelp;

public class UserSetDao extends DatabaseManager {

    /**
     * 保存个人设置
     *
     * @param param
     */
    public static void save(UserSet param) {
        // The existence check looks up the id stored in preferences, while the update below
        // matches on param.m_UserId. Both must name the same user for the existing row to be
        // changed.
        if (load(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")) != null) {
            // This branch writes only ext1 to ext13. The columns ext14 to ext20 keep their stored
            // values and change only through insert or updateVideoSwitch.
            ContentValues cv = new ContentValues();
            cv.put("ext1", param.m_UserId);
            cv.put("ext10", param.m_receive_message);
            cv.put("ext2", param.m_receive_message_nomessage);
            cv.put("ext3", param.m_system_sound);
            cv.put("ext4", param.m_shake);
            cv.put("ext5", param.m_background_music);
            cv.put("ext6", param.m_sound_of_start);
            cv.put("ext7", param.m_sound_of_end);
            cv.put("ext8", param.m_not_disturb_start);
            cv.put("ext9", param.m_not_disturb_end);
            cv.put("ext11", param.Sound_Of_Start_Boolean);
            cv.put("ext12", param.Not_Disturb_Start_Boolean);
            cv.put("ext13", param.m_not_disturb_all);
            long result = getUserDatabase()
                    .update2("ext1_table_4", cv, "ext1=?", new String[]{param.m_UserId});
            boolean b = result > 0;
        } else {
            insert(param);
        }
    }

    /**
     * Writes every mapped column, ext1 to ext20. It returns true when an existing row for
     * param.m_UserId was updated or a new row was added.
     */
    public static Boolean insert(UserSet param) {
        ContentValues cv = new ContentValues();
        cv.put("ext1", param.m_UserId);
        cv.put("ext10", param.m_receive_message);
        cv.put("ext2", param.m_receive_message_nomessage);
        cv.put("ext3", param.m_system_sound);
        cv.put("ext4", param.m_shake);
        cv.put("ext5", param.m_background_music);
        cv.put("ext6", param.m_sound_of_start);
        cv.put("ext7", param.m_sound_of_end);
        cv.put("ext8", param.m_not_disturb_start);
        cv.put("ext9", param.m_not_disturb_end);
        cv.put("ext11", param.Sound_Of_Start_Boolean);
        cv.put("ext12", param.Not_Disturb_Start_Boolean);
        cv.put("ext13", param.m_not_disturb_all);
        //增加新的配置项
        cv.put("ext14", param.hidden_position);
        cv.put("ext15", param.invisible);
        // Column numbers do not follow field order here: ext16 msg_style, ext17 anonymous, ext18
        // live_invisible, ext19 ranking_invisible. load reads them back with the same pairs.
        cv.put("ext18", param.live_invisible);
        cv.put("ext19", param.ranking_invisible);
        cv.put("ext16", param.msg_style);
        cv.put("ext17", param.anonymous);
        // 新增 视频开关
        cv.put("ext20", param.video_switch);

        // Only the row whose ext1 matches this user is overwritten. A later user's values
        // are added as a second row by the replace below.
        long result = getUserDatabase()
                .update2("ext1_table_4", cv, "ext1=?", new String[]{param.m_UserId});
        if (result > 0)
            return true;
        else {
            // Reached only when no row matches this user (0) or an open failure (-1). In the
            // first case replace adds the row.
            result = getUserDatabase()
                    .replace2("ext1_table_4", cv);
            // replace2 returns the new row id, which starts at 1 for an AUTOINCREMENT key, so any
            // successful add gives true and an open failure (-1) gives false.
            return result > 0;
        }
    }

    /**
     * 获取个人设置
     *
     * @param userID
     * @return
     */
    public static UserSet load(String userID) {
        // Stays null when the cursor is null or no row matches userID, which is how save decides
        // between update and insert.
        UserSet param = null;
        Cursor c = getUserDatabase().query("ext1_table_4",
                null, "ext1=?", new String[]{userID});
        if (c != null) {
            try {
                // Only the first matching row is read; if several rows share the same ext1 value,
                // the rest are ignored.
                if (c.getCount() > 0 && c.moveToFirst()) {
                    param = new UserSet();
                    param.m_UserId = c.getString(c
                            .getColumnIndex("ext1"));
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric
                    // column, and getColumnIndex gives -1 for a missing column. The catch then
                    // logs it and returns the partly filled UserSet, not null.
                    param.m_receive_message_nomessage = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext2")));
                    param.m_system_sound = Integer.valueOf(c.getString(c
                            .getColumnIndex("ext3")));
                    param.m_shake = Integer.valueOf(c.getString(c
                            .getColumnIndex("ext4")));
                    param.m_background_music = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext5")));
                    param.m_sound_of_start = c.getString(c
                            .getColumnIndex("ext6"));
                    param.m_sound_of_end = c.getString(c
                            .getColumnIndex("ext7"));
                    param.m_not_disturb_start = c.getString(c
                            .getColumnIndex("ext8"));
                    param.m_not_disturb_end = c.getString(c
                            .getColumnIndex("ext9"));
                    param.m_receive_message = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext10")));
                    param.Sound_Of_Start_Boolean = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext11")));
                    param.Not_Disturb_Start_Boolean = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext12")));
                    param.m_not_disturb_all = Integer.valueOf(c
                            .getString(c.getColumnIndex("ext13")));
                    param.hidden_position = c.getString(c
                            .getColumnIndex("ext14"));
                    param.invisible = c.getString(c
                            .getColumnIndex("ext15"));
                    param.live_invisible = c.getString(c
                            .getColumnIndex("ext18"));
                    param.ranking_invisible = c.getString(c
                            .getColumnIndex("ext19"));
                    param.msg_style = c.getString(c
                            .getColumnIndex("ext16")); // 获取信息样式
                    param.anonymous = c.getString(c.getColumnIndex("ext17"));
                    // ext20 is a blob column holding an integer; getString returns its text form,
                    // for example "1", which is then parsed.
                    param.video_switch = Integer.valueOf(c.getString(c.getColumnIndex("ext20")));
                }
                // The cursor is closed on both the normal path and the exception path.
                closeCursor(c);
            } catch (Exception e) {
                AppLogs.logException(e);
                closeCursor(c);
            }
        }
        return param;
    }

    /**
     * 更新语音播报设置
     *
     * @param sound_of_boolean
     * @param sound_of_start
     * @param sound_of_end
     * @return
     */
    public static Boolean updateSoundSettings(int sound_of_boolean, String sound_of_start, String sound_of_end){
        // Each update method targets the current user's row through the preference id and only
        // changes existing rows. A user with no saved row gets false (0 rows changed), and so does
        // an open failure (-1).
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ContentValues cv = new ContentValues();
        // The flag, start and end values go to ext11, ext6 and ext7, the same columns insert uses
        // for Sound_Of_Start_Boolean, m_sound_of_start and m_sound_of_end.
        cv.put("ext11", sound_of_boolean);
        cv.put("ext6", sound_of_start);
        cv.put("ext7", sound_of_end);
        long result = getUserDatabase().update2("ext1_table_4", cv, "ext1=?", new String[]{userid});
        return result > 0 ;
    }

    /**
     * 更新免打扰设置
     *
     * @param not_disturb_boolean
     * @param not_disturb_all
     * @param not_disturb_start
     * @param not_disturb_end
     * @return
     */
    public static Boolean updateNotDisturb(int not_disturb_boolean, int not_disturb_all,String not_disturb_start, String not_disturb_end) {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ContentValues cv = new ContentValues();
        // Mirrors insert's mapping: ext12 holds Not_Disturb_Start_Boolean, ext13 holds
        // m_not_disturb_all, and ext8 and ext9 hold the start and end values.
        cv.put("ext12", not_disturb_boolean);
        cv.put("ext8", not_disturb_start);
        cv.put("ext9", not_disturb_end);
        cv.put("ext13", not_disturb_all);
        long result = getUserDatabase().update2("ext1_table_4", cv, "ext1=?", new String[]{userid});
        return result > 0;
    }

    public static Boolean updateVideoSwitch(int videoSwitch) {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ContentValues cv = new ContentValues();
        // Changes only ext20, the column load parses into video_switch; storing an int keeps that
        // Integer.valueOf parse valid.
        cv.put("ext20", videoSwitch);
        long result = getUserDatabase().update2("ext1_table_4", cv, "ext1=?", new String[]{userid});
        return result > 0;
    }
}
