/*
 * Game software record with a View reference, payment and balance strings, and two id-keyed lists
 * of images and related software, both null until set.
 */
package com.cysabex.control.info;

import android.view.View;

import com.cysabex.util.List_HashMap;

public class Game_SoftInfo extends AppSoftwareBase {
	public View convertView;
	public String m_GameSoft_payType = "";
	public String m_GameSoft_Gain_Balance = "";

	public List_HashMap<Long, NetWorkImageInfoBase> m_GameInfo_ImageList = null;
	public List_HashMap<Long, AppSoftwareBase> m_GameInfo_CommImageList = null;

}
