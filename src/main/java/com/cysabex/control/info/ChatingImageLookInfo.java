/*
 * Network image record that adds a file path in m_fileName and an int position m_CurrentNum; both
 * default to null and zero.
 */
package com.cysabex.control.info;

public class ChatingImageLookInfo extends NetWorkImageInfoBase {
	public String m_fileName = null;
	public int m_CurrentNum = 0;

	public ChatingImageLookInfo() {
		super();
		m_fileName = null;
		m_CurrentNum = 0;
	}

	public ChatingImageLookInfo(String filePath, int CurrentNum) {
		super();
		this.m_fileName = filePath;
		this.m_CurrentNum = CurrentNum;
	}

}
