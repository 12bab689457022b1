/*
 * Listens for the gift-selected broadcast and brings LiveGiftFragment's controls in line with the
 * gift carried in the intent. It redraws the pager, shows the send button, hides the multi-send
 * layout, and shows or hides the count picker according to the gift's anim_type and price.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;

class GiftSelectReceiver extends BroadcastReceiver {
    LiveGiftFragment fragment;


    GiftSelectReceiver(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction())) {
                if (fragment.pagerAdapter != null) {
                    fragment.pagerAdapter.notifyDataSetChanged();
                }
                // The gift is read from the "live_selected_gift" extra. A null gift still replaces
                // the previous selection but leaves every visibility as it was.
                fragment.selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (fragment.selectedGift != null) {
                    fragment.sendGiftButton.setVisibility(View.VISIBLE);
                    fragment.multiSendLayout.setVisibility(View.GONE);
                    // The count picker is hidden only when anim_type is not "0" and the price is
                    // at most 100. Example: anim_type "1" with price "80" hides it, while price
                    // "150" or anim_type "0" shows it.
                    if (!"0".equals(fragment.selectedGift.getAnim_type()) && TextParseUtil.parseLongNullSafe(fragment.selectedGift.getPrice()) <= 100) {
                        fragment.giftNumberLayout.setVisibility(View.GONE);
                    } else {
                        fragment.giftNumberLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
