/*
 * Serializable value holder for one photo record of a user: owner and photo ids, large and
 * thumbnail image addresses, a description, praise and egg counts, a creation time and a status,
 * all kept as strings. An instance is filled either by the eight-argument constructor or field by
 * field through the setters, and the getters read it back. Nothing is parsed or validated here, so
 * count-like fields keep whatever text the caller supplied, and comparing or adding them is left
 * to the caller. toString gives a one-line text form for logs.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class UserPhoto implements Serializable {
	/**
	 * 用户id
	 */
	private String userid;
	/**
	 * id，访问时需要传此id
	 */
	private String id;
	/**
	 * 高清图片地址
	 */
	private String large;
	/**
	 * 缩略图地址
	 */
	private String thumb;
	/**
	 * 写真描述
	 */
	private String description;
	/**
	 * 被赞次数
	 */
	private String praise;
	/**
	 * 被扔鸡蛋次数
	 */
	private String egg;
	
	/**
	 * 创建
	 */
	private String created_at;

	/**
	 * 状态：1 可看，3 审核中，4、5 加锁
	 */
	private String status;

	/**
	 * With this constructor every field stays null until a setter assigns it, so callers must
	 * expect null from any getter.
	 */
	public UserPhoto() {
		super();
	}
	
	/**
	 * Status is not among these parameters, so it remains null after this constructor.
	 */
	public UserPhoto(String userid, String id, String large, String thumb,
			String description, String praise, String egg, String created_at) {
		super();
		this.userid = userid;
		this.id = id;
		this.large = large;
		this.thumb = thumb;
		this.description = description;
		this.praise = praise;
		this.egg = egg;
		this.created_at = created_at;
	}

	/**
	 * 放回创建
	 * 
	 * @return
	 */
	public String getCreated_at() {
		return created_at;
	}

	/**
	 * 写真描述
	 * 
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 被扔鸡蛋次数
	 * 
	 * @return
	 */
	public String getEgg() {
		return egg;
	}

	/**
	 * id，访问时需要传此id
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 高清图片地址
	 * 
	 * @return
	 */
	public String getLarge() {
		return large;
	}

	/**
	 * 被赞次数
	 * 
	 * @return
	 */
	public String getPraise() {
		return praise;
	}

	/**
	 * 缩略图地址
	 * 
	 * @return
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * Neither constructor assigns status, and the class has no setter for it.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 用户id
	 * 
	 * @return
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * 放回创建
	 * 
	 * @param created_at
	 */
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	/**
	 * 写真描述
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 被扔鸡蛋次数
	 * 
	 * @param egg
	 */
	public void setEgg(String egg) {
		this.egg = egg;
	}

	/**
	 * id，访问时需要传此id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 高清图片地址
	 * 
	 * @param large
	 */
	public void setLarge(String large) {
		this.large = large;
	}

	/**
	 * 被赞次数
	 * 
	 * @param praise
	 */
	public void setPraise(String praise) {
		this.praise = praise;
	}

	/**
	 * 缩略图地址
	 * 
	 * @param thumb
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * 用户id
	 * 
	 * @param userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Builds the text in one StringBuilder, in field declaration order starting with userid;
	 * status is not part of the output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserPhoto [userid=");
		builder.append(userid);
		builder.append("");
		builder.append(id);
		builder.append(", large=");
		builder.append(large);
		builder.append(", thumb=");
		builder.append(thumb);
		builder.append(", description=");
		builder.append(description);
		builder.append(", praise=");
		builder.append(praise);
		builder.append("");
		builder.append(egg);
		builder.append(", created_at=");
		builder.append(created_at);
		builder.append("");
		return builder.toString();
	}

}
