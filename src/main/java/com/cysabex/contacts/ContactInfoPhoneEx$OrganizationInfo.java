/*
 * Organization entry of a contact. All constructors end in the three-argument one, which defaults
 * to type 1 and a null number and sets display kind 4.
 */
package com.cysabex.contacts;

import com.cysabex.phone.SystemPlatform;
import com.cysabex.util.StringUtil;

/**
 * 组织信息
 */
public class ContactInfoPhoneEx$OrganizationInfo extends ContactInfoExBase {
    public ContactInfoPhoneEx$OrganizationInfo()
    {
        this(null);
    }
    public ContactInfoPhoneEx$OrganizationInfo(String label)
    {
        this(label,1);
    }
    public ContactInfoPhoneEx$OrganizationInfo(String label,int type)
    {
        this(type, null, label);
    }
    public ContactInfoPhoneEx$OrganizationInfo(int type,String number, String label)
    {
        super(type, number, label);
        m_showType=4;
    }
    @Override
    public String getTypeLabel() {
        // With type 0 the stored custom label wins. If that label is empty, the platform's
        // organization name for type 0 is used, and other types always take the platform name.
        if(m_infoType==0)
        {
            if(StringUtil.StringEmpty(m_label))
                return SystemPlatform.GetPhonePlatformInstance().getOrganizationTypeName(0);
            return m_label;
        }
        return SystemPlatform.GetPhonePlatformInstance().getOrganizationTypeName(m_infoType);
    }
}
