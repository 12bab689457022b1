/*
 * Privilege section with a value string, image URL, description and list of pay entries, bound at
 * construction to its owning PayLiaoDouMainInfo.
 */
package com.cysabex.control.info;

import java.util.ArrayList;

public class PayLiaoDouMainInfo$PayPrivilegeInfo
{

    public String m_pageval;
    public String m_privilege_image_url;
    public String m_privilege_des;
    public ArrayList<PayLiaoDouMainInfo> m_privilegeList;
    final PayLiaoDouMainInfo mainInfo;

    public PayLiaoDouMainInfo$PayPrivilegeInfo(PayLiaoDouMainInfo payliaodoumaininfo)
    {
        super();
        mainInfo = payliaodoumaininfo;
    }
}
