/*
 * Dispatches actions raised from the blog list rows of MyBlogActivity, keyed by an integer event
 * id, into profile, praise, share, detail, delete, retry, playback, comment and gallery work.
 * Callers pass the row's BlogEntity as arg0. arg2 usually carries the row position as an Integer,
 * and arg3 carries an extra object whose type depends on the event. Branches keep no state here;
 * they read and write fields owned by the activity (pendingPosition, currentBlog, selectedBlog,
 * blogs, blogAdapter), so the activity must have set those up before events arrive. The
 * single-argument onEvent ignores every event.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import app.dimen.DensityUtil;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.List;

class BlogEventListener implements ActionCallback {
    /**
     * Owning screen; every branch below reads or mutates its fields directly.
     */
    final MyBlogActivity activity;

    BlogEventListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventActionId, Object arg) {
    }

    @Override
    public void onEventWithArgs(int eventActionId, Object arg0, Object arg2, Object arg3) {
        // Event 100 opens the author's profile when openIndex is not 1, when no userId is set, or
        // when userId is the viewer's own id; otherwise it finishes the activity instead. Example:
        // openIndex 1, userId "42" and myUserId "7" give finish(), while openIndex 0 always starts
        // UserInfoDetailActivity.
        if (eventActionId == 100) {
            BlogEntity blog = (BlogEntity) arg0;
            if (blog != null && TextParseUtil.isNotNullOrLiteralNull(blog.getUserid())) {
                if (this.activity.openIndex != 1 || this.activity.userId == null || this.activity.userId.equals(this.activity.myUserId)) {
                    Intent userInfoIntent = new Intent(this.activity, UserInfoDetailActivity.class);
                    userInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    userInfoIntent.putExtra("userId", blog.getUserid());
                    this.activity.startActivity(userInfoIntent);
                    return;
                }
                this.activity.finish();
            }
        } else if (eventActionId == 101) {
            // Position and blog are stored on the activity before the request so later praise
            // handling can use them, and arg2 must be a non-null Integer or the unboxing throws. A
            // blog already marked "1" for is_praise sends no request.
            this.activity.pendingPosition = (Integer) arg2;
            this.activity.currentBlog = (BlogEntity) arg0;
            if (this.activity.currentBlog != null && !"1".equals(this.activity.currentBlog.getIs_praise())) {
                this.activity.requestPraise(this.activity.currentBlog, this.activity.pendingPosition, (ImageView) arg3);
            }
        } else if (eventActionId == 102) {
            BlogEntity entity = (BlogEntity) arg0;
            // Only blogs carrying share data open the share screen, and the blog id is copied into
            // the ShareEntity so the extra carries it.
            if (entity == null || entity.getShare() == null) {
                return;
            }
            ShareEntity shareInfo = entity.getShare();
            if (shareInfo != null) {
                shareInfo.setBlog_id(entity.getId());
            }
            Intent shareIntent = new Intent(this.activity, BlogShareView.class);
            shareIntent.putExtra("blogEntity", shareInfo);
            this.activity.startActivity(shareIntent);
        } else if (eventActionId == 99 || eventActionId == 103) {
            // Events 99 and 103 open the detail screen, but only for blogs whose upload state is
            // 0; any other state is ignored. The extras carry the entity, its list position and
            // indexOfShow 1.
            BlogCommonEntity blog = (BlogEntity) arg0;
            if (blog == null || blog.getIsUploadSuccess() != 0) {
                return;
            }
            int position = (Integer) arg2;
            Intent detailsIntent = new Intent(this.activity, Dynamic_Details_Activity.class);
            detailsIntent.putExtra("entity", blog);
            detailsIntent.putExtra("position", position);
            detailsIntent.putExtra("indexOfShow", 1);
            detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailsIntent.putExtra("entity", blog);
            this.activity.startActivity(detailsIntent);
        } else if (eventActionId == 104) {
            // selectedBlog is kept on the activity for the delete confirmation; a null blog shows
            // a long failure toast instead.
            this.activity.selectedBlog = (BlogEntity) arg0;
            if (this.activity.selectedBlog != null) {
                this.activity.confirmDeleteBlog(this.activity.selectedBlog);
            } else {
                MyToast.showToast(this.activity, "删除失败", Toast.LENGTH_LONG);
            }
        } else if (eventActionId == 105) {
            // Event 105 broadcasts a login-action intent tagged event_tag 10 with the blog's local
            // id, then sets that row's upload state to 1 and refreshes the list. blog must be
            // non-null because toString runs before any check, and position must be a valid index
            // into activity.blogs.
            BlogEntity blog = (BlogEntity) arg0;
            AppLogs.printLog(5, "Morgan", "blogEntity::" + blog.toString());
            int position = (Integer) arg2;
            Intent loginIntent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
            loginIntent.putExtra("event_tag", 10);
            loginIntent.putExtra("blogTaskId", blog.getLocalid());
            ApplicationBase.instance.sendBroadcast(loginIntent);
            this.activity.blogs.get(position).setIsUploadSuccess(1);
            this.activity.blogAdapter.notifyDataSetChanged();
        } else if (eventActionId == 106) {
            BlogEntity blog = (BlogEntity) arg0;
            if (blog != null) {
                int position = (Integer) arg2;
                // playingPosition is set before playMedia so the adapter already points at the row
                // being played when it next redraws.
                if (position != this.activity.blogAdapter.playingPosition) {
                    this.activity.blogAdapter.playingPosition = position;
                }
                this.activity.playMedia(blog, this.activity.mHandler, position);
            }
        } else if (eventActionId == 107) {
            if (this.activity.blogAdapter != null) {
                BlogEntity entity = (BlogEntity) arg0;
                // arg2 must be an int array and arg3 a UserInfo array, each with at least two
                // entries; the first two of each go to publishComment unchanged.
                int[] positionData = (int[]) arg2;
                UserInfo[] users = (UserInfo[]) arg3;
                this.activity.publishComment(entity, positionData[0], positionData[1], users[0], users[1]);
            }
        } else if (eventActionId == 108) {
            BlogEntity blog = (BlogEntity) arg0;
            if (blog != null) {
                int position = (Integer) arg2;
                List<BlogImageEntity> images = blog.getPictures();
                if (images != null) {
                    int count = images.size();
                    if (count > 0) {
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList albumInfos = new ArrayList<>();
                        // Only pictures with a usable large URL become album entries, so the album
                        // can be shorter than the picture list. Example: three pictures with the
                        // second lacking a large URL give two entries. The position from arg2 is
                        // passed to openAlbum unchanged.
                        for (int i = 0; i < count; i++) {
                            String largeUrl = images.get(i).getLarge();
                            String thumbUrl = images.get(i).getThumb();
                            if (TextParseUtil.isNotNullOrLiteralNull(largeUrl)) {
                                NetWorkImageInfoBase imageInfo = new DragUserAlbumInfo();
                                imageInfo.m_imageNetWorkUrl = largeUrl;
                                imageInfo.m_icoNetWorkUrl = thumbUrl;
                                albumInfos.add(imageInfo);
                            }
                        }
                        userPhotos.setAlbumInfos(albumInfos);
                        DensityUtil.openAlbum(userPhotos, position, 1, 0, blog);
                    }
                }
            }
        } else if (eventActionId == 109) {
            BlogEntity blog = (BlogEntity) arg0;
            if (blog != null) {
                // Wraps the single blog in a one-element list and opens the gallery at index 0.
                ArrayList<BlogEntity> blogs = new ArrayList<>();
                blogs.add(blog);
                DensityUtil.openBlogGallery(this.activity, blogs, 0);
            }
        }
    }
}
