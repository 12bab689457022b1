/*
 * Gson TypeToken that captures BlogEntity as the type to deserialize into.
 */
package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

class DetailsEntityType extends TypeToken<BlogEntity> {
    DetailsEntityType(Dynamic_Details_Activity dynamicDetailsActivity) {
    }
}
