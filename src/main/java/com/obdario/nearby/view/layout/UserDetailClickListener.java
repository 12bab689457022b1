/*
 * Opens the basic-info screen for a given user when a MoreInfoView detail row is tapped.
 */
package com.obdario.nearby.view.layout;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

class UserDetailClickListener implements View.OnClickListener {
    final MoreInfoView moreInfoView;
    final UserInfo userInfo;

    UserDetailClickListener(MoreInfoView moreInfo, UserInfo userInfo) {
        this.moreInfoView = moreInfo;
        this.userInfo = userInfo;
    }

    /**
     * The context must be a BaseActivity, because startActivitySlide is called on it; the user
     * travels as the "UserInfo" extra.
     */
    public void onClick(View v) {
        DensityUtil.trackClick(57);
        Intent intent = new Intent(this.moreInfoView.context, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", this.userInfo);
        ((BaseActivity)this.moreInfoView.context).startActivitySlide(intent);
    }
}
