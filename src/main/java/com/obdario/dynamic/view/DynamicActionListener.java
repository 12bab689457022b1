/*
 * Dispatches row actions from DynamicActivity's list through onEventWithArgs, while onEvent
 * ignores everything. The event code picks the action: 101 opens GiftShopActivity, 102
 * BlogShareView, 103 Dynamic_CommentsList, 104 calls deleteBlog, 105 sends a
 * GOTO_LOGIN_NOFINCE_ACTION broadcast, and 106 opens UserInfoDetailActivity. Codes 101, 103, 104
 * and 106 store the row's BlogEntity in selectedBlog, and 101, 103 and 106 also store obj2 as
 * selectedIndex, fields that DynamicBroadcastReceiver and DeleteConfirmListener read later.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import com.jalreren.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.action.ActionConstants;
import com.obdario.nearby.view.UserInfoDetailActivity;

/*
 * 动态回调事件
 */
class DynamicActionListener implements ActionCallback {
    final DynamicActivity activity;

    DynamicActionListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    @Override
    public void onEventWithArgs(int i, Object obj, Object obj2, Object obj3) {
        if (i == 101) {
            // selectedBlog and selectedIndex stay set after the gift shop opens, so a later
            // SEND_BLOG_GIFT_ACTION broadcast reloads this row's detail in
            // DynamicBroadcastReceiver.
            this.activity.selectedBlog = (BlogEntity) obj;
            this.activity.selectedIndex = ((Integer) obj2).intValue();
            Intent intent = new Intent(this.activity, GiftShopActivity.class);
            intent.putExtra("userId", this.activity.selectedBlog.getUserid());
            intent.putExtra("blogId", this.activity.selectedBlog.getId());
            this.activity.startActivity(intent);
        }
        if (i == 102) {
            BlogEntity shareEntity = (BlogEntity) obj;
            Intent intent2 = new Intent(this.activity, BlogShareView.class);
            // Only the entity's share payload is passed, and the share view slides in with
            // activity_down_to_up while the current activity gets no exit animation.
            intent2.putExtra("blogEntity", shareEntity.getShare());
            this.activity.startActivity(intent2);
            this.activity.overridePendingTransition(R.anim.activity_down_to_up, 0);
        }
        if (i == 103) {
            this.activity.selectedBlog = (BlogEntity) obj;
            this.activity.selectedIndex = ((Integer) obj2).intValue();
            Intent intent3 = new Intent(this.activity, Dynamic_CommentsList.class);
            intent3.putExtra("dy_id", this.activity.selectedBlog.getId());
            intent3.putExtra("dy_comments", this.activity.selectedBlog.getComments());
            this.activity.startActivity(intent3);
        }
        if (i == 104) {
            this.activity.selectedBlog = (BlogEntity) obj;
            // Unlike DeleteConfirmListener's path, this calls deleteBlog directly with no upload
            // status check.
            this.activity.deleteBlog(this.activity.selectedBlog.getId());
        }
        if (i == 105) {
            BlogEntity blogEntity = (BlogEntity) obj;
            int intValue = ((Integer) obj2).intValue();
            Intent intent4 = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
            intent4.putExtra("event_tag", 10);
            // The broadcast carries event_tag 10 and the blog id, converted to a string, under
            // blogTaskId.
            intent4.putExtra("blogTaskId", "" + blogEntity.getId());
            ApplicationBase.instance.sendBroadcast(intent4);
            // Row intValue of the static newBlogs is marked status 1 at once, before any result
            // arrives; a later SEND_BLOG_FAIL_ACTION broadcast sets it to 2. obj2 must therefore
            // be an index into newBlogs.
            DynamicActivity.newBlogs.get(intValue).setIsUploadSuccess(1);
            this.activity.newAdapter.notifyDataSetChanged();
        }
        if (i == 106) {
            this.activity.selectedBlog = (BlogEntity) obj;
            this.activity.selectedIndex = ((Integer) obj2).intValue();
            Intent intent5 = new Intent(this.activity, UserInfoDetailActivity.class);
            intent5.putExtra("userid", this.activity.selectedBlog.getUserid());
            this.activity.startActivity(intent5);
        }
    }
}
