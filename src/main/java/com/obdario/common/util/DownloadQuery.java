package com.obdario.common.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * A class to get download progress information
 * from the DownloadManager.
 * DownloadManager does not give us progress information
 * directly but does store the information in a database
 * that we can query.  This class provides a query
 * method getDownloadProgress(long id), which you can pass
 * the download ID given by the DownloadManager on calling 
 * enqueue(Request request)
 * 
 */
public class DownloadQuery {

    private DownloadManager downloadManager;

    static {
        Uri.parse("content://downloads/my_downloads");
    }
    
    public DownloadQuery(DownloadManager mgr) {
        this.downloadManager = mgr;
    }
    
    /**
     * Query the Android DownloadManager database
     * to find the current download progress. 
     * @param id the download ID given back on calling enqueue(Request request)
     * @return an array of bytes read so far (position 0), total size (position 1)
     * and status (position 2). If the id passed in is unknown, -1, -1 and 0 are returned.
     */
    public int[] getDownloadProgress(long id) {
        // These defaults are returned unchanged when the query finds no row or gives a null
        // cursor.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Byte counts are read with getInt into an int array. DownloadManager reports the
                // total size as -1 while it is still unknown.
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even when the query or a column lookup throws.
            if (c != null) {
                c.close();
            }
         }
        return bytesAndStatus;
    }
    
    /**
     * The download status is integer field DownloadManager.COLUMN_STATUS 
     * int = STATUS_FAILED, STATUS_PAUSED, STATUS_PENDING, STATUS_RUNNING 
     * or STATUS_SUCCESSFUL
     * @param id the download ID
     * @return the status of the download operation, or -1 if the id is unknown
     */
    public int getDownloadStatus(long id) {
        // Stays -1 when no row matches the id or the cursor is null.
        int status = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return status;
        
    }
}
