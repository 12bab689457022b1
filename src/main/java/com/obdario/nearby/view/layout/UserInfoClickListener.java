/*
 * Opens the basic-info screen for a UserDetailItemView's user when its row is tapped; the row's
 * itemContext must be a BaseActivity.
 */
package com.obdario.nearby.view.layout;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
    final UserDetailItemView parentItem;

    UserInfoClickListener(UserDetailItemView userDetailItemView) {
        this.parentItem = userDetailItemView;
    }

    /**
     * Same flow as UserDetailClickListener, with the user and context taken from the parent row.
     */
    public void onClick(View v) {
        DensityUtil.trackClick(57);
        Intent intent = new Intent(this.parentItem.itemContext, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", this.parentItem.userInfo);
        ((BaseActivity)this.parentItem.itemContext).startActivitySlide(intent);
    }
}
