/*
 * Handles a tap on a photo page's share tip: it hides the tip, stores
 * popedLiveShareTip_PhotosActivity as true in preferences, then asks the pager adapter's activity
 * to share the album with the page's title and avatar views.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.TextView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.view.CircleImageView;
import com.obdario.model.entity.DragUserAlbumInfo;

class PhotosShareTipListener implements View.OnClickListener {
    final CircleImageView avatarImageView;
    final DragUserAlbumInfo info;
    final PhotosActivity.PhotoPagerAdapter owner;
    final TextView tipView;
    final TextView title;

    PhotosShareTipListener(PhotosActivity.PhotoPagerAdapter owner, TextView textView, DragUserAlbumInfo dragUserAlbumInfo, TextView textView2, CircleImageView circleImageView) {
        this.owner = owner;
        this.tipView = textView;
        this.info = dragUserAlbumInfo;
        this.title = textView2;
        this.avatarImageView = circleImageView;
    }

    @Override
    public void onClick(View v) {
        this.tipView.setVisibility(View.GONE);
        // The flag is saved before shareAlbum runs, so it stays set even if sharing throws.
        AppUtils.saveBooleanPreference("popedLiveShareTip_PhotosActivity", true);
        this.owner.activity.shareAlbum(this.info, this.title, this.avatarImageView);
    }
}
