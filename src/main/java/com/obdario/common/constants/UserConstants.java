/*
 * Holds process-wide static lookup maps and a list, a check on user ID strings, and three readers
 * that turn stored string preferences into numbers or a flag. Each reader fetches its key through
 * AppUtils.getStringPreference and falls back to 0 or false when TextParseUtil.isNullOrLiteralNull
 * accepts the stored value. Otherwise the value is parsed as a double, an int or a mode word.
 */
package com.obdario.common.constants;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserConstants implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * These collections are public, static and mutable, so every caller shares them and may change
	 * or replace them; nothing in this class fills them.
	 */
	public static  Map<String, String> userGuradGoldmap=new HashMap<>();
	public static  Map<String, String> userGuradTipsmap=new HashMap<>();
	public static  Map<String,String> userWatchName =new HashMap<>();
	public static Map<String,Boolean> questionAsAnswer =new HashMap<>();
	public static List<String> secretaryID =new ArrayList<>();

	/**
	 * 秘书号判断：不足5位且以80或90开头
	 *
	 * @return 是否是秘书号
	 */
	public static boolean CheckNumberIsMishu(String userId){
		boolean flag = false;
		// Example: "8012" gives true, while "80123" (five characters) and "7012" give false.
		if (TextParseUtil.isNotEmpty(userId) && userId.length() < 5 && (userId.startsWith("80") || userId.startsWith("90"))) {
			flag = true;
		}
		return flag;
	}

	public static Map<String, Boolean> getQuestionAsAnswer() {
		return questionAsAnswer;
	}

	/**
	 * Replaces the shared map reference, so code still holding the previous map keeps reading the
	 * old contents.
	 */
	public static void setQuestionAsAnswer(Map<String, Boolean> questionAsAnswer) {
		UserConstants.questionAsAnswer = questionAsAnswer;
	}

	public static Double getUnlockTime() {
		// A stored value that is not a number makes Double.parseDouble throw
		// NumberFormatException; for example "2.5" returns 2.5.
		String numberOfUnlockTime = AppUtils.getStringPreference("chat_lock", "");
		return TextParseUtil.isNullOrLiteralNull(numberOfUnlockTime) ? 0 : Double.parseDouble(numberOfUnlockTime);
	}
	public static boolean getchatMode() {
		boolean isauto = false;
		String chatmode=AppUtils.getStringPreference("chat_mode", "");
		if(TextParseUtil.isNullOrLiteralNull(chatmode)){
			isauto=false;
		}else{
			// The comparison is exact and case-sensitive, so "Auto" or any other stored word
			// yields false.
			if(chatmode.equals("auto")){
				isauto=true;
			}else{
				isauto=false;
			}
		}

		return isauto;
	}
	public static int getchatRate() {
		String chat_rate=AppUtils.getStringPreference("chat_rate", "");
		if(TextParseUtil.isNullOrLiteralNull(chat_rate)){
			return 0;
		}else{
			// For example "15" returns 15, while "1.5" or a value above the int range throws
			// NumberFormatException.
			return Integer.parseInt(chat_rate);
		}
	}
}
