package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 动态中的一张图片：缩略图、大图和本地路径
 */
public class BlogImageEntity extends BlogCommonEntity implements Serializable {

	private String thumb;
	private String large;
	private String local;
	private Pic_Size picture_size;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public BlogImageEntity() {
	}

	public BlogImageEntity(String thumb, String large, String local) {
		this.thumb = thumb;
		this.large = large;
		this.local = local;
	}
}
