/*
 * Static helpers that convert strings to and from booleans, numbers and lists, split and join
 * strings, trim ASCII and ideographic spaces, turn full-width chars into half-width ones, cut
 * substrings between markers, wrap text to a pixel width with an Android Paint, and read or write
 * the system clipboard. Most conversions return a default, null or "" instead of throwing. Long
 * and int parsing first asks Function.IsNumber before calling the library parser. The join methods
 * share one pattern that adds the separator only after the builder holds text.
 */
package com.cysabex.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.ClipboardManager;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	
	/**
	 * Chars that the mode-based Trim overloads strip: the ASCII space and the ideographic space
	 * U+3000.
	 */
	static final char[] spaceChars = { ' ', '\u3000' };

	public static String BooleanToString(Boolean obj) {
		String n = "0";
		if (obj)
			n = "1";
		return n;
	}

	public static Boolean StringToBoolean(int str) {
		Boolean temp = false;
		if (str > 0)
			temp = true;
		return temp;
	}

	public static Boolean StringToBoolean(String str) {
		Boolean temp = false;
		if (str != null) {
			// Only the exact, case-sensitive strings "1" and "true" count as true; "TRUE", "yes"
			// or " 1" give false.
			if (str.equals("1") || str.equals("true")) {
				temp = true;
			}
		}
		return temp;
	}

	public static Boolean StringToBoolean(Object str) {
		Boolean temp = false;
		if (str == null) {
			return false;
		} else {
			// Goes through toString, so a Boolean true or an Integer 1 both become true.
			temp = StringToBoolean(str.toString());
		}
		return temp;
	}

	public static boolean StringEmpty(String str) {
		return str == null || "".equals(str);
	}

	public static long StringToLong(String str) {
		return StringToLong(str, 0L);
	}

	public static long StringToLong(String str, long defaultLong) {
		long returnValue = defaultLong;
		try {
			// Only strings that Function.IsNumber accepts reach Long.valueOf; any exception, such
			// as a value outside the long range, leaves the default in place.
			if (str != null && !"".equals(str) && Function.IsNumber(str)) {
				returnValue = Long.valueOf(str).longValue();
			}
		} catch (Exception e) {

		}
		return returnValue;
	}

	public static Integer StringToInt(String str) {
		// Because -1 is the fallback, a parsed "-1" and bad input look the same to callers.
		return StringToInt(str, -1);
	}

	public static Integer StringToInt(String str, Integer defaultInt) {
		Integer returnValue = defaultInt;
		if (str != null) {
			// Unlike StringToLong, the input is trimmed first, so " 42 " parses to 42 if
			// Function.IsNumber accepts "42".
			String newStr = str.trim();
			if (newStr.length() != 0 && Function.IsNumber(newStr)) {
				try {
					returnValue = Integer.parseInt(newStr);
				} catch (Exception e) {
					AppLogs.PrintException(e);
				}
			}
		}
		return returnValue;
	}

	public static String ObjectToString(Object obj) {
		return ObjectToString(obj, null);
	}

	public static String ObjectToString(Object obj, String str) {
		// str is returned only for a null obj; any other object goes through String.valueOf, that
		// is, its toString.
		return obj != null ? String.valueOf(obj) : str;
	}

	/**
	 * 字符分割为arraylist长整数
	 * 
	 * @param str
	 * @param split
	 * @param defaultlong
	 * @return
	 */
	public static ArrayList<Long> StringToArrayLongList(String str, String split, long defaultlong) {
		try {
			if (!StringUtil.StringEmpty(str)) {
				// split takes a regular expression, so separators like "." or "|" must be escaped;
				// a piece that fails to parse becomes defaultlong instead of being dropped.
				String[] t = str.split(split);
				if (null != t && t.length > 0) {
					ArrayList<Long> array = new ArrayList<Long>((t.length));
					for (int i = 0; i < t.length; i++) {
						array.add(StringUtil.StringToLong(t[i], defaultlong));
					}
					return array;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 字符串转数组
	 * 
	 * @param vSource
	 * @param vParams
	 * @return
	 */
	public static String[] StringToArray(String vSource, String vParams) {
		try {
			if (!StringUtil.StringEmpty(vSource)) {
				// String.split drops trailing empty strings, so "a,b,," gives [a, b], while a
				// source made only of separators, such as ",,", gives an empty array and hence
				// null.
				String[] t = vSource.split(vParams);
				if (null != t && t.length > 0) {
					return t;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 字符分割为arraylist字符
	 * 
	 * @param vSource
	 * @param vParams
	 * @return
	 */
	public static ArrayList<String> StringToArrayList(String vSource, String vParams) {
		try {
			String[] t = StringUtil.StringToArray(vSource, vParams);
			if (null != t && t.length > 0) {
				ArrayList<String> array = new ArrayList<String>((t.length));
				for (int i = 0; i < t.length; i++) {
					array.add(t[i]);
				}
				return array;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 字符分割为arraylist字符,跳过空的片段
	 * 
	 * @param str
	 * @param split
	 * @return
	 */
	public static ArrayList<String> StringToArrayListMulite(String str, String split) {
		if (str == null || str.equals("")) {
			return null;
		}

		int ncount = 3;
		ArrayList<String> array = new ArrayList<String>(ncount);
		int i = 0;
		String t = "";
		while (true) {
			// Unlike StringToArray, the separator is matched literally with indexOf and empty
			// pieces are skipped: "a,,b," with "," cuts "a", skips the empty piece, cuts "b" and
			// yields [a, b].
			i = str.indexOf(split);
			if (i == -1) {
				break;
			} else {
				if (i != 0) {
					t = str.substring(0, i);
					array.add(t);
				}
				str = str.substring(i + split.length(), str.length());
			}
		}
		// The text after the last separator is the final piece, added only if it is non-empty.
		if (str != null && !str.equals("")) {
			array.add(str);
		}

		return array;
	}

	/**
	 * 数组转字符
	 * 
	 * @param vSource
	 * @param vParams
	 * @return
	 */
	public static String ArrayListStringJoinString(String[] vSource, String vParams) {
		try {
			if (null != vSource && vSource.length > 0) {
				StringBuilder mSb = new StringBuilder();
				for (String x : vSource) {
					// The separator is added only once the builder has content, so leading empty
					// strings get none: ["", "b"] joined with "," gives "b", not ",b".
					if (mSb.length() > 0)
						mSb.append(vParams);
					mSb.append(x);
				}
				return mSb.toString();
			}
		} catch (Exception e) {

		}
		return null;

	}
	
	/**
	 * 数组转字符
	 * 
	 * @param vSource
	 * @param vParams
	 * @return
	 */
	public static String ArrayListStringJoinString(List<String> vSource, String vParams) {
		try {
			if (null != vSource && vSource.size() > 0) {
				StringBuilder mSb = new StringBuilder();
				for (String x : vSource) {
					// Same rule as the array overload; a null element appends the text "null".
					if (mSb.length() > 0)
						mSb.append(vParams);
					mSb.append(x);
				}
				return mSb.toString();
			}
		} catch (Exception e) {

		}
		return null;
	}
/**
 * 数组转字符
 * @param vSource
 * @param vParams
 * @return
 */
public static String ArrayListIntegerJoinString(List<Integer> vSource, String vParams) {
	try {
		if (null != vSource && vSource.size() > 0) {
			StringBuilder mSb = new StringBuilder();
			for (Integer x : vSource) {
				// A null Integer appends "null"; the separator again waits until the builder has
				// content.
				if (mSb.length() > 0)
					mSb.append(vParams);
				mSb.append(x);
			}
			return mSb.toString();
		}
	} catch (Exception e) {

	}
	return null;
}
	/**
	 * 数组转字符
	 * 
	 * @param vSource
	 * @param vParams
	 * @return
	 */
	public static String ArrayListLongJoinString(List<Long> vSource, String vParams) {
		try {
			if (null != vSource && vSource.size() > 0) {
				StringBuilder mSb = new StringBuilder();
				for (Long x : vSource) {
					if (mSb.length() > 0)
						mSb.append(vParams);
					mSb.append(x);
				}
				return mSb.toString();
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 字符转换为double
	 * 
	 * @param str
	 * @return
	 */
	public static double StringToDouble(String str) {
		double result = 0;
		if (str != null && !"".equals(str)) {
			try {
				// Text that Double.parseDouble rejects yields 0, as do null and "", so a returned
				// 0 may also mean failure.
				result = Double.parseDouble(str);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return result;
	}

	/**
	 * 字符数组转属字
	 * 
	 * @param strings
	 * @return
	 */
	public static ArrayList<String> FormatStringArray(String[] strings) {
		if (strings != null && strings.length > 0) {
			// Copies the array into a new list; a null or empty array yields null, not an empty
			// list.
			ArrayList<String> list = new ArrayList<String>(strings.length);
			for (String s : strings) {
				list.add(s);
			}
			return list;
		} else {
			return null;
		}
	}

	public static ArrayList<Integer> FormatIntegerArray(int[] integers) {
		if (integers != null && integers.length > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>(integers.length);
			for (int s : integers) {
				list.add(s);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * urlencoder方式 网址字符编码
	 * 
	 * @param str
	 * @return
	 */
	public static String URLEncoder(String str) {
		String temp = "";
		try {
			// Encodes with UTF-8 in form-urlencoded style, so a space becomes "+".
			temp = java.net.URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static String ReplaceStr(String source, String tar, String change) {
		// Returns "" whenever source or tar is null or empty, so a non-empty source with an empty
		// tar comes back as "", not unchanged.
		if (!StringUtil.StringEmpty(source) && !StringUtil.StringEmpty(tar)) {
			return source.replace(tar, change);
		}
		return "";
	}

	/**
	 * 把一串字符串中包含的全角字符串转换为半角字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String ToDBC(String str) {
		String returnStr = "";
		if (str != null && !str.equals("")) {
			char c[] = str.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// 12288 is the ideographic space U+3000, which maps to the ASCII space 32.
				if (c[i] == 12288) {
					c[i] = (char) 32;
					continue;
				}
				// 65281 to 65374 are the full-width forms of ASCII 33 to 126; subtracting 65248
				// maps full-width 'Ａ' (65313) to 'A' (65).
				if (c[i] > 65280 && c[i] < 65375) {
					c[i] = (char) (c[i] - 65248);
				}
			}
			returnStr = new String(c);
		}
		return returnStr;
	}

	/**
	 * Returns how many chunks the text spans: 70 chars per chunk if it holds a char in the CJK
	 * range 0x4E00 to 0x9FA5, otherwise 160, and 1 at or below that limit or for an empty string.
	 * For example, 150 chars with one such char give 150 / 70 + 1 = 3.
	 */
	public static int IsChina(String fontString) {
		int count = 1;
		char chars[];
		String last;
		if (fontString.length() > 0) {
			last = fontString.substring(fontString.length() - 1);
			chars = last.toCharArray();
			// The last char is checked first as a shortcut; otherwise every char is scanned, and
			// the first CJK hit returns at once with the 70-char count.
			if (chars[0] >= 0x4e00 && chars[0] <= 0x9fa5) {
				if (fontString.length() > 70)
					count = fontString.length() / 70 + 1;
			} else {
				char[] blanks = fontString.toCharArray();
				// 存在中文
				for (char item : blanks) {
					if (item >= 0x4e00 && item <= 0x9fa5) {
						if (fontString.length() > 70)
							count = fontString.length() / 70 + 1;
						return count;
					}
				}
				// 不含中文
				if (fontString.length() > 160)
					count = fontString.length() / 160 + 1;
			}
		}
		return count;
	}

	/**
	 * 
	 * 设置剪切版的字符
	 * 
	 * @param text
	 * 
	 */

	@SuppressWarnings("deprecation")
	public static boolean setClipboardString(String text) {
		try {
			// Uses the deprecated android.text ClipboardManager through
			// AppSetting.ThisApplication; any exception is reported as false.
			ClipboardManager cbm = (ClipboardManager) AppSetting.ThisApplication.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(text);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 
	 * 获得剪切版字符
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static CharSequence getClipboardString() {
		try {
			ClipboardManager cbm = (ClipboardManager) AppSetting.ThisApplication.getSystemService(Context.CLIPBOARD_SERVICE);
			return cbm.getText();
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 一次分割过后的字符内容，多功能，携带字符长度，拼凑后会变成换行状态 supportMesseage 需要分割的内容 paint 所使用的画笔
	 */
	public static List<String> getStringSplitList(String supportMesseage, Paint paint, int maxWidth) {
		// maxRows -1 means no row limit; the int maxWidth widens to float.
		return getStringSplitList(supportMesseage, paint, maxWidth, -1);
	}
	/**
	 * 一次分割过后的字符内容，多功能，携带字符长度，拼凑后会变成换行状态 supportMesseage 需要分割的内容 paint 所使用的画笔 maxRows 最多只分多少行
	 */
	public static List<String> getStringSplitList(String supportMesseage, Paint paint, float maxWidth, float maxRows) {
		List<String> splitList = new ArrayList<String>();
		if (supportMesseage != null) {
			StringBuilder SBSupportMesseage = new StringBuilder();

			float width = 0;
			String temp = "";
			for (int i = 0; i < supportMesseage.length(); i++) {
				temp = supportMesseage.substring(i, i + 1);
				// Each char is measured alone, so the space between neighbours is ignored and a
				// surrogate pair is measured as two halves.
				float temp_width = paint.measureText(temp);
				// When the next char would overflow, the current line is closed and the char
				// starts the next one, so a single char wider than maxWidth first emits an empty
				// line.
				if (width + temp_width > maxWidth) {
					splitList.add(SBSupportMesseage.toString());
					SBSupportMesseage.delete(0, SBSupportMesseage.length());

					// 处理最多只要多少行的问题
					if (maxRows != -1) {
						// Returns once maxRows lines are closed and drops the rest; maxRows 2 on
						// text needing three lines returns two.
						if (splitList.size() >= maxRows) {
							return splitList;
						}
					}

					width = 0;
				}
				SBSupportMesseage.append(temp);
				width = width + temp_width;
			}
			// Adds the trailing partial line; an empty input gives an empty list.
			if (width != 0) {
				splitList.add(SBSupportMesseage.toString());
			}
		}
		return splitList;
	}

	/**
	 * 去头去尾空格符
	 * 
	 * @param s
	 * @return
	 */
	public static String TrimJava(String s) {
		return s.trim();
	}

	/**
	 * //仅去掉默认的空格 '(char)32' and '(char)12288'
	 * 
	 * @param value
	 * @return
	 */
	public static String TrimMe(String value) {
		// Mode 2, like any value other than 0 or 1, trims both ends, but only of the chars in
		// spaceChars, whereas String.trim strips every char up to U+0020.
		return Trim(value, 2);
	}

	public static String TrimStart(String value) {
		return Trim(value, 0);
	}

	public static String TrimEnd(String value) {
		return Trim(value, 1);
	}

	public static String Trim(String s, int mode) {
		return Trim(s, spaceChars, mode);
	}

	/**
	 * Mode 0 trims only the start, mode 1 only the end, and any other value both. i moves past
	 * leading chars found in ach and j moves back past trailing ones, never below i. For an
	 * ideographic space, a space, "ab" and a space in mode 2, i stops at 2, j at 3, and the result
	 * is "ab".
	 */
	public static String Trim(String s, char ach[], int mode) {
		int i = 0;
		int j = s.length() - 1;
		if (mode != 1) {
			while (i < s.length()) {
				char c = s.charAt(i);
				int k;
				for (k = 0; k < ach.length; k++) {
					if (ach[k] == c) {
						break;
					}
				}
				if (k == ach.length) {
					break;
				}
				i++;
			}
		}
		if (mode != 0) {
			while (j >= i) {
				char c = s.charAt(j);
				int k;
				for (k = 0; k < ach.length; k++) {
					if (ach[k] == c) {
						break;
					}
				}
				if (k == ach.length) {
					break;
				}
				j--;
			}
		}
		// A string made only of trim chars ends with j = i - 1, so l is 0 and "" is returned; when
		// nothing was trimmed, l equals the length and s comes back as is.
		int l = (j - i) + 1;
		if (l != s.length()) {
			s = l != 0 ? s.substring(i, i + l) : "";
		}
		return s;
	}

	public static boolean checkUserPasswrod(String str) {
		boolean mIsTrue = true;
		for (int i = 0; i < str.length(); i++) {
			char tempchat = str.charAt(i);
			// Accepts only ASCII digits 48-57, upper case 65-90 and lower case 97-122; any other
			// char ends the scan with false, and an empty string gives true.
			if (tempchat < 48 || tempchat > 57 && tempchat < 65 || tempchat > 90 && tempchat < 97 || tempchat > 122) {
				mIsTrue = false;
				break;
			} else {
				mIsTrue = true;
			}
		}
		return mIsTrue;
	}

	/**
	 * 从一个给定的字符串中，取出标签之间的字符串
	 * 
	 * @param sourceString
	 * @param startTag
	 * @param endTag
	 * @return
	 */
	public static String subXmlTagString(String sourceString, String startTag, String endTag) {
		if (sourceString != null && startTag != null && endTag != null) {
			try {
				if ("".equals(sourceString)) {
					return "";
				} else {
					// Only the first startTag counts; a missing startTag or endTag gives null,
					// while adjacent tags give "".
					int startIndex = sourceString.indexOf(startTag);
					if (startIndex > -1) {
						int tagIndex = startIndex + startTag.length();
						// endTag is searched from the end of startTag onwards. For example, "<a>x</a>"
						// with "<a>" and "</a>" gives "x".
						int endIndex = sourceString.indexOf(endTag, tagIndex);

						if (tagIndex == endIndex) {
							return "";
						} else if (endIndex > -1 && endIndex > tagIndex) {
							return sourceString.substring(tagIndex, endIndex);
						}
					}
				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
		}
		return null;
	}

	/**
	 * 从一段字符串中，取出第一个cha前面的字符串
	 * 
	 * @param sourceString
	 * @return
	 */
	public static String subIndexstring(String sourceString, String cha) {
		if (sourceString != null && !"".equals(sourceString)) {
			// Returns the text before the first cha, or sourceString unchanged, null and ""
			// included, when cha does not occur.
			int index = sourceString.indexOf(cha);
			if (index > -1) {
				return sourceString.substring(0, index);
			}
		}
		return sourceString;
	}

	/**
	 * 从一段字符串中，取出最后一个cha后面的内容
	 * 
	 * @param sourceString
	 * @return
	 */
	public static String subLastIndexstring(String sourceString, String cha) {
		// "".endsWith(sourceString) is true only for an empty sourceString, so this tests for a
		// non-empty string.
		if (sourceString != null && !"".endsWith(sourceString)) {
			int index = sourceString.lastIndexOf(cha);

			if (index > -1) {
				// Returns the text after the last cha, so "a/b/c" with "/" gives "c"; an absent
				// cha or a null or empty input gives "".
				return sourceString.substring(index + cha.length(), sourceString.length());
			}
		}
		return "";
	}

}
