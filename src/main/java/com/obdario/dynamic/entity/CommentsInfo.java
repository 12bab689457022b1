package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * 动态详情中的一条评论、点赞或守护记录
 */
public class CommentsInfo implements Serializable {

	public String id;
	public String blog_id;
	public String userid;
	public String nickname;
	public String avatar;
	public String avatar_verify;
	public String vip_level;
	public String replyto_userid;
	public String replyto_nickname;
	public String content;
	public String dateline;
	private int type;
	private String dynamicPicUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public void setReplyto_userid(String replyto_userid) {
		this.replyto_userid = replyto_userid;
	}

	public void setReplyto_nickname(String replyto_nickname) {
		this.replyto_nickname = replyto_nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDynamicPicUrl() {
		return dynamicPicUrl;
	}

	public void setDynamicPicUrl(String dynamicPicUrl) {
		this.dynamicPicUrl = dynamicPicUrl;
	}

	/**
	 * 评论内容（复制时用）
	 */
	public String getComments() {
		return content;
	}
}
