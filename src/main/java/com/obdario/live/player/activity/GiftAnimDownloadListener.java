/*
 * Handles finish and failure callbacks for queued animation-archive downloads, all inside the
 * activity's lock so they never interleave with other users of that lock. The shared map holds
 * DownloadTask values keyed by file path, each tagged with a LiveAnimBean. On success the entry is
 * removed, the next waiting task is started, and the archive is unzipped into the gifts or cars
 * directory chosen by the bean's type. The stored status then becomes 1 or 0. On a type-0 failure
 * the bean's record is deleted, the entry is removed, and the next waiting task is started.
 */
package com.obdario.live.player.activity;

import com.obdario.chat.dao.LiveAnimDao;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.download.TransferCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveAnimBean;
import com.dorrerel.tools.ZipUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class GiftAnimDownloadListener extends TransferCallback {
    final PlaybackActivity activity;
    final LiveAnimDao animDao;
    /**
     * Raw map of file path to DownloadTask, shared with the activity; entries are added elsewhere
     * and removed here once a download ends.
     */
    final HashMap animMap;
    final String userId;

    GiftAnimDownloadListener(PlaybackActivity activity, HashMap animMap, LiveAnimDao animDao, String userId) {
        this.activity = activity;
        this.animMap = animMap;
        this.animDao = animDao;
        this.userId = userId;
    }

    @Override
    public void onFailed(final String filepath,int type) {//失败
        synchronized (activity.lock) {
            // Failures with any other type are ignored: the entry stays in the map and no waiting
            // task is started.
            if(type==0){
                DownloadTask downloadTask = (DownloadTask) animMap.get(filepath);
                if (downloadTask == null)
                    return;
                LiveAnimBean liveAnimBean = (LiveAnimBean) downloadTask.getTag();
                if (liveAnimBean != null && !TextParseUtil.isNullOrLiteralNull(liveAnimBean.id)){
                    animDao.deleteAnim(liveAnimBean.id);
                }
                // Removing before the hand-off means startNextWaitingTask only scans tasks that
                // are still pending.
                animMap.remove(filepath);
                startNextWaitingTask();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(final String filepath) {//成功
        synchronized (activity.lock) {
            DownloadTask task = (DownloadTask) animMap.get(filepath);
            // Assumes the path is still in the map and that its task carries a LiveAnimBean tag.
            LiveAnimBean liveAnimBean = (LiveAnimBean) task.getTag();
            AppLogs.printLog(5, "Morgan", "liveAnimBeen.id--" + liveAnimBean.id + "-filepath--" + filepath);
            animMap.remove(filepath);//下载完成删除

            // The next waiting download is handed off before the unzip, so it does not wait on
            // extraction.
            startNextWaitingTask();
            boolean success = false;
            // A type other than "gift" or "car" leaves success false, so the record gets status 0.
            if ("gift".equals(liveAnimBean.type)) {
                // 解压文件
                success = ZipUtil.upZipFile(new File(filepath), StoragePaths.giftSrcGiftsDir);
            } else if ("car".equals(liveAnimBean.type)) {
                success = ZipUtil.upZipFile(new File(filepath), StoragePaths.giftSrcCarsDir);
            }
            // The status is stored per bean id and user id: 1 after a successful unzip, 0 after a
            // failed one or an unknown type.
            if (success) {
                animDao.updateAnimStatus(liveAnimBean.id, userId, 1);
            } else {
                animDao.updateAnimStatus(liveAnimBean.id, userId, 0);
            }
        }
    }

    // After each finished or failed download, the first task with status 2024 is set to 2022 and
    // started, so at most one waiting task starts per finished download.
    private void startNextWaitingTask() {
        for (Object o : animMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            DownloadTask o1 = (DownloadTask) entry.getValue();
            if (o1.getStatus() == 2024) {
                o1.setStatus(2022);
                o1.start();
                break;
            }
        }
    }
}
