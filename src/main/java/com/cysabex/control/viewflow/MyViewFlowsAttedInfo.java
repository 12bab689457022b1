package com.cysabex.control.viewflow;

/**
 * 相册 flows 的附加信息: 是否显示大图, 每页个数 (相册网格的列数).
 */
public class MyViewFlowsAttedInfo {
	public boolean m_showBigImage = false;
	public int m_pageNums = 0;
}
