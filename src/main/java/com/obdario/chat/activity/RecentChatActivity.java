package com.obdario.chat.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.media.UrlSchemeHandler;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * The older conversation list (one screen, no tabs): a tap opens the chat and sends read
 * receipts, a long press offers delete / clear all / pin. RecentChatActivityNew replaced it.
 */
public class RecentChatActivity extends BaseActivity {

    RecentMessageDao recentDao;
    MessageDao msgDao;
    LinkedList<RecentMessage> messageList = new LinkedList<RecentMessage>();
    ListView listView;
    WebView webView;
    View notDisturbHeadView;
    View chatRoomHeadView;
    boolean notDisturbEnabled = false;
    String currentUserId = "";
    private RecentMessageAdapter adapter;
    private RecentChatBroadcastReceiver receiver = new RecentChatBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_chat);
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        recentDao = RecentMessageDao.getInstance(currentUserId);
        msgDao = MessageDao.getInstance(currentUserId);
        listView = (ListView) findViewById(R.id.recent_chat_list);
        notDisturbHeadView = LayoutInflater.from(this).inflate(R.layout.nearby_set_notdisturb_headview, null);
        chatRoomHeadView = LayoutInflater.from(this).inflate(R.layout.layout_recent_chatroom_head, null);
        webView = new WebView(this);
        webView.setWebViewClient(new RecentChatWebViewClient(this));
        adapter = new RecentMessageAdapter(this, messageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecentChatItemClickListener(this));
        listView.setOnItemLongClickListener(new RecentChatItemLongClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.MSG_REFRESH_CHAT_LIST);
        filter.addAction(ActionConstants.MSG_REFRESH_CHAT_LIST_BY_USERID);
        filter.addAction(ActionConstants.FRIEND_BLACK_ACTION);
        filter.addAction(ActionConstants.FRIEND_UNBLACK_ACTION);
        filter.addAction(ActionConstants.USER_INFO_REFRESH_ACTION);
        filter.addAction(ActionConstants.SETTING_DISTURB_ACTION);
        registerReceiver(receiver, filter);
        loadRecentMessages();
        setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /** Reads the conversations again, newest first. */
    void loadRecentMessages() {
        messageList.clear();
        messageList.addAll(recentDao.getRecentList());
        Collections.sort(messageList, new RecentMessageComparator(this));
    }

    /** Shows the list as it is now. */
    void setupStatusBar() {
        adapter.notifyDataSetChanged();
    }

    /** Deletes every conversation and its messages. */
    void clearAllChats() {
        for (RecentMessage message : new ArrayList<RecentMessage>(messageList)) {
            recentDao.deleteByUserId(message.getUserid());
            msgDao.deleteConversation(message.getUserid());
        }
        messageList.clear();
        setupStatusBar();
    }

    /** Asks before clearAllChats. */
    void showClearAllDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setMessage("确定清空所有聊天记录吗？");
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new RecentChatDialogListener(this));
        dialog.show();
    }

    void refreshNotDisturbHeader() {
        listView.removeHeaderView(notDisturbHeadView);
        if (notDisturbEnabled) {
            listView.addHeaderView(notDisturbHeadView);
        }
    }

    void refreshAdHeader() {
        listView.removeHeaderView(webView);
        listView.addHeaderView(webView);
    }

    void refreshChatRoomHeader() {
        listView.removeHeaderView(chatRoomHeadView);
        listView.addHeaderView(chatRoomHeadView);
    }

    void handleAdUrl(String url) {
        UrlSchemeHandler.handleUrl(url, this);
    }

    /** 0 delete, 1 clear all, 2 unpin or 3 pin the row. */
    void showMessageMenu(RecentMessage message, int position) {
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem(0, "删除"));
        items.add(new MenuItem(1, "清空聊天记录"));
        items.add(message.getFlag_top() == 1 ? new MenuItem(2, "取消置顶") : new MenuItem(3, "置顶"));
        MenuDialog menuDialog = new MenuDialog(this);
        menuDialog.setItems(items, false);
        menuDialog.setData(message);
        menuDialog.setTag(position);
        menuDialog.setListener(new RecentChatMenuCallback(this, message));
        menuDialog.show();
    }
}
