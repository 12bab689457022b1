package com.jalreren.views.updatechild;

import android.content.Intent;
import android.view.View;

import com.cysabex.tool.AppNewSetting;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 通用设置的行. 代码中只有行 id (没有行文字与对应的页面), 下面的对应是替代:
 * row5 拨号设置 (7, 清除新提示), row6 区号 (5), row7 开机启动 (6), row8 聊天背景 (16),
 * row9 上传通讯录 (22), row10 修改密码 (1), row11 退出登录 (确认对话框).
 */
class CommonSetRowClickListener implements View.OnClickListener {
	final View_Setting_CommonSet view;

	CommonSetRowClickListener(View_Setting_CommonSet view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int type;
		switch (v.getId()) {
		case R.id.row5:
			AppNewSetting.setState(AppNewSetting.AppNewTipType.Set_More_Dial, false);
			view.tipIcon.setVisibility(View.GONE);
			type = 7;
			break;
		case R.id.row6: type = 5; break;
		case R.id.row7: type = 6; break;
		case R.id.row8: type = 16; break;
		case R.id.row9: type = 22; break;
		case R.id.row10: type = 1; break;
		case R.id.row11:
			view.showConfirmDialog();
			return;
		default:
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("type", type);
		ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.activity6, intent);
	}
}
