/*
 * Scene entry on a network image with a title, server tag, icon resource defaulting to
 * R.drawable.scene_icon_default, and progress display fields.
 */
package com.cysabex.control.info;

import com.jalreren.R;

public class SnsSceneInfo extends NetWorkImageInfoBase {

	public String m_title = null;

	public String m_serverTag = null;
	// 默认场景图标的资源 id
	public int m_ico = R.drawable.scene_icon_default;

	public boolean showProgress = false;
	public int intProgress = 0;
	public SnsSceneInfo() {
		super();
	}

	public SnsSceneInfo(long id, String title, int ico) {
		super();
		this.m_id = id;
		this.m_title = title;
		this.m_ico = ico;
	}

}
