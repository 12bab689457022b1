/*
 * Stores and reads game and app entries in one SQLite table through the shared helper from
 * DB_Base, mapping each Game_SoftInfo field onto a generic column. Two list fields, detail images
 * and recommended apps, are each flattened into one text column, with records joined by "@@" and
 * fields by "~~"; the parse methods reverse this when a full record is loaded. Readers fill a
 * Game_SoftInfo through FullGameSoftListInfo, which skips the flattened columns in list mode.
 * Writers either upsert a whole entry or change a single status or progress column by id, and
 * lookups return null, 0 or "0" when no row matches.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

public class DB_GameSoft extends DB_Base {
    /**
     * Every query and update in this class targets this one table, and the column constants below
     * map Game_SoftInfo fields onto its generic column names.
     */
    public static final String TB_NAME = "ext1_table_1";

    public static final String DBField_GAME_ID = "_id";
    public static final String DBField_GAME_NAME = "ext1";
    public static final String DBField_GAME_DES = "ext2";
    public static final String DBField_GAME_INFORMATION = "ext3";
    public static final String DBField_GAME_LogoPath = "ext4";
    /**
     * Two install states are kept. The service state is stored and returned as the raw string,
     * while the local state below is read back as an int, with 0 passed as the fallback value.
     */
    public static final String DBField_GAME_INSTALL_Status_Service = "ext5";
    public static final String DBField_GAME_INSTALL_Status_Local = "ext6";
    public static final String DBField_GAME_Packname = "ext7";
    public static final String DBField_GAME_Type = "ext8";
    public static final String DBField_GAME_GOWN_URL = "ext9";
    public static final String DBField_GAME_size = "ext21";
    public static final String DBField_GAME_percent = "ext22";
    public static final String DBField_GAME_payType = "ext23";
    public static final String DBField_GAME_Gain_Balance = "ext24";

    /**
     * The image and recommendation columns hold the flattened strings built by getGiftFormatData
     * and getReceverAppFormatData. They are only written when Insert_GameInfo_SQL is called with
     * bDownSoft true.
     */
    public static final String DBField_GAME_INFO_Img = "ext10";
    public static final String DBField_GAME_Recommends_URL = "ext11";
    public static final String DBField_GAME_Recommends = "ext12";

    /**
     * 装接收器的应用数据转换格式
     */
    public static String getReceverAppFormatData(List_HashMap<Long, AppSoftwareBase> map) {
        // Returns an empty string, not null, for a null or empty map, so the column is still
        // written with text.
        String strReData = "";
        if (map != null && map.size() > 0) {
            StringBuilder sbuFormat = new StringBuilder();
            // Each record is written as id, name, logo path and package name. For example, two
            // entries give "7~~A~~a.png~~p.a@@8~~B~~b.png~~p.b". Fields must not contain either
            // separator for the text to split back into the same records.
            for (int i = 0; i < map.size(); i++) {
                AppSoftwareBase lstlst = map.getIndex(i);
                if (sbuFormat.length() > 0) {
                    sbuFormat.append("@@");
                }
                sbuFormat.append(lstlst.m_id)
                        .append("~~").append(lstlst.m_Software_Name)
                        .append("~~").append(lstlst.m_SoftWare_LogoPath)
                        .append("~~").append(lstlst.m_SoftWare_Packname);
            }
            strReData = sbuFormat.toString();
        }
        return strReData;
    }

    /**
     * 格式ＤＢ转换数据成为分享数据
     */
    public static List_HashMap<Long, AppSoftwareBase> getMemberFormatList(String data) {
        // Returns null for empty input; otherwise a map keyed by the parsed id, in stored order.
        List_HashMap<Long, AppSoftwareBase> map = null;
        if (!StringUtil.StringEmpty(data)) {
            String[] strlstlst = data.split("@@");
            if (strlstlst != null && strlstlst.length > 0) {
                map = new List_HashMap<Long, AppSoftwareBase>(strlstlst.length);
                for (String strs : strlstlst) {
                    String[] strinls = strs.split("~~");
                    // Entries with fewer than three pieces are dropped. Because String.split
                    // discards trailing empty strings, "5~~N~~L~~" yields three pieces and leaves
                    // the package name unset, as does any entry with more than four pieces.
                    if (strinls != null && strinls.length >= 3) {
                        AppSoftwareBase lstlst = new AppSoftwareBase();
                        lstlst.m_id = StringUtil.StringToLong(strinls[0]);
                        lstlst.m_Software_Name = strinls[1];
                        lstlst.m_SoftWare_LogoPath = strinls[2];
                        if (strinls.length == 4) {
                            lstlst.m_SoftWare_Packname = strinls[3];
                        }
                        map.add(lstlst.m_id, lstlst);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 图片数据转换格式
     */
    public static String getGiftFormatData(List_HashMap<Long, NetWorkImageInfoBase> map) {
        String strReData = "";
        if (map != null && map.size() > 0) {
            StringBuilder sbuFormat = new StringBuilder();
            for (int i = 0; i < map.size(); i++) {
                NetWorkImageInfoBase lstlst = map.getIndex(i);
                if (sbuFormat.length() > 0) {
                    sbuFormat.append("@@");
                }
                // Each image is written as id, "~~", url, "~~". The trailing separator vanishes on
                // split, so "3~~u1~~" comes back as ["3", "u1"], the exact two pieces
                // getGiftFormatList requires.
                sbuFormat.append(lstlst.m_id)
                        .append("~~").append(lstlst.m_imageNetWorkUrl)
                        .append("~~");
            }
            strReData = sbuFormat.toString();
        }
        return strReData;
    }

    /**
     * 格式ＤＢ转换数据成为List
     */
    public static List_HashMap<Long, NetWorkImageInfoBase> getGiftFormatList(String data) {
        List_HashMap<Long, NetWorkImageInfoBase> map = null;
        if (!StringUtil.StringEmpty(data)) {
            String[] strlstlst = data.split("@@");
            if (strlstlst != null && strlstlst.length > 0) {
                map = new List_HashMap<Long, NetWorkImageInfoBase>(strlstlst.length);
                for (String strs : strlstlst) {
                    String[] strinls = strs.split("~~");
                    // Only entries of exactly two pieces are kept. An entry with an empty url,
                    // such as "3~~~~", splits to the single piece "3" and is skipped.
                    if (strinls != null && strinls.length == 2) {
                        NetWorkImageInfoBase lstlst = new NetWorkImageInfoBase();
                        lstlst.m_id = StringUtil.StringToLong(strinls[0]);
                        lstlst.m_imageNetWorkUrl = strinls[1];
                        map.add(lstlst.m_id, lstlst);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Copies the current cursor row into game. The cursor must already sit on a row, and the query
     * must return every column read here, since no column index is checked. With bListShow true,
     * the two flattened list columns are not parsed and those lists on game are left as they were.
     * The result is always true as written.
     */
    public static boolean FullGameSoftListInfo(Cursor cUsers, Game_SoftInfo game, boolean bListShow) {
        boolean bOk = true;
        game.m_id = cUsers.getLong(cUsers.getColumnIndex(DBField_GAME_ID));
        game.m_Software_Name = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_NAME));
        game.m_SoftWare_Des = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_DES));
        game.m_SoftWare_LogoPath = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_LogoPath));
        game.m_SoftWare_Status_Service = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_INSTALL_Status_Service));
        game.m_SoftWare_Status = StringUtil.StringToInt(cUsers.getString(cUsers.getColumnIndex(DBField_GAME_INSTALL_Status_Local)), 0);
        game.m_SoftWare_Packname = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_Packname));
        game.m_SoftWare_Type = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_Type));
        game.m_SoftWare_Description = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_INFORMATION));
        game.m_SoftWare_links = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_GOWN_URL));
        game.m_size = cUsers.getLong(cUsers.getColumnIndex(DBField_GAME_size));
        game.m_percent = cUsers.getInt(cUsers.getColumnIndex(DBField_GAME_percent));
        game.m_GameSoft_payType = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_payType));
        game.m_GameSoft_Gain_Balance = cUsers.getString(cUsers.getColumnIndex(DBField_GAME_Gain_Balance));
        if (!bListShow) {
            game.m_GameInfo_ImageList = getGiftFormatList(cUsers.getString(cUsers.getColumnIndex(DBField_GAME_INFO_Img)));
            game.m_GameInfo_CommImageList = getMemberFormatList(cUsers.getString(cUsers.getColumnIndex(DBField_GAME_Recommends)));
        }
        return bOk;
    }

    /**
     * 获取ＤＢ中所有的游戏列表Lst
     */
    public static List_HashMap<Long, Game_SoftInfo> Query_Game_SoftWareList() {
        // Stays null when the table is empty or the query returns no cursor, so callers must check
        // for null rather than an empty map.
        List_HashMap<Long, Game_SoftInfo> map = null;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        Cursor c = db.query(TB_NAME, null, null, null, null, "25");
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                map = new List_HashMap<Long, Game_SoftInfo>(c.getCount());
                do {
                    Game_SoftInfo game = new Game_SoftInfo();
                    // Uses list mode, so image and recommendation lists are not parsed for each
                    // row.
                    if (FullGameSoftListInfo(c, game, true)) {
                        map.put(game.m_id, game);
                    }
                } while (c.moveToNext());
            }
            closeCursor(c);
        }
        db = null;
        return map;
    }

    /**
     * 获取游戏详情
     */
    public static Game_SoftInfo Query_Game_InfoByID(long SoftID) {
        Game_SoftInfo game = null;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // Full detail mode: the flattened lists are parsed into the returned object. Returns null
        // when no row has this id.
        Cursor c = db.query(TB_NAME, null, DBField_GAME_ID + "=?", new String[]{SoftID + ""});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                game = new Game_SoftInfo();
                FullGameSoftListInfo(c, game, false);
                closeCursor(c);
            }
            closeCursor(c);
        }
        db = null;
        return game;
    }

    /**
     * 获取游戏详细信息 通过游戏包名
     */
    public static Game_SoftInfo Query_Game_InfoByPackage(String SoftPack) {
        Game_SoftInfo game = null;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // Matches on package name; if several rows share it, only the first row the cursor returns
        // is used.
        Cursor c = db.query(TB_NAME, null, DBField_GAME_Packname + "=?", new String[]{SoftPack});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                game = new Game_SoftInfo();
                FullGameSoftListInfo(c, game, false);
            }
            closeCursor(c);
        }
        db = null;
        return game;
    }

    /**
     * 获取游戏ID via游戏包名
     */
    public static long Query_GameID_ByPackage(String SoftPack) {
        long ID = 0;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // Only a row whose local install state is the string "3" counts; any other state, or no
        // row, yields 0.
        Cursor c = db.query(TB_NAME, null, DBField_GAME_Packname + "=? and " + DBField_GAME_INSTALL_Status_Local + "=?", new String[]{SoftPack, "3"});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                ID = c.getLong(c.getColumnIndex(DBField_GAME_ID));
            }
            closeCursor(c);
        }
        db = null;
        return ID;
    }

    /**
     * 将游戏列表所有内容插入到本地
     */
    public static boolean Insert_GameInfo_SQL(Game_SoftInfo game, boolean bDownSoft) {
        // Upsert keyed on game.m_id: the id is looked up first, then an existing row is updated or
        // a new row is inserted with that id.
        boolean bOk = true;
        ContentValues values = new ContentValues();
        values.put(DBField_GAME_NAME, game.m_Software_Name);
        values.put(DBField_GAME_DES, game.m_SoftWare_Des);
        values.put(DBField_GAME_LogoPath, game.m_SoftWare_LogoPath);
        values.put(DBField_GAME_INSTALL_Status_Service, game.m_SoftWare_Status_Service);
        values.put(DBField_GAME_Packname, game.m_SoftWare_Packname);
        values.put(DBField_GAME_Type, game.m_SoftWare_Type);
        values.put(DBField_GAME_GOWN_URL, game.m_SoftWare_links);

        // Description and both flattened lists are written only in download mode; otherwise an
        // update leaves those columns as they were.
        if (bDownSoft) {
            values.put(DBField_GAME_INFORMATION, game.m_SoftWare_Description);
            values.put(DBField_GAME_Recommends, getReceverAppFormatData(game.m_GameInfo_CommImageList));
            values.put(DBField_GAME_INFO_Img, getGiftFormatData(game.m_GameInfo_ImageList));
        }
        // Progress and local install state are never written here; they change only through their
        // own update methods.
        values.put(DBField_GAME_size, game.m_size);
        values.put(DBField_GAME_payType, game.m_GameSoft_payType);
        values.put(DBField_GAME_Gain_Balance, game.m_GameSoft_Gain_Balance);
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        Cursor c = db.query(TB_NAME, new String[]{DBField_GAME_ID}, DBField_GAME_ID + "=?", new String[]{String.valueOf(game.m_id)});
        if (c != null) {
            // The cursor is closed before the write. The update count alone decides the result,
            // and the insert path below is skipped.
            if (c.moveToFirst() && c.getCount() > 0) {
                closeCursor(c);
                int intCursor = db.Update_SQL(TB_NAME, values, DBField_GAME_ID + "=?", new String[]{String.valueOf(game.m_id)});
                if (intCursor <= 0) {
                    bOk = false;
                }
                db = null;
                return bOk;
            }
            closeCursor(c);
        }
        // 不存在（或查询失败）时插入新记录
        values.put(DBField_GAME_ID, game.m_id);
        long idx = db.Insert_SQL(TB_NAME, values);
        // Success means Insert_SQL returned a value above zero.
        bOk = idx > 0 ? true : false;
        db = null;
        return bOk;
    }

    /**
     * 更新游戏下载安装状态 Local
     */
    public static boolean Update_InstallStateByLocal(long iSoftID, String isUpdate) {
        boolean bOk = false;
        ContentValues values = new ContentValues();
        // Stored exactly as given. Get_InstallStateByLocal parses it to an int, while
        // Query_GameID_ByPackage and QueryDownManagerByInstallState compare it as text with "3"
        // and "0".
        values.put(DBField_GAME_INSTALL_Status_Local, isUpdate);
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // Returns false when no row has this id, since nothing is inserted here.
        int intCursor = db.Update_SQL(TB_NAME, values, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (intCursor > 0) {
            bOk = true;
        }
        db = null;
        return bOk;
    }

    /**
     * 更新游戏安装状态　Service
     */
    public static boolean Update_InstallStateByService(long iSoftID, String uUpdate) {
        boolean bOk = false;
        ContentValues values = new ContentValues();
        values.put(DBField_GAME_INSTALL_Status_Service, uUpdate);
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        int intCursor = db.Update_SQL(TB_NAME, values, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (intCursor > 0) {
            bOk = true;
        }
        db = null;
        return bOk;
    }

    /**
     * 获取ＤＢ安装状态 Local
     */
    public static int Get_InstallStateByLocal(long iSoftID) {
        int Status = 0;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        Cursor c = db.query(TB_NAME, new String[]{DBField_GAME_INSTALL_Status_Local}, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                Status = StringUtil.StringToInt(c.getString(c.getColumnIndex(DBField_GAME_INSTALL_Status_Local)), 0);
            }
            closeCursor(c);
        }
        db = null;
        return Status;
    }

    /**
     * 获取ＤＢ安装状态　服务器
     */
    public static String Get_InstallStateByService(long iSoftID) {
        // Defaults to "0" only when no row matches; a matching row whose column is null returns
        // null.
        String Status = "0";
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        Cursor c = db.query(TB_NAME, new String[]{DBField_GAME_INSTALL_Status_Service}, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                Status = c.getString(c.getColumnIndex(DBField_GAME_INSTALL_Status_Service));
            }
            closeCursor(c);
        }
        db = null;
        return Status;
    }

    /**
     * 更新游戏进度
     */
    public static boolean Update_LocalGame_DownPercent(long iSoftID, String Percent) {
        boolean bOk = false;
        ContentValues values = new ContentValues();
        // Progress is stored as the given text; FullGameSoftListInfo reads this column back with
        // getInt.
        values.put(DBField_GAME_percent, Percent);
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        int intCursor = db.Update_SQL(TB_NAME, values, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (intCursor > 0) {
            bOk = true;
        }
        db = null;
        return bOk;
    }

    /**
     * 得到游戏进度
     */
    public static String Get_LocalGame_DownPercent(long iSoftID) {
        // Returns "0" when the id is unknown.
        String Status = "0";
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        Cursor c = db.query(TB_NAME, new String[]{DBField_GAME_percent}, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                Status = c.getString(c.getColumnIndex(DBField_GAME_percent));
            }
            closeCursor(c);
        }
        db = null;
        return Status;
    }

    /**
     * 查询下载管理器列表
     */
    public static List_HashMap<Long, AppSoftwareBase> QueryDownManagerByInstallState() {
        List_HashMap<Long, AppSoftwareBase> map = null;
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // Selects rows whose local state is not "0". In SQL a NULL state also fails this
        // comparison, so rows never given a local state are left out.
        Cursor c = db.query(TB_NAME, null, DBField_GAME_INSTALL_Status_Local + "!=?", new String[]{"0"}, null, "25");
        if (c != null) {
            if (c.moveToFirst() && c.getCount() > 0) {
                map = new List_HashMap<Long, AppSoftwareBase>(c.getCount());
                do {
                    // Rows are built as Game_SoftInfo in list mode and stored in a map typed by
                    // the base class AppSoftwareBase.
                    Game_SoftInfo game = new Game_SoftInfo();
                    if (FullGameSoftListInfo(c, game, true)) {
                        map.put(game.m_id, game);
                    }
                } while (c.moveToNext());
            }
            closeCursor(c);
        }
        db = null;
        return map;
    }

    /**
     * 删除游戏
     */
    public static boolean deleteGame(Long iSoftID) {
        DataBaseForSQLite db = DB_Base.getPublicDbHelper();
        // True only if at least one row with this id was removed.
        int i = db.Delete_SQL(TB_NAME, DBField_GAME_ID + "=?", new String[]{iSoftID + ""});
        return i > 0 ? true : false;
    }
}
