/*
 * Holds a user's settings as public fields: message and sound switches, do-not-disturb times,
 * privacy and invisibility flags and a video switch. Switches are stored either as 0/1 ints or as
 * "0"/"1" strings depending on the field, so compare each one with the matching type.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 用户设置信息
 */
public class UserSet implements Serializable{
	
	public String m_UserId = "";
	public int m_receive_message = 1; // 夜间是否接收信息[0:不接收1:接收]
	public int m_receive_message_nomessage; // 0: 不显示信息内容
	public int m_system_sound = 0; // 设置系统提示音[0:不开启1:开启]
	public int m_background_music = 0; // 设置开启背景音乐[0:不开启1:开启]
	public String m_sound_of_start = "";
	public String m_sound_of_end = "";
	
	public int m_not_disturb_all; // 免打扰
	/**
	 * Times are kept as HH:mm text; the default window runs from 22:00 to 08:00, crossing
	 * midnight.
	 */
	public String m_not_disturb_start = "22:00"; // 开始时间
	public String m_not_disturb_end = "08:00";
	
	public String hidden_position = "0"; // 是否隐藏位置[0:不隐藏1:隐藏]
	public String invisible = "0"; // 是否开启隐身[0:不开启1:开启]
	
	public String msg_style = ""; // 信息风格
	
	public String anonymous = "0"; // 是否匿名[0:不匿名1:匿名]
	public String live_invisible = "0"; // 是否开启直播隐身[1:隐身0:不隐身]
	public String ranking_invisible = "0"; // 是否开启上榜隐身[1:隐身0:不隐身]
	public int video_switch = 0; // 视频开关[0:关闭1:开启]
	
	
	public int Sound_Of_Start_Boolean;
	public int Not_Disturb_Start_Boolean;
	public int m_shake;
	
	public UserSet(){
		super();
	}
	
}
