/*
 * Groups one question with its list of answers under a qaid and a type string, as a serializable
 * object that also extends ParserBase. The question starts null and the answer list starts empty.
 * The constructor and setters swap in the caller's objects directly.
 */
package com.obdario.model.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 维护问答列表信息
 * 
 */
public class QuestionMessageEntity extends ParserBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String qaid = "";
	private String type = "";// 是否为新消息
	private QuestionEntity question = null;
	private ArrayList<AnswerEntity> answer = new ArrayList<AnswerEntity>();

	public QuestionMessageEntity(String qaid, String type,
			QuestionEntity question, ArrayList<AnswerEntity> answer) {
		super();
		this.qaid = qaid;
		this.type = type;
		this.question = question;
		// The caller's list itself is kept, not a copy, so later changes to it show up here, and a
		// null is stored as given.
		this.answer = answer;
	}

	public ArrayList<AnswerEntity> getAnswer() {
		return answer;
	}

	public String getQaid() {
		return qaid;
	}

	public QuestionEntity getQuestion() {
		return question;
	}

	public String getType() {
		return type;
	}

	public void setAnswer(ArrayList<AnswerEntity> answer) {
		this.answer = answer;
	}

	public void setQaid(String qaid) {
		this.qaid = qaid;
	}

	public void setQuestion(QuestionEntity question) {
		this.question = question;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "QuestionMessageEntity [qaid=" + qaid + ", type=" + type
				+ ", question=" + question + ", answer=" + answer + "";
	}

	public QuestionMessageEntity() {
	}

}
