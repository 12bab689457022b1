/*
 * Reacts to the answer from DynamicActivity's delete-confirmation dialog, and only the ok pick
 * does anything. It reads the activity's selectedBlog, so that field must be set before the dialog
 * opens. It then either hands blogId to deleteBlog, or removes the blog from the local task and
 * blog tables and from the static hotBlogs and newBlogs lists, refreshing each adapter that showed
 * it.
 */
package com.obdario.dynamic.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.dorrerel.tools.SharePreferenceHelp;

/*
 * 删除回调事件
 */
class DeleteConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final DynamicActivity activity;
    /**
     * Used only on the status 0 path; the local path uses selectedBlog's own id instead.
     */
    final String blogId;

    DeleteConfirmListener(DynamicActivity dynamicActivity, String str) {
        this.activity = dynamicActivity;
        this.blogId = str;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            // Status 0 is deleted through deleteBlog with blogId. Any other status is removed
            // locally from both tables and from both in-memory lists.
            if (this.activity.selectedBlog.getIsUploadSuccess() == 0) {
                this.activity.deleteBlog(this.blogId);
                return;
            }
            // Both DAOs are fetched for the user id stored under "userid" in shared preferences,
            // so rows are removed from that user's store only.
            BlogTaskDao blogTaskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            BlogDao blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            blogTaskDao.deleteByType(this.activity.selectedBlog.getId());
            blogDao.deleteByLocalId(this.activity.selectedBlog.getId());
            // The contains checks mean only a list that actually held the blog has its adapter
            // redrawn.
            if (DynamicActivity.hotBlogs.contains(this.activity.selectedBlog)) {
                DynamicActivity.hotBlogs.remove(this.activity.selectedBlog);
                this.activity.hotAdapter.notifyDataSetChanged();
            }
            if (DynamicActivity.newBlogs.contains(this.activity.selectedBlog)) {
                DynamicActivity.newBlogs.remove(this.activity.selectedBlog);
                this.activity.newAdapter.notifyDataSetChanged();
            }
        }
    }
}
