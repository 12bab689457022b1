/*
 * Handles taps on the photo viewer by view id. It toggles the title and bottom bars, reports or
 * praises the current photo, goes back, or leaves for the user's photo page. Report and praise
 * read the album entry at currentPage in userPhotos and act only when its status is "1".
 */
package com.obdario.more.view;

import android.view.View;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;

class PhotosClickListener implements View.OnClickListener {
    final PhotosActivity activity;

    PhotosClickListener(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_layout:
                // Each tap flips handled. One branch shows the title and bottom bars, the other hides them.
                if (this.activity.handled) {
                    this.activity.handled = false;
                    this.activity.titleLayout.setVisibility(View.VISIBLE);
                    this.activity.downLayout.setVisibility(View.VISIBLE);
                    return;
                }
                this.activity.handled = true;
                this.activity.titleLayout.setVisibility(View.GONE);
                this.activity.downLayout.setVisibility(View.GONE);
                return;
            case R.id.layout_imagelook_Report:
                // The event is recorded before the status check, so it counts even when no menu
                // opens.
                DensityUtil.recordEvent(23);
                if (this.activity.userPhotos.getAlbumInfos().get(this.activity.currentPage).status.equals("1")) {
                    PhotosActivity photosActivity = this.activity;
                    // Opens the photo options for the current album's m_id; any other status does
                    // nothing.
                    photosActivity.showPhotoOptions(photosActivity, photosActivity.userPhotos.getAlbumInfos().get(this.activity.currentPage).m_id);
                    return;
                }
                return;
            case R.id.layout_imagelook_zan:
                // Praise is skipped when the photos' owner id equals the logged-in user id.
                if (String.valueOf(this.activity.userId).equals(ApplicationBase.getLoginInfo().getUserid())) {
                    return;
                }
                // Event 22 is recorded only for other users' photos, and before the status check.
                DensityUtil.recordEvent(22);
                if (this.activity.userPhotos.getAlbumInfos().get(this.activity.currentPage).status.equals("1")) {
                    PhotosActivity photosActivity2 = this.activity;
                    photosActivity2.sendPraise(photosActivity2.userPhotos.getAlbumInfos().get(this.activity.currentPage).m_id);
                    return;
                }
                return;
            case R.id.look_img_back_button:
                this.activity.finish();
                return;
            case R.id.look_img_btn_settoheadimg:
                // Unless the viewer was opened from the photos page, the user photo page for
                // userId and the nickname is launched first. The viewer finishes in both cases.
                if (!this.activity.fromPhotos) {
                    ViewEventLauncher.launchEventActivity(ViewEventTag.View_UserPhoto, this.activity, DensityUtil.buildUserPhotoIntent(this.activity.userId, false, this.activity.userNickname));
                }
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
