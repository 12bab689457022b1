/*
 * Switches the profile body between two tabs: rb_datum shows moreInfoView and hides the video
 * view, and rb_video does the reverse. GONE is used, so the hidden view takes no layout space.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.jalreren.R;
import com.obdario.view.custom.radiogroup.MyRadioGroup;

class UserInfoRadioCheckListener implements MyRadioGroup.CheckedChangeCallback {
    final UserInfoDetailActivity activity;

    UserInfoRadioCheckListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged2(MyRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_datum:
                this.activity.moreInfoView.setVisibility(View.VISIBLE);
                this.activity.sVideoView.setVisibility(View.GONE);
                return;
            case R.id.rb_video:
                this.activity.moreInfoView.setVisibility(View.GONE);
                // The default height is set before the view becomes visible and before bind. bind
                // runs only when userInfo is non-null; otherwise the tab is shown without binding.
                this.activity.sVideoView.setDefaultHeight(this.activity.defaultHeight);
                this.activity.sVideoView.setVisibility(View.VISIBLE);
                if (this.activity.userInfo != null) {
                    this.activity.sVideoView.bind(this.activity.userInfo);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
