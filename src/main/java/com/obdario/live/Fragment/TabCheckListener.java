/*
 * Reacts to the gift panel's tab radio group. The gift and backpack tabs each set selectedTab,
 * load their cached list, restore their saved page, request a fresh list with type "2" or "3", and
 * clear the selected gift. The red-packet tab requires a chosen receiver and hands off to the
 * action callback with event 119.
 */
package com.obdario.live.Fragment;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.net.request.GiftRequestTask;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener { final LiveGiftFragment fragment;
    TabCheckListener(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_select1:
                LiveGiftFragment.selectedTab = 0;
                // The saved page is read before notifyDataSetChanged and written back after it,
                // because page-selected callbacks during the refresh overwrite normalPageIndex.
                int pageIndex = LiveGiftFragment.normalPageIndex;
                // The cached normal gift list is loaded before the adapter refresh, so the pager
                // redraws with the gift tab's data.
                fragment.loadGiftListCache();
                if (fragment.giftPagerAdapter != null) {
                    fragment.giftPagerAdapter.notifyDataSetChanged();
                    LiveGiftFragment.normalPageIndex = pageIndex;
                    fragment.selectPage(LiveGiftFragment.normalPageIndex);
                }
                // Requests a fresh list of type "2" for the target user and room, passing the
                // fragment as the callback.
                new GiftRequestTask(fragment.getActivity(), fragment).executeTask(new String[]{"2", fragment.targetUserId, fragment.roomId});
                // The selection is cleared on every tab switch, so a gift picked on one tab is not
                // sent from the other.
                fragment.selectedGift = null;
                fragment.showSingleSendButton();
                break;
            case R.id.rb_select3://发红包
                // Without a receiver, a toast is shown, the red-packet button is unchecked and the
                // method returns before the callback; selectedTab keeps its previous value.
                if (TextParseUtil.isNullOrLiteralNull(fragment.targetUserId)) {
                    SingleToast.showToast("请先选择送礼对象");
                    fragment.select3Button.setChecked(false);
                    return;
                }
                if (fragment.actionCallback != null) {
                    // The target user id is passed as the first argument with event code 119.
                    fragment.actionCallback.onEventWithArgs(119, fragment.targetUserId, null, null);
                }
                break;
            case R.id.rb_select4: //背包
                LiveGiftFragment.selectedTab = 1;
                int pageIndex2 = LiveGiftFragment.noblePageIndex;
                // The cached backpack list is loaded before the adapter refresh, mirroring the
                // gift tab.
                fragment.loadNobleGiftListCache();
                if (fragment.giftPagerAdapter != null) {
                    fragment.giftPagerAdapter.notifyDataSetChanged();
                    LiveGiftFragment.noblePageIndex = pageIndex2;
                    fragment.selectPage(LiveGiftFragment.noblePageIndex);
                }
                // The backpack loads with type "3", keeping its page the same
                // way as the gift tab.
                new GiftRequestTask(fragment.getActivity(), fragment).executeTask(new String[]{"3", fragment.targetUserId, fragment.roomId});
                fragment.selectedGift = null;
                fragment.showSingleSendButton();
                break;
        }
    }
}
