/*
 * Listens for the live-gift-selected broadcast and refreshes the gift fragment: it redraws the
 * gift pages, stores the gift carried in the intent as the selection, and shows the send button
 * and, for some gifts, the quantity picker.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;

import java.io.Serializable;

class GiftBroadcastReceiver extends BroadcastReceiver { final LiveGiftFragment fragment;
    GiftBroadcastReceiver(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION.equals(intent.getAction())) {
            if (fragment.giftPagerAdapter != null) {
                fragment.giftPagerAdapter.notifyDataSetChanged();
            }
            Serializable serializable = intent.getSerializableExtra("live_selected_gift");
            // A missing extra sets selectedGift to null, and the button and quantity layout are
            // then left as they were.
            fragment.selectedGift = (Gift) serializable;
            if (fragment.selectedGift != null) {
                fragment.showSingleSendButton();
                // The quantity picker shows when anim_type is "0" or the price parses above 100;
                // for example, a price of "150" shows it, while a price of "50" with any other
                // anim_type hides it.
                if ("0".equals(fragment.selectedGift.getAnim_type()) || TextParseUtil.parseLongNullSafe(fragment.selectedGift.getPrice()) > 100) {
                    fragment.giftNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.giftNumberLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
