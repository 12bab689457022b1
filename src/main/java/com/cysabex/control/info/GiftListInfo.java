/*
 * Gift list entry with a resource, bitmap or URL image, price, id and receiver count, plus three
 * independent UI state flags.
 */
package com.cysabex.control.info;

import android.graphics.Bitmap;

public class GiftListInfo {

	public int m_resourceID = 0;
	public Bitmap m_bitmap = null;
	public String m_giftName = "";
	public String m_giftClass = "";
	public int m_moneys = 0;
	public long m_giftId = 0;
	public String m_imageUrl;
	public int m_receverCcount = 0;
	/** 礼物列表中的状态: 选中, 正在播放动画, 不可点 */
	public boolean isSelected = false;
	public boolean isPlaying = false;
	public boolean isDisabled = false;

	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	public void setPlaying(boolean playing) {
		this.isPlaying = playing;
	}

	

	public GiftListInfo() {
		super();
	}

	/**
	 * giftId is unboxed into m_giftId, so passing null throws NullPointerException.
	 */
	public GiftListInfo(int m_resourceID, Bitmap m_bitmap, String m_giftName,
			String m_giftClass, int m_moneys, Long giftId) {
		super();
		this.m_resourceID = m_resourceID;
		this.m_bitmap = m_bitmap;
		this.m_giftName = m_giftName;
		this.m_giftClass = m_giftClass;
		this.m_moneys = m_moneys;
		this.m_giftId = giftId;

	}

	/**
	 * Also unboxes giftId, so null throws NullPointerException.
	 */
	public GiftListInfo(Long giftId, String m_giftName) {
		super();
		this.m_giftName = m_giftName;
		this.m_giftId = giftId;
	}

	/**
	 * Builds a debug string from the name, id, receiver count and price; the bitmap, image URL and
	 * state flags are left out.
	 */
	@Override
	public String toString() {
		return "======GiftIifo===m_giftName==" + m_giftName + "  m_giftId=="
				+ m_giftId + "  m_receverCcount==" + m_receverCcount
				+ "  m_moneys==" + m_moneys;
	}

}
