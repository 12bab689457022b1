/*
 * Dispatches row events from the comment list of Dynamic_CommentsList, each carrying a
 * CommentsInfo, by switching on eventType 0 to 4. Type 0 prepares a reply by storing the target's
 * user id, nickname and blog id on the activity, setting the input hint and showing the keyboard
 * and input bar. Types 1 and 2 open the profile of the commenter or of the user replied to, type 3
 * opens the comment menu and type 4 opens the blog's detail page. A null payload or any other type
 * does nothing.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.dimen.DensityUtil;

class CommentActionListener implements ActionCallback {
    final Dynamic_CommentsList commentsList;

    CommentActionListener(Dynamic_CommentsList dynamic_CommentsList) {
        commentsList = dynamic_CommentsList;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        if (eventType == 0) {
            CommentsInfo temp = (CommentsInfo) obj;
            if (temp != null) {
                // These fields stay on the activity after this call, and replyNickname must be set
                // before the hint below is built from it.
                commentsList.replyUserId = temp.userid;
                commentsList.replyNickname = temp.nickname;
                // For a nickname of "Ann" the hint becomes "回复@Ann:".
                String hint = "回复@".concat(commentsList.replyNickname).concat(":");
                commentsList.inputText.setHint(hint);
                DensityUtil.showSoftInput(commentsList, commentsList.inputText);
                // The blog id is taken from the tapped comment, so a reply goes to that comment's
                // blog.
                commentsList.blogId = temp.getBlog_id();
                // The input bar is only made visible here, never hidden, so a second reply tap
                // leaves it as it is.
                if (commentsList.inputLayout.getVisibility() == View.GONE) {
                    commentsList.inputLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (eventType == 1) {
            CommentsInfo temp = (CommentsInfo) obj;
            if (temp != null) {
                // The profile only opens when the id passes isNotNullOrLiteralNull; otherwise the
                // tap is ignored.
                if (TextParseUtil.isNotNullOrLiteralNull(temp.userid)) {
                    Intent intent = new Intent(commentsList, UserInfoDetailActivity.class);
                    intent.putExtra("userid", temp.userid);
                    commentsList.startActivityWithAnim(intent);
                }
            }
        } else if (eventType == 2) {
            CommentsInfo temp = (CommentsInfo) obj;
            if (temp != null) {
                // Same as type 1 but keyed on replyto_userid, the user this comment answers.
                if (TextParseUtil.isNotNullOrLiteralNull(temp.replyto_userid)) {
                    Intent intent = new Intent(commentsList, UserInfoDetailActivity.class);
                    intent.putExtra("userid", temp.replyto_userid);
                    commentsList.startActivityWithAnim(intent);
                }
            }
        } else if (eventType == 3) {
            CommentsInfo temp = (CommentsInfo) obj;
            if (temp != null) {
                commentsList.showCommentMenu(temp);
            }
        } else if (eventType == 4) {
            CommentsInfo temp = (CommentsInfo) obj;
            if (temp != null) {
                // Unlike the profile pages, the detail page is started with plain startActivity
                // rather than startActivityWithAnim.
                Intent intent = new Intent(commentsList, Dynamic_Details_Activity.class);
                intent.putExtra("blogid", temp.getBlog_id());
                commentsList.startActivity(intent);
            }
        }
    }

    /**
     * Only onEvent carries events for this list; this variant is left empty.
     */
    @Override
    public void onEventWithArgs(int eventType, Object obj, Object obj2, Object obj3) {

    }
}
