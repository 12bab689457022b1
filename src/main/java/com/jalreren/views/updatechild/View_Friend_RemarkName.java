/*
 * Edit screen for a friend's remark name. The constructor reads "ailname"; when that is empty it
 * only shows a toast and leaves the editor unconfigured. Otherwise it loads "remarkname" and
 * limits it to 0–13 characters, and when m_postHttpServer is set it also installs a key-down
 * listener on the host. initViews performs the save, either handing the name straight back to the
 * host or running threadCallback on a worker thread.
 */
package com.jalreren.views.updatechild;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;

public class View_Friend_RemarkName extends View_PublicInputTextCount {

	public View_Friend_RemarkName(EntityUpdateChild update) {
		super(update);
		showSoftKeyboard();
	}

	private void showSoftKeyboard() {
		Intent intent = entity.getIntent();
		ailName = intent.getStringExtra("ailname");
		if (StringUtil.StringEmpty(ailName)) {
			// The toast uses the host entity as its context, and the input is not set up in this
			// case.
			Toast.makeText(entity, Function.GetResourcesString(R.string.user_info_missing), Toast.LENGTH_SHORT).show();
		} else {
			text = intent.getStringExtra("remarkname");
			actionButton.setVisibility(View.VISIBLE);
			setTextLengthRange(0, 13);
			setText(text);
			setCountVisibility(View.GONE);

			// The key-down listener is installed only when saves go to the server.
			if (m_postHttpServer) {
				entity.setActivityKeyDownListener(new RemarkNameKeyDownListener(this));
			}

		}

	}

	/**
	 * Result code passed with the new name to childSuccessNofince when saving locally.
	 */
	public static final int CHANGE_REMARKNAME = 1;
	String ailName;

	private View.OnClickListener saveClickListener = new RemarkNameSaveClickListener(this);

	/**
	 * DESC:保存备注名
	 */
	void initViews() {
		// Stores the input with face markup converted into inputHint. When saving locally, the
		// result is CHANGE_REMARKNAME with inputHint as the "remarkname" extra. Otherwise threadCallback
		// runs on a worker thread behind a progress toast.
		inputHint = FaceUtil.GetExplainedOut(inputText.getText());
		if (!m_postHttpServer) {
			// 不相互提交服务器时
			Intent intent = new Intent();
			intent.putExtra("remarkname", inputHint);
			entity.childSuccessNofince(CHANGE_REMARKNAME, intent);
		} else {
			// update to server
			entity.showProgressToast(Function.GetResourcesString(R.string.saving_name), false);
			DelegateAgent delegate = new DelegateAgent();
			// The same callback object serves as both listeners given to SetThreadListener.
			delegate.SetThreadListener(threadCallback, threadCallback);
			delegate.executeEvent_Logic_Thread();
		}
	}

	/**
	 * Built once per view, holding this view.
	 */
	CallBackListener threadCallback = new RemarkNameCallback(this);

	public View.OnClickListener getSaveListener() {
		return saveClickListener;
	}
}
