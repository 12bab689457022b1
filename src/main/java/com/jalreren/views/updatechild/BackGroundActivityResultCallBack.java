package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;

import java.io.File;

/**
 * 页面返回 (sender 数据, eventAges 请求码, otherEventAges 结果码): 选好照片后裁剪; 裁剪完成后把文件登记为
 * 新背景 (编号取自文件名) 并设为这个会话的背景, 关闭页面.
 */
class BackGroundActivityResultCallBack implements CallBackListener {
    final View_Setting_BackGround view;

    BackGroundActivityResultCallBack(View_Setting_BackGround view) {
        this.view = view;
    }

    @Override
    public void EventActivated(EventArges args) {
        if (args == null || !Integer.valueOf(Activity.RESULT_OK).equals(args.getOtherEventAges())) return;
        int requestCode = (Integer) args.getEventAges();
        Intent data = (Intent) args.getSender();
        if (requestCode == View_Setting_BackGround.SELECT_PICTURE && data != null && data.getData() != null) {
            view.startPhotoZoom(data.getData());
        } else if (requestCode == View_Setting_BackGround.PHOTORESOULT && view.photoPath != null
                && new File(view.photoPath).exists()) {
            String name = MediaManager.getFileNameNotExt(view.photoPath);
            BackGroundInfo info = new BackGroundInfo();
            info.m_id = Long.parseLong(name.substring(View_Setting_BackGround.g_systemBbFileExt.length()));
            info.m_icoNetWorkUrl = name;
            DB_ChatBackGround.SaveBackGroundList(info);
            UserChatingHelper.saveChatBgDataId(view.m_OnFrom, view.m_groupID, view.m_UserNumber, view.photoPath, info.m_id);
            view.entity.childSuccessNofince();
        }
    }
}
