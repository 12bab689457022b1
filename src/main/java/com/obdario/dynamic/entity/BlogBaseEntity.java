package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 个人资料页动态相册中的一项
 */
public class BlogBaseEntity extends BlogCommonEntity implements Serializable {

	private String picture;

	public String getPicture() {
		return picture;
	}
}
