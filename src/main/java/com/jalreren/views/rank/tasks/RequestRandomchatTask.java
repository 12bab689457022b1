/*
 * Fetches the random-chat settings from the server in the background, parses them with
 * RandomChatParser and stores the description, number and title in AppData under the
 * "truth_match_" keys. The task result is always null.
 */
package com.jalreren.views.rank.tasks;

import com.cysabex.init.AppData;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.jalreren.SimpleAsyncTask;
import com.jalreren.views.rank.entitys.RandomChat;
import com.jalreren.xmlparser.RandomChatParser;

import java.net.HttpURLConnection;

public class RequestRandomchatTask extends SimpleAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return this.fetchRandomChat();
	}

	protected Void fetchRandomChat(Void... params) {
		HttpNet.RequestCallBackInfo responseInfo = HttpInterfaceUri.getRandomchat();
		// Parsing and storing happen only when the request succeeded and the server answered HTTP
		// 200; otherwise the stored values stay as they were.
		if (responseInfo.RequestStatus && responseInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
			try {
				RandomChatParser parser = new RandomChatParser();
				RandomChat chat = parser.parse(responseInfo.ServerCallBackInfo);
				// The three keys are written in order, and an exception partway through is
				// swallowed, leaving the earlier keys updated.
				AppData.setStringData("truth_match_desc", chat.getDesc());
				AppData.setStringData("truth_match_number", chat.getNumber());
				AppData.setStringData("truth_match_title", chat.getTitle());
			} catch (Exception e) {
			}
		}
		return null;
	}

}
