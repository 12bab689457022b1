/*
 * Keeps DynamicActivity's lists in step with blog broadcasts. A gift broadcast reloads the
 * selected row's detail, and a send broadcast removes the gift view. A send failure marks the
 * matching newBlogs entry as status 2, and a send success removes or replaces the entry whose id
 * equals the task id. An info update redraws the adapter of the current sort. Entries are matched
 * by getId against an intent extra, and each scan stops at the first match.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.action.ActionConstants;

import app.helper.AppHelper;

/*
 * 动态广播接收类
 */
class DynamicBroadcastReceiver extends BroadcastReceiver {
    final DynamicActivity activity;

    DynamicBroadcastReceiver(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ActionConstants.SEND_BLOG_GIFT_ACTION)) {
            // selectedIndex -1 is treated as no selection; both fields are set by
            // DynamicActionListener when a row action runs.
            if (this.activity.selectedIndex != -1 && this.activity.selectedBlog != null) {
                this.activity.loadDetail(this.activity.selectedBlog.getId(), this.activity.selectedIndex);
            }
        } else if (action.equals(ActionConstants.SEND_BLOG_ACTION)) {
            this.activity.removeGiftView();
        } else if (action.equals(ActionConstants.SEND_BLOG_FAIL_ACTION)) {
            String stringExtra = intent.getStringExtra("blogid");
            AppLogs.logMessage("=====失败taskId=====" + stringExtra);
            if (TextParseUtil.isNotNullOrLiteralNull(stringExtra) && DynamicActivity.newBlogs != null) {
                for (int i = 0; i < DynamicActivity.newBlogs.size(); i++) {
                    BlogEntity blogEntity = DynamicActivity.newBlogs.get(i);
                    AppLogs.logMessage(AppHelper.newBuilderFrom("=====失败 entity.getId()=====").append(blogEntity.getId()).toString());
                    if (blogEntity.getId().equals(stringExtra)) {
                        // The status is changed on the object already held in newBlogs, then
                        // written back with set and pushed into the adapter with setItem before
                        // the redraw.
                        blogEntity.setIsUploadSuccess(2);
                        DynamicActivity.newBlogs.set(i, blogEntity);
                        this.activity.newAdapter.setItem(i, blogEntity);
                        this.activity.newAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else if (action.equals(ActionConstants.SEND_BLOG_SUCCESS_ACTION)) {
            String stringExtra2 = intent.getStringExtra("taskId");
            if (TextParseUtil.isNotNullOrLiteralNull(stringExtra2)) {
                // o_index 1 (0 when the extra is absent) removes the matching entry; any other
                // value swaps in the BlogEntity from the blogEntity extra at the same position,
                // keeping list order.
                if (intent.getIntExtra("o_index", 0) == 1) {
                    for (int i2 = 0; i2 < DynamicActivity.newBlogs.size(); i2++) {
                        BlogEntity blogEntity2 = DynamicActivity.newBlogs.get(i2);
                        if (blogEntity2 != null && blogEntity2.getId().equals(stringExtra2)) {
                            // The loop breaks right after remove, since later indices shift; the
                            // adapter is redrawn even when nothing matched.
                            DynamicActivity.newBlogs.remove(i2);
                            break;
                        }
                    }
                    this.activity.newAdapter.notifyDataSetChanged();
                    return;
                }
                BlogEntity blogEntity3 = (BlogEntity) intent.getSerializableExtra("blogEntity");
                for (int i3 = 0; i3 < DynamicActivity.newBlogs.size(); i3++) {
                    if (DynamicActivity.newBlogs.get(i3).getId().equals(stringExtra2)) {
                        DynamicActivity.newBlogs.set(i3, blogEntity3);
                        this.activity.newAdapter.setItem(i3, blogEntity3);
                        this.activity.newAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else if (action.equals(ActionConstants.UPDATE_BLOG_INFO_ACTION)) {
            // Only the adapter of the visible sort is redrawn, and a null adapter is skipped.
            if (this.activity.sortType.equals("hot")) {
                if (this.activity.hotAdapter != null) {
                    this.activity.hotAdapter.notifyDataSetChanged();
                }
            } else if (this.activity.newAdapter != null) {
                this.activity.newAdapter.notifyDataSetChanged();
            }
        }
    }
}
