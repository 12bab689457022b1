/*
 * Gson type token for List<BlogEntity>, used by BlogListLoadCallback to decode the data array; the
 * constructor argument is not kept.
 */
package com.obdario.dynamic.list;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

class BlogListTypeToken extends TypeToken<List<BlogEntity>> {
	BlogListTypeToken(final BlogListLoadCallback callback) {}
}
