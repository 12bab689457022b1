package com.obdario.dynamic.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * Confirms deleting a blog. Any pick other than ok does nothing.
 */
class DeleteBlogDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final MyBlogActivity activity;
    final BlogEntity blogEntity;

    DeleteBlogDialogListener(MyBlogActivity myBlogActivity, BlogEntity blogEntity) {
        this.activity = myBlogActivity;
        this.blogEntity = blogEntity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dilagPick, CustomizeDialog2 page, Object obj, Object obj1) {
        if (CustomzieHelp.DialogPick.ok.equals(dilagPick)) {
            // Uploaded blogs (state 0) are deleted on the server by getId(); blogs that were never
            // uploaded only live in the local draft database, under getLocalid().
            if (this.blogEntity != null && this.blogEntity.getIsUploadSuccess() == 0) {
                this.activity.sendBlogRequest(this.blogEntity.getId());
            } else {
                this.activity.deleteLocalBlog(this.blogEntity.getLocalid());
            }
        }
    }
}
