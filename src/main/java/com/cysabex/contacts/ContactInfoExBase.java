/*
 * Abstract extra contact item, such as a phone, storing a type code, a custom label and the value;
 * each subclass maps the type to a display label in getTypeLabel.
 */
package com.cysabex.contacts;

/**
 * 通讯附加信息 例如手机号码、Email等
 */
public abstract class ContactInfoExBase {
	public int m_infoType = 0;
	public String m_label = null;
	public String m_body = null;
	public int m_showType = 0;

	public ContactInfoExBase(int type, String label, String body) {
		m_infoType = type;
		m_label = label;
		m_body = body;
	}

	public abstract String getTypeLabel();
}
