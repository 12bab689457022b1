package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 清除关键字.
 */
class SearchAccountClearClickListener implements View.OnClickListener {
    final View_SearchAccount view;

    SearchAccountClearClickListener(View_SearchAccount view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.searchInput.setText("");
    }
}
