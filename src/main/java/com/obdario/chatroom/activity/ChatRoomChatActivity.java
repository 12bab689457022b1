package com.obdario.chatroom.activity;

public class ChatRoomChatActivity extends ChatRoomChatBaseActivity {
}
