/*
 * Switches the gift panel between tabs. The normal and noble buttons set
 * LiveGiftFragment.selectedTab, show cached gifts at once, request fresh ones over the network and
 * clear the selected gift. The third button instead forwards the receiver to the gift listener as
 * event 119, or rejects the tap with a toast when no receiver is chosen.
 */
package com.obdario.live.Fragment;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.net.request.GiftRequestTask;

/**
 * Listener for radio group selection.
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GiftFragment owner;

    RadioCheckListener(GiftFragment giftFragment) {
        owner = giftFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_select1:
                LiveGiftFragment.selectedTab = 0;
                owner.loadGiftListCache();
                // The first argument picks the list kind, "2" for normal here and "3" for noble
                // below, followed by the receiver and room user ids.
                new GiftRequestTask(owner.getActivity(), owner).execute(
                        new String[]{"2", owner.receiverId, owner.roomUserId});
                owner.selectedGift = null;
                owner.showSendButton();
                break;
            case R.id.rb_select4:
                LiveGiftFragment.selectedTab = 1;
                owner.loadNobleGiftListCache();
                new GiftRequestTask(owner.getActivity(), owner).execute(
                        new String[]{"3", owner.receiverId, owner.roomUserId});
                owner.selectedGift = null;
                owner.showSendButton();
                break;
            case R.id.rb_select3:
                if (TextParseUtil.isNullOrLiteralNull(owner.receiverId)) {
                    SingleToast.showToast("请先选择送礼对象");
                    // Unchecks the button so that the tab does not stay selected without a
                    // receiver.
                    owner.giftSelect3Button.setChecked(false);
                } else if (owner.giftListener != null) {
                    owner.giftListener.onEventWithArgs(119, owner.receiverId, null, null);
                    return;
                } else {
                    return;
                }
        }
    }
}
