/*
 * Dispatches taps on the blog details screen to Dynamic_Details_Activity. It reads the activity's
 * shared fields (blog, loveView, blogUserId, playingFlag, inputEdit, maxTextLength) when each tap
 * arrives rather than caching them. Taps can open the share screen or a user profile, send a
 * comment, like the blog, toggle sound playback, or bring up the keyboard for the comment box
 * after a short delay. The two tab taps only write a log line.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;

class DetailsClickListener implements View.OnClickListener {
    final Dynamic_Details_Activity activity;

    DetailsClickListener(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dynamic_detail_tab1:
                AppLogs.logMessage("===点击事件===TAB1===");
                break;
            case R.id.dynamic_detail_tab2:
                AppLogs.logMessage("===点击事件===TAB2===");
                break;
            case R.id.layout_blog_comment:
                // ScrollToCommentRunnable is posted through inputEdit and runs on its thread about
                // 100 ms later. inputEdit must be non-null when the tap arrives.
                this.activity.inputEdit.postDelayed(new ScrollToCommentRunnable(this), 100);
                break;
            case R.id.sendbutton:
                // Both a non-negative and a negative maxTextLength send
                // through sendComment.
                if (this.activity.maxTextLength >= 0) {
                    this.activity.sendComment();
                    break;
                }
                this.activity.sendComment();
                break;
            case R.id.layout_blog_send_gift:
                // A null blog or loveView toasts a failure. Is_praise equal to "1" only replays
                // the like animation and toasts that the blog is already liked. Any other value,
                // including null, calls requestPraise, because the comparison calls equals on the
                // literal.
                if (this.activity.blog == null || this.activity.loveView == null) {
                    MyToast.showToast(this.activity, "点赞失败", Toast.LENGTH_LONG);
                    break;
                } else if ("1".equals(this.activity.blog.getIs_praise())) {
                    this.activity.animateLikeIcon(this.activity.loveView);
                    MyToast.showToast(this.activity, "你已经赞过了", Toast.LENGTH_LONG);
                    break;
                } else {
                    this.activity.requestPraise(this.activity.blog, this.activity.loveView);
                    break;
                }
            case R.id.leftButton:
                this.activity.finish();
                break;
            case R.id.layout_blog_share:
                if (this.activity.blog != null) {
                    Intent intent2 = new Intent(this.activity, BlogShareView.class);
                    // setBlog_id copies the blog's id onto the share entity before it goes into
                    // the intent. When getShare() is null, BlogShareView still starts, with a null
                    // blogEntity extra.
                    ShareEntity share = this.activity.blog.getShare();
                    if (share != null) {
                        share.setBlog_id(this.activity.blog.getId());
                    }
                    intent2.putExtra("blogEntity", share);
                    this.activity.startActivity(intent2);
                }
                break;
            case R.id.user_name:
            case R.id.iv_icon_image:
                // Both name and avatar taps open UserInfoDetailActivity for blogUserId as it
                // stands when the tap arrives.
                String str = this.activity.blogUserId;
                intent = new Intent(this.activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", str);
                this.activity.startActivityWithAnim(intent);
                break;
            case R.id.rl_user_signsound:
                // Stores the inverse of the current playingFlag, then updates the play
                // state with 0.
                AppUtils.saveBooleanPreference("dy_play_control", !this.activity.playingFlag);
                this.activity.updatePlaybackState(0);
                break;
            default:
                break;
        }
    }
}
