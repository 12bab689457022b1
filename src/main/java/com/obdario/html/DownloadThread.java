package com.obdario.html;

/**
 * 执行下载任务的线程
 */
class DownloadThread extends Thread {

    final DownloadTask task;

    /**
     * @param task 要执行的下载任务 {@link DownloadTask}
     */
    DownloadThread(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.download();
    }
}
