/*
 * Downloads the list of ranking types in the background, parses it with RankingListTypeParser and
 * caches it in AppData as JSON under "ranklist_type". The task result is true only when that cache
 * was written.
 */
package com.jalreren.views.rank.tasks;

import com.cysabex.init.AppData;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.jalreren.Globals;
import com.jalreren.SimpleAsyncTask;
import com.jalreren.views.rank.entitys.RankingListType;
import com.jalreren.xmlparser.RankingListTypeParser;

import java.net.HttpURLConnection;
import java.util.List;

public class RequestRankingListTypeTask extends SimpleAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return this.fetchRankingListTypes();
	}

	protected Boolean fetchRankingListTypes(Void... params) {
		HttpNet.RequestCallBackInfo responseInfo = HttpInterfaceUri.getRankingListTypes();
		// A failed request or any status other than HTTP 200 skips parsing and returns false.
		if (responseInfo.RequestStatus && responseInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
			try {
				RankingListTypeParser rankingListTypeParser = new RankingListTypeParser();
				List<RankingListType> listTypes = rankingListTypeParser.parse(responseInfo.ServerCallBackInfo);
				// A null parse result leaves the cached JSON untouched, while an empty list is
				// still serialized and stored.
				if (listTypes != null) {
					String listTypesJson = Globals.gson.toJson(listTypes);
					AppData.setStringData("ranklist_type", listTypesJson);
					return true;
				}
			} catch (Exception e) {
			}
		}
		// Reached on request failure, on a null list, or after any exception in parsing or
		// storing.
		return false;
	}

}
