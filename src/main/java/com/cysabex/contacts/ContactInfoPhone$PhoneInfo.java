/*
 * Phone entry whose m_body is the number and m_infoType the type code, MOBILE (2) by default. It
 * builds a display label and serialises itself as "number~~type".
 */
package com.cysabex.contacts;

import com.cysabex.phone.SystemPlatform;
import com.cysabex.util.StringUtil;

/**
 * 联系人电话信息
 */
public class ContactInfoPhone$PhoneInfo extends ContactInfoExBase {
	public ContactInfoPhone$PhoneInfo() {
		this(null);
	}

	public ContactInfoPhone$PhoneInfo(String phone) {
		this(phone, ContactInfoPhone$PhoneType.MOBILE.getCode());
	}

	public ContactInfoPhone$PhoneInfo(String phone, int type) {
		this(phone, type, null);
	}

	public ContactInfoPhone$PhoneInfo(String phone, int type, String label) {
		super(type, label, phone);
	}

	public String getTypeLabel() {
		// Type 0 is a custom type: its own label is used, falling back to the platform name for 0
		// when empty; other types always ask the platform.
		if (m_infoType == 0) {
			if (StringUtil.StringEmpty(m_label))
				return SystemPlatform.GetPhonePlatformInstance().getPhoneTypeName(0);
			else
				return m_label;
		} else {
			return SystemPlatform.GetPhonePlatformInstance().getPhoneTypeName(m_infoType);
		}
	}

	public boolean contains(ContactInfoPhone$PhoneInfo other) {
		// Matches on number and type; other.m_body must be non-null, which CheckPhoneOnList
		// ensures by skipping null bodies.
		return other.m_body.equals(this.m_body) && other.m_infoType == this.m_infoType;
	}

	public String toString() {
		// Example: number 555 with type 2 gives "555~~2"; a null number gives "~~2".
		if (this.m_body == null) {
			return "~~" + String.valueOf(m_infoType);
		} else {
			return this.m_body + "~~" + String.valueOf(m_infoType);
		}
	}
}
