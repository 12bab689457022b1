/*
 * Turns face codes written as "[/name]" in text into inline images for display, and turns images
 * back into codes. Static LinkedHashMaps map each name to a drawable resource id and are filled
 * the first time they are looked up. buildFaceHtml rewrites matched codes as img tags whose src is
 * the bare name, and Html.fromHtml passes each src back to MyFaceImageGetter.getDrawable, which
 * resolves it through the same maps. GetExplainedOut goes the other way for an Editable,
 * removeEditTextFaceString deletes a whole code behind the cursor, and FormatGifFace records where
 * animated-face codes still sit as plain text.
 */
package com.cysabex.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import com.cysabex.control.gif.GifFrame;
import com.cysabex.control.gif.GifOpenHelper;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.TextViewContextListener.MyAppTextTag;
import com.cysabex.util.FaceGifHelper.FaceGifParme;
import com.cysabex.util.FaceGifHelper.FaceGiftItemInfo;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {

	/**
	 * Insertion order is kept, so GetFaceMapClone lists faces in the order of the put calls below;
	 * the DE1, DE2 and DE3 keys all point at the same drawable and sit at fixed places in that
	 * order.
	 */
	static LinkedHashMap<String, Integer> defaultFaceMap = new LinkedHashMap<String, Integer>(82);
	static LinkedHashMap<String, Integer> defaultGifFaceMap = new LinkedHashMap<String, Integer>(82);
	/**
	 * loadFaceMap returns these two maps as they are and adds no entries to them.
	 */
	static LinkedHashMap<String, Integer> bigFace1Map = new LinkedHashMap<String, Integer>(60);
	static LinkedHashMap<String, Integer> bigFace2Map = new LinkedHashMap<String, Integer>(60);
	
	// Fills the map of the given type on first use; values are drawable resource ids
	static LinkedHashMap<String, Integer> loadFaceMap(FaceType faceType){
		// Each fill is guarded by size()>0, so a map is populated once and later calls return the
		// same instance; NONE falls through to return null.
		switch (faceType) {
		case DefaultFace:
			if(defaultFaceMap!=null && defaultFaceMap.size()>0){
				return defaultFaceMap;
			}
			defaultFaceMap.put("微笑", R.drawable.face_smile);
			defaultFaceMap.put("大笑", R.drawable.face_laugh);
			defaultFaceMap.put("色", R.drawable.face_lustful);
			defaultFaceMap.put("开心", R.drawable.face_happy);
			defaultFaceMap.put("鬼脸", R.drawable.face_grimace);
			defaultFaceMap.put("晕", R.drawable.face_dizzy);
			defaultFaceMap.put("酷", R.drawable.face_cool);
			defaultFaceMap.put("吻", R.drawable.face_kiss);
			defaultFaceMap.put("心", R.drawable.face_heart);
			defaultFaceMap.put("愤怒", R.drawable.face_angry);
			defaultFaceMap.put("大哭", R.drawable.face_crying);
			defaultFaceMap.put("汗", R.drawable.face_sweat);
			defaultFaceMap.put("呕吐", R.drawable.face_vomit);
			defaultFaceMap.put("晚安", R.drawable.face_good_night);
			defaultFaceMap.put("吃惊", R.drawable.face_surprised);
			defaultFaceMap.put("差", R.drawable.face_bad);
			defaultFaceMap.put("棒", R.drawable.face_great);
			defaultFaceMap.put("DE1", R.drawable.face_delete_key);
			defaultFaceMap.put("吃惊", R.drawable.face_surprised);
			defaultFaceMap.put("生病", R.drawable.face_sick);
			defaultFaceMap.put("得意", R.drawable.face_proud);
			defaultFaceMap.put("害羞", R.drawable.face_shy);
			defaultFaceMap.put("困", R.drawable.face_sleepy);
			defaultFaceMap.put("发呆", R.drawable.face_daze);
			defaultFaceMap.put("发愁", R.drawable.face_worried);
			defaultFaceMap.put("撇嘴", R.drawable.face_pout);
			defaultFaceMap.put("加油", R.drawable.face_cheer);
			defaultFaceMap.put("心碎", R.drawable.face_broken_heart);
			defaultFaceMap.put("胜利", R.drawable.face_victory);
			defaultFaceMap.put("OK", R.drawable.face_ok);
			defaultFaceMap.put("再见", R.drawable.face_bye);
			defaultFaceMap.put("便便", R.drawable.face_poop);
			defaultFaceMap.put("下雨", R.drawable.face_rain);
			defaultFaceMap.put("太阳", R.drawable.face_sun);
			defaultFaceMap.put("多云", R.drawable.face_cloudy);
			defaultFaceMap.put("下雪", R.drawable.face_snow);
			defaultFaceMap.put("DE2", R.drawable.face_delete_key);
			defaultFaceMap.put("三明治", R.drawable.face_sandwich);
			defaultFaceMap.put("汉堡", R.drawable.face_burger);
			defaultFaceMap.put("面条", R.drawable.face_noodles);
			defaultFaceMap.put("饭", R.drawable.face_rice);
			defaultFaceMap.put("啤酒", R.drawable.face_beer);
			defaultFaceMap.put("白酒", R.drawable.face_liquor);
			defaultFaceMap.put("红酒", R.drawable.face_red_wine);
			defaultFaceMap.put("鸡尾酒", R.drawable.face_cocktail);
			defaultFaceMap.put("咖啡", R.drawable.face_coffee);
			defaultFaceMap.put("茶", R.drawable.face_tea);
			defaultFaceMap.put("点心", R.drawable.face_snack);
			defaultFaceMap.put("蛋糕", R.drawable.face_cake);
			defaultFaceMap.put("礼物", R.drawable.face_gift);
			defaultFaceMap.put("电话", R.drawable.face_phone);
			defaultFaceMap.put("汽车", R.drawable.face_car);
			defaultFaceMap.put("火车", R.drawable.face_train);
			defaultFaceMap.put("飞机", R.drawable.face_plane);
			defaultFaceMap.put("DE3", R.drawable.face_delete_key);
			return defaultFaceMap;
		case DefaultGifFace:		
			if(defaultGifFaceMap!=null && defaultGifFaceMap.size()>0){
				return defaultGifFaceMap;
			}
			// Every key in this map ends in "_GIF" and no key in defaultFaceMap does, so a name
			// can match at most one of the two default maps.
			defaultGifFaceMap.put("微笑_GIF", R.drawable.face_gif_smile);
			defaultGifFaceMap.put("撇嘴_GIF", R.drawable.face_gif_pout);
			defaultGifFaceMap.put("色_GIF", R.drawable.face_gif_lustful);
			defaultGifFaceMap.put("发呆_GIF", R.drawable.face_gif_daze);
			defaultGifFaceMap.put("得意_GIF", R.drawable.face_gif_proud);
			defaultGifFaceMap.put("流泪_GIF", R.drawable.face_gif_tears);
			defaultGifFaceMap.put("害羞_GIF", R.drawable.face_gif_shy);
			defaultGifFaceMap.put("闭嘴_GIF", R.drawable.face_gif_shut_mouth);
			defaultGifFaceMap.put("睡_GIF", R.drawable.face_gif_sleep);
			defaultGifFaceMap.put("大哭_GIF", R.drawable.face_gif_wail);
			defaultGifFaceMap.put("尴尬_GIF", R.drawable.face_gif_awkward);
			defaultGifFaceMap.put("发怒_GIF", R.drawable.face_gif_angry);
			defaultGifFaceMap.put("呲牙_GIF", R.drawable.face_gif_grin);
			defaultGifFaceMap.put("惊讶_GIF", R.drawable.face_gif_surprised);
			defaultGifFaceMap.put("难过_GIF", R.drawable.face_gif_sad);
			defaultGifFaceMap.put("酷_GIF", R.drawable.face_gif_cool);
			defaultGifFaceMap.put("冷汗_GIF", R.drawable.face_gif_cold_sweat);
			defaultGifFaceMap.put("DE1_GIF", R.drawable.face_gif_delete_key);
			defaultGifFaceMap.put("抓狂_GIF", R.drawable.face_gif_frantic);
			defaultGifFaceMap.put("吐_GIF", R.drawable.face_gif_vomit);
			defaultGifFaceMap.put("偷笑_GIF", R.drawable.face_gif_snicker);
			defaultGifFaceMap.put("可爱_GIF", R.drawable.face_gif_cute);
			defaultGifFaceMap.put("白眼_GIF", R.drawable.face_gif_eye_roll);
			defaultGifFaceMap.put("傲慢_GIF", R.drawable.face_gif_arrogant);
			defaultGifFaceMap.put("饥饿_GIF", R.drawable.face_gif_hungry);
			defaultGifFaceMap.put("困_GIF", R.drawable.face_gif_sleepy);
			defaultGifFaceMap.put("惊恐_GIF", R.drawable.face_gif_terrified);
			defaultGifFaceMap.put("流汗_GIF", R.drawable.face_gif_sweat);
			defaultGifFaceMap.put("憨笑_GIF", R.drawable.face_gif_silly_laugh);
			defaultGifFaceMap.put("大兵_GIF", R.drawable.face_gif_soldier);
			defaultGifFaceMap.put("奋斗_GIF", R.drawable.face_gif_strive);
			defaultGifFaceMap.put("咒骂_GIF", R.drawable.face_gif_curse);
			defaultGifFaceMap.put("疑问_GIF", R.drawable.face_gif_question);
			defaultGifFaceMap.put("嘘_GIF", R.drawable.face_gif_shush);
			defaultGifFaceMap.put("阴险_GIF", R.drawable.face_gif_sly);
			defaultGifFaceMap.put("DE2_GIF", R.drawable.face_gif_delete_key);
			defaultGifFaceMap.put("折磨_GIF", R.drawable.face_gif_tormented);
			defaultGifFaceMap.put("衰_GIF", R.drawable.face_gif_unlucky);
			defaultGifFaceMap.put("骷髅_GIF", R.drawable.face_gif_skull);
			defaultGifFaceMap.put("敲打_GIF", R.drawable.face_gif_knock);
			defaultGifFaceMap.put("再见_GIF", R.drawable.face_gif_goodbye);
			defaultGifFaceMap.put("擦汗_GIF", R.drawable.face_gif_wipe_sweat);
			defaultGifFaceMap.put("抠鼻_GIF", R.drawable.face_gif_pick_nose);
			defaultGifFaceMap.put("鼓掌_GIF", R.drawable.face_gif_applause);
			defaultGifFaceMap.put("糗大了_GIF", R.drawable.face_gif_embarrassed);
			defaultGifFaceMap.put("坏笑_GIF", R.drawable.face_gif_smirk);
			defaultGifFaceMap.put("左哼哼_GIF", R.drawable.face_gif_humph_left);
			defaultGifFaceMap.put("右哼哼_GIF", R.drawable.face_gif_humph_right);
			defaultGifFaceMap.put("哈欠_GIF", R.drawable.face_gif_yawn);
			defaultGifFaceMap.put("鄙视_GIF", R.drawable.face_gif_contempt);
			defaultGifFaceMap.put("委屈_GIF", R.drawable.face_gif_wronged);
			defaultGifFaceMap.put("快哭了_GIF", R.drawable.face_gif_about_to_cry);
			defaultGifFaceMap.put("亲亲_GIF", R.drawable.face_gif_kiss);
			defaultGifFaceMap.put("DE3_GIF", R.drawable.face_gif_delete_key);
			defaultGifFaceMap.put("晕_GIF", R.drawable.face_gif_dizzy);
			defaultGifFaceMap.put("吓_GIF", R.drawable.face_gif_scared);
			defaultGifFaceMap.put("可怜_GIF", R.drawable.face_gif_pitiful);
			defaultGifFaceMap.put("菜刀_GIF", R.drawable.face_gif_cleaver);
			defaultGifFaceMap.put("西瓜_GIF", R.drawable.face_gif_watermelon);
			defaultGifFaceMap.put("啤酒_GIF", R.drawable.face_gif_beer);
			defaultGifFaceMap.put("篮球_GIF", R.drawable.face_gif_basketball);
			defaultGifFaceMap.put("乒乓_GIF", R.drawable.face_gif_ping_pong);
			defaultGifFaceMap.put("咖啡_GIF", R.drawable.face_gif_coffee);
			defaultGifFaceMap.put("饭_GIF", R.drawable.face_gif_rice);
			defaultGifFaceMap.put("猪头_GIF", R.drawable.face_gif_pig_head);
			defaultGifFaceMap.put("玫瑰_GIF", R.drawable.face_gif_rose);
			defaultGifFaceMap.put("凋谢_GIF", R.drawable.face_gif_wilted);
			defaultGifFaceMap.put("示爱_GIF", R.drawable.face_gif_show_love);
			defaultGifFaceMap.put("爱心_GIF", R.drawable.face_gif_heart);
			defaultGifFaceMap.put("蛋糕_GIF", R.drawable.face_gif_cake);
			defaultGifFaceMap.put("炸弹_GIF", R.drawable.face_gif_bomb);
			defaultGifFaceMap.put("DE4_GIF", R.drawable.face_gif_delete_key);
			defaultGifFaceMap.put("刀_GIF", R.drawable.face_gif_knife);
			defaultGifFaceMap.put("足球_GIF", R.drawable.face_gif_football);
			defaultGifFaceMap.put("便便_GIF", R.drawable.face_gif_poop);
			defaultGifFaceMap.put("月亮_GIF", R.drawable.face_gif_moon);
			defaultGifFaceMap.put("太阳_GIF", R.drawable.face_gif_sun);
			defaultGifFaceMap.put("礼物_GIF", R.drawable.face_gif_gift);
			defaultGifFaceMap.put("强_GIF", R.drawable.face_gif_thumbs_up);
			defaultGifFaceMap.put("弱_GIF", R.drawable.face_gif_thumbs_down);
			defaultGifFaceMap.put("握手_GIF", R.drawable.face_gif_handshake);
			defaultGifFaceMap.put("胜利_GIF", R.drawable.face_gif_victory);
			defaultGifFaceMap.put("抱拳_GIF", R.drawable.face_gif_fist_salute);
			defaultGifFaceMap.put("勾引_GIF", R.drawable.face_gif_beckon);
			defaultGifFaceMap.put("拳头_GIF", R.drawable.face_gif_fist);
			defaultGifFaceMap.put("差劲_GIF", R.drawable.face_gif_lousy);
			defaultGifFaceMap.put("爱你_GIF", R.drawable.face_gif_love_you);
			defaultGifFaceMap.put("NO_GIF", R.drawable.face_gif_no);
			defaultGifFaceMap.put("OK_GIF", R.drawable.face_gif_ok);
			defaultGifFaceMap.put("DE5_GIF", R.drawable.face_gif_delete_key);
			defaultGifFaceMap.put("拥抱_GIF", R.drawable.face_gif_hug);
			defaultGifFaceMap.put("美女_GIF", R.drawable.face_gif_beauty);
			defaultGifFaceMap.put("爱情_GIF", R.drawable.face_gif_love);
			defaultGifFaceMap.put("飞吻_GIF", R.drawable.face_gif_blow_kiss);
			defaultGifFaceMap.put("跳跳_GIF", R.drawable.face_gif_hop);
			defaultGifFaceMap.put("发抖_GIF", R.drawable.face_gif_tremble);
			defaultGifFaceMap.put("转圈_GIF", R.drawable.face_gif_spin);
			defaultGifFaceMap.put("磕头_GIF", R.drawable.face_gif_kowtow);
			defaultGifFaceMap.put("回头_GIF", R.drawable.face_gif_turn_around);
			defaultGifFaceMap.put("跳绳_GIF", R.drawable.face_gif_jump_rope);
			defaultGifFaceMap.put("挥手_GIF", R.drawable.face_gif_wave);
			defaultGifFaceMap.put("激动_GIF", R.drawable.face_gif_excited);
			defaultGifFaceMap.put("怄火_GIF", R.drawable.face_gif_fuming);
			defaultGifFaceMap.put("献吻_GIF", R.drawable.face_gif_offer_kiss);
			defaultGifFaceMap.put("街舞_GIF", R.drawable.face_gif_street_dance);
			defaultGifFaceMap.put("左太极_GIF", R.drawable.face_gif_tai_chi_left);
			defaultGifFaceMap.put("右太极_GIF", R.drawable.face_gif_tai_chi_right);
			defaultGifFaceMap.put("DE6_GIF", R.drawable.face_gif_delete_key);
			return defaultGifFaceMap;
		case BigFace_1:
			if(bigFace1Map!=null && bigFace1Map.size()>0){
				return bigFace1Map;
			}
			return bigFace1Map;
		case BigFace_2:
			if(bigFace2Map!=null && bigFace2Map.size()>0){
				return bigFace2Map;
			}
			return bigFace2Map;
		case NONE:
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Returns 0 when the name is not found; resource ids are positive, which is why callers test
	 * the result with >0.
	 */
	static int getFaceResId(String faceID,FaceType faceType) {
		return getFaceResIdOrGif(faceID, faceType, false);
	}
	
	/**
	 * Looks up faceID in the map for faceType and returns 0 on a miss. For example, "微笑_GIF" with
	 * DefaultFace and checkGif false misses defaultFaceMap and yields 0; with checkGif true it
	 * falls back to defaultGifFaceMap and yields face_gif_smile.
	 */
	static int getFaceResIdOrGif(String faceID,FaceType faceType,boolean checkGif) {
			// The lookups below read the static maps directly, so they must be filled first; the
			// GIF map is loaded too when it serves as the fallback.
			loadFaceMap(faceType);
			if(checkGif) loadFaceMap(FaceType.DefaultGifFace);
			int resourcesID = 0;
			switch (faceType) {
			case DefaultFace:
				if(defaultFaceMap.containsKey(faceID)){
					resourcesID = defaultFaceMap.get(faceID);
				}else if(checkGif && defaultGifFaceMap.containsKey(faceID)){
					resourcesID = defaultGifFaceMap.get(faceID);
				}
				break;
			case DefaultGifFace:
				if(defaultGifFaceMap.containsKey(faceID)){
					resourcesID = defaultGifFaceMap.get(faceID);
				}
			break;
			case BigFace_1:
			case BigFace_2:
				// Either big-face type searches both maps, and bigFace1Map wins when both hold the
				// same key.
				if(bigFace1Map.containsKey(faceID)){
					resourcesID = bigFace1Map.get(faceID);
				}else if(bigFace2Map.containsKey(faceID)){
					resourcesID = bigFace2Map.get(faceID);
				}
				break;
			case NONE:
				break;
			default:
				break;
			}
			
			return resourcesID;
	}
	
	/**
	 * Hands out the shared static map itself, so changes made through it affect every later
	 * lookup; returns null for NONE.
	 */
	public static HashMap<String, Integer> GetFaceMap(FaceType faceType){
		return loadFaceMap(faceType);
	}
	
	/**
	 * Copies each entry into a FaceListInfo in the map's iteration order, which for the
	 * LinkedHashMaps above is insertion order.
	 */
	public static List<FaceListInfo> GetFaceMapClone(HashMap<String, Integer> faceTable){
		List<FaceListInfo> facelist = new ArrayList<FaceListInfo>(faceTable.size());
		for (  Map.Entry<String, Integer> o : faceTable.entrySet() ) {
			facelist.add(new FaceListInfo(o.getKey(),o.getValue()));
		}
		return facelist;
	}
	
	/**
	 * Matches "[/", then one or more word characters (letters, digits, underscore) or CJK
	 * ideographs in U+4E00 to U+9FA5, then "]". "[/DE1_GIF]" matches because underscore counts as
	 * a word character.
	 */
	static final String C_PrefixData = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
	
	/**
	 * Null input gives an empty string. In DefaultFace mode, each code is checked against the GIF
	 * map first. A GIF hit raises outGif.gifCount and becomes an img tag only when the getter
	 * allows GIF conversion, otherwise it stays as text. A static hit always becomes an img tag,
	 * and unknown names are left as typed. In big-face mode, the whole text becomes a single img
	 * src.
	 */
	static String buildFaceHtml(String privateData,FaceUtil.MyFaceImageGetter imgGetter,boolean showLine,FaceGifHelper.FaceGiftItemInfo outGif){		
		if(privateData==null){
			privateData="";
			return privateData;
		}		
		if(showLine){
			// The newline replacement happens before the getter check, so line breaks become <br >
			// tags even when no getter is given.
			privateData = privateData.replace("\n", "<br >");
		}
		if(imgGetter==null ){
			return privateData;
		}else if(imgGetter.m_faceModel==FaceType.DefaultFace){
			try {
				Pattern p = Pattern.compile(C_PrefixData);
				// The Matcher keeps the string it was created on, so match positions stay valid
				// while privateData is reassigned below.
				Matcher m = p.matcher(privateData);
		    	while(m.find()){
		    		try {
		    			// Strips the two-character "[/" prefix and the closing "]" to leave the
		    			// bare name.
		    			String faceid = m.group().substring(2, m.group().length()-1);
		    			if(getFaceResId(faceid,FaceType.DefaultGifFace)>0){
		    				if(outGif!=null){
		    					outGif.gifCount++;
		    				}
		    				if(!imgGetter.m_checkfaceToGif)continue;
		    				// replace changes every occurrence at once. In "[/微笑][/微笑]" the first
		    				// match converts both codes, and the second match replaces nothing,
		    				// yet gifCount above still counts each occurrence.
		    				privateData = privateData.replace(m.group(), "<img src=\""+faceid+"\" />");
		    				continue;
		    			}
		    			if(getFaceResId(faceid,FaceType.DefaultFace)>0){
		    				privateData = privateData.replace(m.group(), "<img src=\""+faceid+"\" />");
		    			}
		    			
		    		}catch (Exception e2) 
					{
						AppLogs.PrintException(e2);
					}
	    	    }
			}catch (Exception e) 
			{
				AppLogs.PrintException(e);
			}	    	    	
		}else if(imgGetter.m_faceModel==FaceType.BigFace_1 || imgGetter.m_faceModel==FaceType.BigFace_2){
			// In big-face mode, the text is taken to be a single face name and becomes the src of
			// one image.
			privateData = "<img src=\""+privateData+"\" />";
		}
		return privateData;
		
	}

	/**
	 * For each code in the spanned's plain text that names a GIF face, appends its id, resource id
	 * and start and end offsets to outGif.gifParams (end is exclusive, as in Matcher). For
	 * example, "hi [/微笑_GIF]" gives start 3 and end 12. Codes already replaced by images no longer
	 * appear as text, so they are not found. outGif must be non-null. The result is always true.
	 */
	public static boolean FormatGifFace(Spanned itemSpanned,FaceGiftItemInfo outGif){
		try {
			Pattern p = Pattern.compile(C_PrefixData);
			Matcher m = p.matcher(itemSpanned.toString());
	    	while(m.find()){
	    		try {
	    			String faceid = m.group().substring(2, m.group().length()-1);
	    			int facegifInt= getFaceResId(faceid,FaceType.DefaultGifFace);
	    			if(facegifInt>0){
	    				// The list is created on the first GIF hit, so it stays null when the text
	    				// has none.
	    				if(outGif.gifParams==null)outGif.gifParams=new ArrayList<FaceGifParme>(3);
	    				FaceGifParme gifData = new FaceGifParme();
	    				gifData.m_faceId = faceid;
	    				gifData.m_faceRecsId = facegifInt;
	    				gifData.m_start = m.start()-0;
	    				gifData.m_end = m.end()-0;
	    				outGif.gifParams.add(gifData);
	    			}
	    		}catch (Exception e2) 
				{
					// A failure on one match is logged and the scan continues with the next match.
					AppLogs.PrintException(e2);
				}
    	    }
		}catch (Exception e) 
		{
			AppLogs.PrintException(e);
		}
		return true;
	}
	
	
	/**
	 * Html.toHtml writes each image span as an img tag. The loop copies the text before each tag,
	 * swaps the tag for its "[/src]" code and continues after the tag's ">". When there are no
	 * tags, the plain text is returned as is.
	 */
	public static String GetExplainedOut(Editable face) {
        String ret = null;
        String tmp = Html.toHtml(face);
        int pos = tmp.indexOf("<img");
        if (pos < 0) {
            ret = face.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            do {
                sb.append(tmp.substring(0, pos));
                tmp = tmp.substring(pos);

                pos = tmp.indexOf(">");
                String s = FormatFaceData(tmp.substring(0, pos + 1));
                sb.append(s);

                tmp = tmp.substring(pos + 1);
                pos = tmp.indexOf("<img");
            } while (pos >= 0);
            tmp = sb.append(tmp).toString();
            // Converting back through Html.fromHtml decodes entities and markup to plain text, and
            // the last two characters it ends with are dropped; this trimming only happens on the
            // path that had images.
            tmp = Html.fromHtml(tmp).toString();
            ret = tmp.substring(0, tmp.length() - 2);
        }
        return ret;
    }

    /**
     * Reads the first double-quoted value in the tag. For '<img src="微笑">', cutting after the
     * first quote gives '微笑">', keeping up to and including the next quote gives '微笑"', and the
     * result is "[/微笑]". The src must be the first double-quoted attribute.
     */
    public static String FormatFaceData(String tmp) {
        int startpos = tmp.indexOf("\"") + 1;
        tmp = tmp.substring(startpos);
        tmp = tmp.substring(0, tmp.indexOf("\"") + 1);
        String faceid = "[/" + tmp.substring(0, tmp.indexOf("\""));
        return faceid + "]";
    }
    
    
    /**
     * Builds the form that the "[/...]" pattern and the substring(2, length-1) extraction
     * elsewhere expect.
     */
    public static String getFaceFormatData(String faceid) {
        return "[/" + faceid + "]";
    }
	
	/**
	 * Passes no GIF collector and no tag handler.
	 */
	public static Spanned GetFaceShowString(String privateData,MyFaceImageGetter imgGetter,boolean showLine){
		return GetFaceShowString(privateData, imgGetter, showLine, null,null);
	}
	
	
	
	public static Spanned GetFaceShowString(String privateData,MyFaceImageGetter imgGetter,boolean showLine,FaceGiftItemInfo outGif,MyAppTextTag tagHander){
		// The same getter decides how buildFaceHtml rewrites the text and then resolves every src
		// during parsing, so its mode and GIF flag must be set before this call.
		return Html.fromHtml(buildFaceHtml(privateData, imgGetter, showLine, outGif), imgGetter,tagHander);
	}
	
	public static Spanned GetFaceIndexString(String indexData,MyFaceImageGetter imgGetter){
		// Renders one image whose src is indexData, which the getter resolves as a face name in
		// its current mode.
		return Html.fromHtml("<img src='"+indexData+"'/>", imgGetter,null);
	}
	
	public static Spanned getDefaultFaceString(String privateData,boolean showLine) {
		// A fresh getter uses DefaultFace mode without GIF conversion, so GIF codes stay as text.
		return GetFaceShowString(privateData, new FaceUtil.MyFaceImageGetter(), showLine);
    }
	
	public static boolean removeEditTextFaceString(EditText editText,boolean checkGif) {
        return removeEditTextFaceString(editText,checkGif,null);
    }
	
	/**
	 * Acts as a backspace that removes a whole face code at once. Returns false when the cursor is
	 * at 0 or an exception occurs. For "a[/汗]" with the cursor at 5, the "]" at 4 and the "[/" at
	 * 1 enclose the known name "汗", so characters 1 to 5 are deleted and only "a" remains.
	 */
	public static boolean removeEditTextFaceString(EditText editText,boolean checkGif,final FastCallBack faceLisener) {
		boolean deleted = false;
        if (editText.getSelectionStart() > 0) {
            try {
                  int startindex = editText.getSelectionStart();
                  // The shortest code, "[/x]", is four characters, so a cursor before position 4
                  // cannot follow a complete code.
                  if(startindex >= 4 && "]".equals(editText.getText().subSequence(startindex-1, startindex).toString())){
                 	 String temp = editText.getText().subSequence(0, startindex).toString();                 	
                 	 // The last "[/" before the cursor may belong to unrelated text; the name
                 	 // lookup below then fails, and only one character is deleted.
                 	 int faceIndex = temp.lastIndexOf("[/");
                 	 if(faceIndex>-1){
                 		 if(FaceUtil.getFaceResId(editText.getText().subSequence(faceIndex+2, startindex-1).toString(),FaceType.DefaultFace)>0){
                 			 editText.getText().delete(faceIndex, startindex);
                 			 return true;
                 		 }else if(checkGif && FaceUtil.getFaceResId(editText.getText().subSequence(faceIndex+2, startindex-1).toString(),FaceType.DefaultGifFace)>0){
                 			 editText.getText().delete(faceIndex, startindex);
                 			 // The listener gets DefaultGifFace's code (3) and true, and is called
                 			 // only when a GIF code is removed.
                 			 if(faceLisener!=null) faceLisener.callback(FaceType.DefaultGifFace.getCode(), true);
                 			 return true;
                 		 }
                 	 }
                  }
                  // When the text before the cursor is not a known code, exactly one character is
                  // removed.
                  editText.getText().delete(startindex - 1, startindex);
                  deleted = true;
            } catch (Exception e) {
            }
        }
        return deleted;
    }
 
	
	
	/**
	 * Each constant carries a fixed int code; valueOfDefault maps a code back and gives NONE for
	 * any code no constant has.
	 */
	public static enum FaceType {
		NONE(-1),
		DefaultFace(0),
		BigFace_1(1),
		BigFace_2(2),
		DefaultGifFace(3);
		
		private int code = -1;
		
		private FaceType(int code){
			this.code = code;
		}
		
		public int getCode(){
			return code;
		}
		
		
		public static FaceType valueOfDefault(int code){
			for ( FaceType o : FaceType.values() ) {
				if(o.getCode() == code){
					return o;
				}
			}
			return FaceType.NONE;
		}
		
	}
	
	/**
	 * Holds the settings that buildFaceHtml reads (m_faceModel, m_checkfaceToGif) and the size
	 * given to each resolved drawable. The GifOpenHelper is created on first need and reused
	 * across calls.
	 */
	public static class MyFaceImageGetter implements Html.ImageGetter{

		GifOpenHelper gifOpenHelper = null;
		public boolean m_checkfaceToGif = false;
		Size imageSize = new Size(ViewConfig.GetScreenScaleSize(20),ViewConfig.GetScreenScaleSize(20));
		public FaceType m_faceModel = FaceType.DefaultFace;
		public MyFaceImageGetter(){};
		public MyFaceImageGetter(boolean checkfaceToGif){
			m_checkfaceToGif = checkfaceToGif;
		}
		/**
		 * Unlike setImageSize, the size is used as given, with no screen scaling.
		 */
		public void setImageSizeBySystemSize(int size){
			imageSize.Width=size;
			imageSize.Height=size;
		}
		
		public void setImageSize(int width,int height){
			imageSize.Width=ViewConfig.GetScreenScaleSize(width);
			imageSize.Height=ViewConfig.GetScreenScaleSize(height);
		}
		
		public void setFaceType(FaceType type){
			m_faceModel = type;
		}
		
		/**
		 * With isAutoSet, the size resets to 20 scaled units for DefaultFace or 100 for the
		 * big-face types; other types keep the current size.
		 */
		public void setFaceType(FaceType type,boolean isAutoSet){
			m_faceModel = type;
			switch (type) {
			case DefaultFace:
				if(isAutoSet)imageSize = new Size(ViewConfig.GetScreenScaleSize(20),ViewConfig.GetScreenScaleSize(20));
				break;
			case BigFace_1:
			case BigFace_2:
				if(isAutoSet)imageSize = new Size(ViewConfig.GetScreenScaleSize(100),ViewConfig.GetScreenScaleSize(100));
				break;

			default:
				break;
			}
			
		}
		
		@Override
		public Drawable getDrawable(String faceData)  {
			try {
				Drawable drawable = null;
				int temp =FaceUtil.getFaceResId(faceData,m_faceModel);
				if(temp>0){
					drawable = Function.GetResourcesDrawable(temp);
					if(drawable!=null){
						drawable.setBounds(0,0,imageSize.Width, imageSize.Height);
						return drawable;
					}
				}
			
				if(m_checkfaceToGif){
					temp =FaceUtil.getFaceResIdOrGif(faceData,m_faceModel,m_checkfaceToGif);
					if(temp>0){
						
						// Frame decoding is tried only when getSupperPlatformType returns a
						// positive value; otherwise, or when no usable first frame comes back, the
						// resource drawable is used below.
						if(SystemPlatform.getSupperPlatformType()>0){
							if(gifOpenHelper==null){
								gifOpenHelper = new GifOpenHelper();
								gifOpenHelper.m_decodeFrishImage = true;
							}
							gifOpenHelper.setGifData(temp);
							gifOpenHelper.Decode();
							GifFrame firstMap = gifOpenHelper.getFrame(0);
							if(firstMap!=null && !BitmapOperate.checkBitmapIsNULL(firstMap.image)){
								drawable = BitmapOperate.bitmapToDrawable(firstMap.image);
							}
						}
						if(drawable==null) drawable = Function.GetResourcesDrawable(temp);
						if(drawable!=null){
							drawable.setBounds(0,0,imageSize.Width+2, imageSize.Height+2);
							return drawable;
						}
					}	
				}
			}catch (Exception e) 
			{
			}
			// fallback drawable when the face cannot be resolved
			return Function.GetResourcesDrawable(R.drawable.grid_item_selector);
			
		}
    }
}
