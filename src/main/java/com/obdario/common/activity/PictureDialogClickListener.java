/*
 * Handles the confirm button of PictureDialogActivity, acting on the activity's from value. When
 * the checkbox is ticked it first stores a "showed" flag in preferences. It then either broadcasts
 * an action to open the album, camera or private image picker, or asks the static albumManager to
 * show its add-photo dialog. The activity finishes after every confirm click, whatever from holds.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

class PictureDialogClickListener implements View.OnClickListener {
    final PictureDialogActivity activity;

    PictureDialogClickListener(PictureDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.layout_btn2) {
            // from must be non-null, and so must openType for the two chat sources, since equals
            // is called on them.
            if (this.activity.from.equals("NewChatActivity")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    // Both chat sources share the "showedsendpicdialog" key, as does the private
                    // branch below.
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showedsendpicdialog", true);
                }
                // openType "1" broadcasts the album action and "2" the camera action; any other
                // value broadcasts nothing.
                if (this.activity.openType.equals("1")) {
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_ALBUM_ON_NEWCHAT_ACTION));
                }
                if (this.activity.openType.equals("2")) {
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_CAMERA_ON_NEWCHAT_ACTION));
                }
            } else if (this.activity.from.equals("ChatRoomChatActivity")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showedsendpicdialog", true);
                }
                if (this.activity.openType.equals("1")) {
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_ALBUM_ON_CHATROOM_ACTION));
                }
                if (this.activity.openType.equals("2")) {
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_CAMERA_ON_CHATROOM_ACTION));
                }
            } else if (this.activity.from.equals("NewChatActivity_private")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showedsendpicdialog", true);
                }
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_PRIVATE_IMAGE_ON_NEWCHAT_ACTION));
            } else if (this.activity.from.equals("View_UserAlbumManager")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    // Common uploads share "showeduploadCommonPicdialog" with
                    // UserBaseInfoActivity, while private uploads use
                    // "showeduploadPrivatePicdialog".
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showeduploadCommonPicdialog", true);
                }
                // Calls the static albumManager directly instead of broadcasting, so it must
                // already be set at this point.
                PictureDialogActivity.albumManager.showAddPhotoDialog();
            } else if (this.activity.from.equals("View_UserAlbumManager_private")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showeduploadPrivatePicdialog", true);
                }
                PictureDialogActivity.albumManager.showAddPhotoDialog();
            } else if (this.activity.from.equals("UserBaseInfoActivity")) {
                if (this.activity.confirmCheckBox.isChecked()) {
                    SharePreferenceHelp.getInstance(this.activity).setBooleanValue("showeduploadCommonPicdialog", true);
                }
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.OPEN_ALBUM_ON_MYINFO_ACTION));
            }
            // Reached for every source, including a from value that matches none of the branches.
            this.activity.finish();
        }
    }
}
