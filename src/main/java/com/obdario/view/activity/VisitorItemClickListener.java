/*
 * Opens UserInfoDetailActivity for the tapped visitor through startActivitySlide. The row's item
 * is cast to VisitorEntity, and its userid is passed along with an empty distance extra.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

class VisitorItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VisitorRecordActivity visitorRecordActivity;

    VisitorItemClickListener(VisitorRecordActivity visitorrecordactivity) {
        super();
        visitorRecordActivity = visitorrecordactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // In a ListView with header views, getItemAtPosition goes through the header-aware
        // adapter, so the position maps to the right entity.
        VisitorEntity visitor = (VisitorEntity) adapterview.getItemAtPosition(position);
        if (AppHelper.isCurrentUser(visitor.getUserid())) {
            Intent intent = new Intent(visitorRecordActivity, UserInfoDetailActivity.class);
            intent.putExtra("distance", "");
            intent.putExtra("userid", visitor.getUserid());
            visitorRecordActivity.startActivitySlide(intent);
        } else {
            Intent intent = new Intent(visitorRecordActivity, UserInfoDetailActivity.class);
            intent.putExtra("distance", "");
            intent.putExtra("userid", visitor.getUserid());
            visitorRecordActivity.startActivitySlide(intent);
        }
    }
}
