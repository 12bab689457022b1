/*
 * Click handler for the comments screen: back closes it, send either sends the comment or removes
 * the gift view, and the empty-state layout reloads the first page.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.jalreren.R;

class CommentsClickListener implements View.OnClickListener {
    final Dynamic_CommentsList commentsList;

    CommentsClickListener(Dynamic_CommentsList dynamic_CommentsList) {
        commentsList = dynamic_CommentsList;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.leftButton:
                commentsList.finish();
                break;
            case R.id.sendbutton:
                // A loadFlag of 0 or more sends the typed comment; a negative value calls
                // removeGiftView instead.
                if (commentsList.loadFlag >= 0) {
                    commentsList.sendComment();
                } else {
                    commentsList.removeGiftView();
                }
                break;
            case R.id.ll_null_layout:
                // The spinner is shown first when the list exists, but the fetch of page 0 runs
                // either way.
                if (commentsList.refreshList != null) {
                    commentsList.refreshList.setRefreshing(true);
                }
                commentsList.fetchComments(0);
                break;
            default:
                break;
        }
    }
}
