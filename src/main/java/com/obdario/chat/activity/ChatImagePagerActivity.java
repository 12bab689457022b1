/*
 * Opens an image pager for one chat. It loads the stored messages with friendId through MessageDao
 * and turns each message of comm type 1 into a URL. It then shows an ImagePagerFragment that
 * starts at the entry whose message id matches the intent's msgID.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalreren.R;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.fragment.ImagePagerFragment;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 图片预览
 * 
 */
public class ChatImagePagerActivity extends FragmentActivity {
	private ArrayList<String> imageList;
	private FragmentManager fragmentManager;
	private String friendId = "";
	private String msgId = "";
	private int currentIndex = 0;
	private MessageDao messageDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_image_pager_layout);
		
		friendId = getIntent().getStringExtra("friendId");
		msgId = getIntent().getStringExtra("msgID");
		// The signed-in user id from shared preferences selects the DAO; when it is empty
		// imageList stays null and the fragment receives null.
		String hostId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");

		if (!TextParseUtil.isNullOrLiteralNull(hostId)) {
			messageDao = MessageDao.getInstance(hostId);
			LinkedList<ChatMessage> msgList = messageDao.getChatMessages(friendId);
			imageList = new ArrayList<String>();
			for (int i = 0; i < msgList.size(); i++) {
				ChatMessage message = msgList.get(i);
				if (message.getCommType() == 1) {
					if ("send".equals(message.getMsgSendType()) && !TextParseUtil.isNullOrLiteralNull(message.getLocalFileName())) {
						imageList.add("file://" + message.getLocalFileName());
					} else {
						if (!TextParseUtil.isNullOrLiteralNull(message.getBody())) {
							imageList.add(ServerApi.getMessageUrl(message.getBody()));
						}
					}

					// Points at the entry just added, e.g. the third image gives 2; if the
					// matching message added no URL it points at the previous entry, or -1 when
					// there is none.
					if (!TextParseUtil.isNullOrLiteralNull(msgId) && msgId.equals(message.getMsgID())) {
						currentIndex = (imageList.size() - 1);
					}
				}
			}
		}
		

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		final ImagePagerFragment imageFragment = new ImagePagerFragment();
		imageFragment.setImageUrls(imageList);
		imageFragment.setCurrentIndex(currentIndex);
		imageFragment.setArguments(getIntent().getExtras());
		ft.replace(R.id.imagepager_fragment, imageFragment);
		// Committed allowing state loss and executed at once, so the fragment is in place before
		// onCreate returns.
		ft.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		
	}
	
}
