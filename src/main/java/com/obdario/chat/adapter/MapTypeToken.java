/*
 * Captures Map<String, String> as a Gson type; a subclass is needed for Gson to read the generic
 * parameters when it parses the tag-image JSON.
 */
package com.obdario.chat.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 礼物标记图片映射
 */
class MapTypeToken extends TypeToken<Map<String, String>> {
	
	MapTypeToken(GiftShopAdapter giftShopAdapter) {
		super();
	}
}
