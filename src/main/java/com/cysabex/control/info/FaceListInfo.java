/*
 * Pairs a face string id with its drawable resource id.
 */
package com.cysabex.control.info;

public class FaceListInfo {
	public int FaceResId = 0;
	public String FaceId = "";
	public FaceListInfo(String faceId, int resId) {
		super();
		this.FaceId = faceId;
		this.FaceResId = resId;
	}
}
