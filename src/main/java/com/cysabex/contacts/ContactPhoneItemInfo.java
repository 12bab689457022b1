/*
 * Lightweight index record for one phone number of a contact. The static factory builds it from a
 * full contact, and the caller then sets its number; the two Tag fields hold arbitrary caller
 * data.
 */
package com.cysabex.contacts;

/**
 * 好友的索引信息
 */
public class ContactPhoneItemInfo {
    public long ContactId=0;//联系人id
    public String ContactName="";//联系人显示名
    public String ContactPhone="";//手机联系人号码
    public char Letter='#';//首字母
    public String Pinying=null;//联系人拼音
    public String Body=null;//联系人消息
    public String AreaInfo=null;//地区信息.

    public Object TagData1;
    public Object TagData2;
    /***
     * 创建基本索引
     */
    public static ContactPhoneItemInfo CrateItemInfo(ContactInfoPhone contactInfo) {
        // Copies only the id, display name, pinyin and first letter; ContactPhone stays empty
        // until the caller fills it, as getPhoneContactList does per number.
        ContactPhoneItemInfo item = new ContactPhoneItemInfo();
        item.ContactId = contactInfo.ContactId;
        item.ContactName = contactInfo.ShowName;
        item.Pinying = contactInfo.Pinying;
        item.Letter = contactInfo.GetLetter();
        return item;
    }



}
