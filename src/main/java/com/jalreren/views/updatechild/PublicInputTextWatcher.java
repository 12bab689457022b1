package com.jalreren.views.updatechild;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化时刷新剩余字数.
 */
class PublicInputTextWatcher implements TextWatcher {
    final View_PublicInputTextCount view;

    PublicInputTextWatcher(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.countText != null) {
            int left = view.maxCount - s.length();
            view.countText.setText(String.valueOf(left < 0 ? 0 : left));
        }
    }
}
