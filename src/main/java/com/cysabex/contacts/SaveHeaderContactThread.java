package com.cysabex.contacts;

import com.cysabex.util.MyThread;

/**
 * 把系统通讯录头像拷贝为亦聊号码的头像 (UserHeaderSign.SaveHeaderContactToAiliao 的异步形式);
 * Tag1 = 亦聊号码, Tag2 = 联系人 id; 完成后向 m_Handler 发 m_HanderResult (arg1 = 1 成功).
 */
class SaveHeaderContactThread extends MyThread {
	@Override
	public void run() {
		boolean ok = false;
		try {
			long contactId = Tag2 instanceof Number ? ((Number) Tag2).longValue() : 0L;
			ok = UserHeaderSign.SaveHeaderContactToAiliao((String) Tag1, contactId);
		} catch (Exception e) {
			ok = false;
		}
		if (m_Handler != null) {
			m_Handler.sendMessage(m_Handler.obtainMessage(m_HanderResult, ok ? 1 : 0, 0, Tag1));
		}
	}
}
