/*
 * Reacts to the result of loading a notification's large image. On failure it uses the app icon
 * and hands the builder back to the receiver's showNotification. On success it rounds the image's
 * corners and posts the built notification itself under a fixed id. The static lastNotifyTime,
 * shared with MyReceiver, limits how often the receiver's alert defaults are applied.
 */
package com.obdario.jpush;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationImageListener implements ImageLoadingListener {
    final NotificationCompat.Builder builder;
    final MyReceiver receiver;

    NotificationImageListener(MyReceiver myReceiver, NotificationCompat.Builder builder) {
        this.receiver = myReceiver;
        this.builder = builder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.builder.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon));
        this.receiver.showNotification(this.builder);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // If the loaded bitmap is null, nothing is posted.
        if (loadedImage != null && this.builder != null) {
            AppLogs.printLog(5, "Casey", new StringBuilder("onLoadingComplete_notify tiem:").append((System.currentTimeMillis() - MyReceiver.lastNotifyTime) / 1000).append(" lastMessageNotyfyTime:").append(MyReceiver.lastNotifyTime).toString());
            // The corner radius is 3dp converted to pixels.
            this.builder.setLargeIcon(AppUtils.roundCorners(loadedImage, (float) DeviceUtils.dpToPx(ApplicationBase.instance, 3.0f)));
            Notification newNotify = this.builder.build();
            // Alert defaults apply only to the first notification or once the whole seconds
            // elapsed exceed 3. With last at 10,000 ms, now 13,900 ms gives 3 and no defaults,
            // while 14,000 ms gives 4. Only then is lastNotifyTime moved forward.
            if (MyReceiver.lastNotifyTime == 0 || (System.currentTimeMillis() - MyReceiver.lastNotifyTime) / 1000 > 3) {
                MyReceiver.lastNotifyTime = System.currentTimeMillis();
                AppLogs.printLog(5, "Casey", "notification.defaults = notificationType;");
                newNotify.defaults = this.receiver.notifyDefaults;
            }
            newNotify.icon = R.drawable.ms_logo40;
            // The fixed id 100002 makes each new notification from this path replace the previous
            // one rather than stack.
            NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100002, newNotify);
            // On devices whose brand or manufacturer equals the checked vendor string, the same
            // notification is posted a second time with the same id.
            if ("Xiaomi".equals(Build.BRAND) || "Xiaomi".equals(Build.MANUFACTURER)) {
                NotificationHelper.getNotificationManager(ApplicationBase.instance).notify(100002, newNotify);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
