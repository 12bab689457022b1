/*
 * Refreshes the VIP screen after a recharge broadcast by starting two tasks: one reloads the VIP
 * info, the other the logged-in user's info.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.vip.task.VipInfoLoadTask;
import com.obdario.net.request2.UserInfoTask;

class VipRechargeReceiver extends BroadcastReceiver {
    final VipActivity activity;

    VipRechargeReceiver(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Only RECHARGE_OK_ACTION is handled; other actions are ignored.
        if (intent.getAction().equals(ActionConstants.RECHARGE_OK_ACTION)) {
            new VipInfoLoadTask(this.activity).execute(new Void[0]);
            Double[] location = ApplicationBase.getLocation();
            // The user info task gets the user id, then location[1], then location[0], in that
            // order, as strings.
            new UserInfoTask(this.activity, 1).execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), String.valueOf(location[1]), String.valueOf(location[0])});
        }
    }
}
