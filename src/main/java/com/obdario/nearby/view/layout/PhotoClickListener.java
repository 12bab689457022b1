/*
 * Handles taps on a photo in a MoreInfoView album strip. It opens either the viewer's own photo
 * screen or a photo viewer over a copy of the album. The album list may hold null entries; they
 * are left out of the copy and the start index is shifted to match.
 */
package com.obdario.nearby.view.layout;

import android.view.View;

import app.dimen.DensityUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;
import com.obdario.view.custom.scrollview.MyHorizontalScrollView;

import java.util.ArrayList;

class PhotoClickListener implements MyHorizontalScrollView.ItemClickListener {
    final MoreInfoView moreInfoView;

    PhotoClickListener(MoreInfoView moreInfo) {
        this.moreInfoView = moreInfo;
    }

    public void onClick(View v, int positon) {
        // Set before any check, so the flag is recorded even for taps that then do nothing.
        this.moreInfoView.pictureClicked = true;
        // A position past the end of the list, or on a null entry, does nothing further.
        if (positon < this.moreInfoView.albumList.size() && this.moreInfoView.albumList.get(positon) != null) {
            // On the viewer's own profile, position 0 opens the user photo screen instead of the
            // viewer.
            if (this.moreInfoView.isSelf() && positon == 0) {
                ViewEventLauncher.launchEventActivity(ViewEventTag.View_UserPhoto, this.moreInfoView.context, DensityUtil.createUserPhotoIntent(this.moreInfoView.userInfo.getUserid(), true, this.moreInfoView.userInfo.getNickname()));
                return;
            }
            // Each non-null entry is copied field by field into a new DragUserAlbumInfo, keeping the list
            // order. Fields not named here keep their defaults.
            UserPhotos photos = new UserPhotos();
            ArrayList<DragUserAlbumInfo> albumList = new ArrayList();
            // Example: for the list [A, null, B, C] and a tap at 2, the null at index 1 lies
            // before the tap, so startIndex becomes 1, which is B in the copy [A, B, C].
            int startIndex = positon;
            for (int i = 0; i < this.moreInfoView.albumList.size(); i++) {
                if (this.moreInfoView.albumList.get(i) == null) {
                    // Nulls after the tapped position are skipped without moving the index.
                    if (i < positon) {
                        startIndex--;
                    }
                    continue;
                }
                DragUserAlbumInfo info = new DragUserAlbumInfo();
                info.m_icoNetWorkUrl = this.moreInfoView.albumList.get(i).m_icoNetWorkUrl;
                info.m_id = this.moreInfoView.albumList.get(i).m_id;
                info.m_imageNetWorkUrl = this.moreInfoView.albumList.get(i).m_imageNetWorkUrl;
                info.m_myPraiseCount = this.moreInfoView.albumList.get(i).m_myPraiseCount;
                info.m_myTreadCount = this.moreInfoView.albumList.get(i).m_myTreadCount;
                info.m_ord = this.moreInfoView.albumList.get(i).m_ord;
                info.m_praiseCount = this.moreInfoView.albumList.get(i).m_praiseCount;
                info.status = this.moreInfoView.albumList.get(i).status;
                info.price = this.moreInfoView.albumList.get(i).price;
                info.is_praise = this.moreInfoView.albumList.get(i).is_praise;
                info.unlock_times = this.moreInfoView.albumList.get(i).unlock_times;
                albumList.add(info);
            }
            photos.setAlbumInfos(albumList);
            // The viewer opens only with a usable user id. The clicked position, less the skipped
            // null entries before it, is passed as the start index, so it matches the copy.
            if (this.moreInfoView.userInfo != null && TextParseUtil.isNotNullOrLiteralNull(this.moreInfoView.userInfo.getUserid())) {
                DensityUtil.showUserPhotos(this.moreInfoView.userInfo.getUserid(), photos, startIndex, false, this.moreInfoView.userInfo.getNickname(), false);
            }
        }
    }
}
