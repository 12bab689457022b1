/*
 * Extracts and validates phone numbers, email addresses and other formatted strings with regular
 * expressions. Four private helpers compile the given pattern on each call: findAll collects
 * matches, findFirst takes the first of them, replaceMatches substitutes text, and matchesPattern
 * requires the whole input to match. The public methods pass fixed patterns to these helpers; some
 * are static and the rest need an instance. Extraction methods report "nothing found" with an
 * empty string or a null list rather than throwing.
 */
package com.cysabex.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemRegex {

	/** 取第一个匹配的文字 */
	private static String findFirst(String regex, String text) {

		// Null or empty text returns "", the same value as when nothing matches.
		if (text == null || "".equals(text)) {
			return "";
		}

		List<String> matches = findAll(regex, text, false);
		if ((matches != null) && (matches.size() > 0)) {
			return matches.get(0);
		}
		return "";
	}

	/** 查询所有（all 为 false 时只取第一个） */
	private static List<String> findAll(String regex, String text,
			boolean all) {

		List<String> matches = null;

		// A null or blank pattern returns null, just as no match does, so callers handle both the
		// same way.
		if ((regex == null) || (regex.trim().length() <= 0))
			return matches;

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// The list is created only on the first match, so input without matches returns null,
			// never an empty list.
			if (matches == null) {
				if (all) {
					matches = new ArrayList<String>();
				} else {
					matches = new ArrayList<String>(1);
				}
			}
			if (!all) {
				matches.add(matcher.group());
				break;
			}
			matches.add(matcher.group());
		}
		return matches;
	}

	/** 替换符合正则表达式的文字 */
	private static String replaceMatches(String regex,
			String text, String replacement) {
		if ((regex == null) || (regex.trim().length() <= 0)) {
			return "";
		}
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		return matcher.replaceAll(replacement);
	}

	/** 判断是否一致 */
	private static boolean matchesPattern(String regex,
			String text) {
		if ((regex == null) || (regex.trim().length() <= 0)) {
			return false;
		}
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);

		// matches() needs the whole text to fit, so "tel 13812345678" fails here even though
		// find() would succeed.
		return matcher.matches();
	}

	/**
	 * 解析电话号码
	 * 
	 * @param srcText
	 * @return
	 */
	public static String GetPhoneNumber(String srcText) {

		if ((srcText == null) || (srcText.equals(""))) {
			return "";
		}

		// Mobile numbers are tried first, with a landline only as fallback; "13812345678 or
		// 010-12345678" returns the mobile.
		String result = GetMobilePhoneNumber(srcText);

		if ((result == null) || ("".equals(result))) {

			return GetTeletePhoneNumber(srcText);

		}

		return result;
	}

	/**
	 * 取手机号码
	 * 
	 * @param srcText
	 * @return
	 */
	public static String GetMobilePhoneNumber(String srcText) {
		// Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
		return findFirst("1[34578]\\d{9}", srcText);
	}

	public static String getAreaMobilePhoneNumber(String srcText) {
		return findFirst("1[34578]\\d{5}", srcText);
	}

	/**
	 * 取电话列表
	 * 
	 * @param srcText
	 * @return
	 */
	public static List<String> GetMobilePhoneNumberList(String srcText) {
		List<String> result = findAll("1[34578]\\d{9}", srcText, true);

		if ((result != null) && (result.size() > 0)) {
			return result;
		}
		return null;
	}

	/**
	 * 是不是手机号码
	 * 
	 * @param srcText
	 * @return
	 */
	public static boolean IsMobilePhoneNumber(String srcText) {
		return matchesPattern("1[34578]\\d{9}", srcText);
	}

	/**
	 * 特殊固定电话处理
	 * 
	 * @param srcText
	 * @return
	 */
	public static boolean IsTeletePhoneNumber(String srcText) {
		// A "+" prefix, or a "00" prefix other than "0086", counts as international and is
		// rejected here; IsCounryPhoneNumber returns true for exactly these prefixes.
		if (srcText.startsWith("+"))
			return false;

		if ((srcText.startsWith("00")) && (!srcText.startsWith("0086"))) {
			return false;
		}

		// Accepts an optional four-character area code starting with 0 plus a 7- or 8-digit local
		// part, or a three-character area code plus an 8-digit local part; a dash may follow the
		// area code.
		return matchesPattern(
				"((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})",
				srcText);
	}

	/** 特殊固定电话处理 */
	public static String GetTeletePhoneNumber(String srcText) {
		srcText = srcText.replace("(", "").replace(")", "");
		if (srcText.startsWith("+"))
			return "";

		if ((srcText.startsWith("00")) && (!srcText.startsWith("0086"))) {
			return "";
		}

		// Example: "(0755)-87654321" loses its parentheses, matches as "0755-87654321" and is
		// returned as "075587654321".
		String phoneNumber = findFirst(
				"((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})",
				srcText);

		return phoneNumber.replace("-", "");
	}

	/** 取电话列表 */
	public static List<String> GetTeletePhoneNumberList(String srcText) {
		List<String> result = findAll("((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})",
				srcText, true);

		if ((result != null) && (result.size() > 0)) {
			return result;
		}
		return null;
	}

	/** 取全部列表 */
	public static List<String> GetPhoneListNumber(String srcText) {
		List<String> result = GetMobilePhoneNumberList(srcText);
		// Mobile numbers are replaced by "@" first so their digits are not matched again as
		// landlines. The result lists mobiles first, then landlines, and is null when neither is
		// found. Landline entries keep any dash.
		List<String> str = GetTeletePhoneNumberList(replaceMatches(
				"1[34578]\\d{9}", srcText, "@"));
		if ((result != null) && (str != null)) {
			for (String item : str) {
				result.add(item);
			}
		} else if (result == null) {
			result = str;
		}

		return result;
	}

	/** 是不是国际电话，含地区电话 */
	public static boolean IsCounryPhoneNumber(String srcText) {
		if (srcText.startsWith("+"))
			return true;

		if ((srcText.startsWith("00")) && (!srcText.startsWith("0086"))) {
			return true;
		}

		return false;
	}

	/** 检测正整数(负整数) */
	public boolean checkInteger(String srcText) {

		// With whole-string matching, "-12", "102" and "0" pass, while "-0" and "007" fail.
		String result = "^(-?)[1-9]+\\d*|0";

		return matchesPattern(result, srcText);
	}

	/** 检测空白字符 */
	public boolean checkWhiteLine(String srcText) {

		String result = "(\\s|\\t|\\r)+";

		return matchesPattern(result, srcText);
	}

	/** 校验电子邮件带后缀规则 */
	public static boolean checkEmailWithSuffix(String srcText) {
		String result = "\\w+\\@\\w+\\.(com|cn|com.cn|net|org|gov|gov.cn|edu|edu.cn)";
		return matchesPattern(result, srcText);
	}

	/** 从字符串中获取电子邮件 */
	public static String GetEemailString(String srcText) {
		// The pattern is anchored at both ends, so findFirst returns an address only when the
		// whole text is one; otherwise it returns "".
		String result = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return findFirst(result, srcText);
	}

	/** 检测电子邮件地址 */
	public static boolean checkEmail(String srcText) {
		String result = "\\w+\\@\\w+\\.\\w{2,}";
		return matchesPattern(result, srcText);
	}

	/** 检测邮政编码 */
	public boolean checkPostcode(String srcText) {
		String result = "^[1-9]\\d{5}";
		return matchesPattern(result, srcText);
	}

	/** 检测用户名 */
	public boolean checkUsername(String srcText, int leftneighbor,
			int rightneighbor) {
		// Allows leftneighbor to rightneighbor word or CJK characters, and the lookbehind forbids
		// a trailing underscore. With 3 and 8, "abc" passes but "abc_" fails.
		String result = "[\\w一-龥]{" + leftneighbor + "," + rightneighbor
				+ "}(?<!_)";
		return matchesPattern(result, srcText);
	}

	/** 检测用户名 */
	public boolean checkUsername(String srcText, int leftneighbor) {
		String result = "[\\w一-龥]{" + leftneighbor + ",}(?<!_)";
		return matchesPattern(result, srcText);
	}

	/** 检测用户名 */
	public boolean checkUsername(String srcText) {
		String result = "[\\w一-龥]+(?<!_)";
		return matchesPattern(result, srcText);
	}

	/** 校验IP地址 */
	public boolean checkIP(String srcText) {
		String result = "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])";
		return matchesPattern(result, srcText);
	}

	/** 校验身份证 */
	public boolean checkIdCard(String srcText) {
		// Accepts 15 digits, or 17 digits and a check digit or X/x, with a nonzero first digit.
		String result = "^[1-9](\\d{14}|\\d{16}[\\dXx])";
		return matchesPattern(result, srcText);
	}

	/** 校验网址 是否以http://开头 */
	public static boolean checkWebSite(String srcText) {
		// Only the scheme plus two or three dot-separated names fit, so a path or port makes the
		// check fail.
		String result = "^(http)\\://(\\w+\\.\\w+\\.\\w+|\\w+\\.\\w+)";
		return matchesPattern(result, srcText);
	}

	/** 判断字符串是否全部由英文字母组成 */
	public static boolean checkStringIsAllEnglish(String str) {
		if (str == null || "".equals(str))
			return false;
		return str.matches("[a-zA-Z]+");
	}

	/** 判断字符串是否全部由阿拉伯数字组成 */
	public static boolean checkStringIsAllNumber(String str) {
		if (str == null || "".equals(str))
			return false;
		// The guard above rules out the empty string, so at least one digit is required.
		return str.matches("\\d*");
	}

}
