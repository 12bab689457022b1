/*
 * Switches LiveGiftFragment between gift tabs when a radio button is checked. The normal and noble
 * tabs record the tab and page in static fields of com.obdario.live.Fragment.LiveGiftFragment,
 * reload the pager's gifts, return to the saved page and clear the selected gift. The third button
 * opens the gift shop instead, and only once a receiver is set. Other ids are ignored.
 */
package com.obdario.chat.fragment;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.jalreren.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.net.request.GiftRequestTask;

class GiftTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    LiveGiftFragment fragment;


    GiftTypeCheckListener(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_select1:
                com.obdario.live.Fragment.LiveGiftFragment.selectedTab = 0;
                // The page index is read before the reload and written back after
                // notifyDataSetChanged. If the refresh fires onPageSelected, PageChangeListener
                // could otherwise overwrite it with another position.
                int pageIndex = com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex;
                fragment.loadGiftFromCache();
                if (fragment.pagerAdapter != null) {
                    fragment.pagerAdapter.notifyDataSetChanged();
                    com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex = pageIndex;
                    fragment.showGiftPage(com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex);
                }
                // The cached gifts are already in the pager before loadGiftList is called.
                fragment.loadGiftList();
                fragment.selectedGift = null;
                fragment.rebuildDots();
                break;
            case R.id.rb_select3:
                // With no receiver the button is unchecked again, and the method returns before
                // the tab, page or selection change.
                if (TextParseUtil.isNullOrEmpty(fragment.receiverId)) {
                    SingleToast.showToast("请先选择送礼对象");
                    fragment.selectButton3.setChecked(false);
                    return;
                }
                Intent it = new Intent(fragment.getActivity(), GiftShopActivity.class);
                it.putExtra("userId", fragment.viceUser.getUserid());
                it.putExtra("index", 10);
                fragment.startActivity(it);
                break;
            case R.id.rb_select4:
                com.obdario.live.Fragment.LiveGiftFragment.selectedTab = 1;
                int multiPageIndex = com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex;
                fragment.loadNobleGiftFromCache();
                if (fragment.pagerAdapter != null) {
                    fragment.pagerAdapter.notifyDataSetChanged();
                    com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex = multiPageIndex;
                    fragment.showGiftPage(com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex);
                }
                // Unlike the normal tab, this tab also starts a GiftRequestTask with "3",
                // receiverId and roomId, and passes the fragment to the task.
                GiftRequestTask giftSender = new GiftRequestTask(fragment.getActivity(), fragment);
                giftSender.startTask(new String[]{"3", fragment.receiverId, fragment.roomId});
                fragment.selectedGift = null;
                fragment.rebuildDots();
                break;
        }
    }
}
