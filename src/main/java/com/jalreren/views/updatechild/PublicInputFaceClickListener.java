package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 表情按钮: 打开或关闭表情层.
 */
class PublicInputFaceClickListener implements View.OnClickListener {
    final View_PublicInputTextCount view;

    PublicInputFaceClickListener(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View_PublicInputTextCount.callSetContainerVisible(view, true);
    }
}
