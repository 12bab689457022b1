/*
 * Handles the confirm dialog for deleting one photo. On ok it deletes the photo at index pickMode
 * of albumInfos and shows a loading dialog; on cancel it closes the dialog; any other pick does
 * nothing.
 */
package com.obdario.view.photo;

import com.obdario.common.dialog.CustomzieHelp.DialogPick;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.LoadingDialog;

class AlbumPickDialogListener implements CustomizeDialog2.OnDialogPickListener
{
    final View_UserAlbumManager albumManager;
    final int pickMode;

    AlbumPickDialogListener(View_UserAlbumManager albumManager, int pickMode)
    {
        this.albumManager = albumManager;
        this.pickMode = pickMode;
    }

    @Override
    public void onDialogPick(DialogPick arg0, CustomizeDialog2 dialog, Object arg2, Object arg3)
    {
        if (DialogPick.ok.equals(arg0))
        {
            albumManager.deletePhoto(pickMode, albumManager.albumInfos.get(pickMode));
            // Stored on albumManager so AlbumMessageHandler can dismiss it and set it to null when
            // the delete result arrives as code 5 or 2.
            albumManager.loadingDialog = new LoadingDialog(albumManager.getBaseActivity());
            albumManager.loadingDialog.setCompactLayout();
            albumManager.loadingDialog.showWithAnimation();
            dialog.cancel();
        }
        else if (DialogPick.cancel.equals(arg0))
        {
            dialog.cancel();
        }
    }
}
