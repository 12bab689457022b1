/*
 * Captures the generic type List<String> so Gson can deserialize into it.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

	StringListTypeToken(SetIpActivity ipactivity) {
	}
}
