/*
 * Base image record with local paths, network URLs and a download flag, shared by several
 * subclasses.
 */
package com.cysabex.control.info;

import com.cysabex.tool.MediaManager;

public class NetWorkImageInfoBase {
	public long m_id = 0;

	public String m_icoPath = null;
	public String m_imagePath = null;

	public String m_icoNetWorkUrl = null;
	public String m_imageNetWorkUrl = null;

	public boolean m_downLoad = false;

	public String m_url = null;

	/**
	 * Reads the network icon URL, not the local icon path.
	 */
	public String getImageName() {
		return MediaManager.getFileNameNotExt(m_icoNetWorkUrl);
	}

	public String getImagePathName() {
		return MediaManager.getFileNameNotExt(m_icoPath);
	}

}
