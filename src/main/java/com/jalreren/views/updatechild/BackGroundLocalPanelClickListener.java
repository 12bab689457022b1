package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 加载提示层: 点击后隐藏.
 */
class BackGroundLocalPanelClickListener implements View.OnClickListener {
    final View_Setting_BackGround_Local view;

    BackGroundLocalPanelClickListener(View_Setting_BackGround_Local view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadingView.setVisibility(View.GONE);
    }
}
