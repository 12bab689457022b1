/*
 * Turns chat text holding face codes written as "[/key]" into text with inline images and back
 * again, using static tables that map face keys to drawable resource ids. getFaceMap picks the
 * table for a FaceType and fills it on first use. resolveFaceResId and getFaceResId look keys up
 * in those tables and return 0 for an unknown key. toSpannedFaces rewrites known codes into img
 * tags that Html.fromHtml resolves through FaceImageGetter, and findGifSpans records where
 * animated codes sit. toFaceText and deleteFaceBeforeCursor work back from edited text to codes.
 * The tables are static fields shared by every caller and filled without locking, so anything a
 * caller does to a returned map is seen by all later lookups.
 */
package com.obdario.chat.view.face;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import com.jalreren.R;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.chat.view.gif.GifFrame;
import com.obdario.chat.view.gif.GifPlayer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.support.GifSupport;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.ResourceUtil;
import com.obdario.view.ScreenUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {
	/**
	 * Default still faces in insertion order, filled by loadDefaultEmojis. The keys DE1 to DE3 map
	 * to the delete selector and close each group of 17 faces, so iterating the map yields a
	 * delete entry after each group.
	 */
	static LinkedHashMap<String, Integer> defaultEmojiMap = new LinkedHashMap<String, Integer>(82);
	/**
	 * Faces built from string-array resources on the first WXFace request. Keys made from DE and a
	 * position map to the delete selector, one before every 20th face and one at the end.
	 */
	static LinkedHashMap<String, Integer> wxEmojiMap = new LinkedHashMap<String, Integer>();
	
	/**
	 * Animated faces whose keys all end in _GIF, filled by loadGifEmojis together with
	 * gifToStaticMap. DE1_GIF to DE6_GIF close six groups of 17.
	 */
	static LinkedHashMap<String, Integer> gifEmojiMap = new LinkedHashMap<String, Integer>(82);
	/**
	 * Maps each animated face resource id to its still counterpart. For animated keys,
	 * resolveFaceResId returns the value from here rather than the animated id.
	 */
	static LinkedHashMap<Integer, Integer> gifToStaticMap = new LinkedHashMap<Integer, Integer>();
	/**
	 * Big faces filled by loadBigFaces. The map is public and returned as is, so edits made
	 * elsewhere change every later lookup.
	 */
	public static LinkedHashMap<String, Integer> bigFaceMap = new LinkedHashMap<String, Integer>(60);
	/**
	 * Second big-face table, consulted after bigFaceMap for BigFace_1 and BigFace_2. No method in
	 * this class adds entries to it.
	 */
	static LinkedHashMap<String, Integer> bigFaceFallbackMap = new LinkedHashMap<String, Integer>(60);
	public static LinkedHashMap<String, Integer> bigFaceUnusedMap = new LinkedHashMap<String, Integer>(60);

	/**
	 * Fills the shared big-face table on the first call, with 40 keys mapped to big_emo resources,
	 * and returns that same map on every later call.
	 */
	public static LinkedHashMap<String, Integer> loadBigFaces() {
		if (bigFaceMap == null || bigFaceMap.size() <= 0) {
			 bigFaceMap.put("\u9F13\u638C", R.drawable.big_emo19);
	         bigFaceMap.put("\u4EB2\u4EB2", R.drawable.big_emo23);
	         bigFaceMap.put("\u5077\u7B11", R.drawable.big_emo18);
	         bigFaceMap.put("\u518D\u89C1", R.drawable.big_emo00);
	         bigFaceMap.put("\u53D1\u5446", R.drawable.big_emo21);
	         bigFaceMap.put("\u53D1\u6012", R.drawable.big_emo09);
	         bigFaceMap.put("\u53EF\u601C", R.drawable.big_emo03);
	         bigFaceMap.put("\u5413", R.drawable.big_emo11);
	         bigFaceMap.put("\u5472\u7259", R.drawable.big_emo22);
	         bigFaceMap.put("\u5BB3\u7F9E", R.drawable.big_emo01);
	         bigFaceMap.put("\u5F97\u610F", R.drawable.big_emo13);
	         bigFaceMap.put("\u5FAE\u7B11", R.drawable.big_emo06);
	         bigFaceMap.put("\u60CA\u6050", R.drawable.big_emo14);
	         bigFaceMap.put("\u62A0\u9F3B", R.drawable.big_emo08);
	         bigFaceMap.put("\u64E6\u6C57", R.drawable.big_emo16);
	         bigFaceMap.put("\u6572\u6253", R.drawable.big_emo05);
	         bigFaceMap.put("\u6655", R.drawable.big_emo17);
	         bigFaceMap.put("\u6D41\u6C57", R.drawable.big_emo04);
	         bigFaceMap.put("\u6D41\u6CEA", R.drawable.big_emo15);
	         bigFaceMap.put("\u7591\u95EE", R.drawable.big_emo10);
	         bigFaceMap.put("\u8272", R.drawable.big_emo20);
	         bigFaceMap.put("\u8C03\u76AE", R.drawable.big_emo02);
	         bigFaceMap.put("\u9119\u89C6", R.drawable.big_emo12);
	         bigFaceMap.put("\u9634\u9669", R.drawable.big_emo07);
	         bigFaceMap.put("\u5C34\u5C2C", R.drawable.big_emo25);
	         bigFaceMap.put("\u54C8\u6B20", R.drawable.big_emo26);
	         bigFaceMap.put("\u61A8\u7B11", R.drawable.big_emo27);
	         bigFaceMap.put("\u60CA\u8BB6", R.drawable.big_emo28);
	         bigFaceMap.put("\u51B7\u6C57", R.drawable.big_emo29);
	         bigFaceMap.put("\u96BE\u8FC7", R.drawable.big_emo30);
	         bigFaceMap.put("\u7CD7\u5927\u4E86", R.drawable.big_emo31);
	         bigFaceMap.put("\u7761", R.drawable.big_emo32);
	         bigFaceMap.put("\u732A\u5934", R.drawable.big_emo33);
	         bigFaceMap.put("\u7231\u5FC3", R.drawable.big_emo34);
	         bigFaceMap.put("\u5F3A", R.drawable.big_emo35);
	         bigFaceMap.put("\u5F31", R.drawable.big_emo36);
	         bigFaceMap.put("\u63E1\u624B", R.drawable.big_emo37);
	         bigFaceMap.put("\u80DC\u5229", R.drawable.big_emo38);
	         bigFaceMap.put("\u52FE\u5F15", R.drawable.big_emo39);
	         bigFaceMap.put("ok", R.drawable.big_emo40);
		}
		return bigFaceMap;
    }

    /**
     * Returns the table for a face type, filling the shared one first when it is empty. NONE and
     * any type without a case give null. BigFace_2 returns bigFaceFallbackMap as it stands.
     */
    static LinkedHashMap<String, Integer> getFaceMap(FaceType familyFace) {
    	switch (familyFace) {
		case NONE:
			return null;
		case DefaultFace:
			return loadDefaultEmojis();
		case BigFace_1:
			if (bigFaceMap == null || bigFaceMap.size() <= 0) {
				loadBigFaces();
			}
			return bigFaceMap;
		case BigFace_2:
			if (bigFaceFallbackMap == null || bigFaceFallbackMap.size() <= 0) {
			}
			return bigFaceFallbackMap;
		case DefaultGifFace:
			return loadGifEmojis();
		case DefaultFace2:
			// Builds a fresh map on each call from the default table minus its delete keys. DE4
			// and DE5 are not in that table, and removing an absent key does nothing, so the copy
			// holds the faces alone in their original order.
			LinkedHashMap<String, Integer> face2Map = new LinkedHashMap<String, Integer>();
			loadDefaultEmojis();
			face2Map.putAll(FaceUtil.defaultEmojiMap);
			face2Map.remove("DE1");
			face2Map.remove("DE2");
			face2Map.remove("DE3");
			face2Map.remove("DE4");
			face2Map.remove("DE5");
			return face2Map;
		case DefaultGifFace2:
			// Same as above for the animated table: all six delete keys are removed, so the copy
			// keeps only the 102 animated faces.
			LinkedHashMap<String, Integer> gifFace2Map = new LinkedHashMap<String, Integer>();
			loadGifEmojis();
			gifFace2Map.putAll(FaceUtil.gifEmojiMap);
			gifFace2Map.remove("DE1_GIF");
			gifFace2Map.remove("DE2_GIF");
			gifFace2Map.remove("DE3_GIF");
			gifFace2Map.remove("DE4_GIF");
			gifFace2Map.remove("DE5_GIF");
			gifFace2Map.remove("DE6_GIF");
			return gifFace2Map;
		case WXFace:
			// The WX table is built once, and later calls return the filled map directly. Building
			// needs ApplicationBase.instance to be set, since the resources come from it.
			if (wxEmojiMap.size() > 0) {
				return wxEmojiMap;
			}
			Context context = ApplicationBase.instance;
			Resources resources = context.getResources();
			String[] emo_index = resources.getStringArray(R.array.wx_emo_index_words_array);
			Map<String, String> indexMap = new HashMap<String, String>();
			// The index array is read as pairs: an even slot is the key, the next slot is its
			// value, and the extra i++ steps over the value. The lookups below use the decimal
			// string of a position, such as "0" or "1", as the key.
			for (int i = 0; i < emo_index.length; i++) {
				indexMap.put(emo_index[i], emo_index[i + 1]);
				i++;
			}

			String[] emo_name = resources.getStringArray(R.array.wx_emo_words_array);
			String[] emo_res_name = resources.getStringArray(R.array.wx_emo_image_array);
			Map<String, String> mVipEmoNameMap = new HashMap<String, String>();
			// Pairs the word array with the image-name array by position, so the image array needs
			// at least as many items as the word array.
			for (int i = 0; i < emo_name.length; i++) {
				mVipEmoNameMap.put(emo_name[i], emo_res_name[i]);
			}
			
			int iIndex = 0;
			// Walks positions from 0 up to the pair count, so entries follow the order of the
			// positions rather than the order of the resource arrays.
			for(; iIndex < indexMap.size(); iIndex++) {
				// Inserts a delete key named after the position before positions 20, 40 and so on.
				// With 45 faces the order is: faces 0 to 19, delete key for 20, faces 20 to 39,
				// delete key for 40, faces 40 to 44, then the final delete key for 45.
				if ((iIndex != 0) && (iIndex % 20 == 0)){
					wxEmojiMap.put(AppHelper.concatInt("DE", iIndex), R.drawable.selector_ms_chat_expression_deleted);
				}
				// Resolves the image name to a drawable id in the com.jalreren package.
				// getIdentifier returns 0 for a name it cannot find, and later lookups treat 0 as
				// unknown.
				wxEmojiMap.put(indexMap.get(iIndex+""),
					resources.getIdentifier(mVipEmoNameMap.get(indexMap.get(iIndex+"")), "drawable", "com.jalreren"));//根据图片名称获取对应的ID
			}
			wxEmojiMap.put(AppHelper.concatInt("DE", iIndex), R.drawable.selector_ms_chat_expression_deleted);

			return wxEmojiMap;
		default:
			return null;
		}
    }
	/**
	 * Fills the default table on first use and returns the shared map. Its three groups of 17
	 * faces each end with a delete key.
	 */
	private static LinkedHashMap<String, Integer> loadDefaultEmojis() {
		if (defaultEmojiMap == null || defaultEmojiMap.size() <= 0) {
            defaultEmojiMap.put("微笑", R.drawable.emo01);
            defaultEmojiMap.put("大笑", R.drawable.emo02);
            defaultEmojiMap.put("色", R.drawable.emo03);
            defaultEmojiMap.put("开心", R.drawable.emo04);
            defaultEmojiMap.put("鬼脸", R.drawable.emo05);
            defaultEmojiMap.put("晕", R.drawable.emo06);
            defaultEmojiMap.put("酷", R.drawable.emo07);
            defaultEmojiMap.put("吻", R.drawable.emo08);
            defaultEmojiMap.put("心", R.drawable.emo09);
            defaultEmojiMap.put("愤怒", R.drawable.emo10);
            defaultEmojiMap.put("大哭", R.drawable.emo11);
            defaultEmojiMap.put("汗", R.drawable.emo12);
            defaultEmojiMap.put("呕吐", R.drawable.emo13);
            defaultEmojiMap.put("晚安", R.drawable.emo14);
            defaultEmojiMap.put("吃惊", R.drawable.emo19);
            defaultEmojiMap.put("差", R.drawable.emo15);
            defaultEmojiMap.put("棒", R.drawable.emo16);
            defaultEmojiMap.put("DE1", R.drawable.selector_ms_chat_expression_deleted);
            
            // This key was already put in the first group. Putting an existing key into a
            // LinkedHashMap keeps its first position, so the second group still holds 17 faces.
            defaultEmojiMap.put("吃惊", R.drawable.emo19);
            defaultEmojiMap.put("生病", R.drawable.emo20);
            defaultEmojiMap.put("得意", R.drawable.emo21);
            defaultEmojiMap.put("害羞", R.drawable.emo22);
            defaultEmojiMap.put("困", R.drawable.emo23);
            defaultEmojiMap.put("发呆", R.drawable.emo24);
            defaultEmojiMap.put("发愁", R.drawable.emo25);
            defaultEmojiMap.put("撇嘴", R.drawable.emo26);
            defaultEmojiMap.put("加油", R.drawable.emo27);
            defaultEmojiMap.put("心碎", R.drawable.emo28);
            defaultEmojiMap.put("胜利", R.drawable.emo29);
            defaultEmojiMap.put("OK", R.drawable.emo30);
            defaultEmojiMap.put("再见", R.drawable.emo17);
            defaultEmojiMap.put("便便", R.drawable.emo31);
            defaultEmojiMap.put("下雨", R.drawable.emo32);
            defaultEmojiMap.put("太阳", R.drawable.emo33);
            defaultEmojiMap.put("多云", R.drawable.emo34);
            defaultEmojiMap.put("下雪", R.drawable.emo35);
            defaultEmojiMap.put("DE2", R.drawable.selector_ms_chat_expression_deleted);
            
            defaultEmojiMap.put("三明治", R.drawable.emo37);
            defaultEmojiMap.put("汉堡", R.drawable.emo38);
            defaultEmojiMap.put("面条", R.drawable.emo39);
            defaultEmojiMap.put("饭", R.drawable.emo40);
            defaultEmojiMap.put("啤酒", R.drawable.emo41);
            defaultEmojiMap.put("白酒", R.drawable.emo42);
            defaultEmojiMap.put("红酒", R.drawable.emo43);
            defaultEmojiMap.put("鸡尾酒", R.drawable.emo44);
            defaultEmojiMap.put("咖啡", R.drawable.emo45);
            defaultEmojiMap.put("茶", R.drawable.emo46);
            defaultEmojiMap.put("点心", R.drawable.emo47);
            defaultEmojiMap.put("蛋糕", R.drawable.emo48);
            defaultEmojiMap.put("礼物", R.drawable.emo49);
            defaultEmojiMap.put("电话", R.drawable.emo50);
            defaultEmojiMap.put("汽车", R.drawable.emo51);
            defaultEmojiMap.put("火车", R.drawable.emo52);
            defaultEmojiMap.put("飞机", R.drawable.emo53);
            defaultEmojiMap.put("DE3", R.drawable.selector_ms_chat_expression_deleted);
        }
		return defaultEmojiMap;
	}
	
	/**
	 * Plain lookup used by the text and deletion helpers: no fallback to the animated table, and
	 * no WX lookup for DefaultFace.
	 */
	public static int getFaceResId(String faceKey, FaceType familyFace) {
		return resolveFaceResId(faceKey, familyFace, false, false);
	}
	
	/**
	 * Looks faceKey up in the table chosen by familyFace and returns its drawable id, or 0 when no
	 * table has it. For DefaultFace, allowWx swaps the default table for the WX table, and
	 * preferGif then lets an animated key resolve to its still image. BigFace_1 and BigFace_2 both
	 * read bigFaceMap first and bigFaceFallbackMap second.
	 */
	static int resolveFaceResId(String faceKey, FaceType familyFace, boolean preferGif, boolean allowWx) {
		// Called only so the table for this type is filled. Its return value is not needed,
		// because the branches below read the static fields directly.
		getFaceMap(familyFace);
		switch (familyFace) {
		case DefaultFace:
			if (!allowWx) {
				if (defaultEmojiMap.containsKey(faceKey)) {
					return defaultEmojiMap.get(faceKey);
				}
			} else if (wxEmojiMap.containsKey(faceKey)) {
				return wxEmojiMap.get(faceKey);
			}
			if (preferGif && gifEmojiMap.containsKey(faceKey)) {
				return gifToStaticMap.get(gifEmojiMap.get(faceKey));
			}
			return 0;
		case DefaultGifFace:
			if (gifEmojiMap.containsKey(faceKey)) {
				// Animated keys return the still counterpart id from gifToStaticMap, so callers
				// get a still image id for a key ending in _GIF.
				return gifToStaticMap.get(gifEmojiMap.get(faceKey));
			}
			return 0;
		case BigFace_1:
		case BigFace_2:
			if (bigFaceMap.containsKey(faceKey)) {
				return bigFaceMap.get(faceKey);
			}
			if (bigFaceFallbackMap.containsKey(faceKey)) {
				return bigFaceFallbackMap.get(faceKey);
			}
			return 0;
		case WXFace:
			if (wxEmojiMap.containsKey(faceKey)) {
				return wxEmojiMap.get(faceKey);
			}
			return 0;
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * Fills the animated table and gifToStaticMap in one block, guarded only by the animated table
	 * being empty, so both are filled together on the first call.
	 */
	private static LinkedHashMap<String, Integer> loadGifEmojis() {
		if (gifEmojiMap == null || gifEmojiMap.size() <= 0) {
			gifEmojiMap.put("微笑_GIF", R.drawable.emoqq_s_01);
			gifEmojiMap.put("撇嘴_GIF", R.drawable.emoqq_s_02);
			gifEmojiMap.put("色_GIF", R.drawable.emoqq_s_03);
			gifEmojiMap.put("发呆_GIF", R.drawable.emoqq_s_04);
			gifEmojiMap.put("得意_GIF", R.drawable.emoqq_s_05);
			gifEmojiMap.put("流泪_GIF", R.drawable.emoqq_s_06);
			gifEmojiMap.put("害羞_GIF", R.drawable.emoqq_s_07);
			gifEmojiMap.put("闭嘴_GIF", R.drawable.emoqq_s_08);
			gifEmojiMap.put("睡_GIF", R.drawable.emoqq_s_09);
			gifEmojiMap.put("大哭_GIF", R.drawable.emoqq_s_10);
			gifEmojiMap.put("尴尬_GIF", R.drawable.emoqq_s_11);
			gifEmojiMap.put("发怒_GIF", R.drawable.emoqq_s_12);
			gifEmojiMap.put("呲牙_GIF", R.drawable.emoqq_s_13);
			gifEmojiMap.put("惊讶_GIF", R.drawable.emoqq_s_14);
			gifEmojiMap.put("难过_GIF", R.drawable.emoqq_s_15);
			gifEmojiMap.put("酷_GIF", R.drawable.emoqq_s_16);
			gifEmojiMap.put("冷汗_GIF", R.drawable.emoqq_s_17);
			gifEmojiMap.put("DE1_GIF", R.drawable.selector_emoj_del);
			
			gifEmojiMap.put("抓狂_GIF", R.drawable.emoqq_s_18);
			gifEmojiMap.put("吐_GIF", R.drawable.emoqq_s_19);
			gifEmojiMap.put("偷笑_GIF", R.drawable.emoqq_s_20);
			gifEmojiMap.put("可爱_GIF", R.drawable.emoqq_s_21);
			gifEmojiMap.put("白眼_GIF", R.drawable.emoqq_s_22);
			gifEmojiMap.put("傲慢_GIF", R.drawable.emoqq_s_23);
			gifEmojiMap.put("饥饿_GIF", R.drawable.emoqq_s_24);
			gifEmojiMap.put("困_GIF", R.drawable.emoqq_s_25);
			gifEmojiMap.put("惊恐_GIF", R.drawable.emoqq_s_26);
			gifEmojiMap.put("流汗_GIF", R.drawable.emoqq_s_27);
			gifEmojiMap.put("憨笑_GIF", R.drawable.emoqq_s_28);
			gifEmojiMap.put("大兵_GIF", R.drawable.emoqq_s_29);
			gifEmojiMap.put("奋斗_GIF", R.drawable.emoqq_s_30);
			gifEmojiMap.put("咒骂_GIF", R.drawable.emoqq_s_31);
			gifEmojiMap.put("疑问_GIF", R.drawable.emoqq_s_32);
			gifEmojiMap.put("嘘_GIF", R.drawable.emoqq_s_33);
			gifEmojiMap.put("阴险_GIF", R.drawable.emoqq_s_34);
			gifEmojiMap.put("DE2_GIF", R.drawable.selector_emoj_del);
			
			gifEmojiMap.put("折磨_GIF", R.drawable.emoqq_s_35);
			gifEmojiMap.put("衰_GIF", R.drawable.emoqq_s_36);
			gifEmojiMap.put("骷髅_GIF", R.drawable.emoqq_s_37);
			gifEmojiMap.put("敲打_GIF", R.drawable.emoqq_s_38);
			gifEmojiMap.put("再见_GIF", R.drawable.emoqq_s_39);
			gifEmojiMap.put("擦汗_GIF", R.drawable.emoqq_s_40);
			gifEmojiMap.put("抠鼻_GIF", R.drawable.emoqq_s_41);
			gifEmojiMap.put("鼓掌_GIF", R.drawable.emoqq_s_42);
			gifEmojiMap.put("糗大了_GIF", R.drawable.emoqq_s_43);
			gifEmojiMap.put("坏笑_GIF", R.drawable.emoqq_s_44);
			gifEmojiMap.put("左哼哼_GIF", R.drawable.emoqq_s_45);
			gifEmojiMap.put("右哼哼_GIF", R.drawable.emoqq_s_46);
			gifEmojiMap.put("哈欠_GIF", R.drawable.emoqq_s_47);
			gifEmojiMap.put("鄙视_GIF", R.drawable.emoqq_s_48);
			gifEmojiMap.put("委屈_GIF", R.drawable.emoqq_s_49);
			gifEmojiMap.put("快哭了_GIF", R.drawable.emoqq_s_50);
			gifEmojiMap.put("亲亲_GIF", R.drawable.emoqq_s_51);
			gifEmojiMap.put("DE3_GIF", R.drawable.selector_emoj_del);
			
			gifEmojiMap.put("晕_GIF", R.drawable.emoqq_s_52);
			gifEmojiMap.put("吓_GIF", R.drawable.emoqq_s_53);
			gifEmojiMap.put("可怜_GIF", R.drawable.emoqq_s_54);
			gifEmojiMap.put("菜刀_GIF", R.drawable.emoqq_s_55);
			gifEmojiMap.put("西瓜_GIF", R.drawable.emoqq_s_56);
			gifEmojiMap.put("啤酒_GIF", R.drawable.emoqq_s_57);
			gifEmojiMap.put("篮球_GIF", R.drawable.emoqq_s_58);
			gifEmojiMap.put("乒乓_GIF", R.drawable.emoqq_s_59);
			gifEmojiMap.put("咖啡_GIF", R.drawable.emoqq_s_60);
			gifEmojiMap.put("饭_GIF", R.drawable.emoqq_s_61);
			gifEmojiMap.put("猪头_GIF", R.drawable.emoqq_s_62);
			gifEmojiMap.put("玫瑰_GIF", R.drawable.emoqq_s_63);
			gifEmojiMap.put("凋谢_GIF", R.drawable.emoqq_s_64);
			gifEmojiMap.put("示爱_GIF", R.drawable.emoqq_s_65);
			gifEmojiMap.put("爱心_GIF", R.drawable.emoqq_s_66);
			gifEmojiMap.put("蛋糕_GIF", R.drawable.emoqq_s_67);
			gifEmojiMap.put("炸弹_GIF", R.drawable.emoqq_s_68);
			gifEmojiMap.put("DE4_GIF", R.drawable.selector_emoj_del);
			
			gifEmojiMap.put("刀_GIF", R.drawable.emoqq_s_69);
			gifEmojiMap.put("足球_GIF", R.drawable.emoqq_s_70);
			gifEmojiMap.put("便便_GIF", R.drawable.emoqq_s_71);
			gifEmojiMap.put("月亮_GIF", R.drawable.emoqq_s_72);
			gifEmojiMap.put("太阳_GIF", R.drawable.emoqq_s_73);
			gifEmojiMap.put("礼物_GIF", R.drawable.emoqq_s_74);
			gifEmojiMap.put("强_GIF", R.drawable.emoqq_s_75);
			gifEmojiMap.put("弱_GIF", R.drawable.emoqq_s_76);
			gifEmojiMap.put("握手_GIF", R.drawable.emoqq_s_77);
			gifEmojiMap.put("胜利_GIF", R.drawable.emoqq_s_78);
			gifEmojiMap.put("抱拳_GIF", R.drawable.emoqq_s_79);
			gifEmojiMap.put("勾引_GIF", R.drawable.emoqq_s_80);
			gifEmojiMap.put("拳头_GIF", R.drawable.emoqq_s_81);
			gifEmojiMap.put("差劲_GIF", R.drawable.emoqq_s_82);
			gifEmojiMap.put("爱你_GIF", R.drawable.emoqq_s_83);
			gifEmojiMap.put("NO_GIF", R.drawable.emoqq_s_84);
			gifEmojiMap.put("OK_GIF", R.drawable.emoqq_s_85);
			gifEmojiMap.put("DE5_GIF", R.drawable.selector_emoj_del);
			
			gifEmojiMap.put("拥抱_GIF", R.drawable.emoqq_s_86);
			gifEmojiMap.put("美女_GIF", R.drawable.emoqq_s_87);
			gifEmojiMap.put("爱情_GIF", R.drawable.emoqq_s_88);
			gifEmojiMap.put("飞吻_GIF", R.drawable.emoqq_s_89);
			gifEmojiMap.put("跳跳_GIF", R.drawable.emoqq_s_90);
			gifEmojiMap.put("发抖_GIF", R.drawable.emoqq_s_91);
			gifEmojiMap.put("转圈_GIF", R.drawable.emoqq_s_92);
			gifEmojiMap.put("磕头_GIF", R.drawable.emoqq_s_93);
			gifEmojiMap.put("回头_GIF", R.drawable.emoqq_s_94);
			gifEmojiMap.put("跳绳_GIF", R.drawable.emoqq_s_95);
			gifEmojiMap.put("挥手_GIF", R.drawable.emoqq_s_96);
			gifEmojiMap.put("激动_GIF", R.drawable.emoqq_s_97);
			gifEmojiMap.put("怄火_GIF", R.drawable.emoqq_s_98);
			gifEmojiMap.put("献吻_GIF", R.drawable.emoqq_s_99);
			gifEmojiMap.put("街舞_GIF", R.drawable.emoqq_s_100);
			gifEmojiMap.put("左太极_GIF", R.drawable.emoqq_s_101);
			gifEmojiMap.put("右太极_GIF", R.drawable.emoqq_s_102);
			gifEmojiMap.put("DE6_GIF", R.drawable.selector_emoj_del);
			
			// Only the 102 face ids are mapped here. The delete selector used by the DE_GIF keys
			// has no still counterpart.
			gifToStaticMap.put(R.drawable.emoqq_s_01, R.drawable.emoqq_01);
			gifToStaticMap.put(R.drawable.emoqq_s_02, R.drawable.emoqq_02);
			gifToStaticMap.put(R.drawable.emoqq_s_03, R.drawable.emoqq_03);
			gifToStaticMap.put(R.drawable.emoqq_s_04, R.drawable.emoqq_04);
			gifToStaticMap.put(R.drawable.emoqq_s_05, R.drawable.emoqq_05);
			gifToStaticMap.put(R.drawable.emoqq_s_06, R.drawable.emoqq_06);
			gifToStaticMap.put(R.drawable.emoqq_s_07, R.drawable.emoqq_07);
			gifToStaticMap.put(R.drawable.emoqq_s_08, R.drawable.emoqq_08);
			gifToStaticMap.put(R.drawable.emoqq_s_09, R.drawable.emoqq_09);
			gifToStaticMap.put(R.drawable.emoqq_s_10, R.drawable.emoqq_10);
			gifToStaticMap.put(R.drawable.emoqq_s_11, R.drawable.emoqq_11);
			gifToStaticMap.put(R.drawable.emoqq_s_12, R.drawable.emoqq_12);
			gifToStaticMap.put(R.drawable.emoqq_s_13, R.drawable.emoqq_13);
			gifToStaticMap.put(R.drawable.emoqq_s_14, R.drawable.emoqq_14);
			gifToStaticMap.put(R.drawable.emoqq_s_15, R.drawable.emoqq_15);
			gifToStaticMap.put(R.drawable.emoqq_s_16, R.drawable.emoqq_16);
			gifToStaticMap.put(R.drawable.emoqq_s_17, R.drawable.emoqq_17);
			gifToStaticMap.put(R.drawable.emoqq_s_18, R.drawable.emoqq_18);
			gifToStaticMap.put(R.drawable.emoqq_s_19, R.drawable.emoqq_19);
			gifToStaticMap.put(R.drawable.emoqq_s_20, R.drawable.emoqq_20);
			gifToStaticMap.put(R.drawable.emoqq_s_21, R.drawable.emoqq_21);
			gifToStaticMap.put(R.drawable.emoqq_s_22, R.drawable.emoqq_22);
			gifToStaticMap.put(R.drawable.emoqq_s_23, R.drawable.emoqq_23);
			gifToStaticMap.put(R.drawable.emoqq_s_24, R.drawable.emoqq_24);
			gifToStaticMap.put(R.drawable.emoqq_s_25, R.drawable.emoqq_25);
			gifToStaticMap.put(R.drawable.emoqq_s_26, R.drawable.emoqq_26);
			gifToStaticMap.put(R.drawable.emoqq_s_27, R.drawable.emoqq_27);
			gifToStaticMap.put(R.drawable.emoqq_s_28, R.drawable.emoqq_28);
			gifToStaticMap.put(R.drawable.emoqq_s_29, R.drawable.emoqq_29);
			gifToStaticMap.put(R.drawable.emoqq_s_30, R.drawable.emoqq_30);
			gifToStaticMap.put(R.drawable.emoqq_s_31, R.drawable.emoqq_31);
			gifToStaticMap.put(R.drawable.emoqq_s_32, R.drawable.emoqq_32);
			gifToStaticMap.put(R.drawable.emoqq_s_33, R.drawable.emoqq_33);
			gifToStaticMap.put(R.drawable.emoqq_s_34, R.drawable.emoqq_34);
			gifToStaticMap.put(R.drawable.emoqq_s_35, R.drawable.emoqq_35);
			gifToStaticMap.put(R.drawable.emoqq_s_36, R.drawable.emoqq_36);
			gifToStaticMap.put(R.drawable.emoqq_s_37, R.drawable.emoqq_37);
			gifToStaticMap.put(R.drawable.emoqq_s_38, R.drawable.emoqq_38);
			gifToStaticMap.put(R.drawable.emoqq_s_39, R.drawable.emoqq_39);
			gifToStaticMap.put(R.drawable.emoqq_s_40, R.drawable.emoqq_40);
			gifToStaticMap.put(R.drawable.emoqq_s_41, R.drawable.emoqq_41);
			gifToStaticMap.put(R.drawable.emoqq_s_42, R.drawable.emoqq_42);
			gifToStaticMap.put(R.drawable.emoqq_s_43, R.drawable.emoqq_43);
			gifToStaticMap.put(R.drawable.emoqq_s_44, R.drawable.emoqq_44);
			gifToStaticMap.put(R.drawable.emoqq_s_45, R.drawable.emoqq_45);
			gifToStaticMap.put(R.drawable.emoqq_s_46, R.drawable.emoqq_46);
			gifToStaticMap.put(R.drawable.emoqq_s_47, R.drawable.emoqq_47);
			gifToStaticMap.put(R.drawable.emoqq_s_48, R.drawable.emoqq_48);
			gifToStaticMap.put(R.drawable.emoqq_s_49, R.drawable.emoqq_49);
			gifToStaticMap.put(R.drawable.emoqq_s_50, R.drawable.emoqq_50);
			gifToStaticMap.put(R.drawable.emoqq_s_51, R.drawable.emoqq_51);
			gifToStaticMap.put(R.drawable.emoqq_s_52, R.drawable.emoqq_52);
			gifToStaticMap.put(R.drawable.emoqq_s_53, R.drawable.emoqq_53);
			gifToStaticMap.put(R.drawable.emoqq_s_54, R.drawable.emoqq_54);
			gifToStaticMap.put(R.drawable.emoqq_s_55, R.drawable.emoqq_55);
			gifToStaticMap.put(R.drawable.emoqq_s_56, R.drawable.emoqq_56);
			gifToStaticMap.put(R.drawable.emoqq_s_57, R.drawable.emoqq_57);
			gifToStaticMap.put(R.drawable.emoqq_s_58, R.drawable.emoqq_58);
			gifToStaticMap.put(R.drawable.emoqq_s_59, R.drawable.emoqq_59);
			gifToStaticMap.put(R.drawable.emoqq_s_60, R.drawable.emoqq_60);
			gifToStaticMap.put(R.drawable.emoqq_s_61, R.drawable.emoqq_61);
			gifToStaticMap.put(R.drawable.emoqq_s_62, R.drawable.emoqq_62);
			gifToStaticMap.put(R.drawable.emoqq_s_63, R.drawable.emoqq_63);
			gifToStaticMap.put(R.drawable.emoqq_s_64, R.drawable.emoqq_64);
			gifToStaticMap.put(R.drawable.emoqq_s_65, R.drawable.emoqq_65);
			gifToStaticMap.put(R.drawable.emoqq_s_66, R.drawable.emoqq_66);
			gifToStaticMap.put(R.drawable.emoqq_s_67, R.drawable.emoqq_67);
			gifToStaticMap.put(R.drawable.emoqq_s_68, R.drawable.emoqq_68);
			gifToStaticMap.put(R.drawable.emoqq_s_69, R.drawable.emoqq_69);
			gifToStaticMap.put(R.drawable.emoqq_s_70, R.drawable.emoqq_70);
			gifToStaticMap.put(R.drawable.emoqq_s_71, R.drawable.emoqq_71);
			gifToStaticMap.put(R.drawable.emoqq_s_72, R.drawable.emoqq_72);
			gifToStaticMap.put(R.drawable.emoqq_s_73, R.drawable.emoqq_73);
			gifToStaticMap.put(R.drawable.emoqq_s_74, R.drawable.emoqq_74);
			gifToStaticMap.put(R.drawable.emoqq_s_75, R.drawable.emoqq_75);
			gifToStaticMap.put(R.drawable.emoqq_s_76, R.drawable.emoqq_76);
			gifToStaticMap.put(R.drawable.emoqq_s_77, R.drawable.emoqq_77);
			gifToStaticMap.put(R.drawable.emoqq_s_78, R.drawable.emoqq_78);
			gifToStaticMap.put(R.drawable.emoqq_s_79, R.drawable.emoqq_79);
			gifToStaticMap.put(R.drawable.emoqq_s_80, R.drawable.emoqq_80);
			gifToStaticMap.put(R.drawable.emoqq_s_81, R.drawable.emoqq_81);
			gifToStaticMap.put(R.drawable.emoqq_s_82, R.drawable.emoqq_82);
			gifToStaticMap.put(R.drawable.emoqq_s_83, R.drawable.emoqq_83);
			gifToStaticMap.put(R.drawable.emoqq_s_84, R.drawable.emoqq_84);
			gifToStaticMap.put(R.drawable.emoqq_s_85, R.drawable.emoqq_85);
			gifToStaticMap.put(R.drawable.emoqq_s_86, R.drawable.emoqq_86);
			gifToStaticMap.put(R.drawable.emoqq_s_87, R.drawable.emoqq_87);
			gifToStaticMap.put(R.drawable.emoqq_s_88, R.drawable.emoqq_88);
			gifToStaticMap.put(R.drawable.emoqq_s_89, R.drawable.emoqq_89);
			gifToStaticMap.put(R.drawable.emoqq_s_90, R.drawable.emoqq_90);
			gifToStaticMap.put(R.drawable.emoqq_s_91, R.drawable.emoqq_91);
			gifToStaticMap.put(R.drawable.emoqq_s_92, R.drawable.emoqq_92);
			gifToStaticMap.put(R.drawable.emoqq_s_93, R.drawable.emoqq_93);
			gifToStaticMap.put(R.drawable.emoqq_s_94, R.drawable.emoqq_94);
			gifToStaticMap.put(R.drawable.emoqq_s_95, R.drawable.emoqq_95);
			gifToStaticMap.put(R.drawable.emoqq_s_96, R.drawable.emoqq_96);
			gifToStaticMap.put(R.drawable.emoqq_s_97, R.drawable.emoqq_97);
			gifToStaticMap.put(R.drawable.emoqq_s_98, R.drawable.emoqq_98);
			gifToStaticMap.put(R.drawable.emoqq_s_99, R.drawable.emoqq_99);
			gifToStaticMap.put(R.drawable.emoqq_s_100, R.drawable.emoqq_100);
			gifToStaticMap.put(R.drawable.emoqq_s_101, R.drawable.emoqq_101);
			gifToStaticMap.put(R.drawable.emoqq_s_102, R.drawable.emoqq_102);
		}
		return gifEmojiMap;
	}
	
	/**
	 * 获取表情map	<br/>
	 * 用于获取map相关信息,但map本身不能随便被修改
	 */
	public static HashMap<String, Integer> getFaceMapCopy(FaceType familyFace) {
		// Hands back whatever getFaceMap returns: the shared static map for the cached types,
		// which callers must not change; a fresh map for DefaultFace2 and DefaultGifFace2; and
		// null for NONE.
		return getFaceMap(familyFace);
	}
	/**
	 * 将map转成列表
	 */
	public static List<FaceEntry> toGifItems(HashMap<String, Integer> faceMap) {
		// Keeps the map's iteration order, which for the LinkedHashMap tables here is insertion
		// order, so delete keys stay at the end of their groups in the list. faceMap must not be
		// null.
		ArrayList<FaceEntry> gifItems = new ArrayList<FaceEntry>(faceMap.size());
		for (HashMap.Entry<String, Integer> entry : faceMap.entrySet()) {
			gifItems.add(new FaceEntry(entry.getKey(), entry.getValue()));
		}
		return gifItems;
	}
	
	/**
	 * 将文本中的表情代码替换成图片并转成Spanned
	 * @param faceSpanStats 表情信息, 可为null, 用于统计GIF表情个数
	 */
	public static Spanned toSpannedFaces(String text, FaceImageGetter imgGetter, boolean isNewLineToBr, FaceSpans.FaceStats faceSpanStats, TextViewContextListener.AppTagHandler handler) {
		// A null text yields an empty Spanned. Otherwise each known code is rewritten into an img
		// tag whose src is the bare key, and Html.fromHtml then asks imgGetter for a drawable per
		// src. Codes that are not rewritten are shown literally.
		if (text == null) {
			text = ""; 
		} else {
			// Html.fromHtml treats a newline as plain whitespace, so line breaks must become br
			// tags to survive.
			if (isNewLineToBr) {
				text = text.replace("\n", "<br/>");
			}
			
			if (imgGetter != null && imgGetter.faceType != null) {
				switch (imgGetter.faceType) {
				case DefaultFace:
					try {
						// Matches "[/", then one or more word characters or CJK unified
						// ideographs, then "]". findGifSpans uses the same pattern.
						Pattern p = Pattern.compile("\\[/[\\w\\u4e00-\\u9fa5]+\\]");
						Matcher matcher = p.matcher(text);
						// The matcher keeps scanning the string it was created on, so replacing
						// text inside the loop does not shift later matches.
						while (matcher.find()) {
							// An exception for one match is swallowed so the remaining matches are
							// still processed.
							try {
								// Strips the leading "[/" and the trailing "]": "[/abc]" gives
								// "abc".
								String matchKey = matcher.group().substring(2, matcher.group().length() - 1);
								// Animated keys are checked first. Each occurrence adds one to
								// gifCount even when gifEnabled is false, because counting happens
								// before the replace decision.
								if (FaceUtil.getFaceResId(matchKey, FaceType.DefaultGifFace) > 0) {
									//仅仅统计GIF表情个数
									if (faceSpanStats != null) {
										faceSpanStats.gifCount += 1;
									}
									
									if (imgGetter.gifEnabled) {
										// String.replace swaps every occurrence of this code at
										// once. Later matches of the same code find nothing left
										// to replace but are still counted above.
										text = text.replace(matcher.group(), "<img src=\"" + matchKey + "\" />");
									} else {
										// With animated faces turned off, the code stays in the
										// text as typed.
										continue;
									}
								} else {
									// A key that is neither animated nor in the default or WX
									// table stays as literal text. A key in both tables is
									// replaced by the first check, so the second finds nothing to
									// replace.
									if (FaceUtil.getFaceResId(matchKey, FaceType.DefaultFace) > 0) {
										text = text.replace(matcher.group(), "<img src=\"" + matchKey + "\" />");
									}
									
									if (FaceUtil.getFaceResId(matchKey, FaceType.WXFace) > 0) {
										text = text.replace(matcher.group(), "<img src=\"" + matchKey + "\" />");
									}
								}
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
					}
					break;
				case WXFace:
					try {
						Pattern p = Pattern.compile("\\[/[\\w\\u4e00-\\u9fa5]+\\]");
						Matcher matcher = p.matcher(text);
						while (matcher.find()) {
							try {
								String matchKey = matcher.group().substring(2, matcher.group().length() - 1);
								// Same flow as the DefaultFace case, except non-animated keys are
								// checked against the WX table only.
								if (FaceUtil.getFaceResId(matchKey, FaceType.DefaultGifFace) > 0) {
									//仅仅统计GIF表情个数
									if (faceSpanStats != null) {
										faceSpanStats.gifCount += 1;
									}
									
									if (imgGetter.gifEnabled) {
										text = text.replace(matcher.group(), "<img src=\"" + matchKey + "\" />");
									} else {
										continue;
									}
								} else {
									if (FaceUtil.getFaceResId(matchKey, FaceType.WXFace) > 0) {
										text = text.replace(matcher.group(), "<img src=\"" + matchKey + "\" />");
									}
									
								}
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
					}
					break;
				case BigFace_1:
				case BigFace_2: 
					// Big faces carry no code markers: the whole text is taken as one key and
					// becomes the src of a single img tag, which getDrawable then resolves against
					// the big-face tables.
					text = AppHelper.concatObjectBetween("<img src=\"", text, "\" />");
					break;
				default:
					break;
				}

				
			}
		}

		// imgGetter and handler go straight to Html.fromHtml, so the faceType and size set on
		// imgGetter decide how each src is drawn.
		return Html.fromHtml(text, imgGetter, handler);
	}
	
	/**
	 * 查找Gif的 start与end
	 */
	public static boolean findGifSpans(Spanned charSequence, FaceSpans.FaceStats faceSpanStats) {
		// Records, for every animated-face code in the text, its still-image id and its start and
		// end offsets in charSequence, with the end exclusive as in Matcher.end. The method
		// returns true whatever it finds. With a null faceSpanStats, each match throws inside the
		// inner try and nothing is recorded.
		try {
			Pattern p = Pattern.compile("\\[/[\\w\\u4e00-\\u9fa5]+\\]");
			Matcher matcher = p.matcher(charSequence.toString());
			while (matcher.find()) {
				try {
					String matchKey = matcher.group().substring(2, matcher.group().length() - 1);
					int faceResId = FaceUtil.getFaceResId(matchKey, FaceType.DefaultGifFace);
					if (faceResId > 0) {
						// The span list is created on the first animated match and appended to
						// afterwards, so reusing one FaceStats adds to spans found by earlier
						// calls.
						if (faceSpanStats.gifSpans == null) {
							faceSpanStats.gifSpans = new ArrayList<FaceSpans.FaceSpan>(3);
						}
						
						FaceSpans.FaceSpan newFaceSpan = new FaceSpans.FaceSpan();
						newFaceSpan.resId = faceResId;
						// Offsets cover the whole code text "[/key]", brackets included.
						newFaceSpan.start = 0 + matcher.start();
						newFaceSpan.end = 0 + matcher.end();
						faceSpanStats.gifSpans.add(newFaceSpan);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	public static String toFaceText(Editable editable) {
        // Html.toHtml writes each image span of the editable as an img tag carrying the span's
        // source, which is how face codes are recovered.
        String result = Html.toHtml(editable);
        int indexImg = result.indexOf("<img");
        if (indexImg >= 0) {
	        StringBuilder sb = new StringBuilder();
	        do {
				// Each round copies the HTML before the tag, replaces the tag with "[/src]", and
				// continues on the rest. For example, text<img src="k"> becomes text[/k].
				String before = result.substring(0, indexImg);
				sb.append(before);
				String img = result.substring(indexImg);
				// Adding one to indexOf makes the tag end include the closing bracket.
				int indexImgEnd = img.indexOf(">") + 1;
				String imgTag = img.substring(0, indexImgEnd);
				// Keeps what follows the first quote and then cuts at the next quote, leaving the
				// src value. The tag must quote its attribute for this to work.
				imgTag = AppHelper.substringAfter(imgTag,"\"",1);
				imgTag = imgTag.substring(0,imgTag.indexOf("\""));
				imgTag = "[/" + imgTag + "]";
				sb.append(imgTag);
				result = img.substring(indexImgEnd);
				indexImg = result.indexOf("<img");
	        } while (indexImg >= 0);
	        
	        sb.append(result);
	        
	        // Parsing the rebuilt HTML decodes entities and drops the remaining markup, giving
	        // plain text with codes in place of images.
	        Spanned f_quote_after_decode = Html.fromHtml(sb.toString());
	        result = f_quote_after_decode.toString();
	        // Drops the last two characters, which is where the paragraph markup from Html.toHtml
	        // ends up as trailing line breaks after Html.fromHtml.
	        result = result.substring(0, result.length() - 2);
        } else {
        	// Without images, the editable's own text is used, skipping the HTML round trip and
        	// its entity decoding.
        	result = editable.toString();
        }
        
        return result;
    }
	
	public static String wrapFaceCode(String code) {
		// Builds "[/code]", the form matched by the regexes in toSpannedFaces and findGifSpans:
		// wrapFaceCode("abc") gives "[/abc]".
		return AppHelper.concatObjectBetween("[/", code, "]");
	}
	
	/**
	 * 删除光标位置前一个表情或字符
	 * @param canDel_GifFace	可删除GIF表情.如果不可删除的话,忽略
	 */
	public static boolean deleteFaceBeforeCursor(EditText editText, boolean canDel_GifFace, ActionCallback actionCallback) {
		// Returns false when the cursor is at the start or there is no cursor, since there is
		// nothing before it to delete.
		if (editText.getSelectionStart() <= 0) {
			return false;
		}
		
		try {
			int selectionStart = editText.getSelectionStart();
			// Four characters is the shortest code ("[/", one key character, "]"), so a shorter
			// prefix can only lose one character.
			if (selectionStart >= 4) {
				if ("]".equals(editText.getText().subSequence(selectionStart - 1, selectionStart).toString())) {
					String lastText = editText.getText().subSequence(0, selectionStart).toString();
					// The candidate code runs from the last "[/" before the cursor up to the
					// cursor. Its key is the text between that marker and the closing bracket.
					int startFace = lastText.lastIndexOf("[/");
					if (startFace > -1) {
						// Known default and WX keys are removed as a whole code rather than one
						// character at a time.
						if (getFaceResId(editText.getText().subSequence(startFace + 2, selectionStart - 1).toString(), FaceType.DefaultFace) > 0) {
							editText.getText().delete(startFace, selectionStart);
							return true;
						}
						if (getFaceResId(editText.getText().subSequence(startFace + 2, selectionStart - 1).toString(), FaceType.WXFace) > 0) {
							editText.getText().delete(startFace, selectionStart);
							return true;
						}
						
						// Animated codes are removed whole only when canDel_GifFace is true, and
						// the callback is told with the DefaultGifFace code 3. Otherwise an
						// animated code falls through and only its last character is removed.
						if (canDel_GifFace) {
							if (getFaceResId(editText.getText().subSequence(startFace + 2, selectionStart - 1).toString(), FaceType.DefaultGifFace) > 0) {
								editText.getText().delete(startFace, selectionStart);
								if (actionCallback != null) {
									actionCallback.onEvent(FaceType.DefaultGifFace.getCode(),true);
								}
								return true;
							}
						}
					}
				}
			}
			
			// Anything else, including a "]" that closes no known code, loses just the one
			// character before the cursor.
			editText.getText().delete(selectionStart - 1, selectionStart);
			return true;
		} catch (Exception e) {
			// Any failure while editing is reported as false.
			return false;
		}
	}
	
	/**
	 * 表情处理
	 */
	public static class FaceImageGetter implements Html.ImageGetter {
		/**
		 * Decoder created on the first animated lookup and reused by later getDrawable calls on
		 * this getter.
		 */
		GifPlayer gifDecoder = null;
		/**
		 * When true, keys that only resolve through the animated table are drawn. toSpannedFaces
		 * also reads it to decide whether animated codes become img tags.
		 */
		public boolean gifEnabled = false;
		/**
		 * Bounds applied to each returned drawable: by default 20 by 20, passed through
		 * ScreenUtil.scaleInt.
		 */
		ImageSize2 faceSize = new ImageSize2(ScreenUtil.scaleInt(20), ScreenUtil.scaleInt(20));
		/**
		 * Chooses which table getDrawable and toSpannedFaces consult. Null makes toSpannedFaces
		 * skip code rewriting.
		 */
		public FaceType faceType = FaceType.DefaultFace;
		/**
		 * Passed to resolveFaceResId on the first lookup, so DefaultFace sources resolve through
		 * the WX table instead of the default one.
		 */
		private boolean allowWx;

		public FaceImageGetter(boolean gifEnabled) {
			this.gifEnabled = gifEnabled;
		}
		
		public FaceImageGetter(boolean gifEnabled, boolean allowWx) {
			this.gifEnabled = gifEnabled;
			this.allowWx = allowWx;
		}
	    
		/**
		 * Changes the existing size object in place. w2 and h2 are unscaled values passed through
		 * ScreenUtil.scaleInt.
		 */
		public void setSize(int w2, int h2) {
			//可调控表情大小
			faceSize.width = ScreenUtil.scaleInt(w2);
			faceSize.height = ScreenUtil.scaleInt(h2);
		}

		/**
		 * Resolves a src in two steps. First comes a still lookup sized to faceSize. Then, when
		 * gifEnabled is true, the animated table's still counterpart is tried: it is decoded as
		 * its first frame when GifSupport reports a level above zero, loaded as a resource
		 * otherwise, and sized two pixels larger. An unknown src or any exception yields the
		 * transparent drawable.
		 */
		@Override
		public Drawable getDrawable(String source) {
			try {
				Drawable drawable = null;
				int faceResId;
                faceResId = FaceUtil.resolveFaceResId(source, faceType, false, allowWx);
				if (faceResId > 0) {
					drawable = ResourceUtil.getDrawable(faceResId);
					if (drawable != null) {
						drawable.setBounds(0, 0, faceSize.width, faceSize.height);
						return drawable;
					}
				}
				
				if (gifEnabled) {
                    // This second lookup turns allowWx off and prefers the animated table, so the
                    // id is the still counterpart from gifToStaticMap.
                    if ((faceResId = FaceUtil.resolveFaceResId(source, faceType, gifEnabled, false)) > 0) {
						if (GifSupport.getSupportLevel() > 0 ) {
							if (gifDecoder == null) {
								gifDecoder = new GifPlayer();
								gifDecoder.staticMode = true;
							}
							
							gifDecoder.setResourceId(faceResId);
							gifDecoder.decode();
		                    GifFrame frame = gifDecoder.getFrame(0);
		                    // Only a valid, non-recycled first frame is wrapped; otherwise the
		                    // resource itself is loaded below.
		                    if (frame != null && !BitmapUtil.isInvalid(frame.bitmap)) {
		                    	Bitmap newBitmap = frame.bitmap;
								if (newBitmap != null && !newBitmap.isRecycled()) {
			                        BitmapDrawable bitmapDrawable = new BitmapDrawable(newBitmap);
			                        drawable = bitmapDrawable.getCurrent();
								}
		                    }
						}

						if (drawable == null) {
							drawable = ResourceUtil.getDrawable(faceResId);
						}
						
						if (drawable != null) {
							drawable.setBounds(0, 0, faceSize.width+2, faceSize.height+2);
							return drawable;
						}
					}
				}
			} catch (Exception e) {
			}
			
			return ResourceUtil.getDrawable(R.drawable.transparent);
		}
		

		/**
		 * Sets the table used for lookups. Only when isBigFace is true is faceSize replaced with a
		 * new object, 20 by 20 scaled for DefaultFace and 100 by 100 for the big-face types,
		 * discarding any earlier setSize. Other types, or isBigFace false, keep the current size.
		 */
		public void setFaceType(FaceType faceType, boolean isBigFace) {
			this.faceType = faceType;
			switch (faceType) {
			case DefaultFace:
				if (isBigFace) {
				    faceSize = new ImageSize2(ScreenUtil.scaleInt(20), ScreenUtil.scaleInt(20));
				}
				break;
			case BigFace_1:
			case BigFace_2:
				if (isBigFace) {
				    faceSize = new ImageSize2(ScreenUtil.scaleInt(100), ScreenUtil.scaleInt(100));
				}
				break;
			case DefaultGifFace:
				break;
			}
			
		}
		
	}

	/**
	 * Each face type carries a fixed int code, from -1 for NONE to 6 for WXFace, so the type can
	 * be passed as a number, as deleteFaceBeforeCursor does with its callback.
	 */
	public static enum FaceType {	
		NONE(-1),DefaultFace(0),BigFace_1(1),BigFace_2(2),DefaultGifFace(3),DefaultFace2(4),DefaultGifFace2(5),WXFace(6);

		private int code = -1;
		
		/**
		 * Scans every constant for a matching code. valueOfDefault(6) gives WXFace, and a code
		 * with no constant, such as 9, gives NONE rather than null.
		 */
		public static FaceType valueOfDefault(int code) {
			FaceType[] values = FaceType.values();
			for (FaceType faceType : values) {
				if (faceType.getCode() == code) {
					return faceType;
				}
			}
			
			return NONE;
		}
		
		private FaceType(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
		
	}
}
