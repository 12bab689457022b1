package com.obdario.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.cache.db.BlackUserDao;
import com.obdario.cache.db.MsgConfigDao;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecentMessageDaoTest {

    private static RecentMessage message(String userid, String roomID, int newNum, long time) {
        RecentMessage message = new RecentMessage();
        message.setUserid(userid);
        message.setRoomID(roomID);
        message.setNewNum(newNum);
        message.setMessage("hello");
        message.setCreateTime(time);
        return message;
    }

    /** The conversation list in <userid>_users.db: one row a peer or room, unread counts summed for the tab badge. */
    @Test
    public void conversationsKeepOneRowEachAndSumUnread() {
        RecentMessageDao dao = RecentMessageDao.getInstance("1001");
        dao.saveMessage(message("2002", null, 2, 1L));
        dao.saveWithRank(message("3003", "r1", 1, 2L));
        dao.saveWithRank(message("3004", "r1", 1, 3L));
        assertEquals(4, dao.getTotalNewNum());

        dao.saveMessage(message("2002", null, 3, 4L));
        assertEquals(5, dao.getTotalNewNum());
        assertEquals(1, dao.getRecentList().size());
        assertEquals(2, dao.getRecentMessage("r1").getNewNum());
        assertEquals(2, dao.getUnreadExcept("2002"));
    }

    /** A chat's lock setting saved again for the same peer reads back as the new value. */
    @Test
    public void lockSettingSavedAgainReadsTheNewValue() {
        MsgConfigDao dao = MsgConfigDao.getInstance("1001");
        dao.saveMsgConfig("2002", "true", "0");
        dao.saveMsgConfig("2002", "false", "3");
        assertEquals("false", dao.getMsgConfig("2002").get("islock"));
        assertEquals("3", dao.getMsgConfig("2002").get("unlockNum"));
    }

    /** A blocked user whose profile was never cached is listed with his userid. */
    @Test
    public void blockedUserWithoutProfileKeepsHisId() {
        BlackUserDao dao = BlackUserDao.getInstance("1001");
        dao.addBlackUser("2002", "2024-01-01 10:00:00");
        assertEquals("2002", dao.getBlackList().get(0).getUserid());
    }

    /** A cached profile reads back with the gold and purple privilege and VIP levels it was saved with. */
    @Test
    public void cachedProfileKeepsItsLevels() {
        UserInfo user = new UserInfo();
        user.setUserid("2002");
        user.setPrivilege_gold("2");
        user.setPrivilege_purple("3");
        user.setVip_level("4");
        UserDetailDao dao = UserDetailDao.getInstance("1001");
        dao.insertUser(user);
        UserInfo read = dao.getUser("2002");
        assertEquals("2", read.getPrivilege_gold());
        assertEquals("3", read.getPrivilege_purple());
        assertEquals("4", read.getVip_level());
    }

    /** A peer's unread messages in tab_message: a text at state 5 counts, a voice message counts only at state 0. */
    @Test
    public void voiceAtState5IsNotCountedUnread() {
        MessageDao dao = MessageDao.getInstance("1001");
        for (int commType : new int[] {0, 2}) {
            ChatMessage message = new ChatMessage();
            message.setMsgID("m" + commType);
            message.setFromUserid("2002");
            message.setCommType(commType);
            message.setState(5);
            dao.insertMessage(message);
        }
        assertEquals(1, dao.countUnreadByUser("2002"));
    }

    /** A <userid>_users.db left by the first version runs every upgrade step when opened, and its call_right gains ifFlicked. */
    @Test
    public void firstVersionFileUpgradesWhenOpened() {
        File file = ApplicationBase.instance.getDatabasePath("1005_users.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"call_right (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,right INTEGER DEFAULT 1)",
                "tab_recent_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text)", "tab_user_detial (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text)",
                "tab_user_login (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text)", "tab_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgID text)",
                "tab_nearlist (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text)"}) {
            old.execSQL("CREATE TABLE " + table);
        }
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase("1005");
        CallRightDao calls = new CallRightDao(db, ApplicationBase.instance);
        calls.insertRight("2002", 3);
        calls.updateFlicked("2002", 1);
        assertEquals(3, calls.getRight("2002"));
        Cursor cursor = db.rawQuery("select ifFlicked from call_right where userid=?", new String[]{"2002"});
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }
}
