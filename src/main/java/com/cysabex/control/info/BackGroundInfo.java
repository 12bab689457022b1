/*
 * Network image record with three int settings; m_displeyMoney starts at -1 rather than zero.
 */
package com.cysabex.control.info;

public class BackGroundInfo extends NetWorkImageInfoBase {
	public int m_titleState = 0;
	public int m_displeyMoney = -1;
	public int m_image_Resource = 0;
}
