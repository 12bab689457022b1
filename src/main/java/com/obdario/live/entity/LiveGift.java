/*
 * Holds a gift record as strings in a Serializable object: the gift's id, name, price, image and
 * version, its sender's and receiver's names, avatars and ids, and its counts.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes alter the derived one and break reading older
 * serialized copies; with no toString either, logging an instance shows only Object's class name
 * and hash code.
 */
public class LiveGift implements Serializable {
	private String id;
	private String name;
	private String price;
	private String multi;
	/**
	 * giftCount, anim_type and giftNum start as "0", so they parse as integers on a fresh
	 * instance; every other field starts null.
	 */
	private String giftCount 			= "0";
	private String anim_type 			= "0";
	private String image;
	private String version;
	private String giftReceiver;
	private String giftReceiverAvatar;
	private String giftReceiverId;
	private String giftSender;
	private String giftSenderAvatar;
	private String giftSenderId;
	private String giftNum 				= "0";
	//礼物发送方是主播或者副主播
	private String sendAnchorOrViceA;

	public String getAnim_type() {
		return anim_type;
	}

	/**
	 * giftCount and giftNum are separate fields; nothing here keeps them in step, so setting one
	 * leaves the other as it was.
	 */
	public String getGiftCount() {
		return giftCount;
	}

	public String getGiftNum() {
		return giftNum;
	}

	public String getGiftReceiver() {
		return giftReceiver;
	}

	public String getGiftReceiverAvatar() {
		return giftReceiverAvatar;
	}

	public String getGiftReceiverId() {
		return giftReceiverId;
	}

	public String getGiftSender() {
		return giftSender;
	}

	public String getGiftSenderAvatar() {
		return giftSenderAvatar;
	}

	public String getGiftSenderId() {
		return giftSenderId;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getMulti() {
		return multi;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Starts null, unlike the counters above, so callers comparing it must handle null.
	 */
	public String getSendAnchorOrViceA() {
		return sendAnchorOrViceA;
	}

	public String getVersion() {
		return version;
	}

	public void setAnim_type(String anim_type) {
		this.anim_type = anim_type;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}

	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	public void setGiftReceiver(String giftReceiver) {
		this.giftReceiver = giftReceiver;
	}

	public void setGiftReceiverAvatar(String giftReceiverAvatar) {
		this.giftReceiverAvatar = giftReceiverAvatar;
	}

	public void setGiftReceiverId(String giftReceiverId) {
		this.giftReceiverId = giftReceiverId;
	}

	public void setGiftSender(String giftSender) {
		this.giftSender = giftSender;
	}

	public void setGiftSenderAvatar(String giftSenderAvatar) {
		this.giftSenderAvatar = giftSenderAvatar;
	}

	public void setGiftSenderId(String giftSenderId) {
		this.giftSenderId = giftSenderId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMulti(String multi) {
		this.multi = multi;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSendAnchorOrViceA(String sendAnchorOrViceA) {
		this.sendAnchorOrViceA = sendAnchorOrViceA;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
