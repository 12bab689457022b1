package com.cysabex.contacts;

/**
 * Phone type codes; MOBILE maps to 2, the default type for new phone entries.
 */
public enum ContactInfoPhone$PhoneType {
	/**
	 * 手机 联系人号码类型
	 */
	MOBILE(2);

	private int code = -1;

	private ContactInfoPhone$PhoneType(int code) {
		this.code = code;
	}

	/**
	 * 获取联系人号码类型代码
	 * 
	 * @return
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * 获取联系人号码类型代码
	 * 
	 * @return
	 */
	public String getCodeToString() {
		return String.valueOf(this.code);
	}
}
