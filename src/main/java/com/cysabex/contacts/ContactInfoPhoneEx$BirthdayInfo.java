/*
 * Birthday entry of a contact. The constructors chain down to the three-argument one, which
 * defaults to type 1 and a null number and sets display kind 5, while the label is always the
 * fixed birthday text.
 */
package com.cysabex.contacts;

/**
 * 生日信息
 */
public class ContactInfoPhoneEx$BirthdayInfo extends ContactInfoExBase {
    public ContactInfoPhoneEx$BirthdayInfo()
    {
        this(null);
    }
    public ContactInfoPhoneEx$BirthdayInfo(String label)
    {
        this(label,1);
    }
    public ContactInfoPhoneEx$BirthdayInfo(String label,int type)
    {
        this(type, null, label);
    }
    public ContactInfoPhoneEx$BirthdayInfo(int type,String number, String label)
    {
        super(type, number, label);
        m_showType=5;
    }
    @Override
    public String getTypeLabel() {
        return "生日";
    }
}
