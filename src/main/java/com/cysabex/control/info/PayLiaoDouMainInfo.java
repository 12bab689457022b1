/*
 * Purchasable item record with price, coloured title and event name, description, id, payment
 * modes, image URL and privilege text; it implements Serializable, so all its fields are written
 * when serialized.
 */
package com.cysabex.control.info;

import java.io.Serializable;

public class PayLiaoDouMainInfo implements Serializable{
	//价格
	public double m_money;
	//任务名称
	public String m_titleName;
	public int m_titleNameColor;
	//活动名称
	public String m_huodongName;
	public int m_huodongColor;
	//描述文字
	public String m_info;
	//任务序列id
	public long m_id;
	//支付方式
	public String m_paymodes;
	//图片地址
	public String m_ImagePathUrl;
	
	
	public String m_privilege_Liaodou_text;
}
