/*
 * A serializable pair of strings, an answer id and its content, built empty or with both values.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class AnswerEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
		private String aid = "";
		private String acontent = "";
		
		/**
		 * Both fields take the arguments as given, so a null passed here replaces the empty-string
		 * default.
		 */
		public AnswerEntity(String aid, String acontent) {
			super();
			this.aid = aid;
			this.acontent = acontent;
		}
		
		public String getAcontent() {
			return acontent;
		}
		public String getAid() {
			return aid;
		}
		public void setAcontent(String acontent) {
			this.acontent = acontent;
		}
		public void setAid(String aid) {
			this.aid = aid;
		}
		@Override
		public String toString() {
			return "AnswerEntity [aid=" + aid + ", acontent=" + acontent
					+ "";
		}
		
		public AnswerEntity() {
		}
		
}
