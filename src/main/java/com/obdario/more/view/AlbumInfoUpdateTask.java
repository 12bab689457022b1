/*
 * Applies a share count returned by a background task to an album record and its on-screen
 * counter. When the result string is not blank, it is saved through AlbumDao and shown in the text
 * view. The icon then switches between two share drawables depending on whether that count is
 * positive.
 */
package com.obdario.more.view;

import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.util.StrUtil;
import com.obdario.db.album.AlbumDao;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * 分享数返回后更新相册记录及视图
 */
class AlbumInfoUpdateTask extends AsyncTaskBase.BaseAsyncTask {
    final DragUserAlbumInfo albumInfo; 
    final TextView textView; 
    final CircleImageView imageView;
    
    AlbumInfoUpdateTask(final PhotosActivity activity, final DragUserAlbumInfo entity, final TextView targetText, final CircleImageView targetImg) {
        super();
        this.albumInfo = entity;
        this.textView = targetText;
        this.imageView = targetImg;
    }

    @Override
    protected void onPostExecute(final Object obj) {
        // The result is cast to String, so the background step must return a String or null.
        String str = (String)obj;
        if (!StrUtil.isBlankOrNull(str)) {
            AlbumDao.updateShare(this.albumInfo.m_id, str);
            // An album id of -1 also stores the value in the static sourceIndex on
            // UserInfoDetailActivity.
            if (this.albumInfo.m_id == -1){
                UserInfoDetailActivity.sourceIndex = str;
                this.textView.setText(UserInfoDetailActivity.sourceIndex);
            } else {
                this.textView.setText(str);
            }
            
            // The count is read back from the view: "3" picks the filled icon, while "0" picks the
            // empty icon and blanks the text.
            if (StrUtil.toInt(this.textView.getText().toString()) > 0) {
            	this.imageView.setImageResource(R.drawable.video_share_icon_1);
            } else {
            	this.imageView.setImageResource(R.drawable.video_share_icon_0);
            	this.textView.setText("");
            }
        }
    }
}
