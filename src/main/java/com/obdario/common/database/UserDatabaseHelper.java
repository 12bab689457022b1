/*
 * Keeps one SQLite helper per user id, each opening its own database file whose name is built from
 * the user id and the "_users.db" suffix, at schema version 56. getInstance caches helpers in a
 * static map, so repeated calls for the same user share one helper. The framework then calls
 * onCreate for a file that does not exist yet, which builds the whole current schema in one pass.
 * For an older file it calls onUpgrade instead, which replays every numbered step above the stored
 * version in ascending order. A new table or column therefore needs both a change in onCreate and
 * a new numbered step in onUpgrade, plus a raised version in the constructor.
 */
package com.obdario.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helper.AppHelper;

import com.obdario.common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息数据库
 */
public class UserDatabaseHelper extends SQLiteOpenHelper
{
    
    /**
     * 用户ID - 用户信息数据库
     */
    private static Map<String, UserDatabaseHelper> instances = new HashMap<String, UserDatabaseHelper>();
    
    /**
     * Synchronized so two threads asking for the same user id at once cannot each construct a
     * helper. Only the Context given on the first call for a user id is used. Later calls for that
     * id get the cached helper whatever Context they pass. Different user ids get separate helpers
     * and separate database files.
     */
    public static synchronized UserDatabaseHelper getInstance(Context context, String userId)
    {
        if(instances.get(userId) == null) {
            UserDatabaseHelper dbh = new UserDatabaseHelper(context, userId);
            instances.put(userId, dbh);
        }
        return instances.get(userId);
    }
    
