/*
 * Dispatches the action codes raised by the details list to the details activity. Codes 0 to 4 act
 * on a comment or an image index: they start a reply, open the author's or replied-to user's
 * profile, open the image viewer, or show the comment action menu. Codes 201 to 203 switch the
 * list to tab 0, 1 or 2. Each switch updates the tab texts and footer, then either reuses the
 * tab's cached list or requests its first page. onEventWithArgs does nothing.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class DynamicDetailsCommentListener implements ActionCallback {
    final Dynamic_Details_Activity activity;

    DynamicDetailsCommentListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int action, Object data) {
        if (action == 0) {
            // For codes 0, 1, 2 and 4, data must be a CommentsInfo or null; any other type throws
            // ClassCastException.
            CommentsInfo ci = (CommentsInfo) data;
            if (ci != null) {
                // This is the same reply setup as the comment menu. The target blog, user and
                // nickname are stored, and the prefixed nickname becomes the input hint before the
                // input row and keyboard are shown.
                activity.blogId = ci.blog_id;
                activity.replyToUserId = ci.userid;
                activity.replyToNickname = ci.nickname;
                activity.draftText = "回复@".concat(activity.replyToNickname).concat(":");
                activity.inputEdit.setHint(activity.draftText);

                if (activity.inputLayout != null) {
                    activity.inputLayout.setVisibility(View.VISIBLE);
                }

                if (activity.inputEdit != null) {
                    DensityUtil.showSoftInput(activity, activity.inputEdit);
                }
            }
        } else if (action == 1) {
            CommentsInfo ci = (CommentsInfo) data;
            if (ci != null && TextParseUtil.isNotNullOrLiteralNull(ci.userid)) {
                // Both branches open the same profile screen, passing the author's id as the
                // userid extra.
                if (AppHelper.isCurrentUser(ci.userid)) {
                    Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", ci.userid);
                    activity.startActivityWithAnim(intent);
                } else {
                    Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", ci.userid);
                    activity.startActivityWithAnim(intent);
                }
            }
        } else if (action == 2) {
            CommentsInfo ci = (CommentsInfo) data;
            // Code 2 opens the profile of the user being replied to, not the comment's author.
            if (ci != null && TextParseUtil.isNotNullOrLiteralNull(ci.replyto_userid)) {
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", ci.replyto_userid);
                activity.startActivityWithAnim(intent);
            }
        } else if (action == 3) {
            // Code 3 carries an Integer image position, which is opened in the viewer over the
            // activity's userPhotos for the current blog. A null or non-Integer value does
            // nothing.
            if (data != null && data instanceof Integer) {
                int index = (Integer) data;
                DensityUtil.openImageViewer(activity.userPhotos, index, 1, 0, activity.blog);
            }
        } else if (action == 4) {
            CommentsInfo ci = (CommentsInfo) data;
            // A comment without a usable author id gets no action menu.
            if (ci != null && TextParseUtil.isNotNullOrLiteralNull(ci.userid)) {
                activity.showCommentActions(ci);
            }
        } else if (action == 200) {
            AppLogs.logMessage("===200=======200=======200==");
        } else if (action == 201) {
            // 201, 202 and 203 switch the list to tab 0, 1 and 2
            if (activity.tabIndex != 0) {
                // The guard on the current tab makes a repeated tap on the selected tab a no-op.
                activity.tabIndex = 0;
                activity.setFooterLoading(1);
                activity.listAdapter.setTabTexts(activity.commentCount, activity.praiseCount, activity.tabIndex);
                // The comments list is handed to the adapter, which is set on the list view again.
                // The empty state shows when that list has zero items; a null list leaves the
                // empty state as it was.
                activity.listAdapter.setComments(activity.commentsList);
                activity.listView.setAdapter(activity.listAdapter);
                if (activity.commentsList != null) {
                    activity.updateCommentsEmptyState(activity.commentsList.size() == 0 ? 1 : 0);
                }
            }
        } else if (action == 202) {
            if (activity.tabIndex != 1) {
                activity.tabIndex = 1;
                activity.setFooterLoading(1);
                activity.listAdapter.setTabTexts(activity.commentCount, activity.praiseCount, activity.tabIndex);

                // Tab 1 fetches its first page only while commentOffset is still 0 and its ended
                // flag is unset. Otherwise the cached replyList is shown with its own empty state.
                if (activity.commentOffset == 0 && !activity.praisesEndedFlag) {
                    activity.loadComments(0);
                } else {
                    activity.listAdapter.setComments(activity.replyList);
                    activity.listView.setAdapter(activity.listAdapter);
                    if (activity.replyList != null) {
                        activity.updatePraiseEmptyState(activity.replyList.size() == 0 ? 1 : 0);
                    }
                }
            }
        } else if (action == 203) {
            if (activity.tabIndex != 2) {
                activity.tabIndex = 2;
                activity.setFooterLoading(1);
                activity.listAdapter.setTabTexts(activity.commentCount, activity.praiseCount, activity.tabIndex);
                // Tab 2 requests the follow list when guardOffset is 0. Otherwise it only gives
                // guardList to the adapter and does not set the adapter on the list view again.
                if (activity.guardOffset == 0) {
                    activity.requestFollowList(1);
                } else {
                    activity.listAdapter.setComments(activity.guardList);
                }
            }
        }
    }

    @Override
    public void onEventWithArgs(int what, Object arg1, Object arg2, Object arg3) {
    }
}
