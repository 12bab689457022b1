package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 动态的公共部分：上传状态（0 已上传）
 */
public class BlogCommonEntity implements Serializable {

	public int isUploadSuccess;

	public int getIsUploadSuccess() {
		return isUploadSuccess;
	}

	public void setIsUploadSuccess(int isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}
}
