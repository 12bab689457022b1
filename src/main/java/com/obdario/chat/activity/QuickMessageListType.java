/*
 * Gson type token that captures the generic type List<QuickMessage> for deserialization.
 */
package com.obdario.chat.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.QuickMessage;

import java.util.List;

class QuickMessageListType extends TypeToken<List<QuickMessage>> {

	QuickMessageListType(QuickMessageListActivity activity) {
	}
}
