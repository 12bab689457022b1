package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 点击输入框时收起表情层.
 */
class PublicInputTextClickListener implements View.OnClickListener {
    final View_PublicInputTextCount view;

    PublicInputTextClickListener(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View_PublicInputTextCount.callSetContainerVisible(view, false);
    }
}
