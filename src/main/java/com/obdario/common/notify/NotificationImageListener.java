/*
 * Receives the result of loading a notification's large icon and then posts the notification from
 * the builder it was given. On failure it falls back to the app icon and delegates to the
 * receiver's showNotification. On success it rounds the image's corners and notifies directly,
 * applying the receiver's defaults (such as sound and vibration) only when the shared static
 * timestamp shows enough time has passed.
 */
package com.obdario.common.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationImageListener implements ImageLoadingListener {
    final ChatPushReceiver owner;
    final NotificationCompat.Builder builder;

    NotificationImageListener(ChatPushReceiver owner, NotificationCompat.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The fallback icon makes sure the notification still appears when loading fails.
        builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon));
        owner.showNotification(builder);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        AppLogs.logError("=====bitmap====" + loadedImage);
        if (loadedImage != null && builder != null) {
            // 获取圆角图片
            Bitmap logo = AppUtils.roundCorners(loadedImage, DeviceUtils.dpToPx(ApplicationBase.instance, 3));
            builder.setLargeIcon(logo);
            Notification notify = builder.build();
            // Defaults apply on the first notification or when more than 3 s have passed. Integer
            // division counts 3.9 s as 3, so the gap must reach 4 s.
            if (ChatPushReceiver.lastNotifyTime == 0 || ((System.currentTimeMillis() - ChatPushReceiver.lastNotifyTime) / 1000 > 3)) {
                ChatPushReceiver.lastNotifyTime = System.currentTimeMillis();
                notify.defaults = owner.notifyDefaults;
            }

            // The id 100002 is fixed, so each notification from this path replaces the previous
            // one. For one device brand the same notify call is made a second time.
            owner.notificationManager.notify(100002, notify);
            if ("Xiaomi".equals(Build.BRAND) || "Xiaomi".equals(Build.MANUFACTURER)) {
                owner.notificationManager.notify(100002, notify);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
