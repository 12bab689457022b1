package com.obdario.nearby.view.layout;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

// Gson type token for a list of blog entries
class BlogListTypeToken extends TypeToken<List<BlogEntity>> {

    /**
     * The argument is ignored. The element type comes from the class declaration alone.
     */
    BlogListTypeToken(VideoListCallback callback) {
    }
}
