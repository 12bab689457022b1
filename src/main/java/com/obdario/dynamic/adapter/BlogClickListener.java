/*
 * Turns clicks on the parts of one blog list row into numbered events sent to the adapter's action
 * listener, each carrying the row's BlogEntity and its position. The adapter must tag every
 * clicked view with its row position as an Integer stored under the view's own id. For the share
 * button, the listener also starts the adapter's fetch task and shows its result as a toast.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.dynamic.entity.BlogEntity;

class BlogClickListener implements View.OnClickListener {

    /**
     * The adapter supplies the items, the action listener and the fetch task, so one listener can
     * serve every row.
     */
    final DynamicBlogAdapter adapter;

    BlogClickListener(DynamicBlogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing runs at all, not even the share fetch.
        if (adapter.actionListener == null)
            return;

        int position = 0;
        BlogEntity blog = null;
        switch (v.getId()) {
            case R.id.item_layout: // 内容
                // The tag key matches the case's id, so the looked-up tag is the row index. For
                // example, a tag of 3 sends item 3 with position 3.
                position = (Integer) (v.getTag(R.id.item_layout));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(99,
                        blog, position, 0);
                break;
            case R.id.iv_icon_image: // 头像
            case R.id.user_name: //用户名
                // each view stores its position under its own id
                position = (Integer) (v.getTag(v.getId()));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        100, blog, position, 0);
                break;

            case R.id.layout_blog_comment: // 评论
                position = (Integer) (v.getTag(R.id.layout_blog_comment));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        103, blog, position, 0);
                break;

            case R.id.layout_blog_share: // 分享
                position = (Integer) (v.getTag(R.id.layout_blog_share));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        102, blog, position, 0);

                // The task is an inner class of the adapter, so it is created through the adapter
                // instance. It is given null.
                DynamicBlogAdapter.ShareFetchTask fetchTask = adapter.new ShareFetchTask(null);
                fetchTask.setCallback(new AsyncTaskBase.BaseAsyncTask<Object, String>() {
                    protected void onPostExecute(String share) {
                        // A toast appears only when the returned text is neither null nor the
                        // literal word null.
                        if(!TextParseUtil.isNullOrLiteralNull(share)){
                            SingleToast.showToast(share);
                        }
                    }
                });
                // The blog id is turned into a string so that all three arguments are strings.
                String[] params = {""+blog.getId(), blog.getUserid(), "2"};
                fetchTask.execute(params);

                break;

            case R.id.tv_delete: // 删除
                position = (Integer) (v.getTag(R.id.tv_delete));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        104, blog, position, 0);
                break;

            case R.id.rl_user_signsound: // 播放声音
                position = (Integer) (v.getTag(R.id.rl_user_signsound));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        106, blog, position, 0);
                break;
            case R.id.img_blog_try:

                position = (Integer) (v.getTag(R.id.img_blog_try));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        105, blog, position, 0);
            // After sending event 105, the try case falls through to this default break, so it
            // does nothing more.
            default:
                break;
            case R.id.layout_blog_send_gift: // 礼物和赞
            case R.id.tv_blog_gift:// 礼物
            case R.id.tv_blog_love:// 赞
                // The untagged view tag holds an ImageView. It goes to the listener as the fourth
                // argument in place of the 0 used by the other events.
                final ImageView img = (ImageView) v.getTag();
                // each view stores its position under its own id
                position = (Integer) (v.getTag(v.getId()));
                blog = (BlogEntity) adapter.getItem(position);
                adapter.actionListener.onEventWithArgs(
                        101, blog, position, img);
                break;
        }
    }
}
