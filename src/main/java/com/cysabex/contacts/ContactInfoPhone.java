/*
 * Phone-book contact holding a list of PhoneInfo entries. Its add methods skip duplicates, its
 * serialisers join entries with "@@", and getFormatItemPhoneInfo parses them back.
 * GetPhoneItemListHash writes entries as "number~~type", and getCustPhoneLable writes the labels
 * of type 0 entries in the same order, which is how the parser pairs them again. PhoneList stays
 * null until the first add unless the constructor is asked to create it.
 */
package com.cysabex.contacts;

import com.cysabex.util.StringUtil;

import java.util.ArrayList;

/**
 * 通讯电话信息
 */
public class ContactInfoPhone extends ContactInfoBase {

	/**
	 * 通讯录号码列表
	 */
	public ArrayList<ContactInfoPhone$PhoneInfo> PhoneList = null;

	/**
	 * 在联系人选择列表中是否选中
	 */
	private boolean checked = false;

	public boolean checkUser() {
		return checked;
	}

	public void setCheck(boolean check) {
		checked = check;
	}

	public ContactInfoPhone() {
		this(false);
	}

	public ContactInfoPhone(boolean initPhoneList) {
		if (initPhoneList) {
			// Starts with capacity 3; the list still grows as needed.
			PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(3);
		}
	}

	/**
	 * 增加号码至通讯录号码列表,号码类型默认为手机
	 * 
	 * @param phoneString
	 *            号码
	 * 
	 */
	public void AddPhoneToList(String phoneString) {
		this.AddPhoneToList(phoneString, ContactInfoPhone$PhoneType.MOBILE.getCode());
	}

	/**
	 * 增加号码对象至通讯录号码列表
	 * 
	 * @param phones
	 *            号码对象集合
	 * 
	 */
	public void AddPhoneToList(ArrayList<ContactInfoPhone$PhoneInfo> phones) {
		if (phones != null && phones.size() > 0) {
			if (PhoneList == null) {
				// When no list exists yet, the caller's list itself is adopted, duplicates
				// included, so later adds also change the caller's list.
				PhoneList = phones;
			} else {
				for (ContactInfoPhone$PhoneInfo item : phones) {
					// Duplicates are judged by number and type together.
					if (!this.CheckPhoneOnList(item)) {
						PhoneList.add(item);
					}
				}
			}
		}
	}

