package lib.download.core;

import app.media.audio.AudioPlayer;

/**
 * The download side of app.media.audio.AudioPlayer: the file and task types it reports with, and
 * a listener under the names the nearby screens use (onFileProgress, onFileDone, onDialogClick for
 * the state), which hears every AudioPlayer event.
 */
public class Downloader {

    public static class DownloadItem {
        private final String filePath;

        protected DownloadItem(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    public static class DownloadTask {
        private final String source;

        protected DownloadTask(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }

    public interface DownloadListener extends AudioPlayer.DownloadListener {
        @Override
        default void onStateChanged(AudioPlayer.DownloadTask task, int state) {
            onDialogClick(task, state);
        }

        @Override
        default void onTaskProgress(AudioPlayer.DownloadTask task, long size, float percent) {
            onTaskProgress((DownloadTask) task, size, percent);
        }

        @Override
        default void onItemProgress(AudioPlayer.DownloadItem item, long size, float percent) {
            onFileProgress(item, size, percent);
        }

        @Override
        default void onItemDone(AudioPlayer.DownloadItem item, boolean success) {
            onFileDone(item, success);
        }

        default void onDialogClick(DownloadTask task, int state) {
        }

        default void onTaskProgress(DownloadTask task, long size, float percent) {
        }

        default void onFileProgress(DownloadItem item, long size, float percent) {
        }

        default void onFileDone(DownloadItem item, boolean success) {
        }
    }
}
