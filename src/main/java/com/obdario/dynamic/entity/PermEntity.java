package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 用户的动态权限
 */
public class PermEntity implements Serializable {

	private Perm blog_publish;

	public Perm getBlog_publish() {
		return blog_publish;
	}

	/** One permission: perm "0" refuses it, url is the page that explains why. */
	public static class Perm implements Serializable {

		private String perm;
		private String url;

		public String getPerm() {
			return perm;
		}

		public String getUrl() {
			return url;
		}
	}
}
