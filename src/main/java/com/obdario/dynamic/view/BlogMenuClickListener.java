/*
 * Routes taps on the blog screen to the MyBlogActivity it holds: the left button closes it, the
 * right button opens Dynamic_Multipic_Activity and closes it, and three rows each open
 * Dynamic_CommentsList with a different type extra. Each of the three list rows follows the same
 * order: it starts the list, resets the matching new-item field on the activity to "0", saves the
 * user info cache, posts an empty message to mHandler and records an event. mHandler must
 * therefore be set before any of those rows can be tapped.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;

import app.dimen.DensityUtil;

class BlogMenuClickListener implements View.OnClickListener {
    final MyBlogActivity activity;

    BlogMenuClickListener(MyBlogActivity myBlogActivity) {
        this.activity = myBlogActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_leftButton:
                this.activity.finish();
                break;
            case R.id.rightButton:
                // Dynamic_Multipic_Activity is started before finish(), with tempindex 0 as its
                // only extra.
                Intent intent = new Intent(this.activity, Dynamic_Multipic_Activity.class);
                intent.putExtra("tempindex", 0);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case R.id.more_praise:
                DensityUtil.dip2px(40);
                // Type 1 pairs with praiseNew and message 2. praiseNew is cleared before
                // saveUserInfoCache() so the saved cache holds "0".
                this.activity.startActivityWithAnim(new Intent(this.activity, Dynamic_CommentsList.class).putExtra("type", 1));
                this.activity.praiseNew = "0";
                this.activity.saveUserInfoCache();
                this.activity.mHandler.sendEmptyMessage(2);
                DensityUtil.recordEvent(22);
                break;
            case R.id.rl_more_at_me:
                // Type 2 pairs with atMeNew and message 4, in the same clear-then-save order as
                // the praise row.
                this.activity.startActivityWithAnim(new Intent(this.activity, Dynamic_CommentsList.class).putExtra("type", 2));
                this.activity.atMeNew = "0";
                this.activity.saveUserInfoCache();
                this.activity.mHandler.sendEmptyMessage(4);
                DensityUtil.recordEvent(24);
                break;
            case R.id.rl_more_comment:
                // Type 0 pairs with commentNew and message 3.
                this.activity.startActivityWithAnim(new Intent(this.activity, Dynamic_CommentsList.class).putExtra("type", 0));
                this.activity.commentNew = "0";
                this.activity.saveUserInfoCache();
                this.activity.mHandler.sendEmptyMessage(3);
                DensityUtil.recordEvent(23);
                break;
            default:
                break;
        }
    }
}
