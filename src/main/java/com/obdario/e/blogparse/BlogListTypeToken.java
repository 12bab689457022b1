/*
 * Captures ArrayList<BlogEntity> as a generic type for Gson; the parser argument is not stored.
 */
package com.obdario.e.blogparse;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;

class BlogListTypeToken extends TypeToken<ArrayList<BlogEntity>> {
    BlogListTypeToken(BlogListParser blogListParser) {
    }
}
