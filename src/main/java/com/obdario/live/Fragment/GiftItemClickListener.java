package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.Gift;

/**
 * Records which grid cell and page were picked for the active slot, then hands the gift to the
 * fragment.
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftGridFragment giftGridFragment;
    GiftItemClickListener(GiftGridFragment giftGridFragment1) {
        this.giftGridFragment = giftGridFragment1;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only slots 0 and 1 are tracked. For any other slot nothing is recorded, but the gift is
        // still passed on.
        if (GiftSelectionState.slot == 0) {
            GiftSelectionState.position0 = i;
            GiftSelectionState.pager0 = this.giftGridFragment.pagerSelected;
        } else if (GiftSelectionState.slot == 1) {
            GiftSelectionState.position1 = i;
            GiftSelectionState.pager1 = this.giftGridFragment.pagerSelected;
        }
        // The adapter position indexes gifts directly, so the list must match the grid's order.
        Gift gift = (Gift) this.giftGridFragment.gifts.get(i);
        GiftGridFragment.access$6200(this.giftGridFragment, gift);
    }
}
