/*
 * Email entry of a contact. Each constructor chains into the three-argument one, which defaults to
 * type 1 and a null number and sets display kind 2.
 */
package com.cysabex.contacts;

import com.cysabex.phone.SystemPlatform;
import com.cysabex.util.StringUtil;

/**
 * 邮件信息
 */
public class ContactInfoPhoneEx$EmailInfo extends ContactInfoExBase {

    public ContactInfoPhoneEx$EmailInfo()
    {
        this(null);
    }
    public ContactInfoPhoneEx$EmailInfo(String label)
    {
        this(label,1);
    }
    public ContactInfoPhoneEx$EmailInfo(String label,int type)
    {
        this(type, null, label);
    }
    public ContactInfoPhoneEx$EmailInfo(int type,String number, String label)
    {
        super(type, number, label);
        m_showType=2;
    }
    @Override
    public String getTypeLabel() {
        // Type 0 carries a custom label. An empty label falls back to the platform's email name
        // for type 0, and any other type is named by the platform alone.
        if(m_infoType==0)
        {
               if(StringUtil.StringEmpty(m_label))
                  return SystemPlatform.GetPhonePlatformInstance().getEmialTypeName(0);
            return m_label;

        }
        return SystemPlatform.GetPhonePlatformInstance().getEmialTypeName(m_infoType);
    }
}
