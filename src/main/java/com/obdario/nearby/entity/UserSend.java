/*
 * Serializable payload for a dialog the server asks the client to show: a status flag, the text to
 * display, a tag that chooses plain text or buttons, a fallback target and an optional list of
 * DialogButton entries. Every string field starts as the empty string and button starts null, so a
 * default-constructed instance reads as an empty dialog with no buttons. Fields are set either all
 * at once by the five-argument constructor or one at a time by the setters.
 */
package com.obdario.nearby.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSend implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field layout stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	//status 0没钱，1有钱
	private String status = "";
	//字符串，弹框显示的文字
	private String content = "";
	//  null表示只是单纯地显示content  ；  1表示显示button字段的内容
	private String tag = "";
	//空表示跳转advice接口，包含commentstr、number参数；url：固定的网页url（需要附加参数userid）
	private String text = "";
	//button : 按钮前的文字在content里面；button字段：[0] type : [“goto_url”,”goto_candy”,”years”],
//type = “goto_url”的话表示打开它的”url”字段的链接
//type为”goto_candy”表示打开  充值页。
//type为”years”表示跳转支付宝支付，后台 返回的”url”字段就是支付宝的 下单接口，需要拼接 userid,username,sign等参数
//注意：button为空表示直接 打开url。
	private ArrayList<DialogButton> button = null;
	
	/**
	 * Keeps the field initializers: four empty strings and a null button list.
	 */
	public UserSend(){}

	public ArrayList<DialogButton> getButton() {
		return button;
	}

	public String getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public void setButton(ArrayList<DialogButton> button) {
		this.button = button;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setText(String text) {
		this.text = text;
	}



	/**
	 * The button list prints through ArrayList's toString, so each DialogButton appears as its own
	 * toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserSend [status=");
		builder.append(status);
		builder.append(", content=");
		builder.append(content);
		builder.append(", tag=");
		builder.append(tag);
		builder.append(", text=");
		builder.append(text);
		builder.append(", button=");
		builder.append(button);
		builder.append("");
		return builder.toString();
	}

	/**
	 * Passing null here replaces the empty-string defaults, so the getters can return null after
	 * this constructor.
	 */
	public UserSend(String status, String content, String tag, String text,
			ArrayList<DialogButton> button) {
		super();
		this.status = status;
		this.content = content;
		this.tag = tag;
		this.text = text;
		this.button = button;
	}

	
}
