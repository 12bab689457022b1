package com.jalreren.views.rank.fragments;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * ShowDialog 的确定: 查看对话框 tag (帐号) / tag2 (爱聊号) 指的用户.
 */
public class RankingDialogListener implements CustomizeDialogs$IDialogsCallBack {
	RankingListFragment fragment;

	public RankingDialogListener(RankingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID != SystemEnum.DialogPick.ok || sender.getTag() == null) return;
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, fragment.getActivity(),
				ViewIntent.View_LookFriend(String.valueOf(sender.getTag()), (Long) sender.getTag2(), fragment.rankingType.getSceneid()));
	}
}