	/**
	 * 增加号码对象至通讯录号码列表
	 * 
	 * @param pi
	 *            号码对象
	 * 
	 */
	public void AddPhoneToList(ContactInfoPhone$PhoneInfo pi) {
		if (pi != null) {
			if (PhoneList == null) {
				PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);
				PhoneList.add(pi);
			} else {
				if (!this.CheckPhoneOnList(pi)) {
					PhoneList.add(pi);
				}
			}
		}
	}

	/**
	 * 增加号码至通讯录号码列表
	 * 
	 * @param phoneString
	 *            号码
	 * @param type
	 *            号码类型
	 */
	public void AddPhoneToList(String phoneString, int type) {
		if (!StringUtil.StringEmpty(phoneString)) {
			if (PhoneList == null) {
				PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);
				PhoneList.add(new ContactInfoPhone$PhoneInfo(phoneString, type));
			} else {
				// Here a duplicate is judged by number alone: adding 555 as type 1 is skipped if
				// 555 already exists as type 2.
				if (!this.CheckPhoneOnList(phoneString)) {
					PhoneList.add(new ContactInfoPhone$PhoneInfo(phoneString, type));
				}
			}
		}
	}

	/**
	 * 获取电话项列表HASH, 号码~~类型@@号码~~类型@@...
	 * 
	 * @return
	 */
	public String GetPhoneItemListHash() {
		String returnString = "";
		if (PhoneList != null && PhoneList.size() > 0) {
			// A single entry is written even if its number is empty (e.g. "~~2"); with several,
			// empty entries are skipped. Example: 111 type 2 and 222 type 0 give "111~~2@@222~~0".
			if (PhoneList.size() == 1) {
				ContactInfoPhone$PhoneInfo pi = PhoneList.get(0);
				returnString = pi.toString();
			} else {
				StringBuilder sb = new StringBuilder();
				for (ContactInfoPhone$PhoneInfo pi : PhoneList) {
					if (pi != null && !StringUtil.StringEmpty(pi.m_body)) {
						if (sb.length() > 0)
							sb.append("@@");
						sb.append(pi.toString());
					}
				}
				returnString = sb.toString();
			}
		}
		return returnString;
	}

	/**
	 * 获取自定义户标签
	 * 
	 * @return 返回自定义户标签，多个标签用@@隔开
	 */
	public String getCustPhoneLable() {
		String returnString = "";
		if (PhoneList != null && PhoneList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (ContactInfoPhone$PhoneInfo pi : PhoneList) {
				// Only type 0 entries with a number add a label, in list order, matching how the
				// parser counts them.
				if (pi != null && !StringUtil.StringEmpty(pi.m_body) && pi.m_infoType == 0) {
					if (sb.length() > 0)
						sb.append("@@");
					sb.append(pi.getTypeLabel());
				}
			}
			returnString = sb.toString();
		}
		return returnString;
	}

	/**
	 * 获取电话号码列表HASH,由分割符组成
	 * 
	 * @param uion
	 *            分割符
	 * @return
	 */

	public String GetPhoneListHash(String uion) {
		String returnString = "";
		if (PhoneList != null && PhoneList.size() > 0) {
			if (PhoneList.size() == 1) {
				ContactInfoPhone$PhoneInfo pi = PhoneList.get(0);
				// A single entry returns its m_body as is, which may be null; with several, empty
				// numbers are skipped.
				returnString = pi.m_body;
			} else {
				StringBuilder sb = new StringBuilder();
				for (ContactInfoPhone$PhoneInfo pi : PhoneList) {
					if (pi != null && !StringUtil.StringEmpty(pi.m_body)) {
						if (sb.length() > 0)
							sb.append(uion);
						sb.append(pi.m_body);
					}
				}
				returnString = sb.toString();
			}
		}
		return returnString;
	}

	/**
	 * 检查此号是否存在于号码列表,号码类型不予理会
	 * 
	 * @param phoneString
	 *            号码
	 * @return
	 */
	public boolean CheckPhoneOnList(String phoneString) {
		// phoneString must be non-null, since equals is called on it.
		if (PhoneList != null) {
			for (ContactInfoPhone$PhoneInfo pi : PhoneList) {
				if (phoneString.equals(pi.m_body)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查此号是否存在于号码列表,号码类型也需要配对
	 * 
	 * @param phone
	 *            电话对象
	 * @return
	 */
	public boolean CheckPhoneOnList(ContactInfoPhone$PhoneInfo phone) {
		if (PhoneList != null) {
			for (ContactInfoPhone$PhoneInfo pi : PhoneList) {
				// Entries with a null number are skipped, so contains always gets a non-null body.
				if (pi.m_body != null && phone.contains(pi)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取号码总数
	 * 
	 * @return
	 */
	public int GetPhoneListSize() {
		return PhoneList == null ? 0 : PhoneList.size();
	}

	/**
	 * 获取电话号码列表项
	 * 
	 * @param index
	 *            列表项索引
	 * @return
	 */
	public ContactInfoPhone$PhoneInfo getPhoneListItem(int index) {
		// An empty list or an out-of-range index returns null instead of throwing.
		if (this.GetPhoneListSize() <= 0 || index < 0 || index >= this.GetPhoneListSize()) {
			return null;
		}
		return PhoneList.get(index);
	}

	/**
	 * 获取电话号码列表项的号码,不带类型标签
	 * 
	 * @param index
	 *            列表项索引
	 * @return 号码
	 */
	public String getPhoneListItemPhone(int index) {
		String item = null;
		ContactInfoPhone$PhoneInfo p = this.getPhoneListItem(index);
		if (p != null && p.m_body != null) {
			item = p.m_body;
		}
		return item;
	}

	/**
	 * 
	 * 获取数据库电话号码字符串格式化后的电话号码集合
	 * 
	 * @param phonesStr
	 *            号码字符串，号码已用分隔符分隔，并跟着电话类型值
	 * @param lableStr
	 *            对于的标签字符串
	 * @return 号码对象集合
	 */
	public ArrayList<ContactInfoPhone$PhoneInfo> getFormatItemPhoneInfo(String phonesStr, String lableStr) {
		ArrayList<ContactInfoPhone$PhoneInfo> lstNumber = null;
		// Returns null for null or empty input. Parts that don't split into exactly two pieces are
		// dropped, and an unparsable type becomes 2. Example: "111~~2@@222~~0@@333~~0" with labels
		// "Home@@Work" gives 222 the label Home and 333 the label Work.
		if (phonesStr != null && phonesStr.length() > 0) {
			String[] arry = phonesStr.split("@@");
			if (arry != null && arry.length > 0) {
				// 用户电话
				String[] custPhoneArr = null;
				if (!StringUtil.StringEmpty(lableStr)) {
					custPhoneArr = lableStr.split("@@");
				}
				// Advances only for type 0 entries and only while labels remain, so the nth custom
				// entry takes the nth label; an empty label is consumed but leaves m_label null.
				int count = 0;
				lstNumber = new ArrayList<ContactInfoPhone$PhoneInfo>(arry.length);
				for (String num : arry) {
					String[] numArray = num.split("~~"); // 电话和电话类型数组
					if (numArray != null && numArray.length == 2) {

						ContactInfoPhone$PhoneInfo ph = new ContactInfoPhone$PhoneInfo();
						ph.m_body = numArray[0];
						ph.m_infoType = StringUtil.StringToInt(numArray[1], ContactInfoPhone$PhoneType.MOBILE.getCode());
						// 如果电话号码类型为自定义的，则获取它的标签。
						if (ph.m_infoType == 0 && custPhoneArr != null && custPhoneArr.length > 0) {
							try {
								if (custPhoneArr.length > 0 && count < custPhoneArr.length) {
									String label = custPhoneArr[count];
									if (!StringUtil.StringEmpty(label))
										ph.m_label = label;
									count++;
								}
							} catch (Exception e) {
							}
						}

						lstNumber.add(ph);
					}
				}
			}
		}
		return lstNumber;
	}
}
