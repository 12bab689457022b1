package com.jalreren.views.rank;

import com.google.gson.reflect.TypeToken;
import com.jalreren.views.rank.entitys.RankingListType;

import java.util.List;

/**
 * Gson 类型: 缓存 "ranklist_type" 中的 List&lt;RankingListType&gt;.
 */
public class RankingTypeTypeToken extends TypeToken<List<RankingListType>> {
	public RankingTypeTypeToken(RankingActivity activity) {
	}
}
