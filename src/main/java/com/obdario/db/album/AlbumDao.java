package com.obdario.db.album;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserPhoto;
import com.obdario.common.util.TextParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's photo album cached in the per-user settings database (table ext1_table_2): _id is
 * the photo id, ext1 the owner, ext3/ext4 the thumbnail and full image URLs, ext6 the order,
 * ext7 the description, ext21 the price, ext22 the status and ext23 the share flag.
 */
public class AlbumDao extends DatabaseManager {
    private static final String TABLE = "ext1_table_2";

    /** The rows are DragUserAlbumInfo, so the list serves the album grid as well as plain readers. */
    @SuppressWarnings("unchecked")
    public static <T extends UserAlbumInfo> ArrayList<T> queryAlbums(String userId) {
        ArrayList<T> albums = new ArrayList<T>();
        Cursor c = getUserDatabase().queryWithFactory2(null, false, TABLE, null, "ext1=?", new String[]{userId}, null, null, "ext6", null);
        try {
            while (c != null && c.moveToNext()) {
                UserAlbumInfo info = new DragUserAlbumInfo();
                info.m_id = c.getLong(c.getColumnIndex("_id"));
                info.m_icoNetWorkUrl = c.getString(c.getColumnIndex("ext3"));
                info.m_imageNetWorkUrl = c.getString(c.getColumnIndex("ext4"));
                info.m_ord = c.getInt(c.getColumnIndex("ext6"));
                info.m_desc = c.getString(c.getColumnIndex("ext7"));
                info.price = c.getString(c.getColumnIndex("ext21"));
                info.status = c.getString(c.getColumnIndex("ext22"));
                info.share = c.getString(c.getColumnIndex("ext23"));
                albums.add((T) info);
            }
        } finally {
            closeCursor(c);
        }
        return albums;
    }

    /** Replaces the user's cached photos with the given ones (album/photo_list.php), in list order. */
    public static void replaceAlbums(String userId, List<UserPhoto> photos) {
        getUserDatabase().delete2(TABLE, "ext1=?", new String[]{userId});
        for (int i = 0; i < photos.size(); i++) {
            UserPhoto photo = photos.get(i);
            ContentValues cv = new ContentValues();
            cv.put("_id", TextParseUtil.parseLongNullSafe(photo.getId()));
            cv.put("ext1", userId);
            cv.put("ext3", photo.getThumb());
            cv.put("ext4", photo.getLarge());
            cv.put("ext6", i);
            cv.put("ext7", photo.getDescription());
            cv.put("ext22", photo.getStatus());
            getUserDatabase().insert2(TABLE, cv);
        }
    }

    public static boolean deleteAlbum(long id) {
        return getUserDatabase().delete2(TABLE, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Moves every photo one place down, leaving order 0 free for a new upload. */
    public static boolean incrementOrder() {
        return getUserDatabase().execSql("update " + TABLE + " set ext6=ext6+1");
    }

    public static boolean updateOrder(long id, int ord) {
        ContentValues cv = new ContentValues();
        cv.put("ext6", ord);
        return getUserDatabase().update2(TABLE, cv, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public static boolean updatePriceAndStatus(long id, String price, String status) {
        ContentValues cv = new ContentValues();
        cv.put("ext21", price);
        cv.put("ext22", status);
        return getUserDatabase().update2(TABLE, cv, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public static boolean updateShare(long id, String share) {
        ContentValues cv = new ContentValues();
        cv.put("ext23", share);
        return getUserDatabase().update2(TABLE, cv, "_id=?", new String[]{String.valueOf(id)}) > 0;
    }
}
