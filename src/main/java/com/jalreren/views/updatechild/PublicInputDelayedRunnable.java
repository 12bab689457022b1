package com.jalreren.views.updatechild;

/**
 * 页面显示后弹出软键盘.
 */
class PublicInputDelayedRunnable implements Runnable {
    final View_PublicInputTextCount view;

    PublicInputDelayedRunnable(View_PublicInputTextCount view) {
        this.view = view;
    }

    @Override
    public void run() {
        View_PublicInputTextCount.callShowSoftKeyboard(view);
    }
}
