package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 搜索按钮: 关键字为空时提示, 搜索进行中或一秒内重复点击时忽略, 否则在后台线程搜索帐号.
 */
class SearchAccountSaveClickListener implements View.OnClickListener {
    final View_SearchAccount view;

    SearchAccountSaveClickListener(View_SearchAccount view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.keyword = view.searchInput.getText().toString().trim();
        if (StringUtil.StringEmpty(view.keyword)) {
            view.entity.showInofTip(view.hint);
            return;
        }
        if (view.isSearching || System.currentTimeMillis() - view.lastSearchTime < 1000) {
            return;
        }
        view.isSearching = true;
        view.lastSearchTime = System.currentTimeMillis();
        view.hideSoftKeyboard();
        view.showProgressToast(Function.GetResourcesString(R.string.msg_data_loading), false);
        DelegateAgent delegate = new DelegateAgent();
        delegate.SetThreadListener(view.callBack, view.callBack);
        delegate.executeEvent_Logic_Thread();
    }
}
