/*
 * Handles the result of a share-count request. A non-blank count string is saved on the adapter's
 * blog entity and shown in the count text. If the shared DynamicBlogAdapter exists and holds the
 * same blog id, its copy is updated and refreshed too. A blank or null result changes nothing.
 */
package com.obdario.dynamic.adapter;

import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.entity.BlogEntity;

class ShareCountTask extends AsyncTaskBase.BaseAsyncTask {
    final MultiPicPagerAdapter adapter;
    final TextView shareCountText;
    final CircleImageView shareIcon;

    ShareCountTask(MultiPicPagerAdapter adapter, TextView shareCountText, CircleImageView shareIcon) {
        this.adapter = adapter;
        this.shareCountText = shareCountText;
        this.shareIcon = shareIcon;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result must be a String; any other type throws ClassCastException.
        String s = (String) result;
        if (!StrUtil.isBlankOrNull(s)) {
            adapter.blogEntity.setShares(s);
            DynamicBlogAdapter blogAdapter = DynamicBlogAdapter.instance;
            if (blogAdapter != null) {
                BlogEntity blogentity = blogAdapter.findBlogById(adapter.blogEntity.getId());
                if (blogentity != null) {
                    blogentity.setShares(s);
                    DynamicBlogAdapter.instance.notifyDataSetChanged();
                }
            }
            shareCountText.setText(s);
            // Only a count above zero switches the icon; for example, "0" leaves it unchanged, and
            // the icon is never switched back here.
            if (TextParseUtil.parseIntQuiet(s) > 0)
                shareIcon.setImageResource(R.drawable.video_share_icon_1);
        }
    }
}
