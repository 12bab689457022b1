/*
 * Opens the blog list screen for the profile shown in a MoreInfoView when any item of its blog
 * strip is tapped.
 */
package com.obdario.nearby.view.layout;

import android.content.Intent;
import android.view.View;

import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.view.custom.scrollview.BlogHorizontalScrollView;

class BlogClickListener implements BlogHorizontalScrollView.ItemClickListener {
    final MoreInfoView moreInfoView;

    BlogClickListener(MoreInfoView moreInfo) {
        this.moreInfoView = moreInfo;
    }

    /**
     * The position is ignored, so every item opens the same screen. Taps do nothing until userInfo
     * is set, because its nickname is passed along.
     */
    public void onClick(View v, int positon) {
        if (this.moreInfoView.userInfo != null) {
            Intent intentSendBolg = new Intent(this.moreInfoView.context, MyBlogActivity.class);
            intentSendBolg.putExtra("userid", this.moreInfoView.userId);
            intentSendBolg.putExtra("userName", this.moreInfoView.userInfo.getNickname());
            intentSendBolg.putExtra("isFromDetail", true);
            this.moreInfoView.context.startActivity(intentSendBolg);
        }
    }
}
