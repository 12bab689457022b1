/*
 * Posts and cancels the app's status-bar notifications through the system NotificationManager,
 * using the application context held in ApplicationBase.instance. The three show methods fill one
 * shared static builder, build a Notification, adjust its flags and icon on the built object, and
 * post it under the caller's id. Tapping the posted notification opens BoySearchingActivity,
 * NewChatActivity or MainTabActivity. buildNotification instead returns a fresh, unposted builder
 * that the caller must finish, and cancelNotification removes a notification by the same id that
 * was given to notify.
 */
package com.obdario.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.view.activity.MainTabActivity;

public class NotificationHelper {

    /**
     * Created lazily with a null channel id by whichever show method runs first, then reused by
     * all of them. Each show method sets the same group of fields again before building, so values
     * from an earlier call are overwritten rather than carried over.
     */
    static NotificationCompat.Builder builder = null;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showSearchingNotification(int uid,String userName,Bitmap bitmap) {
        if(builder == null){
            builder = new NotificationCompat.Builder(ApplicationBase.instance,null);
        }
        // Small icon
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        // Title
        builder.setContentTitle("");
        builder.setContentText(userName);
        builder.setTicker(userName);
        // A null bitmap falls back to the app icon, which is decoded from resources again on every
        // call.
        builder.setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon):bitmap);
        builder.setOngoing(true);
        builder.setAutoCancel(false);

        // Intent
        Intent intent = new Intent(ApplicationBase.instance, BoySearchingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 together with FLAG_UPDATE_CURRENT means repeated calls reuse one
        // PendingIntent for this activity and only refresh its extras.
        PendingIntent pi = PendingIntent.getActivity(ApplicationBase.instance, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        notification.defaults = 18;
        // OR-ing keeps the flags the builder already computed and adds the auto-cancel and
        // ongoing-event bits on top.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Overwrites the icon field that setSmallIcon filled, after the build has happened.
        notification.icon = R.drawable.ms_logo40;

        // Posting under an id that is already showing replaces that notification, so repeated
        // calls update one entry; pass the same uid to cancelNotification to remove it.
        getNotificationManager(ApplicationBase.instance).notify(uid, notification);
    }

    public static NotificationCompat.Builder buildNotification(int drawableId, String title, String content,int id, PendingIntent pendingIntent) {
        // A new builder on every call, separate from the shared static one and bound to channel
        // "1". Nothing is posted here: the caller must call build() and notify the result itself.
        NotificationCompat.Builder buile = new NotificationCompat.Builder(ApplicationBase.instance,"1");
        buile.setSmallIcon(R.drawable.ms_notice_logo);
        buile.setContentTitle(title);
        buile.setContentText(content);
        // drawableId must name a decodable bitmap resource; it becomes the large icon while the
        // small icon stays fixed.
        buile.setLargeIcon(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), drawableId));
        buile.setContentInfo(id+"");
        buile.setContentInfo("");
        buile.setContentIntent(pendingIntent);
        buile.setOngoing(false);
        // Unlike the show methods, this notification is not ongoing and is dismissed when tapped.
        buile.setAutoCancel(true);
        buile.setLights(0xFF0000,200,200);
        return buile;
    }

    public static void cancelNotification(int id){
        try {
            NotificationManager manager = (NotificationManager)ApplicationBase.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception from the lookup or the cancel is printed and swallowed, so callers get
            // no signal that cancelling failed.
            manager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showChatNotification(int uid,String content,Bitmap bitmap,String from) {
        if(builder == null){
            builder = new NotificationCompat.Builder(ApplicationBase.instance,null);
        }
        // Small icon
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        // Title
        builder.setContentTitle("");
        builder.setTicker("");
        builder.setContentText(content);
        builder.setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon):bitmap);
        builder.setOngoing(true);
        builder.setAutoCancel(true);

        // Intent
        Intent intent = new Intent(ApplicationBase.instance, NewChatActivity.class);
        // Because the PendingIntent below uses request code 0 with FLAG_UPDATE_CURRENT, each newer
        // chat notification also rewrites this extra for any earlier one still showing. Every chat
        // notification therefore opens with the latest sender id.
        intent.putExtra("userid",from);
        PendingIntent pi = PendingIntent.getActivity(ApplicationBase.instance, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        // Plain assignment replaces every flag the builder computed, including the auto-cancel bit
        // from setAutoCancel(true), and leaves only the ongoing-event flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;

        getNotificationManager(ApplicationBase.instance).notify(uid, notification);
    }

    public static void showMainNotification(int uid,String content,Bitmap bitmap) {
        if(builder == null){
            builder = new NotificationCompat.Builder(ApplicationBase.instance,null);
        }
        // Small icon
        builder.setSmallIcon(R.drawable.ms_notice_logo);
        // Title
        builder.setContentTitle("");
        builder.setContentText(content);
        builder.setTicker(content);
        builder.setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon):bitmap);
        builder.setOngoing(true);
        builder.setAutoCancel(false);

        // Intent
        Intent intent = new Intent(ApplicationBase.instance, MainTabActivity.class);
        // SINGLE_TOP hands the tap to a MainTabActivity already on top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(ApplicationBase.instance, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        notification.defaults = 18;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ms_logo40;

        getNotificationManager(ApplicationBase.instance).notify(uid, notification);
    }
}
