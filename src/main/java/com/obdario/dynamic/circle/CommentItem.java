/*
 * Serializable holder for one comment: its id, author id, id of the user it replies to and text,
 * with plain getters and setters and a toString for logging.
 */
package com.obdario.dynamic.circle;

import java.io.Serializable;

/**
 * 评论接口实体
 * 
 */
public class CommentItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id and content start as empty strings, while the two user ids start as null until set.
	 */
	public String id = "";
	public String userid;
	public String replyto_userid;
	public String content = "";

	public CommentItem() {
	}

	public CommentItem(String id, String userid, String replyto_userid,
			String content) {
		this.id = id;
		this.userid = userid;
		this.replyto_userid = replyto_userid;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getReplyto_userid() {
		return replyto_userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReplyto_userid(String replyto_userid) {
		this.replyto_userid = replyto_userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CommentItem [id=")
				.append(id)
				.append(", userid=")
				.append(userid)
				.append(", replyto_userid=")
				.append(replyto_userid)
				.append(", content=")
				.append(content)
				.append("");
		return stringBuilder.toString();
	}

}
