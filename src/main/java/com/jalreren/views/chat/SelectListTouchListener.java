package com.jalreren.views.chat;

/** 触摸联系人列表: 输入框取得焦点, as ListTouchListener2 does for the friend list */
class SelectListTouchListener extends ListTouchListener2 {

	SelectListTouchListener(View_Chat_Create view) {
		super(view);
	}
}
