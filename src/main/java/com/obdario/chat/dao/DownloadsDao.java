/*
 * Records which local file and download id belong to a download URL in the "downloads" table. save
 * writes a DownloadInfo with SQLite's replace, and findByUrl rebuilds one from the first row
 * matching the URL. Columns are looked up by name, so the reads do not depend on the table's
 * column order.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;

import java.io.Serializable;

public class DownloadsDao extends BaseDao {

    /**
     * Plain holder for one "downloads" row; downloadId stays 0 until set.
     */
    public static class DownloadInfo implements Serializable {
        private long downloadId;
        private String filePath;
        private String fileUrl;

        public long getDownloadId() {
            return this.downloadId;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public String getFileUrl() {
            return this.fileUrl;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    public DownloadsDao(SQLiteDatabase sqLiteDatabase, Context context) {
        super(sqLiteDatabase, context);
    }

    public void save(DownloadInfo downloadInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileUrl", downloadInfo.getFileUrl());
        contentValues.put("filePath", downloadInfo.getFilePath());
        contentValues.put("downloadId", Long.valueOf(downloadInfo.getDownloadId()));
        // replace inserts the row, or removes and rewrites a conflicting one when a unique
        // constraint on the table matches.
        this.database.replace("downloads", null, contentValues);
    }

    /**
     * Returns null when no row matches; only the first match is read, and database errors are not
     * caught here.
     */
    public DownloadInfo findByUrl(String linkUrl) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("downloads", null, "fileUrl=?", new String[]{linkUrl}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                DownloadInfo downloadInfo = new DownloadInfo();
                // The URL comes from the argument rather than the cursor, since the query has
                // already matched it exactly.
                downloadInfo.setFileUrl(linkUrl);
                downloadInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                downloadInfo.setDownloadId(cursor.getLong(cursor.getColumnIndex("downloadId")));
                return downloadInfo;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
