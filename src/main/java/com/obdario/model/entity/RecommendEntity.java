package com.obdario.model.entity;

import java.io.Serializable;

/**
 * A recommended user (friend./recommend.php); selected marks the ones the user keeps ticked.
 */
public class RecommendEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;
	private String nickname;
	private String avatar;
	private boolean selected = true;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
