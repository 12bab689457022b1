/*
 * Routes picks from the attachment menu that AttachClickListener opens in match chat mode,
 * reaching the activity through parent.parent; IDs 1 to 3 map exactly as in
 * GiftMenuDialogListener.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;

class GiftMenuListener implements MenuDialog.OnItemPickListener
{
    final AttachClickListener parent;

    GiftMenuListener(AttachClickListener list)
    {
        super();
        parent = list;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object data, Object data2)
    {
        if (position == 1)
        {
            Intent giftIntent = new Intent(parent.parent.activity, GiftShopActivity.class);
            giftIntent.putExtra("userId", NewChatActivity.chatUserId2);
            // 0x1 is the same index 1 that GiftMenuDialogListener passes; other positions do
            // nothing.
            giftIntent.putExtra("index", 0x1);
            parent.parent.activity.startActivity(giftIntent);

        } else if (position == 2)
        {
            parent.parent.activity.openPictureDialog();
        }
        else if (position == 3)
        {
            parent.parent.activity.checkSendPicture();
        }
    }
}
