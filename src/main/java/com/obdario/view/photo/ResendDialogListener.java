/*
 * On ok in the resend dialog built by AlbumMessageHandler, retries through
 * albumManager.uploadCameraPhoto; other picks are ignored.
 */
package com.obdario.view.photo;

import com.obdario.common.dialog.CustomzieHelp.DialogPick;
import com.obdario.common.dialog.CustomizeDialog2;

class ResendDialogListener implements CustomizeDialog2.OnDialogPickListener
{
    final AlbumMessageHandler handler;

    ResendDialogListener(AlbumMessageHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onDialogPick(DialogPick arg0, CustomizeDialog2 dialog, Object arg2, Object arg3)
    {
        // arg0 must be non-null here, because equals is called on it.
        if (arg0.equals(DialogPick.ok))
        {
            handler.albumManager.uploadCameraPhoto();
        }
    }
}
