package com.jalreren.views.updatechild;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有输入时显示清除按钮.
 */
class SearchAccountTextWatcher implements TextWatcher {
    final View_SearchAccount view;

    SearchAccountTextWatcher(View_SearchAccount view) {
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
        view.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
