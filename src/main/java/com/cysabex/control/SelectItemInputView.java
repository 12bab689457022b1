package com.cysabex.control;

/**
 * SelectItemInputContainer 回调 m_iViewBack 时的事件代码 (2 为移除一项).
 */
public class SelectItemInputView {
	/** 输入框文字改变, 参数为新文字 */
	public static final int TextChanged = 3;
}
