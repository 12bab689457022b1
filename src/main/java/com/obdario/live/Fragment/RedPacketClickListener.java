/*
 * One click handler shared by views of the red packet send screen, dispatched by view id. The
 * history link broadcasts CLOSE_NOTICE_ACTION with index 5. The red layout's click does nothing.
 * The send button checks the coin total and packet count before calling sendRedPacket.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;

/** 监听 */
class RedPacketClickListener implements View.OnClickListener{
    final LiveRedSendFragment fragment;

    RedPacketClickListener(LiveRedSendFragment liveRedSendFragment) {
        fragment = liveRedSendFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_live_red_history:
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 5);
                ApplicationBase.instance.sendBroadcast(intent);
                // Calls dismissRedPacketSend only when fromNewChat is set and
                // NewChatActivity.instance exists.
                if (fragment.fromNewChat && NewChatActivity.instance != null) {
                    NewChatActivity.instance.dismissRedPacketSend();
                }
                break;
            case R.id.layout_live_red:
                break;
            case R.id.layout_live_red_sendbtn:
                // Saved on the fragment before any check, so it holds the typed total even when
                // validation fails.
                fragment.savedGoldNum = fragment.coinEdit.getText().toString().trim();
                String num = fragment.sendNumEdit.getText().toString().trim();
                String content = fragment.introEdit.getText().toString().trim();

                // While a send is already in progress, the tap is rejected with a toast.
                if (fragment.requesting) {
                    MyToast.showToast(fragment.getActivity(), "红包正在发送中,请稍候...", 3);
                    return;
                }
                int count;
                if (TextParseUtil.isNullOrLiteralNull(fragment.savedGoldNum)) {
                    MyToast.showToast(fragment.getActivity(), "金币总数不能为空", 3);
                    return;
                } else {
                    count = TextParseUtil.parseIntegerQuiet(fragment.savedGoldNum);
                }
                if (TextParseUtil.isNullOrLiteralNull(num)) {
                    MyToast.showToast(fragment.getActivity(), "红包个数不能为空", 3);
                    return;
                } else if (TextParseUtil.parseIntegerQuiet(num) > count) {
                    MyToast.showToast(fragment.getActivity(), "红包个数不可大于金币总数", 3);
                    return;
                }
                // The content text is passed on even when empty; only the coin total and count are
                // required.
                fragment.sendRedPacket(fragment.savedGoldNum, num, content);
                break;
            default:
        }
    }
}
