/*
 * Gson type token for List<BlogEntity>, like BlogListTypeToken but built from the fragment; the
 * argument is not kept.
 */
package com.obdario.dynamic.list;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

class BlogPageTypeToken extends TypeToken<List<BlogEntity>> {
	BlogPageTypeToken(final DynamicListFragment fragment) {
	}
}
