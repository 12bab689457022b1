package com.cysabex.tool;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 拼音: 每个汉字一个音节 (第一个读音, 小写无声调), 连续的其他字符作一段, 段之间用 separator 连接.
 * 例如 "张三abc" -> "zhang\nsan\nabc".
 */
public class ToPY {
	final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public ToPY() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public String getAllPY(String text, String separator) {
		if (text == null) return "";
		StringBuilder result = new StringBuilder();
		StringBuilder other = new StringBuilder();
		for (char c : text.trim().toCharArray()) {
			String syllable = null;
			if (c >= '\u4e00' && c <= '\u9fa5') {
				try {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
					if (readings != null && readings.length > 0) syllable = readings[0];
				} catch (Exception e) {
					syllable = null;
				}
			}
			if (syllable == null) {
				if (c != ' ') other.append(c);
				continue;
			}
			append(result, other, separator);
			append(result, new StringBuilder(syllable), separator);
		}
		append(result, other, separator);
		return result.toString();
	}

	static void append(StringBuilder result, StringBuilder part, String separator) {
		if (part.length() == 0) return;
		if (result.length() > 0) result.append(separator);
		result.append(part);
		part.setLength(0);
	}
}
