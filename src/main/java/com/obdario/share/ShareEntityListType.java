package com.obdario.share;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.ShareEntity;

import java.util.List;

/**
 * Captures List<ShareEntity> so Gson can turn a JSON array into typed entities.
 */
final class ShareEntityListType extends TypeToken<List<ShareEntity>> {
}
