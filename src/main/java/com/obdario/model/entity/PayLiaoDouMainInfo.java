/*
 * A serializable record of one recharge option, holding its id, price, activity and title labels
 * with their colors, image path and pay modes in public fields, with no logic.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 
 * 支付流程——>主接口返回的充值列表信息
 */
public class PayLiaoDouMainInfo implements Serializable{
	
	private static final long serialVersionUID = -2649152177829731343L;
	
	public long m_id = 0;
	public double m_money = 0.0; // 充值价格
	public int m_huodongColor = 0; // 活动背景颜色
	public String m_huodongName; // 活动背景名称
	public String m_titleName; // 价格
	public int m_titleNameColor = 0;
	public String m_privilege_Liaodou_text; // 多倍象币
	public String m_ImagePathUrl; // 图片路径
	public String m_info;
	public String m_paymodes;

}
