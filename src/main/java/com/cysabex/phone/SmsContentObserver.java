/*
 * Watches the SMS store and pulls a verification code out of newly arrived inbox messages. When
 * the handler delivers onChange, the inbox is queried newest first. Each unread message before the
 * first read one is marked read. A body containing the configured marker has its number extracted
 * and broadcast to this app's own package under the userreg action.
 */
package com.cysabex.phone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.cysabex.init.AppData;
import com.cysabex.tool.AppTool;
import com.cysabex.util.StringUtil;

public class SmsContentObserver extends ContentObserver {
	// 处理读取短信的类
	public static final String SMS_URI_INBOX = "content://sms/inbox";
	public static final String SMS_URI_ALL = "content://sms/";
	private Activity activity;

	public SmsContentObserver(Handler handler, Activity activity2) {
		super(handler);
		this.activity = activity2;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(SMS_URI_INBOX);
			// Sorting by date descending puts the newest messages first, which is what lets the
			// loop stop at the first read message.
			cursor = activity.getContentResolver().query(uri,
					new String[] { "_id", "body", "read" }, null, null,
					"date desc");
			 if(cursor != null)
			{
				 int indexId = cursor.getColumnIndex("_id");
					int indexBody = cursor.getColumnIndex("body");
					int indexRead = cursor.getColumnIndex("read");
					while (cursor.moveToNext()) {
						String read = cursor.getString(indexRead);

						// Example: read flags 0, 0, 1, 0 in date order process the first two
						// messages and never reach the fourth; a flag that is neither 0 nor 1 is
						// skipped without stopping.
						if ("1".equals(read)) // 读过的短信 早于 当前的短信读取时间 所以这之前的肯定是读取过的，这里只有跳出了
						{
							break;
						} else {
							if ("0".equals(read)) {
								if (activity != null) {
									// 将短信的标记为已读
									String id = cursor.getString(indexId)
											.trim();
									ContentValues values = new ContentValues();
									values.put("read", "1");
									activity.getContentResolver().update(uri,
											values, "_id=?",
											new String[] { id });
								}
								String body = cursor.getString(indexBody);
								if (StringUtil.StringEmpty(body) == false) {
									// 判断是不是验证码短信
									if (body.indexOf(AppData.getStringData(
											"vercode", "验证码是")) > -1) {
										String code = AppTool.GetNumberFromString(body);
										if(StringUtil.StringEmpty(code)==false)
										{
											Intent intent = new Intent(
													"com.ailiao.iicall.userreg");
											intent.putExtra("number", code);
											intent.putExtra("event_tag", 1);
											// Limiting the broadcast to this package keeps the
											// extracted code from reaching receivers in other
											// apps.
											intent.setPackage(activity.getPackageName());
											activity.sendBroadcast(intent);
										}
									}
								}
							}
						}
					}
					cursor.close();
			}
			
			
		} catch (Exception e) {
			// Any failure from the query, update or broadcast is printed and swallowed, so the
			// remaining messages are not processed.
			e.printStackTrace();
		} finally {
			if(cursor!=null)
		{
			cursor.close();
		}
			
		}
	}

}
