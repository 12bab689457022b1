/*
 * Receives each page of short-video results for SVideoView, parses it, adds it to the adapter and
 * updates the view's paging state and visible layouts. Only task id 0 is handled; other ids change
 * nothing.
 */
package com.obdario.nearby.view.layout;

import android.view.View;

import com.obdario.common.ImageLoaderInitializer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.common.util.TextParseUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class VideoListCallback implements ResultCallback {
    final SVideoView svideoView;

    VideoListCallback(SVideoView svideoView) {
        this.svideoView = svideoView;
    }

    @Override
    public void onResult(int taskid, Map<String, Object> resultInfoMap) {
        if (taskid == 0) {
            String strResult = (String) resultInfoMap.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(strResult)) {
                try {
                    // A missing data key gives an empty string, which Gson turns into null, so
                    // that case is handled like an empty page.
                    String data = new JSONObject(strResult).optString("data");
                    List<BlogEntity> blogs = (List) ImageLoaderInitializer.gson.fromJson(data, new BlogListTypeToken(this).getType());
                    // An empty page after the first marks the end of the list: the grid, offset
                    // and layouts stay as they are.
                    if (blogs == null || blogs.size() <= 0) {
                        // Nothing loaded on the first page: show the matching empty state
                        if (this.svideoView.offset == 0) {
                            this.svideoView.adapter.blogs.clear();
                            this.svideoView.adapter.notifyDataSetChanged();
                            this.svideoView.addBox.setVisibility(View.GONE);
                            // On the app's own user's profile an empty list shows the second
                            // layout, and for others the first; the add box is hidden in both.
                            if (ApplicationBase.getUserInfo().getUserid().equals(this.svideoView.userInfo.getUserid())) {
                                this.svideoView.videoListLayout2.setVisibility(View.VISIBLE);
                                this.svideoView.videoListLayout.setVisibility(View.INVISIBLE);
                            } else {
                                this.svideoView.videoListLayout2.setVisibility(View.INVISIBLE);
                                this.svideoView.videoListLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The first page replaces any earlier items, so reloading from offset 0
                        // does not duplicate them; later pages append.
                        if (this.svideoView.offset == 0) {
                            this.svideoView.adapter.blogs.clear();
                        }
                        this.svideoView.adapter.blogs.addAll(blogs);
                        this.svideoView.adapter.notifyDataSetChanged();
                        // Grows by pageSize, not by blogs.size(); 12 items at offset 0 leave
                        // offset at 20.
                        this.svideoView.offset += this.svideoView.pageSize;
                        this.svideoView.videoListLayout.setVisibility(View.INVISIBLE);
                        this.svideoView.videoListLayout2.setVisibility(View.INVISIBLE);
                        // The add box shows only on the app's own user's list.
                        if (ApplicationBase.getUserInfo().getUserid().equals(this.svideoView.userInfo.getUserid())) {
                            this.svideoView.addBox.setVisibility(View.VISIBLE);
                        } else {
                            this.svideoView.addBox.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Cleared after every task-0 response, including empty, unparsable or null results, so
            // the next getBlogList can run.
            this.svideoView.loading = false;
        }
    }
}
