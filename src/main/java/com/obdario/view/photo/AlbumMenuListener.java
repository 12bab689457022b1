/*
 * Maps picks in the add-photo menu to actions: id 1 opens the camera, 2 opens the multi-picture
 * editor, 3 dismisses the menu, and any other id does nothing.
 */
package com.obdario.view.photo;

import com.obdario.common.dialog.MenuDialog;

class AlbumMenuListener implements MenuDialog.OnItemPickListener
{
    final View_UserAlbumManager albumManager;
    final MenuDialog dialog;

    AlbumMenuListener(View_UserAlbumManager albumManager, MenuDialog dialog)
    {
        this.albumManager = albumManager;
        this.dialog = dialog;
    }

    @Override
    public void onItemPick(int dialogId, MenuDialog dialog, Object arg0, Object arg1)
    {
        switch (dialogId)
        {
            case 1:
                albumManager.openCamera();
                break;
            case 2:
                albumManager.openMultiPicEditor();
                break;
            case 3:
                // Dismisses the dialog given at construction; the dialog parameter of onItemPick
                // is not used.
                this.dialog.dismiss();
                break;
        }
    }
}
