package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 动作按钮: 执行子页面的保存动作.
 */
class PublicInputActionClickListener implements View.OnClickListener {
    final View_PublicInputTextCount view;

    PublicInputActionClickListener(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener save = view.getSaveListener();
        if (save != null) {
            save.onClick(v);
        }
    }
}
