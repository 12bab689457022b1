package com.cysabex.phone;

import android.net.Uri;

/**
 * The system SMS provider: its Uris and one message (SMSEntity) as SmsEdit writes it.
 */
public class Sms_Attribute {
	static final String[] BOXES = { "content://sms", "content://sms/inbox", "content://sms/sent", "content://sms/draft" };

	/** 0 all, 1 inbox, 2 sent, 3 draft */
	public static Uri getCursorUri(int box) {
		return Uri.parse(BOXES[box >= 0 && box < BOXES.length ? box : 0]);
	}

	/** One SMS: address, body, status, contact (person), thread, read flag, type (1 in, 2 out), subject. */
	public static class SMSEntity {
		public String from;
		public String body;
		public int status = -1;
		public long person;
		public long threadID;
		public boolean read;
		public int type;
		public String subject;

		public String getFrom() {
			return from;
		}

		public String getBody() {
			return body;
		}

		public int getStatus() {
			return status;
		}

		public long getPerson() {
			return person;
		}

		public long getThreadID() {
			return threadID;
		}

		public boolean isRead() {
			return read;
		}

		public int getType() {
			return type;
		}

		public String getSubject() {
			return subject;
		}
	}
}
