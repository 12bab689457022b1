/*
 * Holds a dialog, a gift and a message together as one Serializable object; each field starts null
 * and only its setter changes it.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.Gift;
import com.obdario.nearby.entity.Dialog;

import java.io.Serializable;

/**
 * Serializing an instance also writes each non-null field, so the classes of those objects must be
 * serializable as well.
 */
public class AccostInfo implements Serializable {
	private Dialog dialog;
	private Gift gift_info;
	private AccostMessage msg_info;
	
	public Dialog getDialog() {
		return dialog;
	}
	public Gift getGift_info() {
		return gift_info;
	}
	public AccostMessage getMsg_info() {
		return msg_info;
	}
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	public void setGift_info(Gift gift_info) {
		this.gift_info = gift_info;
	}
	public void setMsg_info(AccostMessage msg_info) {
		this.msg_info = msg_info;
	}
	
}
