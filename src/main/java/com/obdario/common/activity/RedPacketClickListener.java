/*
 * Routes clicks in SystemRedPacketShowActyivity by view id: opening the packet, closing, asking
 * for the luck detail through a broadcast, and the result button, which either shares the result
 * or retries the request. It reads and writes the activity's fields directly, including the
 * requesting flag that blocks repeat opens.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.more.entity.ShareEntity;

import app.dimen.DensityUtil;

import com.obdario.action.ActionConstants;

class RedPacketClickListener implements View.OnClickListener {
    final SystemRedPacketShowActyivity activity;

    RedPacketClickListener(SystemRedPacketShowActyivity systemRedPacketShowActyivity) {
        this.activity = systemRedPacketShowActyivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_red_open:
                // While requesting is true, further taps do nothing. The flip starts at once, and
                // the request follows 1500 ms later through DelayedOpenTask posted on openImage.
                if (!this.activity.requesting) {
                    this.activity.requesting = true;
                    this.activity.startFlipAnimation(0, 0.0f, 0.0f);
                    this.activity.openImage.postDelayed(new DelayedOpenTask(this), 1500);
                    return;
                }
                return;
            case R.id.live_red_close_result:
            case R.id.live_red_close:
                this.activity.finish();
                return;
            case R.id.tv_live_red_detail:
                AppLogs.logMessage("===========查看红包手气===========");
                // The detail is asked for through an app-wide broadcast with index 4 rather than
                // by starting an activity here.
                Intent intentClose = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intentClose.putExtra("index", 4);
                ApplicationBase.instance.sendBroadcast(intentClose);
                return;
            case R.id.tv_live_red_money_button:
                // Retry only when apiIndex is 0 and resultCode is "100"; every other case shares.
                // Example: apiIndex 1 with resultCode "100" still shares.
                if (this.activity.apiIndex != 0 || !TextParseUtil.isNotNullOrLiteralNull(this.activity.resultCode) || !"100".equals(this.activity.resultCode)) {
                    Intent intent = new Intent(this.activity, LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");
                    if (this.activity.apiIndex == 1) {
                        // For apiIndex 1, a missing or zero moneySum ("0", "0.0" or "0.00") gets
                        // the generic invite text with no amount set; any other sum gets goldnum
                        // and the cash share text.
                        if (TextParseUtil.isNullOrLiteralNull(this.activity.moneySum) || "0".equals(this.activity.moneySum) || "0.0".equals(this.activity.moneySum) || "0.00".equals(this.activity.moneySum)) {
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        } else {
                            shareEntity.setObj1(this.activity.redPacket.getGoldnum());
                            shareEntity.setObj2(GlobalState.getTexts().getCashShareText());
                        }
                    } else {
                        shareEntity.setObj1(this.activity.redPacket.getGoldnum());
                        shareEntity.setObj2(GlobalState.getTexts().getGoldShareText());
                    }
                    // The shared amount is also stored under "_share_nums" before
                    // LiveShareActivity starts.
                    AppUtils.saveStringPreference("_share_nums", this.activity.redPacket.getGoldnum());
                    intent.putExtra("from", 3);
                    intent.putExtra("shareEntity", shareEntity);
                    intent.putExtra("share_roomid", this.activity.shareRoomId);
                    this.activity.startActivity(intent);
                    DensityUtil.logEvent(87);
                    return;
                }
                // Retry path: reset the state to 0 with empty text, restart the flip and request
                // again at once, without the 1500 ms delay used on first open.
                SystemRedPacketShowActyivity.updateState(this.activity, 0, "");
                this.activity.startFlipAnimation(0, 0.0f, 0.0f);
                SystemRedPacketShowActyivity.requestRedPacket(this.activity);
                return;
            default:
                return;
        }
    }
}
