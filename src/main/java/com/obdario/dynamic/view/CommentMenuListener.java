/*
 * Acts on a pick from a comment's menu, whose CommentsInfo is held as the dialog's data. Item 0
 * sets the activity up to reply to that comment, item 1 copies its text to the clipboard, and item
 * 2 asks the activity to delete it by id.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.dimen.DensityUtil;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.dynamic.entity.CommentsInfo;

class CommentMenuListener implements MenuDialog.OnItemPickListener {
    final Dynamic_Details_Activity activity;

    CommentMenuListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int viewId, MenuDialog dialog, Object userData, Object object) {
        CommentsInfo ci = (CommentsInfo) dialog.getData();
        switch (viewId) {
            case 0:
                // The reply target fields are set first, so a later send goes to this comment's
                // blog and author; the hint then shows the reply prefix with the nickname.
                activity.blogId = ci.blog_id;
                activity.replyToUserId = ci.userid;
                activity.replyToNickname = ci.nickname;
                activity.draftText = "回复@".concat(activity.replyToNickname).concat(":");
                activity.inputEdit.setHint(activity.draftText);

                // The input row is made visible before the soft keyboard is requested for the edit
                // field.
                if (activity.inputLayout != null) {
                    activity.inputLayout.setVisibility(View.VISIBLE);
                }

                if (activity.inputEdit != null) {
                    DensityUtil.showSoftInput(activity, activity.inputEdit);
                }
                break;
            case 1:
                ClipboardManager copy = (ClipboardManager) activity.getSystemService( Context.CLIPBOARD_SERVICE);
                // When the comment or its text is null, nothing is copied and no toast appears.
                if( ci != null && ci.getComments() != null){
                    copy.setText( ci.getComments() );
                    MyToast.showToast( activity, "复制成功", Toast.LENGTH_LONG);
                }
                break;
            case 2:
                activity.deleteComment(ci.getId());
                break;
            default:
                break;
        }
    }
}
