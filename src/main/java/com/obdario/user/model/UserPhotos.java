package com.obdario.user.model;

import com.obdario.model.entity.DragUserAlbumInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户相册中的照片列表
 */
public class UserPhotos implements Serializable {

	private ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();

	public ArrayList<DragUserAlbumInfo> getAlbumInfos() {
		return albumInfos;
	}

	public void setAlbumInfos(ArrayList<DragUserAlbumInfo> albumInfos) {
		this.albumInfos = albumInfos;
	}
}
