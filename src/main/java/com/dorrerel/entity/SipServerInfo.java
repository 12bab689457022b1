/*
 * Serializable value object for one SIP server entry: address, port kept as a string, a type
 * string and a voip flag. Either constructor or the setters fill it, and toString formats it for
 * logs.
 */
package com.dorrerel.entity;

import java.io.Serializable;

/***
 * ip server
 */
public class SipServerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sipIp;
	private String sipPort;
	private String sipType;
	private boolean isVoip;

	public String getSipIp() {
		return sipIp;
	}

	public String getSipPort() {
		return sipPort;
	}

	public String getSipType() {
		return sipType;
	}

	public boolean isVoip() {
		return isVoip;
	}

	public void setSipIp(String sipIp) {
		this.sipIp = sipIp;
	}

	public void setSipPort(String sipPort) {
		this.sipPort = sipPort;
	}

	public void setSipType(String sipType) {
		this.sipType = sipType;
	}

	public void setVoip(boolean isVoip) {
		this.isVoip = isVoip;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SipServerEntity [sipIp=");
		builder.append(sipIp);
		builder.append(", sipPort=");
		builder.append(sipPort);
		builder.append(", sipType=");
		builder.append(sipType);
		builder.append(", isVoip=");
		builder.append(isVoip);
		builder.append("]");
		return builder.toString();
	}

	public SipServerInfo(String sipIp, String sipPort, String sipType, boolean isVoip) {
		super();
		this.sipIp = sipIp;
		this.sipPort = sipPort;
		this.sipType = sipType;
		this.isVoip = isVoip;
	}

	/**
	 * Leaves the three strings null and isVoip false until the setters are called.
	 */
	public SipServerInfo() {
		super();
	}
}
