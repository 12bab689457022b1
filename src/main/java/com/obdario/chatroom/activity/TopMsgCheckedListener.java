/*
 * Toggle listener for top messages. It stores the checked state in the static
 * ChatMessageManager.topEnabled, which MentionTextWatcher reads to decide whether to trim input.
 * It also sets the input hint to the matching price from sendBean.init.
 */
package com.obdario.chatroom.activity;

import android.widget.CompoundButton;

import com.obdario.common.util.TextParseUtil;
import com.obdario.chat.message.ChatMessageManager;

class TopMsgCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChatRoomChatActivity activity;

    TopMsgCheckedListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChatMessageManager.topEnabled = isChecked;
        if (isChecked) {
            // Checked uses topmsg_price and unchecked uses ordinary_price. The hint is cleared
            // when the bean or init is missing, when isNullOrLiteralNull rejects the price, or
            // when parseIntQuiet gives zero or less. For example, a topmsg_price of "5" gives the
            // hint "置顶消息：5金币/条".
            if (this.activity.sendBean == null || this.activity.sendBean.init == null || TextParseUtil.isNullOrLiteralNull(this.activity.sendBean.init.topmsg_price) || TextParseUtil.parseIntQuiet(this.activity.sendBean.init.topmsg_price) <= 0) {
                this.activity.inputEditText.setHint("");
                return;
            }
            this.activity.inputEditText.setHint(new StringBuilder().append("置顶消息：").append(this.activity.sendBean.init.topmsg_price).append("金币/条").toString());
        } else if (this.activity.sendBean == null || this.activity.sendBean.init == null || TextParseUtil.isNullOrLiteralNull(this.activity.sendBean.init.ordinary_price) || TextParseUtil.parseIntQuiet(this.activity.sendBean.init.ordinary_price) <= 0) {
            this.activity.inputEditText.setHint("");
        } else {
            this.activity.inputEditText.setHint(new StringBuilder().append("消息：").append(this.activity.sendBean.init.ordinary_price).append("金币/条").toString());
        }
    }
}
