package com.jalreren.views.updatechild;

/**
 * 页面显示后弹出软键盘.
 */
class SearchAccountDelayedRunnable implements Runnable {
    final View_SearchAccount view;

    SearchAccountDelayedRunnable(View_SearchAccount view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showSoftKeyboard();
    }
}
