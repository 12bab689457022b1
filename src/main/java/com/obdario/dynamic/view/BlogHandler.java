/*
 * Turns messages into updates on MyBlogActivity. what 1 to 4 refresh badge views, 25 and 26 clear
 * or set the adapter's soundPlaying flag and redraw, and 2023 toggles the share popup for a media
 * file path. Any other what value is ignored.
 */
package com.obdario.dynamic.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class BlogHandler extends Handler {
    final MyBlogActivity activity;

    BlogHandler(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                // The what value is passed through unchanged, so the activity can tell which of
                // the four cases fired.
                this.activity.refreshBadgeViews(message.what);
                break;
            case 25:
                // Stopping sound also releases the share popup; message 26 only sets the flag and
                // never creates a popup.
                this.activity.blogAdapter.soundPlaying = false;
                this.activity.blogAdapter.notifyDataSetChanged();
                this.activity.releaseSharePopup();
                break;
            case 26:
                this.activity.blogAdapter.soundPlaying = true;
                this.activity.blogAdapter.notifyDataSetChanged();
                break;
            case 2023:
                // a downloaded media file is ready at the given path
                String strPath = (String) message.obj;
                if (!TextParseUtil.isNullOrLiteralNull(strPath) && this.activity.blogAdapter != null) {
                    // If sound is already playing on the selected row, another ready message for
                    // it acts as a stop: the flag is cleared and the popup released. Otherwise any
                    // old popup is released before a new one is shown for the path, and the
                    // playing row becomes the selected one. Null or unusable paths, or a missing
                    // adapter, skip all of this.
                    if (this.activity.blogAdapter.soundPlaying && this.activity.blogAdapter.selectedPosition == this.activity.blogAdapter.playingPosition) {
                        if (this.activity.blogAdapter.selectedPosition == this.activity.blogAdapter.playingPosition) {
                            this.activity.blogAdapter.soundPlaying = false;
                            this.activity.releaseSharePopup();
                        }
                    } else {
                        this.activity.releaseSharePopup();
                        this.activity.showSharePopup(strPath);
                        this.activity.blogAdapter.soundPlaying = true;
                        this.activity.blogAdapter.selectedPosition = this.activity.blogAdapter.playingPosition;
                    }
                    this.activity.blogAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
