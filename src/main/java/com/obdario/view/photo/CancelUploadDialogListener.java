/*
 * On ok, closes the upload activity's cancelDialog and finishes the activity; every other pick is
 * ignored and leaves the upload screen open.
 */
package com.obdario.view.photo;

import com.obdario.common.dialog.CustomzieHelp.DialogPick;
import com.obdario.common.dialog.CustomizeDialog2;

class CancelUploadDialogListener implements CustomizeDialog2.OnDialogPickListener
{
    final View_UserAlbumUpload uploadActivity;

    CancelUploadDialogListener(View_UserAlbumUpload uploadActivity)
    {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onDialogPick(DialogPick arg0, CustomizeDialog2 dialog, Object arg2, Object arg3)
    {
        if (DialogPick.ok.equals(arg0))
        {
            // Cancels the activity's field, not the dialog parameter.
            uploadActivity.cancelDialog.cancel();
            uploadActivity.finish();
        }
    }
}
