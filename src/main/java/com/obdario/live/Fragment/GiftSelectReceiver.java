/*
 * Reacts to the gift-selected broadcast for GiftFragment. It refreshes the pager's pages and
 * stores the gift carried under "live_selected_gift" as selectedGift. For a non-null gift it also
 * shows the send button and sets the number row's visibility.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;

class GiftSelectReceiver extends BroadcastReceiver {
    final GiftFragment fragment;

    GiftSelectReceiver(GiftFragment giftFragment) {
        fragment = giftFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction()))
        {
            return;
        }
        if (fragment.giftPagerAdapter != null) {
            fragment.giftPagerAdapter.notifyDataSetChanged();
        }
        // Stored even when null, so a missing extra clears the previous selection while the send
        // button and number row keep their current state.
        fragment.selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
        if (fragment.selectedGift != null) {
            fragment.showSendButton();
            // The number row is hidden (GONE) only for gifts whose anim_type is not "0"
            // and price is at most 100. Otherwise it is shown (VISIBLE).
            if (!"0".equals(fragment.selectedGift.getAnim_type()) && TextParseUtil.parseLongNullSafe(fragment.selectedGift.getPrice())<=100) {
                fragment.giftNumberLayout.setVisibility(View.GONE);
            } else {
                fragment.giftNumberLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
