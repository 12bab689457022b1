/*
 * Turns a server JSON response into a list of BlogEntity objects using Gson. Empty input,
 * unparsable input, a missing or non-zero errno, or a missing data key all give an empty list, so
 * callers never receive null from these checks.
 */
package com.obdario.e.blogparse;

import com.google.gson.Gson;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogListParser {

	public List<BlogEntity> parseBlogList(String jsonData) {
		List<BlogEntity> blogs = new ArrayList<BlogEntity>();
		try {
			if (TextParseUtil.isNullOrLiteralNull(jsonData)) {
				return blogs;
			}
			JSONObject data = AppUtils.parseJsonObject(jsonData, false);
			if (data != null && data.has("errno")) {
				// Only errno 0 counts as success; any other value returns the empty list.
				if (data.getInt("errno") == 0) {
					if (data.has("data")) {
						JSONArray array = AppUtils.optJsonArray(data, "data");
						Gson gson = new Gson();
						// The array must be present and its text accepted by isNullOrLiteralNull,
						// or the empty list is kept.
						if (array != null&&!TextParseUtil.isNullOrLiteralNull(array.toString())) {
							// Gson builds a new ArrayList that replaces the empty list; the type
							// token supplies the element type that erasure would otherwise lose.
							blogs=gson.fromJson(array.toString(),
									  new BlogListTypeToken(this)  			//集合的类型
									  .getType());  
						}
					} else {
						return blogs;
					}
				} else {
					return blogs;
				}
			} else {
				return blogs;
			}
		} catch (JSONException e) {
			// getInt throws when errno is not numeric; the exception is printed and the list built
			// so far is returned.
			e.printStackTrace();
		}
		return blogs;
	}
}
