package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.DeviceUtils;
import com.obdario.view.activity.RechargeCoinsActivityNew;

/**
 * The buttons of AlertDialogActivity. What OK does follows the "from" extra of the dialog: the
 * permission prompts open the app settings, the "not enough coins" prompts open recharging, and a
 * dialog sent with "ok_url" follows that link. The recharge-coins cancel button of the profile
 * prompt recharges too. Every click closes the dialog.
 */
class ExtraInfoProvider implements View.OnClickListener {

    final AlertDialogActivity activity;

    ExtraInfoProvider(AlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String from = activity.from == null ? "" : activity.from;
        if (view.getId() == R.id.control_customize_dialog_button_ok) {
            String okUrl = activity.getIntent().getStringExtra("ok_url");
            if (okUrl != null && okUrl.length() > 0) {
                UrlSchemeHandler.handleUrl(okUrl, activity);
            } else if ("MainTabActivity".equals(from)) {
                DeviceUtils.openAppDetailSettings(activity);
            } else if (from.endsWith("NotificationUtil")) {
                DeviceUtils.openNotificationSetting(activity);
            } else if ("giftDetail".equals(from) || "recharge".equals(from) || "guardDialog".equals(from)) {
                activity.startActivity(new Intent(activity, RechargeCoinsActivityNew.class));
            }
        } else if ("userinfodetial".equals(from)) {
            activity.startActivity(new Intent(activity, RechargeCoinsActivityNew.class));
        }
        activity.finish();
    }
}
