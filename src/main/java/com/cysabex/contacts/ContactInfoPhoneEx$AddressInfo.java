/*
 * Address entry of a contact. Every constructor funnels into the three-argument one, which
 * defaults to type 1 and a null number and sets display kind 3.
 */
package com.cysabex.contacts;

import com.cysabex.phone.SystemPlatform;
import com.cysabex.util.StringUtil;

/**
 * 地址信息
 */
public class ContactInfoPhoneEx$AddressInfo extends ContactInfoExBase {
    public ContactInfoPhoneEx$AddressInfo()
    {
        this(null);
    }
    public ContactInfoPhoneEx$AddressInfo(String label)
    {
        this(label,1);
    }
    public ContactInfoPhoneEx$AddressInfo(String label,int type)
    {
        this(type, null, label);
    }
    public ContactInfoPhoneEx$AddressInfo(int type,String number, String label)
    {
        super(type, number, label);
        m_showType=3;
    }
    @Override
    public String getTypeLabel() {
        // Type 0 means a custom label. The label is shown unless it is empty, in which case the
        // platform's address name for type 0 is used.
        if(m_infoType==0)
        {
            if(StringUtil.StringEmpty(m_label))
                return SystemPlatform.GetPhonePlatformInstance().getAddressTypeName(0);
           return m_label;
        }
        return SystemPlatform.GetPhonePlatformInstance().getAddressTypeName(m_infoType);
    }
}
