/*
 * Software record adding points, balance and pay strings, plus id-keyed image and related-software
 * lists that stay null until set.
 */
package com.cysabex.control.info;

import com.cysabex.util.List_HashMap;

public class MakeLiaodou_SoftWareInfo extends AppSoftwareBase {
	public String m_LiaoDouPoints = "", m_SoftWare_Gain_Balance = "",m_SoftWare_pay = "";
	public List_HashMap<Long, NetWorkImageInfoBase> m_SoftWare_ImageList = null;
	public List_HashMap<Long, AppSoftwareBase> m_m_SoftWare_CommList = null;

}
