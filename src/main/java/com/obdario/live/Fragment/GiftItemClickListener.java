/*
 * Handles a tap on a gift grid cell: it records the tapped position and the grid's current page in
 * LiveGiftFragment's normal or noble slot, chosen by its selected tab, then broadcasts the tapped
 * gift through the owning GiftGridFragment.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.Gift;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftGridFragment giftGridFragment;
    GiftItemClickListener(GiftGridFragment giftGridFragment1) {
        this.giftGridFragment = giftGridFragment1;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Tabs other than 0 and 1 record no selection, but the gift is still looked up and sent.
        if (LiveGiftFragment.selectedTab == 0) {
            LiveGiftFragment.normalItemIndex = i;
            LiveGiftFragment.normalPageIndex = this.giftGridFragment.pagerSelected;
        } else if (LiveGiftFragment.selectedTab == 1) {
            LiveGiftFragment.nobleItemIndex = i;
            LiveGiftFragment.noblePageIndex = this.giftGridFragment.pagerSelected;
        }
        Gift gift = this.giftGridFragment.gifts.get(i);
        this.giftGridFragment.sendGiftBroadcast(gift);
    }
}
