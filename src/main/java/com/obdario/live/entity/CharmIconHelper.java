/*
 * Builds the URL of a charm-level icon by putting the level number into a gender-specific URL
 * template. The constructor loads the female and male templates from the preferences charm_icon_f
 * and charm_icon_m and fills a map from level keys to bundled drawables. getCharmIconUrl picks a
 * template by gender and substitutes the level for "{n}". A template that is rejected at call time
 * is read again from its preference and cached once accepted, and a cached template is kept for
 * the life of the instance.
 */
package com.obdario.live.entity;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import java.util.HashMap;

public class CharmIconHelper {
	
	private String femaleIconUrl = "";
	private String maleIconUrl = "";
	
	/**
	 * Female levels use keys "1" to "10"; male levels use "10" followed by the level, from "101"
	 * up to "1010".
	 */
	private HashMap<String, Integer> resIds = new HashMap<String, Integer>();
	
	
	
	public CharmIconHelper() {
		femaleIconUrl = AppUtils.getStringPreference("charm_icon_f", "");
		maleIconUrl = AppUtils.getStringPreference("charm_icon_m", "");

		//女一级到十级
		resIds.put("1", R.drawable.grade_charm_big_1);
		resIds.put("2", R.drawable.grade_charm_big_2);
		resIds.put("3", R.drawable.grade_charm_big_3);
		resIds.put("4", R.drawable.grade_charm_big_4);
		resIds.put("5", R.drawable.grade_charm_big_5);
		resIds.put("6", R.drawable.grade_charm_big_6);
		resIds.put("7", R.drawable.grade_charm_big_7);
		resIds.put("8", R.drawable.grade_charm_big_8);
		resIds.put("9", R.drawable.grade_charm_big_9);
		resIds.put("10", R.drawable.grade_charm_big_10);

		//男一级到十级
		resIds.put("101", R.drawable.grade_charm_man_big_1);
		resIds.put("102", R.drawable.grade_charm_man_big_2);
		resIds.put("103", R.drawable.grade_charm_man_big_3);
		resIds.put("104", R.drawable.grade_charm_man_big_4);
		resIds.put("105", R.drawable.grade_charm_man_big_5);
		resIds.put("106", R.drawable.grade_charm_man_big_6);
		resIds.put("107", R.drawable.grade_charm_man_big_7);
		resIds.put("108", R.drawable.grade_charm_man_big_8);
		resIds.put("109", R.drawable.grade_charm_man_big_9);
		resIds.put("1010", R.drawable.grade_charm_man_big_10);
	}
	
	public String getCharmIconUrl(String charm, String gender){
		String ret = "";
		
		if(!TextParseUtil.isNotNullOrLiteralNull(charm)) {
			return ret;
		}
		//验证是否包含 charm_ 字符串
		if(charm.startsWith("charm_")){
			// replace drops every occurrence of "charm_", not only a leading one, so "charm_5"
			// becomes "5".
			charm = charm.replace("charm_", "");
		}
		// Level zero yields no icon, including when it arrives as "charm_0".
		if("0".equals(charm)){
			return "";
		}
		// Only "1" selects the male template; any other value, null included, uses the female one.
		// With a male template "m_{n}.png" and charm "charm_5", the result is "m_5.png".
		if("1".equals(gender)){//男
			if(TextParseUtil.isNotNullOrLiteralNull(maleIconUrl)){
				ret = maleIconUrl.replace("{n}", charm);
			} else {
				String apiIcon = AppUtils.getStringPreference("charm_icon_m", "");
				if(TextParseUtil.isNotNullOrLiteralNull(apiIcon)){
					maleIconUrl = apiIcon;
					ret = maleIconUrl.replace("{n}", charm);
				}
			}
		} else {
			if(TextParseUtil.isNotNullOrLiteralNull(femaleIconUrl)){
				ret = femaleIconUrl.replace("{n}", charm);
			} else {
				String apiIcon = AppUtils.getStringPreference("charm_icon_f", "");
				if(TextParseUtil.isNotNullOrLiteralNull(apiIcon)){
					femaleIconUrl = apiIcon;
					ret = femaleIconUrl.replace("{n}", charm);
				}
			}
		} 
		
		// Empty when the level was rejected or zero, or when neither the cached nor the stored
		// template was accepted.
		return ret;
	}
}
