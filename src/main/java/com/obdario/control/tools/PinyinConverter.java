/*
 * Gives the first letter of a string's pinyin spelling, so Chinese text can be grouped or sorted
 * by initial letter. One shared pinyin4j output format is built at class load: lowercase, no tone
 * marks, ü written as v. Characters in the range U+4E00–U+9FA5 are swapped for their first pinyin
 * reading; all other characters pass through unchanged.
 */
package com.obdario.control.tools;

import app.helper.AppHelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {
    public static HanyuPinyinOutputFormat format = null;

    static {
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
    }

    /**
     * Null, empty or all-blank input returns an empty string; e.g. "  张三" trims to "张三", converts
     * to "zhangsan" and returns "z", while "abc" returns "a".
     */
    public String toPinyin(String inputString) {
        StringBuilder result = AppHelper.newBuilderFrom("");
        if (!(inputString == null || "".equals(inputString.trim()))) {
            char[] input = inputString.trim().toCharArray();
            int len = input.length;
            StringBuilder output = new StringBuilder();
            try {
                boolean matched = false;
                for (int i = 0; i < len; i++) {
                    matched = false;
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        // Characters with several readings take only the first, so the initial
                        // letter can differ from the reading meant in context.
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        if (temp != null && temp.length > 0) {
                            output.append(temp[0]);
                            matched = true;
                        }
                        // A character in range that has no pinyin entry is kept as it is.
                        if (!matched) {
                            output.append(Character.toString(input[i]));
                        }
                    } else {
                        output.append(Character.toString(input[i]));
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the loop stops, and the part converted so far is still used.
                e.printStackTrace();
            }
            inputString = output.toString();
        }
        if (inputString == null || inputString.isEmpty()) {
            return result.toString();
        }
        return result.append(inputString.charAt(0)).toString();
    }
}
