/*
 * Builds the URL of a wealth-level icon by putting the level number into a single URL template.
 * The constructor only fills a map from keys "wealth_0" through "wealth_40" to bundled drawables.
 * The template field starts empty, and getWealthIconUrl loads it from the preference tuhao_icon on
 * any call where it has not yet been accepted. Once accepted, the template is kept for the life of
 * the instance.
 */
package com.obdario.live.entity;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import java.util.HashMap;

public class WealthIconHelper {
	
	/**
	 * Empty until getWealthIconUrl caches an accepted template; once it is set, later changes to
	 * the stored preference are not seen.
	 */
	private String tuhaoIconUrl = "";

	private HashMap<String, Integer> resIds = new HashMap<String, Integer>();
	
	public WealthIconHelper() {
		this.resIds.put("wealth_0", R.drawable.grade_money0_big);
		this.resIds.put("wealth_1", R.drawable.grade_money1_big);
		this.resIds.put("wealth_2", R.drawable.grade_money2_big);
		this.resIds.put("wealth_3", R.drawable.grade_money3_big);
		this.resIds.put("wealth_4", R.drawable.grade_money4_big);
		this.resIds.put("wealth_5", R.drawable.grade_money5_big);
		this.resIds.put("wealth_6", R.drawable.grade_money6_big);
		this.resIds.put("wealth_7", R.drawable.grade_money7_big);
		this.resIds.put("wealth_8", R.drawable.grade_money8_big);
		this.resIds.put("wealth_9", R.drawable.grade_money9_big);
		this.resIds.put("wealth_10", R.drawable.grade_money10_big);
		this.resIds.put("wealth_11", R.drawable.grade_money11_big);
		this.resIds.put("wealth_12", R.drawable.grade_money12_big);
		this.resIds.put("wealth_13", R.drawable.grade_money13_big);
		this.resIds.put("wealth_14", R.drawable.grade_money14_big);
		this.resIds.put("wealth_15", R.drawable.grade_money15_big);
		this.resIds.put("wealth_16", R.drawable.grade_money16_big);
		this.resIds.put("wealth_17", R.drawable.grade_money17_big);
		this.resIds.put("wealth_18", R.drawable.grade_money18_big);
		this.resIds.put("wealth_19", R.drawable.grade_money19_big);
		this.resIds.put("wealth_20", R.drawable.grade_money20_big);
		this.resIds.put("wealth_21", R.drawable.grade_money21_big);
		this.resIds.put("wealth_22", R.drawable.grade_money22_big);
		this.resIds.put("wealth_23", R.drawable.grade_money23_big);
		this.resIds.put("wealth_24", R.drawable.grade_money24_big);
		this.resIds.put("wealth_25", R.drawable.grade_money25_big);
		this.resIds.put("wealth_26", R.drawable.grade_money26_big);
		this.resIds.put("wealth_27", R.drawable.grade_money27_big);
		this.resIds.put("wealth_28", R.drawable.grade_money28_big);
		this.resIds.put("wealth_29", R.drawable.grade_money29_big);
		this.resIds.put("wealth_30", R.drawable.grade_money30_big);
		this.resIds.put("wealth_31", R.drawable.grade_money31_big);
		this.resIds.put("wealth_32", R.drawable.grade_money32_big);
		this.resIds.put("wealth_33", R.drawable.grade_money33_big);
		this.resIds.put("wealth_34", R.drawable.grade_money34_big);
		this.resIds.put("wealth_35", R.drawable.grade_money35_big);
		this.resIds.put("wealth_36", R.drawable.grade_money36_big);
		this.resIds.put("wealth_37", R.drawable.grade_money37_big);
		this.resIds.put("wealth_38", R.drawable.grade_money38_big);
		this.resIds.put("wealth_39", R.drawable.grade_money39_big);
		this.resIds.put("wealth_40", R.drawable.grade_money40_big);
	}
	
	public String getWealthIconUrl(String wealthLevel){

		String ret = "";
		// A level that TextParseUtil.isNotNullOrLiteralNull rejects returns empty before any
		// prefix handling.
		if(!TextParseUtil.isNotNullOrLiteralNull(wealthLevel)) {
			return ret;
		}
		//验证是否包含 wealth_ 字符串
		if(wealthLevel.startsWith("wealth_")){
			// substring removes only the leading prefix, so "wealth_12" becomes "12", while a bare
			// "12" is used as given.
			wealthLevel = wealthLevel.substring("wealth_".length());
		}
		// Level zero gives no icon, whether it is passed as "0" or as "wealth_0".
		if("0".equals(wealthLevel)){
			return "";
		}
		// With template "lv_{n}.png" and level "wealth_12", the result is "lv_12.png"; every "{n}"
		// in the template is replaced.
		if(TextParseUtil.isNotNullOrLiteralNull(tuhaoIconUrl)){
			ret = tuhaoIconUrl.replace("{n}", wealthLevel);
		} else {
			String apiIcon = AppUtils.getStringPreference("tuhao_icon", "");
			if(TextParseUtil.isNotNullOrLiteralNull(apiIcon)){
				tuhaoIconUrl = apiIcon;
				ret = tuhaoIconUrl.replace("{n}", wealthLevel);
			}
		}
		// Empty when the level was rejected or zero, or when no template was accepted; in the last
		// case the preference is read again on the next call.
		return ret;
	}
}
