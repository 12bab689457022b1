package com.obdario.share;

import com.obdario.common.util.AppUtils;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.BlogShareView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Every outcome broadcasts; sendIndexResultBroadcast gets 1 as its second argument only on
 * completion.
 */
final class QZoneShareListener implements IUiListener {
    @Override
    public void onCancel() {
        AppLogs.logMessage("=====QQ空间分享===ShareUtils==取消=");
        AppUtils.sendBroadcastDb();
        AppUtils.sendIndexResultBroadcast(1, 0);
    }

    @Override
    public void onComplete(Object object) {
        AppLogs.logMessage("=====QQ空间分享===ShareUtils==成功=");
        ShareUtil.startShareTask("qzone", BlogShareView.blogId);
        // Cleared after the task starts so a later share does not report this blog again.
        BlogShareView.blogId = "";
        AppUtils.sendBroadcastDb();
        AppUtils.sendIndexResultBroadcast(1, 1);
    }

    @Override
    public void onError(UiError e) {
        AppUtils.sendBroadcastDb();
        AppLogs.logMessage("=====QQ空间分享====e=" + e.errorMessage);
        AppUtils.sendIndexResultBroadcast(1, 0);
    }
}
