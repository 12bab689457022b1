package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息 0: 背景列表已就绪; 1: 背景 (obj 编号) 已下载, 选用它; 2: 下载失败, 恢复为未下载.
 */
class BackGroundLocalHandler extends Handler {
    final View_Setting_BackGround_Local view;

    BackGroundLocalHandler(View_Setting_BackGround_Local view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            view.loadingView.setVisibility(View.GONE);
            view.gridAdapter.notifyDataSetChanged();
            break;
        case 1: {
            long id = (Long) msg.obj;
            view.lockedBgId = 0;
            view.gridAdapter.setItemState(id, 1);
            view.selectBackground(id);
            break;
        }
        case 2:
            view.lockedBgId = 0;
            view.gridAdapter.setItemState((Long) msg.obj, 0);
            view.entity.showFailToast(view.entity.getString(com.jalreren.R.string.common_netmiss), false);
            break;
        default:
            break;
        }
    }
}
