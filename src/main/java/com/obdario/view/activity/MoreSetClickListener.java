/*
 * Routes taps on the profile menu to the matching screen by view id. It uses the owning
 * MoreSetActivity both as context and for state such as userInfo, privilegeState and the visitor
 * count. Many cases report a numbered event first, and several set a flag on privilegeState before
 * opening their screen. Cases that need the user's id do nothing while userInfo is null, and
 * unknown ids are ignored.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.share.NewMarkPreferences;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.more.view.CallChargeSetActivity;
import com.obdario.more.view.MoreMyIncomeActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.MoreVerifyActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.VipActivity;
import com.obdario.more.view.WatchNewActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

class MoreSetClickListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetClickListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.more_set_icon_rel:
                // Event 41 is reported even when userInfo is null and nothing opens.
                DensityUtil.reportEvent(41);
                if (this.activity.userInfo != null) {
                    intent = new Intent(this.activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", this.activity.userInfo.getUserid());
                    this.activity.startActivitySlide(intent);
                    return;
                }
                return;
            case R.id.iv_edit:
                AppHelper.startActivityFromActivity(this.activity, UserBaseInfoActivity.class);
                return;
            case R.id.more_not_finish_info:
                intent = new Intent(this.activity, UserBaseInfoActivity.class);
                intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
                this.activity.startActivity(intent);
                return;
            // Same destination as more_set_icon_rel, but no event is reported.
            case R.id.more_set_icon_image:
                if (this.activity.userInfo != null) {
                    intent = new Intent(this.activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", this.activity.userInfo.getUserid());
                    this.activity.startActivitySlide(intent);
                }
                return;
            case R.id.tableRow_set:
                if (this.activity.userInfo != null) {
                    intent = new Intent(this.activity, MoreSettingActivity.class);
                    intent.putExtra("userid", this.activity.userInfo.getUserid());
                    this.activity.startActivitySlide(intent);
                    return;
                }
                return;
            case R.id.recommend_layout:
                DensityUtil.reportEvent(42);
                intent = new Intent(this.activity, SetHelpActivity.class);
                // The URL comes from the stored share_url preference, and is empty when it was
                // never saved.
                intent.putExtra("url", AppUtils.getStringPreference("share_url", "").replace("", ""));
                intent.putExtra("title", "");
                this.activity.startActivitySlide(intent);
                return;
            case R.id.tableRow_liaoba_fankuei:
                DensityUtil.reportEvent(49);
                AppHelper.startBaseActivity(this.activity, SetFanngkActivity.class);
                return;
            case R.id.layout_car:
                // The flag is set whenever privilegeState exists, before the store opens.
                if (this.activity.privilegeState != null) {
                    this.activity.privilegeState.setCarNew(true);
                }
                AppHelper.startBaseActivity(this.activity, CarStoreActivity.class);
                return;
            case R.id.layout_my_car:
            // Same handling as layout_car.
            case R.id.more_focus1:
                if (this.activity.privilegeState != null) {
                    this.activity.privilegeState.setCarNew(true);
                }
                AppHelper.startBaseActivity(this.activity, CarStoreActivity.class);
                return;
            case R.id.more_fans:
                DensityUtil.reportEvent(39);
                AppHelper.startBaseActivity(this.activity, WatchNewActivity.class);
                return;
            case R.id.layout_income:
                AppHelper.startActivityFromActivity(this.activity, MoreMyIncomeActivity.class);
                return;
            case R.id.layout_open_nobility:
            case R.id.more_focus:
                DensityUtil.reportEvent(40);
                // Built from the application object rather than the activity, unlike most cases
                // here.
                intent = new Intent(ApplicationBase.instance, PrivilegeActivity.class);
                // The target nobility level is passed only when the user has nobility info.
                if (ApplicationBase.userInfo.getNobility_info() != null) {
                    intent.putExtra("toLevel", ApplicationBase.userInfo.getNobility_info().getNobility_level());
                }
                this.activity.startActivity(intent);
                return;
            case R.id.upgrade_privilege_layout:
                if (this.activity.privilegeState != null) {
                    this.activity.privilegeState.setPrivilegeNew(true);
                }
                // Sets the application-wide backgroundFlag before opening the privilege screen; no
                // other case here sets it.
                ApplicationBase.backgroundFlag = true;
                AppHelper.startBaseActivity(this.activity, PrivilegeActivity.class);
                return;
            case R.id.upgrade_vip_layout:
                if (this.activity.privilegeState != null) {
                    this.activity.privilegeState.setVipNew(true);
                }
                DensityUtil.reportEvent(70);
                AppHelper.startBaseActivity(this.activity, VipActivity.class);
                return;
            case R.id.layout_guild:
                intent = new Intent(this.activity, SetHelpActivity.class);
                intent.putExtra("helpName", "guild");
                this.activity.startActivity(intent);
                return;
            case R.id.rl_recharge_coins:
                DensityUtil.reportEvent(71);
                // Opens the recharge screen and then clears the stored pay info. rl_my_wallet
                // opens the same screen without the event or the reset.
                this.activity.startActivity(new Intent(this.activity, RechargeCoinsActivityNew.class));
                new NewMarkPreferences().setPayInfo("");
                return;
            case R.id.rl_my_wallet:
                AppHelper.startActivityFromActivity(this.activity, RechargeCoinsActivityNew.class);
                return;
            case R.id.rl_scores_store:
                intent = new Intent(this.activity, SetHelpActivity.class);
                intent.putExtra("helpName", "PointsMall");
                this.activity.startActivity(intent);
                return;
            case R.id.chargeSeting:
                AppHelper.startBaseActivity(this.activity, CallChargeSetActivity.class);
                return;
            case R.id.rl_yourself_photo:
                // The flag is set even when userInfo is null and the verify screen is not opened.
                if (this.activity.privilegeState != null) {
                    this.activity.privilegeState.setPhotoAuth(true);
                }
                if (this.activity.userInfo != null) {
                    AppHelper.startBaseActivity(this.activity, MoreVerifyActivity.class);
                    return;
                }
                return;
            case R.id.rl_visitor_record:
                AppHelper.startBaseActivity(this.activity, VisitorRecordActivity.class);
                // Opening the record clears the unread visitor count
                this.activity.visitorCount = "0";
                AppUtils.saveStringPreference("visitorNum", this.activity.visitorCount);
                if (this.activity.visitorRecordText != null) {
                    // Clears the shown count text only when that view exists.
                    this.activity.visitorRecordText.setText("");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
