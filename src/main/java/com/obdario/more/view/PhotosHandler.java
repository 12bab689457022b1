/*
 * Applies results from PhotosActivity's background callbacks on the handler's thread. Code 2 shows
 * an error toast and 3 records a successful praise. Codes 5 to 7 report photo unlock outcomes from
 * PhotosAlbumRequestCallback, and 4 or any other code is ignored.
 */
package com.obdario.more.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.entity.UserAlbumInfo;

class PhotosHandler extends Handler {
    final PhotosActivity activity;

    PhotosHandler(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                String str = (String) message.obj;
                // An empty text falls back to the app's network response string.
                if (StrUtil.isEmpty(str)) {
                    MyToast.showToast(this.activity, ResourceUtil.getStringFromApp(R.string.http_network_response), Toast.LENGTH_LONG);
                    return;
                } else {
                    MyToast.showToast(this.activity, str, Toast.LENGTH_LONG);
                    return;
                }
            case 3:
                UserAlbumInfo userAlbumInfo = (UserAlbumInfo) message.obj;
                // Both the total and the user's own praise count rise by one, e.g. 10 and 2 become
                // 11 and 3. A null album info skips the counts, but the heart image, praise flag
                // and animation still update.
                if (userAlbumInfo != null) {
                    userAlbumInfo.m_praiseCount++;
                    userAlbumInfo.m_myPraiseCount++;
                    this.activity.updatePraiseText(userAlbumInfo.m_praiseCount, userAlbumInfo.m_myPraiseCount);
                }
                this.activity.loveImage.setBackgroundResource(R.drawable.ms_data_praise_after);
                this.activity.albumInfo.is_praise = "1";
                this.activity.playShowAnimation(this.activity.loveImage);
                return;
            case 4:
            default:
                return;
            case 5:
                String str2 = (String) message.obj;
                ToastUtil.getInstance().showBottomToast(this.activity, str2);
                // On an unlock success the server text is shown before findContentView runs on the
                // activity.
                this.activity.findContentView();
                return;
            case 6:
                // errno 619 from the unlock request opens the gold-short dialog with the server
                // text.
                this.activity.showGoldShortDialog((String) message.obj);
                return;
            case 7:
                ToastUtil.getInstance().showBottomToast(this.activity, (String) message.obj);
                return;
        }
    }
}
