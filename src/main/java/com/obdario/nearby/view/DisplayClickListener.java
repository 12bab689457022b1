package com.obdario.nearby.view;

import android.view.View;

/**
 * 点击列表顶部的认证提示：打开它的 tag 里存的链接（UserDisplay.tag）
 */
class DisplayClickListener implements View.OnClickListener {
    final NearbyFragment fragment;

    DisplayClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            fragment.openLink(v.getTag().toString());
        }
    }
}
