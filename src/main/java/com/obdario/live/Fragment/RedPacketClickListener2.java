/*
 * Routes clicks on the red-packet fragment's buttons: open, the money button, the two close
 * buttons and the detail link. Opening sets isLoading, starts flip mode 0 and opens the packet 1.5
 * seconds later through DelayedRunnable. The money button either retries the open or launches the
 * share screen. The close and detail buttons send broadcasts so that other screens can react.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.more.entity.ShareEntity;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

class RedPacketClickListener2 implements View.OnClickListener { final LiveRedPacketFragment fragment;
    RedPacketClickListener2(LiveRedPacketFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_red_open:
                // isLoading makes repeat taps do nothing while the flip runs and the delayed open
                // is pending.
                if (!fragment.isLoading) {
                    fragment.isLoading = true;
                    fragment.playFlipAnimation(0, 0f, 0f);
                    // openRedPacket runs 1500 ms after the flip starts, posted on the open
                    // button's handler.
                    fragment.openButton.postDelayed(new DelayedRunnable(this), 1500l);
                }
                break;

            case R.id.tv_live_red_money_button:
                // Retry path, taken only when apiIndex is 0 and the stored errno is "100": the
                // state resets to 0 and the packet opens again at once, without the delay used by
                // the open button.
                if (0 == fragment.apiIndex && TextParseUtil.isNotNullOrLiteralNull(fragment.errno) && "100".equals(fragment.errno)) {
                    fragment.showRedPacketState(0, "");
                    fragment.playFlipAnimation(0, 0f, 0f);
                    fragment.openRedPacket();
                } else {
                    Intent intent = new Intent(fragment.getActivity(), LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");
                    // With apiIndex 1, an empty or zero moneySum ("0", "0.0" or "0.00") shares a
                    // fixed invite text with no amount; otherwise the gold number is shared with
                    // the cash share text. Any other apiIndex shares the gold number with the gold
                    // share text.
                    if (1 == fragment.apiIndex) {
                        if (TextParseUtil.isNullOrLiteralNull(fragment.moneySum) || "0".equals(fragment.moneySum) || "0.0".equals(fragment.moneySum) || "0.00".equals(fragment.moneySum)) {
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        } else {
                            shareEntity.setObj1(fragment.redPacket.getGoldnum());
                            shareEntity.setObj2(GlobalState.getTexts().getCashShareText());
                        }
                    } else {
                        shareEntity.setObj1(fragment.redPacket.getGoldnum());
                        shareEntity.setObj2(GlobalState.getTexts().getGoldShareText());
                    }
                    // The gold number is saved under "_share_nums" whichever text was chosen, and
                    // the share screen is started with "from" set to 3 and the room id for
                    // sharing.
                    AppUtils.saveStringPreference("_share_nums", fragment.redPacket.getGoldnum());
                    intent.putExtra("from", 3);
                    intent.putExtra("shareEntity", shareEntity);
                    intent.putExtra("share_roomid", fragment.shareRoomId);
                    fragment.startActivity(intent);
                    DensityUtil.reportEvent(87);
                }
                break;
            case R.id.live_red_close:
            case R.id.live_red_close_result:
                // Both close buttons log apiIndex and LiveRoomFragment.initialized, then send the
                // fragment's red-packet broadcast.
                AppLogs.logMessage(AppHelper.newBuilderFrom("======apiIndex====").append(fragment.apiIndex).append("  isShowing=").append(LiveRoomFragment.initialized).toString());

                fragment.sendRedPacketBroadcast();
                break;

            case R.id.tv_live_red_detail:
                AppLogs.logMessage("===========查看红包手气===========");
                // Sends the close-notice broadcast with index 4; in chat mode the chat's live red
                // packet is also dismissed.
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 4);
                ApplicationBase.instance.sendBroadcast(intent);
                if (fragment.fromNewChat) {
                    if (NewChatActivity.instance != null) {
                        NewChatActivity.instance.dismissLiveRedPacket();
                    }
                }
                break;
        }
    }
}
