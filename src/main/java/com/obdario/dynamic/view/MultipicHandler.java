package com.obdario.dynamic.view;

import android.os.Handler;
import android.os.Message;

/*
 * 图片选择Handler
 */
class MultipicHandler extends Handler {
    final Dynamic_Multipic_Activity activity;

    MultipicHandler(Dynamic_Multipic_Activity dynamic_Multipic_Activity) {
        this.activity = dynamic_Multipic_Activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message, whatever its what, updates the dialog with 1 and then calls showPicGrid.
        this.activity.updateProgressDialog(1);
        this.activity.showPicGrid();
    }
}
