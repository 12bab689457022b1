/*
 * Handles the like button on a profile's signsound. Unless getSoundsign_praised is exactly "1", it
 * shows the pressed icon at once and calls loadDataAsync. Otherwise it shows a toast instead.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;

class PraiseClickListener implements View.OnClickListener {
    final UserInfoDetailActivity activity;

    PraiseClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextParseUtil.isNullOrLiteralNull(this.activity.userInfo.getSoundsign_praised()) || !this.activity.userInfo.getSoundsign_praised().equals("1")) {
            this.activity.ivSignsoundIcon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
            this.activity.loadDataAsync();
            return;
        }
        SingleToast.showToast("你今天已经赞过了");
    }
}
