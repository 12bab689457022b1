/*
 * A serializable pair of strings, a question id and its text, built empty or with both values.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable{
	private String qid = "";
	private String qcontent = "";
	
	/**
	 * Stores both arguments as given, so a null replaces the empty-string default.
	 */
	public QuestionEntity(String qid, String qcontent) {
		super();
		this.qid = qid;
		this.qcontent = qcontent;
	}
	
	public String getQcontent() {
		return qcontent;
	}
	public String getQid() {
		return qid;
	}
	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	@Override
	public String toString() {
		return "QuestionEntity [qid=" + qid + ", qcontent=" + qcontent
				+ "";
	}
	
	public QuestionEntity() {
	}
	
}
