/*
 * Handles the danmaku check box in the live room input bar. It saves the box state for each user
 * and room, sets the input length limit and hint, and shows a toast when the current text already
 * exceeds the new limit.
 */
package com.obdario.live.room;

import android.widget.CompoundButton;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;

class DanmakuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveRoomFragment fragment;

    DanmakuCheckListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key joins the user id, room id and a fixed suffix, so each user keeps a separate
        // choice per room; it is saved before any branch runs.
        AppUtils.saveBooleanPreference(new StringBuilder().append(ApplicationBase.getUserLoginInfo().getUserid()).append("_").append(this.fragment.liveRoomId).append("_danmaku_check").toString(), isChecked);
        // The length limit counts two units per character: 40 allows 20 characters, 200 allows 100.
        if (this.fragment.hasNobilityLevel5()) {
            // Nobility level 5 gets the 40 limit and the plain hint whether or not the box is
            // checked, so no price hint appears.
            this.fragment.textWatcher.maxLength = 40;
            this.fragment.inputEdit.setHint("\u548c\u5927\u5bb6\u8bf4\u70b9\u4ec0\u4e48\u5427");
            // The existing text is left unchanged; the only effect of going over the limit is a
            // toast saying at most 20 characters.
            if (this.fragment.textWatcher.countChars(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                SingleToast.showToast("\u6700\u591a\u53ea\u80fd\u8f93\u516520\u4e2a\u5b57");
            }
        } else if (isChecked) {
            this.fragment.textWatcher.maxLength = 40;
            // Hint shows msgPrice as the coin cost per danmaku message.
            String priceText = new StringBuilder("\u76f4\u64ad\u95f4\u5f39\u5e55 ").append(this.fragment.msgPrice).append("\u91d1\u5e01/\u6761").toString();
            this.fragment.inputEdit.setHint(priceText);
            if (this.fragment.textWatcher.countChars(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                SingleToast.showToast("\u6700\u591a\u53ea\u80fd\u8f93\u516520\u4e2a\u5b57");
            }
        } else {
            // Unchecked without that level: the longer 200 limit and the plain hint, with a toast
            // citing 100 characters.
            this.fragment.textWatcher.maxLength = 200;
            this.fragment.inputEdit.setHint("\u548c\u5927\u5bb6\u8bf4\u70b9\u4ec0\u4e48\u5427");
            if (this.fragment.textWatcher.countChars(this.fragment.inputEdit.getText().toString()) > this.fragment.textWatcher.maxLength) {
                SingleToast.showToast("\u6700\u591a\u53ea\u80fd\u8f93\u5165100\u4e2a\u5b57");
            }
        }
    }
}
