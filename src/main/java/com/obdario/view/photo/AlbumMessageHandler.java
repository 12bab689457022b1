/*
 * Turns worker-thread results into UI changes on albumManager, keyed by message code, on the
 * thread that owns the handler. Codes 2 and 5 come from the delete and status-update threads, and
 * 6 and 7 come from RefreshAlbumThread; 1 only redraws, and 3 shows a fixed network-error toast.
 * Codes 2, 5, 6 and 7 first dismiss albumManager.loadingDialog and set it to null, so a later
 * result finds nothing to dismiss.
 */
package com.obdario.view.photo;

import android.os.Handler;
import android.os.Message;

import com.jalreren.R;
import com.obdario.common.dialog.CustomzieHelp.DialogType;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.db.album.AlbumDao;
import com.obdario.model.entity.DragUserAlbumInfo;

class AlbumMessageHandler extends Handler
{
    final View_UserAlbumManager albumManager;

    AlbumMessageHandler(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            // 更新相册界面UI
            albumManager.adapter.notifyDataSetChanged();
            break;
        case 2:
            // fail_msg is the server's text or null; text that isNullOrLiteralNull flags gets no
            // toast.
            String fail_msg = (String) msg.obj;
            if (albumManager.loadingDialog != null)
            {
                albumManager.loadingDialog.dismiss();
                albumManager.loadingDialog = null;
            }
            if (!TextParseUtil.isNullOrLiteralNull(fail_msg))
            {
                ToastUtil.getInstance().showBottomToast(albumManager.getBaseActivity(), fail_msg);
            }
            break;
        case 5:
            if (albumManager.loadingDialog != null)
            {
                albumManager.loadingDialog.dismiss();
                albumManager.loadingDialog = null;
            }
            // Redraws after a successful delete or status change, so the grid shows the changed
            // list or item status.
            albumManager.adapter.notifyDataSetChanged();
            break;
        case 3:
            ToastUtil.getInstance().showBottomToast(albumManager.getBaseActivity(), "网络不正常,请重试");
            break;
        case 6:
            if (albumManager.loadingDialog != null)
            {
                albumManager.loadingDialog.dismiss();
                albumManager.loadingDialog = null;
            }
            CustomizeDialog2 resendDialog = new CustomizeDialog2(albumManager.getBaseActivity());
            resendDialog.setTitle(R.string.diao_title_string);
            resendDialog.setMessage(msg.obj.toString());
            resendDialog.setButtonTexts(ResourceUtil.getString(R.string.chating_dialog_menu_resend), ResourceUtil.getString(R.string.dialog_cancel), "");
            // Choosing resend retries through ResendDialogListener, which calls uploadCameraPhoto;
            // it ignores every other pick.
            resendDialog.setDialogType(DialogType.ok_cancel, new ResendDialogListener(this));
            resendDialog.show();
            break;
        case 7:
            if (albumManager.loadingDialog != null)
            {
                albumManager.loadingDialog.dismiss();
                albumManager.loadingDialog = null;
            }
            DragUserAlbumInfo uploadedInfo = (DragUserAlbumInfo) msg.obj;
            // The stored order is shifted by incrementOrder and then set to 0 for the new photo,
            // which matches its insertion at index 0 of albumInfos below.
            AlbumDao.incrementOrder();
            AlbumDao.updateOrder(uploadedInfo.m_id, 0);
            // Only the id, the two URLs and the status are copied into a new entry; the uploaded
            // info's other fields are dropped.
            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
            albumInfo.m_id = uploadedInfo.m_id;
            albumInfo.m_icoNetWorkUrl = uploadedInfo.m_icoNetWorkUrl;
            albumInfo.m_imageNetWorkUrl = uploadedInfo.m_imageNetWorkUrl;
            albumInfo.status = uploadedInfo.status;
            albumManager.albumInfos.add(0, albumInfo);
            albumManager.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
