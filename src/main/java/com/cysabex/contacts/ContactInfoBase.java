/*
 * Base contact holding an id, number, display name and pinyin, plus an index letter that
 * SetPinying derives from the pinyin for grouping.
 */
package com.cysabex.contacts;

/**
 * 通讯基础信息
 */
public class ContactInfoBase {
	/**
	 * 联系人ID
	 */
	public long ContactId = 0;

	/**
	 * 立聊号码
	 */
	public String AiliaoName = null;

	/**
	 * 展示昵称
	 */
	public String ShowName = null;

	/**
	 * 汉字拼音
	 */
	public String Pinying = "#";

	/**
	 * Stays '#' unless SetPinying finds a usable first character.
	 */
	public char GetLetter() {
		return letter;
	}

	public String GetLetterString() {
		return String.valueOf(letter);
	}

	public void SetPinying(String py) {
		SetPinying(py, false);
	}

	/**
	 * Example: "zhang" becomes "ZHANG" with letter 'Z'; "1abc" gives '#', but with useNoLetter
	 * true it keeps '1'. Null or empty input is stored as given and leaves '#'.
	 */
	public void SetPinying(String py, boolean useNoLetter) {
		letter = '#';
		Pinying = py;
		if (Pinying != null && Pinying.length() > 0) {
			Pinying = Pinying.toUpperCase();
			try {
				letter = Pinying.charAt(0);
				if (!useNoLetter) {
					if (letter >= 'a' && letter <= 'z') {
						letter = (char) (letter - 'a' + 'A');
					}
					if (letter > 'Z' || letter < 'A') {
						letter = '#';
					}
				}
			} catch (Exception e) {
				letter = '#';
			}
		}
	}

	private char letter = '#';
}
