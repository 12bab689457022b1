/*
 * Writes a batch of cached log entries to a file when external storage has room, then hands that
 * file on for flushing. run() checks that storage access is not blocked, that more than 100 KB
 * would stay free and that caching is not disabled. It then has LogFileWriter write the entries
 * between startDate and endDate into a ".logcache" folder under the app's external files
 * directory. complete() reads the cacheFile left by run(), so it must come after run(); when that
 * file exists it queues a FlushTask on the owner's queue, and it schedules a flush in every case.
 */
package app.logcache;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.dimen.DensityUtil;

import java.io.File;
import java.util.Date;

class CacheWriteTask extends LogCache.CacheTask {

    final LogCache owner;
    final int count;
    final Date startDate;
    final Date endDate;
    final String fileName;
    final String fileSuffix;
    final boolean forceWrite;
    /**
     * Null until run() gets a file back from LogFileWriter; stays null when a check fails or
     * writing throws a NullPointerException.
     */
    File cacheFile;

    CacheWriteTask(LogCache owner, int count, Date startDate, Date endDate, String fileName, String fileSuffix, boolean forceWrite) {
        // CacheTask is an inner class of LogCache, so its constructor needs an enclosing instance,
        // which qualifying super() with owner supplies.
        owner.super();
        this.owner = owner;
        this.count = count;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fileName = fileName;
        this.fileSuffix = fileSuffix;
        this.forceWrite = forceWrite;
    }

    @Override
    public void run() {
        boolean canWrite = false;
        if (!DensityUtil.isStorageAccessBlocked()) {
            // Stays 0 when the directory is missing or StatFs throws, which fails the size test
            // below and skips writing.
            long availableBytes = 0L;
            if (!DensityUtil.isStorageAccessBlocked()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && !TextUtils.isEmpty(externalStorageDirectory.getPath())) {
                    try {
                        StatFs fs = new StatFs(externalStorageDirectory.getPath());
                        // Example: 1000 available blocks of 4096 bytes give (1000 - 4) * 4096 =
                        // 4,079,616 bytes, well above the 102,400-byte limit.
                        long blockSize = fs.getBlockSize();
                        // Four blocks are left out of the free space
                        availableBytes = (fs.getAvailableBlocks() - 4L) * blockSize;
                    } catch (Throwable e) {
                    }
                }
            }
            // More than 100 KB must be free on external storage
            if (availableBytes > 102400L && !DensityUtil.isCacheDisabled()) {
                canWrite = true;
            }
        }
        if (!canWrite) {
            return;
        }
        try {
            File cacheDir = new File(owner.context.getExternalFilesDir(null) + "/.logcache");
            // The mkdirs result is not checked; isDirectory below decides, so a folder that
            // already exists also passes.
            cacheDir.mkdirs();
            if (cacheDir.isDirectory()) {
                LogFileWriter writer = new LogFileWriter();
                // The count is handed to the writer before write() is called.
                writer.setCount(count);
                cacheFile = writer.write(owner.context, startDate, endDate, cacheDir);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void complete() {
        // A FlushTask is queued only for a file that was produced and still exists.
        if (cacheFile != null && cacheFile.exists()) {
            owner.queue.add(owner.new FlushTask(fileName, fileSuffix, cacheFile, forceWrite));
        }
        // Runs even when nothing was queued, with no delay.
        owner.scheduleFlush(0L);
    }
}
