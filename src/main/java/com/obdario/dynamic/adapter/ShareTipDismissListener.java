/*
 * Dismiss button of the share tip. It records the same shown flag as the confirm button, hides the
 * tip text, and then loads the share count into the given text and icon.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.view.CircleImageView;

class ShareTipDismissListener implements android.view.View.OnClickListener {
    final MultiPicPagerAdapter adapter;
    final TextView shareCountText;
    final CircleImageView shareIcon;
    final TextView tipText;

    ShareTipDismissListener(MultiPicPagerAdapter adapter, TextView tipText, TextView shareCountText, CircleImageView shareIcon) {
        this.adapter = adapter;
        this.tipText = tipText;
        this.shareCountText = shareCountText;
        this.shareIcon = shareIcon;
    }

    @Override
    public void onClick(View view) {
        // The key matches ShareTipConfirmListener's, and saving before hiding gives the same end
        // state as the confirm button's order.
        AppUtils.saveBooleanPreference("popedLiveShareTip_MultiImagePagerAdapter", true);
        tipText.setVisibility(View.GONE);
        adapter.loadShareCount(shareCountText, shareIcon);
    }
}
