package com.cysabex.contacts;

/**
 * 联系人扩展基类
 */
public class ContactInfoPhoneEx extends ContactInfoBase {







}
