/*
 * Selectable list item with text, a state flag, a data tag and a position.
 */
package com.cysabex.control.info;

public class SelecItemInputInfo {
	public boolean m_state = false;
	// 这是图片的名字
	public String m_text = "";
	// 一般是一个数据源
	public Object m_tag1 = null;
	private int hashCodeValue = -1;
	public int position = -1;
	public SelecItemInputInfo() {
		super();
	}
	public void setHashCode(int hashCode) {
		hashCodeValue = hashCode;
	}
	public SelecItemInputInfo(String text) {
		super();
		this.m_text = text;
	}
	/**
	 * Returns the value from setHashCode when it is zero or more, otherwise the identity hash; for
	 * example, after setHashCode(5) this returns 5.
	 */
	@Override
	public int hashCode() {
		return hashCodeValue > -1 ? hashCodeValue : super.hashCode();
	}
}
