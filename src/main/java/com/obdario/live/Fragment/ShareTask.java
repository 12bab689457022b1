/*
 * Background task whose result is the share count as a string. It writes the count to the room's
 * blog, to the matching blog in the shared blog adapter and to the share counter, then switches
 * the share icon when the count is positive.
 */
package com.obdario.live.Fragment;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.adapter.DynamicBlogAdapter;
import com.obdario.dynamic.entity.BlogEntity;

class ShareTask extends AsyncTaskBase.BaseAsyncTask { final SVideoRoomView room;
    ShareTask(SVideoRoomView room) {
        this.room = room;
    }
    protected void onPostExecute(Object object) {
        String shareNums = (String) object;
        // A blank or null result leaves the blog, the adapter and the counter unchanged.
        if (!StrUtil.isBlankOrNull(shareNums)) {
            room.blog.setShares(shareNums);
            if (DynamicBlogAdapter.instance != null) {
                // The adapter holds its own blog object, so it is looked up by id and updated
                // separately; when it is not found, the adapter is not refreshed.
                BlogEntity be = DynamicBlogAdapter.instance.findBlogById(room.blog.getId());
                if (be != null) {
                    be.setShares(shareNums);
                    DynamicBlogAdapter.instance.notifyDataSetChanged();
                }
            }
            room.shareNumText.setText(shareNums);
            // The text is read back and parsed, so for example "3" switches the icon while "0"
            // keeps the current one.
            if (StrUtil.toInt(room.shareNumText.getText().toString()) > 0)
                room.shareIcon.setImageResource(R.drawable.video_share_icon_1);
        }
    }
}
