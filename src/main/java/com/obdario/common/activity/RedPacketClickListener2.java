/*
 * Handles the red packet dialog's buttons for opening, closing, viewing details and sharing.
 * Opening and closing talk to the live room through broadcasts sent on the application context.
 * Sharing starts LiveShareActivity with a ShareEntity built from the dialog's amount and packet
 * data.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.more.entity.ShareEntity;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

class RedPacketClickListener2 implements View.OnClickListener {
    final RedPacketShowFragment dialog;

    RedPacketClickListener2(RedPacketShowFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.img_red_open:
                // requesting blocks repeated taps. The flip starts at once, and
                // RedPacketDelayRunnable shows the result 1500 ms later.
                if (!dialog.requesting) {
                    dialog.requesting = true;
                    dialog.playFlipAnimation(0, 0.0F, 0.0F);
                    dialog.redImage.postDelayed(new RedPacketDelayRunnable(this), 1500L);
                }
                break;
            case R.id.live_red_close:
            case R.id.live_red_close_result:
                AppLogs.logMessage(AppHelper.newBuilderFrom("======apiIndex====").append(dialog.apiIndex).append("  isShowing=").append(LiveRoomFragment.audienceCount).toString());
                Intent intent;
                // apiIndex 2 sends a room-close broadcast; any other value tells the live room to
                // act on index 9 and passes along the dialog's showIndex.
                if (dialog.apiIndex == 2) {
                    intent = new Intent(ActionConstants.ACTION_LIVE_ROOM_CLOSE);
                    intent.putExtra("index", 9);
                    ApplicationBase.instance.sendBroadcast(intent);
                } else {
                    intent = new Intent(ActionConstants.ACTION_LIVE_ROOM);
                    intent.putExtra("index", 9);
                    intent.putExtra("showindex", dialog.showIndex);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                break;
            case R.id.tv_live_red_detail:
                AppLogs.logMessage("===========查看红包手气===========");
                // Reuses the intent variable declared in the close case, which Java allows within
                // a single switch block.
                intent = new Intent(ActionConstants.ACTION_LIVE_ROOM);
                intent.putExtra("index", 4);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            case R.id.tv_live_red_money_button:
                // The share screen opens unless apiIndex is 0 and errno is "100". In that one case
                // the dialog resets its state, flips and shows the result instead.
                if (dialog.apiIndex != 0 || !TextParseUtil.isNotNullOrLiteralNull(dialog.errno) || !"100".equals(dialog.errno)) {
                    intent = new Intent(dialog.getActivity(), LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");
                    if (dialog.apiIndex == 1) {
                        // A cash packet with an empty or zero sum ("0", "0.0" or "0.00") shares
                        // only a fixed invitation text; otherwise the gold amount is sent with the
                        // cash share text.
                        if (!TextParseUtil.isNullOrLiteralNull(dialog.moneySum) && !"0".equals(dialog.moneySum) && !"0.0".equals(dialog.moneySum) && !"0.00".equals(dialog.moneySum)) {
                            shareEntity.setObj1(dialog.redPacket.getGoldnum());
                            shareEntity.setObj2(GlobalState.getTexts().getCashRedPacketShareText());
                        } else {
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        }
                    } else {
                        shareEntity.setObj1(dialog.redPacket.getGoldnum());
                        shareEntity.setObj2(GlobalState.getTexts().getRedPacketShareText());
                    }

                    // The gold amount is stored under "_share_nums" before the share screen
                    // starts.
                    AppUtils.saveStringPreference("_share_nums", dialog.redPacket.getGoldnum());
                    intent.putExtra("from", 3);
                    intent.putExtra("shareEntity", shareEntity);
                    intent.putExtra("share_roomid", dialog.shareRoomId);
                    dialog.startActivity(intent);
                    DensityUtil.reportEvent(87);
                } else {
                    RedPacketShowFragment.showState(dialog, 0, "");
                    dialog.playFlipAnimation(0, 0.0F, 0.0F);
                    RedPacketShowFragment.showResult(dialog);
                }
                break;
            default:
                break;
        }
    }
}
