/*
 * Acts on a pick from the comment menu dialog, taking the comment from the dialog's own data
 * rather than from the callback arguments. Item 0 shows the input bar, item 1 opens the blog
 * detail page, and item 2 asks the activity to delete the comment by its id.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.dynamic.entity.CommentsInfo;

class CommentDialogListener implements MenuDialog.OnItemPickListener {
    final Dynamic_CommentsList commentsList;

    CommentDialogListener(Dynamic_CommentsList dynamic_CommentsList) {
        commentsList = dynamic_CommentsList;
    }

    @Override
    public void onItemPick(int which, MenuDialog dialog, Object object, Object data) {
        // The CommentsInfo must already be attached to the dialog; items 1 and 2 dereference it.
        Object obj = dialog.getData();
        CommentsInfo temp = (CommentsInfo) obj;
        // Indices other than 0, 1 and 2 do nothing.
        switch (which) {
            case 0:
                if (commentsList.inputLayout.getVisibility() == View.GONE) {
                    commentsList.inputLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                Intent intent = new Intent(commentsList, Dynamic_Details_Activity.class);
                intent.putExtra("blogid", temp.getBlog_id());
                commentsList.startActivity(intent);
                break;
            case 2:
                commentsList.deleteComment(temp.getId());
                break;
        }
    }
}
