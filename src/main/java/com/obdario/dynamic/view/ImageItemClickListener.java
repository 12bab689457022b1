/*
 * Opens a viewer when a picture in the blog's multi-image view is tapped. A blog with a video URL
 * opens the image list on that one blog. Otherwise the blog's pictures become album entries that
 * open in the image viewer at the tapped position.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.user.model.UserPhotos;

import app.dimen.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback when an individual image is clicked on in the multi-image view.
 */
class ImageItemClickListener implements MultiImageView.OnItemClickListener {
    final Dynamic_Details_Activity activity;

    ImageItemClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no blog loaded, or a blog without a picture list, the tap does nothing.
        if (activity.blog == null) {
            return;
        }

        if (TextParseUtil.isNotNullOrLiteralNull(activity.blog.getVideo_url())){
            ArrayList<BlogEntity> blogs = new ArrayList<>();
            blogs.add(activity.blog);
            // The one-item list is opened at index 0, so the tapped position is not used for video
            // blogs.
            DensityUtil.openImageList(activity, blogs, 0);
        } else {
            Integer selectIndex = position;
            List<BlogImageEntity> pics = activity.blog.getPictures();
            if (pics == null) {
                return;
            }
            int count = pics.size();
            // An empty picture list opens nothing.
            if (count > 0) {
                UserPhotos selectPhotos = new UserPhotos();

                ArrayList photos = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String largeUrl = pics.get(i).getLarge();
                    String iconUrl = pics.get(i).getThumb();

                    // Pictures whose large URL is null or literal null are left out, so the album
                    // can hold fewer entries than the grid shows.
                    if (TextParseUtil.isNotNullOrLiteralNull(largeUrl)) {
                        // Each entry carries the large URL for display and the thumbnail URL as
                        // its icon.
                        NetWorkImageInfoBase niib = new DragUserAlbumInfo();
                        niib.m_imageNetWorkUrl = largeUrl;
                        niib.m_icoNetWorkUrl = iconUrl;
                        photos.add(niib);
                    }
                }
                selectPhotos.setAlbumInfos(photos);

                DensityUtil.openImageViewer(selectPhotos, selectIndex, 1, 0, activity.blog);
            }
        }
    }
}
