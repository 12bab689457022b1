package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 用户的动态权限
 */
public class PermEntity implements Serializable {

	private String blog_publish;

	public String getBlog_publish() {
		return blog_publish;
	}
}
