/*
 * Mutable record for one listed software item; string fields default to empty strings and numbers
 * to zero, and subclasses add payment, balance and image-list fields.
 */
package com.cysabex.control.info;

import android.view.View;

public class AppSoftwareBase {
	public long m_id = 0;
	/**
	 * Holds a View reference, so the view stays reachable as long as this record does.
	 */
	public View m_perview;
	public int m_percent;
	public String m_Software_Name = "";
	public String m_SoftWare_Des = "";

	public String m_SoftWare_LogoPath = "";
	public String m_SoftWare_Status_Service = "";
	public int m_SoftWare_Status = 0;
	public String m_SoftWare_Packname = "";
	public String m_SoftWare_Type = "";
	public String m_SoftWare_Description = "";
	public String m_SoftWare_links = "";
	public long m_size = 0;

	public int m_DownType = 0;
}
