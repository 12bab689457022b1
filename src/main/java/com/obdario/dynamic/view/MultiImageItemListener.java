/*
 * Handles taps on the publish screen's image grid. Position 100 opens the multi-picture picker;
 * any other position previews activity.userPhotos at that position.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;

import com.obdario.dynamic.circle.MultiImageView;

class MultiImageItemListener implements MultiImageView.OnItemClickListener {
    MultiImageItemListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        if (position == 100) {
            intent = new Intent(activity, Dynamic_Multipic_Activity.class);
            intent.putExtra("tempindex", 2);
            // tempcount is one less than the current entity count; for example, 4 entities send 3.
            // maxpics is fixed at 9.
            intent.putExtra("tempcount", activity.imageEntities.size() - 1);
            intent.putExtra("maxpics", 9);
            activity.startActivity(intent);
        } else {
            DensityUtil.openPhotoPreview(activity.userPhotos, position, 2, 0, null);
        }
    }
}
