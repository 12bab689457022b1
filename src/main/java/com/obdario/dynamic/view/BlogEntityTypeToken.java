/*
 * Gson type token that captures BlogEntity as a full generic type, so Gson can deserialize JSON
 * into it.
 */
package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * Gson type token for BlogEntity.
 */
class BlogEntityTypeToken extends TypeToken<BlogEntity> {
    BlogEntityTypeToken(DynamicActivity activity) {
    }
}
