// Stand-in for EpMedia (com.xiachufang.utils.video; an ffmpeg-based video editor that is not
// available).
// The edit listener; each callback defaults to doing nothing.
package com.xiachufang.utils.video;

public interface VideoDownloadListener {
    default void onStart() {
    }

    default void onSuccess() {
    }

    default void onFailure() {
    }
}
