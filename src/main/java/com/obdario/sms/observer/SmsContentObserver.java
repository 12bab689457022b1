package com.obdario.sms.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while a verify code is awaited: on a change it reads the newest message
 * and hands the first 4 to 6 digit number in it to the handler as message `what` (obj = code).
 */
public class SmsContentObserver extends ContentObserver {
    private final Handler handler;
    private final Context context;
    private final int what;

    public SmsContentObserver(Handler handler, Context context, int what) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.what = what;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
                if (matcher.find()) {
                    handler.sendMessage(Message.obtain(handler, what, matcher.group()));
                }
            }
        } catch (SecurityException e) {
            // READ_SMS not granted: the code is typed by hand.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
