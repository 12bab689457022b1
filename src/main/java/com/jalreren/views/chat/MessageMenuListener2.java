package com.jalreren.views.chat;

/**
 * 无缝对讲消息长按菜单 (tag 消息, tag2 位置): 0 重发, 3 删除. Its menu offers only these two ids, which
 * LongClickMenuListener handles the same way.
 */
class MessageMenuListener2 extends LongClickMenuListener {

	MessageMenuListener2(View_Chating view) {
		super(view);
	}
}