    /**
     * Private so that helpers are only made through getInstance and stay one per user id.
     */
    private UserDatabaseHelper(Context context, String userId)
    {
        
        // The null factory selects the default cursor factory. Version 56 must equal the highest
        // step in onUpgrade (the oldVersion < 56 block). Adding a step without raising this number
        // means the step never runs on existing files.
        super(context, AppHelper.concatStrings(userId, "_users.db"), null, 56);
    }
    
    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, inside a transaction. If
     * any statement throws, nothing is kept and creation is retried on the next open. The
     * UserBehavior table and both CREATE UNIQUE INDEX statements lack IF NOT EXISTS, so this
     * method depends on starting from an empty database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) throws SQLException
    {
        //消息表
        db.execSQL("drop table if exists tab_message;");
        // Already includes the columns that upgrade steps 28, 53 and 55 add (roomID, isatme,
        // accostText, giftCancled, userExt). A fresh file therefore never needs those steps.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgID text,roomID text,isatme text DEFAULT '0',showName text,state INTEGER,commType INTEGER,body text,distance text,createTime text,msgSendType text,localFileName text,fileLength INTEGER,fromUserid text,toUserid text,userExt text,ack INTEGER,giftCancled text DEFAULT '0',accostText text,flowerNumber INTEGER DEFAULT 0,ackTime text);");
        //最近消息表
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_recent_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgID text,roomID text,isatme text DEFAULT '0',weight INTEGER,top INTEGER default 0,showName text,gender text,newNum INTEGER,message text,commType INTEGER,state INTEGER,distance text,createTime text,userid text,flag INTEGER default 0);");
        //用户详细信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_detial (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,username text,mobile text,province text,city text,online text,isdnd text,avatar text,avatar_large text,nickname text,remarkName text,goldcoin text,birthday text,age text,constellation text,isliveing text,playurl text,roomid text,listincome text,listguild text,guildname text,truenameverify text,canlive text," +
                "gender text,signsound text,signtext text,avatarstatus text,mobilestatus text,signsoundstatus text,glod text,experience text,nextexperience text,charm text,level text,followers text," +
                "following text,flower text,praise text,pictrues text,distance text,lastlogin text,job text,hobby text,voice_value text,cdr_time text,gift_num text,tuhao_value text,star_level text,allow_call text," +
                "tuhao_honor text,charm_honor text,receive_pictrue text,vip_level text,privilege_gold_level text,privilege_purple_level text,privilege_red_level text," +
                "msg_style text,medal_img text,avatar_verify text,usersend_call text,usersend_img text,usersend_private_image text,usersend_video text,usersend_msg text," +
                "user_livecar text,family text,display text,height text,education text,isfavorited text,zhouxing text,startimg text,isliver text,xingguang text,charminfo_url text,richinfo_url text,real_position text," +
                "nobility_name text,img_info text,nobility_level text,nobility_page text,private_live text,private_button text," +
                "badge_invisible_status text,invisible_list text,watch_angle text,show_video text DEFAULT '0',is_chatters text DEFAULT '0',soundsign_praised text,soundsignpraise text,signsound_verify text,duration_verify text,signsoundtime text," +
                "message_tips_content text,message_tips_image text,message_tips_tag text,friendly_icon_show text DEFAULT '0',friendly_url text);");
        // Blocked users, one row per userid and datetime. No uniqueness is enforced, so duplicates
        // are possible unless callers prevent them.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_black (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,datetime text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_friend (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,follow text,fromdate text,todate text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_nearlist (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,tag text);");
        //用户登陆表
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_login (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "loginUserName text,userCountry text,userPassword text,token text,userid text,isblank text,gender text,avatar text,userloginTime text);");
        
        // ifFlicked here matches the column that upgrade step 2 adds, so fresh and upgraded files
        // expose the same columns. The right column defaults to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS call_right (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,right INTEGER DEFAULT 1,ifFlicked INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_message_count (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageid text);");
        //用于存储每一个用户消息配置信息
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_msg_config (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,islock text,unlockNum text);");
        //保存与用户聊天的信息
        db.execSQL("CREATE TABLE UserBehavior (_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, toUserId varchar(255) NOT NULL, inputWay integer DEFAULT 0, draft text)");
        // The unique index allows only one UserBehavior row per chat partner. A second plain
        // insert for the same toUserId fails unless the caller replaces or updates the row
        // instead.
        db.execSQL("CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);");
        //保存用户守护用户信息
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_guard (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,avatar text,username text," +
                "nickname text,k_word text,friendly text,is_angel text,watch_type text,watch_honor_level text,watch_honor text,watch_name text,anonymity text,relation_userid text);");
        //下载记录存储表
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,fileUrl text not null,filePath text,downloadId integer default -1);");
        // Allows only one download record per fileUrl. fileUrl is NOT NULL and downloadId defaults
        // to -1 when no id is stored.
        db.execSQL("CREATE UNIQUE INDEX fileUrl_index ON downloads (fileUrl);");

        //上传记录存储表
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "taskType text,localPath text,netPath text,upstate INTEGER,isFirstBlog INTEGER,width text,height text,filetype INTEGER,filelengh text,taskUploadCount INTEGER);");
        //发表动态信息纪录表
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "publictime text,description text,soundTime text,soundPath text,upstate INTEGER,retrytime INTEGER,picnums INTEGER,netBlogId text,width text,height text,share text,video_url,video_time,taskBlogId text);");
        //礼物下载记录存储表
        db.execSQL("CREATE TABLE IF NOT EXISTS gift_downloads (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,gift_id text,gift_type text,gift_anim_zip text,time_stamp text,state INTEGER);");
        // Holds the union of columns added by upgrade steps 14, 24, 40 and 41. The four INTEGER
        // time and tag columns default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS adinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR,url VARCHAR,duration VARCHAR,type VARCHAR,style VARCHAR,src VARCHAR,show_front VARCHAR,href VARCHAR,content VARCHAR,failtime VARCHAR,end_time INTEGER default 0,start_time INTEGER default 0,ad_tag INTEGER default 0,timestamp INTEGER default 0);");
        //家族成员列表字段
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_family_member (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "role text,role_name text,avatar text,userid text,nickname text,gender text,age text,privilege_gold text,"
                + "privilege_purple text,privilege_red text,vip_level text,tuhao_honor text,charm_honor text,xingguang_level text,xingguang_icon text,"
                + "dedicate text,reason text,status INTEGER,timestamp INTEGER);");
    }
    
    /**
     * The blocks are independent ifs, not else-ifs, so every step whose version is above
     * oldVersion runs, oldest first. For example, oldVersion 50 runs the <52, <53, <54, <55 and
     * <56 blocks. oldVersion 1 runs all of them. The framework wraps this call in a transaction,
     * so a failing statement rolls back every step and the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws SQLException
    {
        int version = newVersion;
        // Adds ifFlicked to call_right for files below version 2.
        if (oldVersion < 2) {
            // ALTER TABLE ADD fails if the column already exists. Each step must therefore run at
            // most once per file, which the oldVersion checks guarantee.
            db.execSQL("ALTER TABLE call_right " + "ADD ifFlicked Integer DEFAULT (0)");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE tab_recent_message " + "ADD state Integer DEFAULT (0)");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE tab_user_detial " + "ADD goldcoin text");
        }
        if (oldVersion < 5) {
            // IF NOT EXISTS keeps this harmless even if the table is already present.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_message_count (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageid text);");
            db.execSQL("ALTER TABLE tab_user_detial ADD hobby text");
            db.execSQL("ALTER TABLE tab_user_detial ADD job text");
            db.execSQL("ALTER TABLE tab_user_detial ADD gift_num text");
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value text");
            db.execSQL("ALTER TABLE tab_user_detial ADD star_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD voice_value text");
            db.execSQL("ALTER TABLE tab_user_detial ADD cdr_time text");
            // Assumes tab_user_login already exists in the file being upgraded. No step in this
            // method creates it.
            db.execSQL("ALTER TABLE tab_user_login ADD gender text");
            db.execSQL("ALTER TABLE tab_user_login ADD avatar text");
        }
        
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
        }
        if (oldVersion < 7){
        	db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_msg_config (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,islock text,unlockNum text);");
        }
        if (oldVersion < 8) {
            // No IF NOT EXISTS here, so this step throws if a UserBehavior table or the index
            // already exists in the file.
            db.execSQL("CREATE TABLE UserBehavior (_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, toUserId varchar(255) NOT NULL, inputWay integer DEFAULT 0, draft text)");
            db.execSQL("CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);");
        }
        
        if (oldVersion < 9) {
            // Creates tab_user_guard with only its early columns. Steps 17, 39 and 45 later add
            // watch_type, watch_honor_level, watch_honor, watch_name, anonymity and k_word to
            // reach the onCreate layout.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_guard (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,avatar text,username text,nickname text,friendly text,is_angel text,relation_userid text);");
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor text");
            db.execSQL("ALTER TABLE tab_user_detial ADD charm_honor text");
            db.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue text");
        }
        // The downloads table and its unique fileUrl index arrive together. Unlike the CREATE
        // TABLE, the index statement has no IF NOT EXISTS.
        if (oldVersion < 11) {
            //下载表创建
            db.execSQL("CREATE TABLE IF NOT EXISTS downloads (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,fileUrl text not null,filePath text,downloadId integer default -1);");
            db.execSQL("CREATE UNIQUE INDEX fileUrl_index ON downloads (fileUrl);");
            db.execSQL("ALTER TABLE tab_user_detial ADD vip_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify text");
        }

        // tab_task_blog is created here with only taskBlogId. Step 16 adds the main publish
        // columns and step 52 adds video_url and video_time.
        if (oldVersion < 12) {
            //上传记录存储表
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "taskType text,localPath text,netPath text,upstate INTEGER,isFirstBlog INTEGER,width text,height text,filetype INTEGER,filelengh text,taskUploadCount INTEGER);");
            //发表动态信息纪录表
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "taskBlogId text);");
        }

        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE tab_user_detial ADD msg_style text");
            db.execSQL("ALTER TABLE tab_user_detial ADD medal_img text");
        }
        if(oldVersion < 14){
            db.execSQL("CREATE TABLE IF NOT EXISTS adinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR,url VARCHAR,duration VARCHAR,type VARCHAR,content VARCHAR,failtime VARCHAR);");
        }
        if(oldVersion < 15){
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised text");
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise text");
        }
        if (oldVersion < 16) {
            // Repeats the step 12 CREATE with IF NOT EXISTS, so it changes nothing for files that
            // already passed step 12.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "taskType text,localPath text,netPath text,upstate INTEGER,isFirstBlog INTEGER,width text,height text,filetype INTEGER,filelengh text,taskUploadCount INTEGER);");
            // These ALTERs need the tab_task_blog table from step 12, so they rely on step 12
            // having run earlier in this pass or in an earlier upgrade.
            db.execSQL("ALTER TABLE tab_task_blog ADD publictime text");
            db.execSQL("ALTER TABLE tab_task_blog ADD description text");
            db.execSQL("ALTER TABLE tab_task_blog ADD soundTime text");
            db.execSQL("ALTER TABLE tab_task_blog ADD soundPath text");
            db.execSQL("ALTER TABLE tab_task_blog ADD upstate INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog ADD retrytime INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog ADD picnums INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog ADD netBlogId text");
            db.execSQL("ALTER TABLE tab_task_blog ADD width text");
            db.execSQL("ALTER TABLE tab_task_blog ADD height text");
            db.execSQL("ALTER TABLE tab_task_blog ADD share text");
        }
        if (oldVersion < 17) {
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_type text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_name text");
            
        }
        
        if (oldVersion < 18) {
            db.execSQL("ALTER TABLE tab_user_detial ADD isliveing text");
            db.execSQL("ALTER TABLE tab_user_detial ADD playurl text");
            db.execSQL("ALTER TABLE tab_user_detial ADD roomid text");
        }
        
        if (oldVersion < 19) {
            db.execSQL("ALTER TABLE tab_user_detial ADD listincome text");
            db.execSQL("ALTER TABLE tab_user_detial ADD listguild text");
            db.execSQL("ALTER TABLE tab_user_detial ADD guildname text");
            db.execSQL("ALTER TABLE tab_user_detial ADD truenameverify text");
        }
        if (oldVersion < 20) {
            db.execSQL("ALTER TABLE tab_user_detial ADD canlive text");
        }
        
        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE tab_recent_message " + "ADD gender text");
        }
        
        if (oldVersion < 22) {
            db.execSQL("ALTER TABLE tab_recent_message " + "ADD weight INTEGER");
            db.execSQL("ALTER TABLE tab_recent_message " + "ADD top INTEGER default 0");
        }

        if (oldVersion < 23) {
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_call text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_img text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_video text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg text");
        }
        
        if (oldVersion < 24) {
            // adinfo must already exist from step 14. Here the new columns are declared text,
            // while onCreate declares them VARCHAR.
            db.execSQL("ALTER TABLE adinfo ADD style text");
            db.execSQL("ALTER TABLE adinfo ADD src text");
            db.execSQL("ALTER TABLE adinfo ADD show_front text");
            db.execSQL("ALTER TABLE adinfo ADD href text");
            // Writes "0" to the anim_list_time preference through AppUtils. This write lives
            // outside the SQLite transaction, so a later failing statement does not undo it.
            AppUtils.saveStringPreference("anim_list_time", "0");
        }
        
        if (oldVersion < 25) {
            db.execSQL("ALTER TABLE tab_user_detial ADD user_livecar text");
        }
        
        if (oldVersion < 26) {
            //礼物下载表创建
            db.execSQL("CREATE TABLE IF NOT EXISTS gift_downloads (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,gift_id text,gift_type text,gift_anim_zip text,time_stamp text,state INTEGER);");
            // Stores the same "0" value as step 24. A file coming from below 24 writes it twice in
            // one pass, which leaves the same result.
            AppUtils.saveStringPreference("anim_list_time", "0");
        }
        
        if (oldVersion < 27) {
            db.execSQL("ALTER TABLE tab_user_detial ADD family text");
        }

        if (oldVersion < 28) {
            // Added without defaults, so existing rows read NULL for roomID and isatme. Fresh
            // files from onCreate give isatme a default of '0'.
            db.execSQL("ALTER TABLE tab_message ADD roomID text");
            db.execSQL("ALTER TABLE tab_recent_message ADD roomID text");

            db.execSQL("ALTER TABLE tab_message ADD isatme text");
            db.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
        }

        if(oldVersion < 29) {
            // Same column list as in onCreate. Both copies must be edited together if this table
            // changes.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_family_member (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "role text,role_name text,avatar text,userid text,nickname text,gender text,age text,privilege_gold text,"
                    + "privilege_purple text,privilege_red text,vip_level text,tuhao_honor text,charm_honor text,xingguang_level text,xingguang_icon text,"
                    + "dedicate text,reason text,status INTEGER,timestamp INTEGER);");
        }

        if(oldVersion < 30){
            db.execSQL("ALTER TABLE tab_user_detial ADD display text");
        }

        if(oldVersion < 31){
            db.execSQL("ALTER TABLE tab_user_detial ADD height text");
            db.execSQL("ALTER TABLE tab_user_detial ADD education text");
        }

        if(oldVersion < 32){
            db.execSQL("ALTER TABLE tab_user_detial ADD isfavorited text");
        }

        if(oldVersion < 33){
            db.execSQL("ALTER TABLE tab_user_detial ADD zhouxing text");
        }

        if(oldVersion < 34){
            db.execSQL("ALTER TABLE tab_user_detial ADD startimg text");
        }

        if(oldVersion < 35){
            db.execSQL("ALTER TABLE tab_user_detial ADD isliver text");
        }

        if(oldVersion < 36){
            db.execSQL("ALTER TABLE tab_user_detial ADD duration_verify text");
            db.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify text");
        }

        if(oldVersion < 37){
            db.execSQL("ALTER TABLE tab_user_detial ADD xingguang text");
        }

        // Step 38 checks whether the nobility columns are already present before adding them. It
        // searches the stored CREATE statement of tab_user_detial in sqlite_master.
        if(oldVersion < 38){
            Cursor cursor = null;
            boolean has = false;
            try  {
             // LIKE '%nobility_level%' is a substring match over the whole CREATE TABLE text. Any
             // column whose name contains nobility_level also counts as a match.
             cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{"tab_user_detial","%"+"nobility_level"+"%"});
                // A row back means the text matched, and then all three ALTERs are skipped
                // together. A thrown query is caught with has still false, so the ALTERs run.
                if(cursor != null && cursor.moveToFirst()) {
                    has = true;
                }
            } catch(Exception e) {

            } finally {
                // The cursor is closed in finally so it is released whether the query succeeds,
                // finds nothing or throws.
                if(cursor != null) {
                    cursor.close();
                }
            }
            if(!has) {
                // The three columns are added as a group, but only nobility_level is checked.
                // Finding it is taken to mean nobility_name and img_info exist too.
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_name text");
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD img_info text");
            }
        }

        if(oldVersion < 39) {
            db.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");
        }

        if(oldVersion < 40){
            db.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
        }

        if(oldVersion < 41){
            db.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
        }

        if (oldVersion < 42) {
            db.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
            db.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
        }

        if(oldVersion < 43){
            db.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
        }

        if(oldVersion < 44){
            db.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
            db.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
        }

        if(oldVersion < 45){
            db.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
        }

        if(oldVersion < 46) {
            db.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
        }

        // This block covers every oldVersion from 46 to 51, since there are no separate steps for
        // 47 to 51. A file at 47 runs it the same way as one at 46.
        if(oldVersion < 52) {
            db.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
            db.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
            db.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
            db.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
            db.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
            db.execSQL("ALTER TABLE tab_user_detial ADD is_chatters text DEFAULT '0'");
            // Runs after is_chatters is added and sets '1' on every row already in the table. Rows
            // inserted later get the column default '0'. Moving this update above the ADD would
            // fail because the column would not exist yet.
            db.execSQL("update tab_user_detial set is_chatters='1'");
            db.execSQL("ALTER TABLE tab_user_detial ADD show_video text DEFAULT '0'");
        }
        if(oldVersion < 53){
            db.execSQL("ALTER TABLE tab_message ADD accostText text");
            // giftCancled gets DEFAULT '0', so existing rows read '0' for it. accostText stays
            // NULL on existing rows.
            db.execSQL("ALTER TABLE tab_message ADD giftCancled text DEFAULT '0'");
        }

        if(oldVersion < 54){
            // Adds the same tag column that onCreate already declares for tab_nearlist.
            db.execSQL("ALTER TABLE tab_nearlist ADD tag text");
        }

        if(oldVersion < 55){
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_content text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_image text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_tag text");

            // This step also changes tab_message, so it assumes the message table already exists
            // in the file.
            db.execSQL("ALTER TABLE tab_message ADD userExt text");
        }

        // This is the highest step, and it matches the version 56 passed to the superclass
        // constructor. The next schema change needs an oldVersion < 57 block and version 57 there.
        if (oldVersion < 56) {
            // The DEFAULT fills '0' into rows that already exist, matching the default onCreate
            // gives this column.
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_icon_show text DEFAULT '0'");
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_url text");
        }

    }
    
}
