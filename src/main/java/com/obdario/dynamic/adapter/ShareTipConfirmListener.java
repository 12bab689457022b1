/*
 * Confirm button of the share tip. It hides the tip text, records in a boolean preference that the
 * tip has been shown, and then asks the adapter to load the share count into the given text and
 * icon.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.view.CircleImageView;

class ShareTipConfirmListener implements android.view.View.OnClickListener {
    final MultiPicPagerAdapter adapter;
    final TextView shareCountText;
    final CircleImageView shareIcon;
    final TextView tipText;

    ShareTipConfirmListener(MultiPicPagerAdapter adapter, TextView tipText, TextView shareCountText, CircleImageView shareIcon) {
        this.adapter = adapter;
        this.tipText = tipText;
        this.shareCountText = shareCountText;
        this.shareIcon = shareIcon;
    }

    @Override
    public void onClick(View view) {
        tipText.setVisibility(View.GONE);
        // ShareTipDismissListener saves the same key, so either button marks the tip as already
        // shown.
        AppUtils.saveBooleanPreference("popedLiveShareTip_MultiImagePagerAdapter", true);
        adapter.loadShareCount(shareCountText, shareIcon);
    }
}
