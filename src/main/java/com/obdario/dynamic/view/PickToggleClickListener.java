/*
 * Toggles whether the image shown in Multipic_LookBigImage is picked, keeping its flag, the
 * activity's chooseSize count and the picker screen in step. The picker is told through a
 * DYNAMIC_PIC_CHOOSE_ACTION broadcast carrying the image's m_saveName, with event_tag 1 when
 * picking and 2 when unpicking. Nothing happens while currentAlbumInfo is null.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.dialog.MyToast;

class PickToggleClickListener implements View.OnClickListener {
    final Multipic_LookBigImage activity;

    PickToggleClickListener(Multipic_LookBigImage multipic_LookBigImage) {
        activity = multipic_LookBigImage;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentAlbumInfo != null) {
            // A flag of 1 marks the image as picked; unpicking clears it and lowers chooseSize by
            // one.
            if (activity.currentAlbumInfo.flag == 1) {
                activity.currentAlbumInfo.flag = 0;
                activity.chooseSize--;
                String path = activity.currentAlbumInfo.m_saveName;
                Intent intent = new Intent(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
                intent.putExtra("pic_path", path);
                intent.putExtra("event_tag", 2);
                ApplicationBase.instance.sendBroadcast(intent);
            } else {
                // At most 9 images may be picked: with chooseSize at 9, another pick shows the
                // dynampic_pic_max toast and returns before updateChooseViews, leaving everything
                // unchanged.
                if (activity.chooseSize >= 9) {
                    MyToast.showToast(activity, ResourceUtil.getString2(R.string.dynampic_pic_max), Toast.LENGTH_LONG);
                    return;
                } else {
                    activity.currentAlbumInfo.flag = 1;
                    activity.chooseSize++;
                    String path = activity.currentAlbumInfo.m_saveName;
                    Intent intent = new Intent(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
                    intent.putExtra("pic_path", path);
                    intent.putExtra("event_tag", 1);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
            // Views are refreshed after either toggle so the pick mark and count match the new
            // state.
            activity.updateChooseViews();
        }
    }
}
